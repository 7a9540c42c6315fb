/*
 * Timer task that closes the app after a threat report. When a global context exists, it sends a
 * local broadcast, cancels the jobs held by JobScheduler and calls finishAffinity. That call goes
 * to the stored activity or, if no reference is held, to the global context cast to Activity.
 * Failures are logged and passed to EventReporter. In every case the owning ThreatNotifier's timer
 * is cancelled and its field cleared, so a later reportThreats can schedule a new shutdown.
 */
package com.caldefen.android;

import android.app.Activity;
import android.app.job.JobScheduler;
import android.content.Intent;

import com.caldefen.android.vguard.LocalBroadcastManager;

import java.lang.ref.Reference;
import java.util.TimerTask;

/**
 * Shuts down application
 */
final class ShutdownTask extends TimerTask {
    private ThreatNotifier owner;

    private static final byte[] stringTable = {23, 22, -51, 8, -79, 2, -5, -2, 1, -12, 12, 0, -14, -1, 8, -17, 67, -30, -12, 14, -5, 5, 50, 24, -35, -54, -1, 3, 0, 10, -21, 9, 4, 0, -13, -2, -15, 87, -83, -6, 10, -13, -2, 9, -7, 5, 69, -86, 10, 1, 67, -67, -17, -2, 78, -67, -7, -16, 13, -15, 80, -22, -1, 3, 28, -38, 10, -13, 49, -49, -2, 78, -71, -15, -2, 1, -5, 80, -21, -16, 1, -1, -1, 8, -3, -15, 39, -38, -5, 9, 4, -22, 73, -53, -15, 8, -16, 1, 4, 3, 52, -74, 13, -16, 18, -19, 12, 52, -26, -37, -7, 3, -12, 9, -7, 11, -19, 14, -7, 1, -1, -19, 7, 5, -15};
    private static int key = 251;

    // Decodes an obfuscated string from the string table
    private static String decodeString(int key, int limit, int offset) {
        // The output length is offset * 2 + 4, the first byte is key + 32, and table reads start
        // at limit + 5. Each later byte is the previous byte minus the entry minus 2, so offset 0
        // yields four bytes from three entries.
        byte[] ret = new byte[(offset * 2) + 4];
        int i = key + 32;
        int index = limit + 4;
        for (int pos = 0; ; pos++) {
            ret[pos] = (byte) i;
            index++;

            if (pos + 1 == ret.length)
                break;
            i = (i - stringTable[index]) - 2;
        }

        return (new String(ret, 0)).intern();
    }


    @Override
    public final void run() {
        decodeString(stringTable[22], stringTable[92], stringTable[32]);
        decodeString(key & 0x156, -stringTable[36], -stringTable[105]);
        String tag = GlobalState.tag;
        decodeString(stringTable[11], stringTable[13], stringTable[21]);

        try {
            // With no global context, only the timer cleanup in the finally block runs.
            if (GlobalState.getContext() != null) {
                int actionKey = -stringTable[47];
                // The service name passed to getSystemService is decoded the same way, and the
                // result is cast to JobScheduler before cancelAll.
                LocalBroadcastManager.getInstance(GlobalState.getContext()).sendBroadcast(new Intent(decodeString(actionKey, actionKey - 2, stringTable[115])));
                ((JobScheduler) GlobalState.getContext().getSystemService(decodeString(-stringTable[101], 109, stringTable[32]))).cancelAll();

                // With no stored reference, the global context must itself be an Activity or the
                // cast throws. A cleared reference makes get() return null. In both cases the
                // exception lands in the catch below.
                Reference reference = GlobalState.activityRef;
                (reference != null ? (Activity) reference.get() : (Activity) GlobalState.getContext()).finishAffinity();
            }
        } catch (Exception e) {
            // The text is a decoded prefix followed by the exception message, and that same text
            // goes both to the local log and to EventReporter.
            String s = decodeString(key & 0x145, key & 0x3c, stringTable[122]) + e.getMessage();
            GlobalState.databaseHandler.addLog(GlobalState.logKey, s, false);

            EventReporter.report(decodeString(45, stringTable[10], stringTable[11]),
                    decodeString(stringTable[22], stringTable[92], stringTable[32]), s, true);
        } finally {
            // Runs after success and after failure. cancel stops the Timer whose thread runs this
            // task, and clearing the field lets reportThreats create a fresh timer later.
            ThreatNotifier.getTimer(this.owner).cancel();
            ThreatNotifier.setTimer(this.owner, null);
        }
    }

    public ShutdownTask(ThreatNotifier threatNotifier) {
        super();
        owner = threatNotifier;
    }
}
