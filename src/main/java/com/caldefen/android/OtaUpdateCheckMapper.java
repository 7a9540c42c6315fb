/*
 * Fills, once when the class loads, an array that gives each OTAUpdateCheck constant a case number
 * from 1 to 3. Any ordinal left unassigned keeps the default 0.
 */
package com.caldefen.android;

import com.caldefen.android.vguard.OTAUpdateCheck;

// Maps each OTAUpdateCheck constant's ordinal to its switch case number.
public final class OtaUpdateCheckMapper {

    public static final int[] $SwitchMap$com$vkey$android$vguard$OTAUpdateCheck = new int[OTAUpdateCheck.values().length];

    static {
        // Each store has its own try so that a constant missing at run time, which raises
        // NoSuchFieldError, leaves the other mappings in place.
        try {
            $SwitchMap$com$vkey$android$vguard$OTAUpdateCheck[OTAUpdateCheck.FIRMWARE.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$com$vkey$android$vguard$OTAUpdateCheck[OTAUpdateCheck.SIGNATURE.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            $SwitchMap$com$vkey$android$vguard$OTAUpdateCheck[OTAUpdateCheck.PROFILE.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {}
    }
}
