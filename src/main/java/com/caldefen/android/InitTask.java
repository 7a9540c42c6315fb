/*
 * Holds the arguments for one session's threat handling and routes three init events to
 * VGuardImpl. Each event first writes a log entry and an EventReporter report with the same
 * category and subcategory and an event-specific message. startWithCode forwards the stored
 * strings, lists and given code to reportThreats. completeSession passes the session's device info
 * to notifyCheckResult. runInit stores a key and value in SecurePreferences, then publishes a
 * keyed hash of the session tracker through notifyStatus.
 */
package com.caldefen.android;

import android.util.Log;

import com.caldefen.android.internal.vguard.secure.preference.SecurePreferences;
import com.caldefen.android.vguard.VGException;

import java.util.List;

final class InitTask implements InitCallback {
    /**
     * Read by decode and also used for its arguments (entries 27, 54, 87, 95, 110, 113 and 121),
     * so altering an entry can change several strings at once.
     */
    private static final byte[] DATA = {89, -91, 68, 76, -11, 3, 64, -71, 74, -61, 7, -19, 76, -71, 74, -57, -13, 21, -16,
            15, 55, -68, 15, -8, 11, 6, -4, 0, -16, 14, 7, -1, 7, -9, -4, 9, -8, 17, -19, -1, 19, 1, -1, -13, 1, 21,
            -16, -1, 14, 0, 8, -20, 20, -5, 16, -45, 21, -16, 15, 24, -19, -12, 14, -5, 3, -12, -15, 3, -12, -5, 12, 12,
            -4, -9, 4, 2, 6, -9, 15, 70, -47, -30, -3, 0, 85, -85, 74, -65, -3, 58, 27, -79, 2, -3, 0, 49, -28, -18, 20,
            15, -37, 12, 12, 33, -36, 4, 3, -7, 21, 5, 52, -78, 2, 29, -18, -11, -3, 17, -13, 0, 49, -32, -16, 14, 7,
            -1, 29, -36, 9, -8, 29, -37, 12, 12, -5, 12, 12, -4, -9, 4, 2, 6, -9, 15, 70, -47, -30, -3, 0, 85, -85, 74,
            -65, -3, 58, 27, -79, 2, -3, 0, 49, -28, -18, 20, 15, -37, 12, 12, 33, -36, 4, 3, -7, 21, 5, 52, -78, 2, 29,
            -18, -11, -3, 17, -13, 0, 33, -19, -9, 14, 5, -18, 44, -36, 9, -8, 29, -37, 12, 12, -5, 12, 12, -4, -9, 4,
            2, 6, -9, 15, 70, -47, -30, -3, 0, 85, -85, 74, -65, -3, 58, 27, -79, 2, -3, 0, 49, -28, -18, 20, 15, -37,
            12, 12, 33, -36, 4, 3, -7, 21, 5, 52, -78, 2, 29, -18, -11, -3, 17, -13, 0, 52, -46, 1, 40, -36, 9, -8, 29,
            -37, 12, 12};
    private String primaryValue;
    private String secondaryValue;
    /**
     * Raw lists passed unchanged to reportThreats, together with the two strings above.
     */
    private List firstList;
    private List secondList;
    private VGuardImpl session;

    public InitTask(VGuardImpl instance, String primary, String secondary, List first, List second) {
        this.session = instance;
        this.primaryValue = primary;
        this.secondaryValue = secondary;
        this.firstList = first;
        this.secondList = second;
    }

    // Decodes an obfuscated string from DATA.
    private static String decode(int seed, int size, int offset) {
        // Produces 66 - size bytes. The first is 115 - seed, and each next one subtracts DATA[pos]
        // and adds one, with reads starting at offset + 4. For example, size 60 yields 6 bytes; a
        // size of 66 or more throws.
        int pos = offset + 4;
        int length = 66 - size;
        int value = 115 - seed;
        byte[] out = new byte[length];
        int last = length - 1;
        int index = 0;
        while (true) {
            out[index] = (byte) value;
            if (index == last) {
                return new String(out, 0).intern();
            }
            value = value - DATA[pos] + 1;
            pos++;
            index++;
        }
    }

    @Override
    public final void startWithCode(final int code) {
        // The log message and the report's last argument come from identical decode calls, so both
        // records carry the same text.
        GlobalState.databaseHandler.addLog(VGuardImpl.getLogTag(), decode(DATA[27], DATA[27], DATA[27] | 0x82), true);
        EventReporter.report(decode(-DATA[121], -DATA[121] | 0x1e, -DATA[121] | 0x1e),
                decode(DATA[113], DATA[110] + 1, DATA[110] + 1 - 3),
                decode(DATA[27], DATA[27], DATA[27] | 0x82), true);
        // Runs after logging, so the event is recorded before reportThreats starts.
        VGuardImpl.reportThreats(session, primaryValue, secondaryValue, code, firstList, secondList);
    }

    @Override
    public final void completeSession() {
        // Device info is fetched before logging and passed with true to notifyCheckResult.
        DeviceInfo instaceDeviceInfo = VGuardImpl.getDeviceInfo(session);
        GlobalState.databaseHandler.addLog(VGuardImpl.getLogTag(), decode(DATA[27], DATA[5], DATA[5] | 0xc0), true);
        EventReporter.report(decode(-DATA[121], -DATA[121] | 0x1e, -DATA[121] | 0x1e),
                decode(DATA[113], DATA[110] + 1, DATA[110] + 1 - 3),
                decode(DATA[27], DATA[5], DATA[5] | 0xc0), true);
        VGuardImpl.notifyCheckResult(session, true, instaceDeviceInfo);
    }

    @Override
    public final void runInit() {
        try {
            GlobalState.databaseHandler.addLog(VGuardImpl.getLogTag(), decode(DATA[27], DATA[27], -DATA[87]), true);
            EventReporter.report(decode(-DATA[121], -DATA[121] | 0x1e, -DATA[121] | 0x1e),
                    decode(DATA[113], DATA[110] + 1, DATA[110] + 1 - 3),
                    decode(DATA[27], DATA[27], -DATA[87]), true);
            // Any VGException raised in this block skips the remaining steps and goes to the catch
            // below.
            SecurePreferences.getInstance(GlobalState.getContext()).put(decode(DATA[54], DATA[19], DATA[27]), decode(66, -DATA[87], DATA[95] + 1));
            Dependencies dependencies = VGuardImpl.getTracker(session);
            // The status value is built in two steps: sha256Of over the tracker dependencies, then
            // hashWithKey over that digest and the same dependencies.
            VGuardImpl.notifyStatus(session, true, VGuardImpl.hashWithKey(session, VGuardImpl.sha256Of(session, dependencies), dependencies));
        } catch (final VGException e) {
            decode(DATA[113], DATA[110] + 1, DATA[110] + 1 - 3);
            Log.getStackTraceString(e);
        }
    }
}
