/*
 * Uncaught-exception handler that turns the throwable into an ErrorReport and saves its text
 * through VTrackWebService.saveStacktrace with the VGuardImpl context. The body calls no other
 * handler, so handling ends once the report is saved.
 */
package com.caldefen.android;

import com.caldefen.android.internal.vguard.webservice.VTrackWebService;

final class SaveOnlyCrashReporter implements Thread.UncaughtExceptionHandler {
    private static final byte[] DATA = {96, 82, -123, 50, 20, -41, 25, -12, 19, 28, -15, -8, 18, -1, 7, -8, 5, 5, 5, 5, 5,
            5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, -15, -5, 18, 9, 2,
            47, 31, 20, 44, -77, 18, -6, 6, 2, 3, 76, 5, 5, 5, 5, 5, 5, 5, 5, -8, 31, -30, -25, -15, 7, 19, 74, -8, 5,
            5, 5, 5, 5, 5, 5, 5};
    private VGuardImpl session;

    public SaveOnlyCrashReporter(VGuardImpl instance) {
        this.session = instance;
    }

    // Decodes an obfuscated string from DATA.
    private static String decode(int offset, int seed, int size) {
        // Emits size + 8 bytes from 86 - seed, each next byte subtracting DATA[pos] and adding 5.
        // pos is advanced before each byte, so reads start at 57 - offset, and a larger offset
        // reads earlier in the table.
        int value = 86 - seed;
        int pos = 56 - offset;
        int length = size + 8;
        byte[] out = new byte[length];
        int index = 0;
        while (true) {
            pos++;
            out[index] = (byte) value;
            if (index + 1 == length) {
                return new String(out, 0);
            }
            value = value - DATA[pos] + 5;
            index++;
        }
    }

    @Override
    public final void uncaughtException(final Thread thread, final Throwable throwable) {
        decode(53, DATA[13] + 1, DATA[16]).intern();
        decode(DATA[13] + 1, DATA[13] + 1, (DATA[13] + 1) | 0x1b).intern();
        decode(53, DATA[13] + 1, DATA[16]).intern();
        decode(DATA[14], DATA[54], DATA[54] - 2).intern();
        thread.getName();
        // A new VTrackWebService is created per crash, and the report is built from the throwable
        // alone.
        new VTrackWebService().saveStacktrace(ErrorReport.buildErrorReport(throwable).toString(), VGuardImpl.getContext());
        decode(53, DATA[13] + 1, DATA[16]).intern();
        decode(-DATA[5], -DATA[5], DATA[9] - 1).intern();
    }
}
