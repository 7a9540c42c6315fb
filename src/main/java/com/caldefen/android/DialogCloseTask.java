/*
 * Timer task that closes a dialog activity when it fires. It reports the timeout to the activity,
 * sends a local broadcast with a boolean extra set to true, and hands the activity's result back
 * through deliverResult. It then posts DialogFinishRunnable to the main looper so that the
 * activity is finished there. Intent actions and extra names are rebuilt at run time by
 * decodeString from the byte table.
 */
package com.caldefen.android;

import android.content.Intent;
import android.os.Handler;

import com.caldefen.android.vguard.LocalBroadcastManager;
import com.caldefen.android.vguard.VGDialogActivity;

import java.util.TimerTask;

public final class DialogCloseTask extends TimerTask {
    /**
     * Difference table read by decodeString; each entry steps the running byte value from one
     * output character to the next.
     */
    private static final byte[] stringTable = {89, 120, -45, 77, -79, 2, -5, -2, 1, -12, 12, 0, -14, -1, 8, -17, 67, -5, 5, 50, 24, -35, -54, -1, 3, 0, 10, -21, 9, 4, 0, -13, -2, -15, 87, -83, -6, 10, -13, -2, 9, -7, 5, 69, -86, 10, 1, 67, -67, -17, -2, 78, -67, -7, -16, 13, -15, 80, -22, -1, 3, 28, -38, 10, -13, -4, -19, 9, -8, -1, 13, -6, 0, -13, -2, 8, -1, -4, -10, 10, -25, 13, 1, -7, 6, -13, -5, 6, 9, 4, -22, 73, -53, -15, 8, -16, 1, 4, 3, 52, -74, 13, -16, 18, -19, 12, 52, -36, -4, 1, 7, -5, -5, 5, -28, 9, 10, -12, 11, 2, -21, -13, 11, 11, -16, 1, -1, -1, -7, 12};
    final VGDialogActivity activity;
    private static int key = 58;

    // Decodes an obfuscated string from the string table
    private static String decodeString(int key, int limit, int offset) {
        // The output length is key + 8 and the first byte is limit + 32. The table is read from
        // index 88 - offset, because index is incremented before each use. Each later byte is the
        // previous one minus the entry minus 2, so key 0 gives 8 bytes from 7 table entries.
        byte[] ret = new byte[key + 8];
        int i = limit + 32;
        int index = 87 - offset;

        for (int pos = 0; ; pos++) {
            index++;
            ret[pos] = (byte) i;
            if (pos == ret.length - 1)
                break;
            i = (i - stringTable[index]) - 2;
        }

        // The String(byte[], int hibyte) constructor gives each char a high byte of 0, so negative
        // bytes become chars 128 to 255; intern returns the pooled instance.
        return new String(ret, 0).intern();
    }

    @Override
    public final void run() {
        // The timeout is reported to the activity before getResult reads its result further down.
        VGDialogActivity.onTimeout(activity);
        decodeString(key & 0xe7, 82, 71);
        String tag = GlobalState.tag;
        byte lengthKey = stringTable[84];
        byte startKey = stringTable[11];
        decodeString(lengthKey, startKey, startKey | 0x54);
        Intent intent = new Intent(decodeString(-stringTable[54], 65, stringTable[20] - 1));
        byte extraKey = stringTable[11];
        intent.putExtra(decodeString(extraKey, extraKey | 0x41, 30), true);
        // Sent through LocalBroadcastManager with the application context, so only receivers
        // registered with that manager in this process get it.
        LocalBroadcastManager.getInstance(activity.getApplicationContext()).sendBroadcast(intent);
        // The same decoded string serves both as the action and as the extra name that carries the
        // activity's result.
        Intent resultIntent = new Intent(decodeString(-stringTable[21], -stringTable[44], stringTable[11]));
        resultIntent.putExtra(decodeString(-stringTable[21], -stringTable[44], stringTable[11]), VGDialogActivity.getResult(activity));
        // The result is delivered first, and finishing is then posted to the main looper, because
        // a TimerTask runs on the Timer's own background thread.
        VGDialogActivity.deliverResult(activity, activity.getApplicationContext(), resultIntent);
        (new Handler(activity.getMainLooper())).post(new DialogFinishRunnable(this));
    }

    public DialogCloseTask(VGDialogActivity vgdialogactivity) {
        super();

        activity = vgdialogactivity;
    }
}
