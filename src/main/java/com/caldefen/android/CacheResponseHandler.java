/*
 * Handles the six upload result callbacks (threat report, stack trace, application, firmware,
 * profile and signature). Each one records its outcome twice: once in the local log database under
 * the VGuardImpl log tag, and once through EventReporter. Each callback builds its message with
 * decode from the shared DATA table. Every report uses the same category and subcategory strings
 * plus a message specific to that callback. Only the threat-report callback appends the server
 * response text to its message.
 */
package com.caldefen.android;

import com.caldefen.android.internal.vguard.webservice.VTrackResponseHandler;
import com.caldefen.android.vguard.VGException;

final class CacheResponseHandler implements VTrackResponseHandler {
    /**
     * Table read by decode. Its entries also serve as decode arguments in the callbacks, so
     * changing any entry can change several strings at once.
     */
    private static final byte[] DATA = {94, 95, -45, -42, -30, -3, 0, 85, -85, 74, -65, -3, 58, 27, -76, 26, -19, -9, 14,
            5, -2, 28, -36, -5, 16, -6, 1, 27, -18, -13, 44, -24, -12, 11, -7, 8, -12, 83, -78, 2, 41, -34, -8, 6, -9,
            23, -16, 14, 20, -18, -13, 4, 2, 2, -4, 15, 44, -30, -3, 0, 85, -85, 74, -65, -3, 58, 27, -76, 26, -19, -9,
            14, 5, -2, 28, -36, -5, 16, -6, 1, 27, -18, -13, 44, -24, -12, 11, -7, 8, -12, 83, -78, 2, 28, -21, 3, -6,
            14, -18, 0, 4, 14, 20, -18, -13, 4, 2, 2, -4, 15, 44, 16, -45, 21, -16, 15, 24, -19, -12, 14, -5, 3, -12,
            -15, 3, -12, -30, -3, 0, 85, -85, 74, -65, -3, 58, 27, -76, 26, -19, -9, 14, 5, -2, 28, -36, -5, 16, -6, 1,
            27, -18, -13, 44, -24, -12, 11, -7, 8, -12, 83, -78, 2, 31, -33, 4, 10, -2, -2, 8, 20, -18, -13, 4, 2, 2,
            -4, 15, 44, -30, -3, 0, 85, -85, 74, -65, -3, 58, 27, -76, 26, -19, -9, 14, 5, -2, 28, -36, -5, 16, -6, 1,
            27, -18, -13, 44, -24, -12, 11, -7, 8, -12, 83, -78, 2, 28, -32, 20, -1, -7, -8, 3, 18, -1, -1, 20, -18,
            -13, 4, 2, 2, -4, 15, 44, -30, -3, 0, 85, -85, 74, -65, -3, 58, 27, -76, 26, -19, -9, 14, 5, -2, 28, -36,
            -5, 16, -6, 1, 27, -18, -13, 44, -24, -12, 11, -7, 8, -12, 83, -78, 2, 46, -46, 1, 5, 4, 7, 3, -18, 12, -5,
            2, 29, -18, -13, 4, 2, 2, -4, 15, 44, -30, -3, 0, 85, -85, 74, -65, -3, 58, 27, -76, 26, -19, -9, 14, 5, -2,
            28, -36, -5, 16, -6, 1, 27, -18, -13, 44, -24, -12, 11, -7, 8, -12, 83, -78, 2, 27, -19, -9, 14, 5, -18, 35,
            -18, -10, 2, -2, -1, 35, -18, -13, 4, 2, 2, -4, 15, 44};
    private VGuardImpl session;

    public CacheResponseHandler(VGuardImpl instance) {
        this.session = instance;
    }

    // Decodes an obfuscated string from DATA.
    private static String decode(int offset, int seed, int size) {
        // The first byte comes from seed alone (86 - 3*seed). Each later byte is the previous one
        // minus DATA[pos] plus one. Because pos is incremented before each lookup, table reads
        // start at offset + 5.
        int pos = offset + 4;
        int value = 86 - seed * 3;
        // Output length is 58 - size; for example, size 50 gives 8 bytes. Any size of 58 or more
        // throws: a zero length fails at out[0], and a negative length fails at allocation.
        int length = 58 - size;
        byte[] out = new byte[length];
        int last = length - 1;
        int index = 0;
        while (true) {
            out[index] = (byte) value;
            if (index == last) {
                // With high byte 0, this constructor maps each byte to a char from 0 to 255.
                // intern makes repeated decodes of the same text share one String.
                return new String(out, 0).intern();
            }
            pos++;
            byte step = DATA[pos];
            index++;
            value = value - step + 1;
        }
    }

    @Override
    public final void onThreatReportResponse(String srvResp) {
        // Logs the fixed message followed by the raw server response. The report below rebuilds
        // the same concatenation so both records match.
        GlobalState.databaseHandler.addLog(VGuardImpl.getLogTag(), decode(284, DATA[39], DATA[6]) + srvResp, true);
        // The first two decode calls give the category and subcategory shared by every callback in
        // this handler.
        EventReporter.report(decode(118, DATA[26], 54), decode(106, DATA[6], -DATA[2]), decode(284, DATA[39], DATA[6]) + srvResp, true);
    }

    @Override
    public final void onStacktraceResponse(String srvResp) {
        GlobalState.databaseHandler.addLog(VGuardImpl.getLogTag(), decode(173, DATA[39], DATA[39]), true);
        EventReporter.report(decode(118, DATA[26], 54), decode(106, DATA[6], -DATA[2]), decode(173, DATA[39], DATA[39]), true);
    }

    @Override
    public final void onApplicationResponse(String srvResp) {
        GlobalState.databaseHandler.addLog(VGuardImpl.getLogTag(), decode(228, DATA[39], DATA[26]), true);
        EventReporter.report(decode(118, DATA[26], 54), decode(106, DATA[6], -DATA[2]), decode(228, DATA[39], DATA[26]), true);
    }

    @Override
    public final void onFirmwareResponse(String srvResp) {
        // Here the offset is itself read from DATA, so this message also depends on entry 217 of
        // the table.
        GlobalState.databaseHandler.addLog(VGuardImpl.getLogTag(), decode(DATA[217], DATA[39], DATA[51]), true);
        EventReporter.report(decode(118, DATA[26], 54), decode(106, DATA[6], -DATA[2]), decode(DATA[217], DATA[39], DATA[51]), true);
    }

    @Override
    public final void onProfileResponse(String srvResp) {
        GlobalState.databaseHandler.addLog(VGuardImpl.getLogTag(), decode(121, DATA[39], DATA[19]), true);
        EventReporter.report(decode(118, DATA[26], 54), decode(106, DATA[6], -DATA[2]), decode(121, DATA[39], DATA[19]), true);
    }

    @Override
    public final void onSignatureResponse(String srvResp) throws VGException {
        // VGException is declared for the interface, but nothing in this body throws it.
        GlobalState.databaseHandler.addLog(VGuardImpl.getLogTag(), decode(52, DATA[39], DATA[95]), true);
        EventReporter.report(decode(118, DATA[26], 54), decode(106, DATA[6], -DATA[2]), decode(52, DATA[39], DATA[95]), true);
    }
}
