/*
 * Stops the session's VOS instance when both the holder and its wrapper exist, then logs and
 * reports a message followed by the device fingerprint. If either is null, it returns without
 * stopping or logging.
 */
package com.caldefen.android;

import vkey.android.vos.VosWrapper;

final class VosShutdownTask implements Runnable {
    private static final byte[] DATA = {74, -94, 40, 98, -16, 45, -21, 16, -15, -24, 19, 12, -14, 5, -3, 12, 30, 3, 0, -85,
            85, -74, 65, 3, -58, -27, 82, -11, -3, 6, -14, 18, 0, -4, -14, -70, 67, 0, -3, 14, 6, -10, 3, -16, -2, -69,
            64, 4, 13, -16, 12, -83, 82, -12, 12, -2, -17, 10, 7, -10, -79, 53, -8, 3, -52, 86, -15, 10, -13, -73, 67,
            1, 9, -55, 36, -6, 10};
    private VGuardImpl session;

    public VosShutdownTask(VGuardImpl instance) {
        this.session = instance;
    }

    // Decodes an obfuscated string from DATA.
    private static String decode(int seed, int size, int offset) {
        // Emits size + 4 bytes from 86 - seed, adding DATA[pos] + 1 for each next byte, with reads
        // starting at 2*offset + 4. For example, offset 3 starts at entry 10.
        int length = size + 4;
        int pos = offset * 2 + 4;
        int value = 86 - seed;
        byte[] out = new byte[length];
        int index = 0;
        while (true) {
            out[index] = (byte) value;
            if (index + 1 == length) {
                return new String(out, 0);
            }
            value = value + DATA[pos] + 1;
            pos++;
            index++;
        }
    }

    @Override
    public final void run() {
        // The holder and its vos field are checked separately because either may be unset; stopVOS
        // runs only when both exist.
        if (VGuardImpl.getVosHolder(this.session) == null) {
            return;
        } else {
            VosWrapper vosWrapper = VGuardImpl.getVosHolder(this.session).vos;
            if (vosWrapper == null)
                return;
            vosWrapper.stopVOS();
            // The fingerprint is read after stopVOS, through a fresh getVosHolder call here and
            // another in the report below.
            GlobalState.databaseHandler.addLog(VGuardImpl.getLogTag(), decode(DATA[29], -DATA[73], DATA[29]).intern() + VGuardImpl.getVosHolder(this.session).vos.getDeviceFingerprint(), true);
            EventReporter.report(decode(DATA[48], DATA[18], DATA[18] | 0x23).intern(),
                    decode(DATA[18], DATA[72], DATA[18]).intern(),
                    decode(DATA[29], -DATA[73], DATA[29]).intern() + VGuardImpl.getVosHolder(this.session).vos.getDeviceFingerprint(),
                    true);
        }
    }
}
