package com.caldefen.android;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.WindowManager;

/**
 * Shows the item's dialog, then reposts itself every 3.5 s through the item's handler. The repost
 * stops once DismissClickListener clears that handler.
 */
final class DialogBuilderTask implements Runnable {
    private static final byte[] stringTable = {34, -103, 30, 13, -5, 8,
            -73, -10, 3, -16, -8, 3, 52,
            -74, 6, -12, -13, 74, -6, -8, 7};
    final DialogItem item;

    public DialogBuilderTask(DialogItem item) {

        this.item = item;
    }

    @Override
    public final void run() {

        if (DialogItem.getContext(item) != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(DialogItem.getContext(item));
            Dialog alertDialog;
            builder.setPositiveButton(DialogItem.getLink(item), new DismissClickListener(this));
            alertDialog = builder.setTitle(DialogItem.getTitle(item)).setMessage(DialogItem.getMessage(item)).create();
            // Not cancelable, so only the button closes it.
            alertDialog.setCancelable(false);
            alertDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_TOAST);
            // A refused TYPE_TOAST window only skips the show, and rescheduling still follows.
            try {
                alertDialog.show();
            } catch (Exception e) {
            	DialogItem.getTag();
            	decode(0, 0, 0).intern();
            	e.getMessage();
            }

            if (DialogItem.getHandler(item) != null) {
                DialogItem.getHandler(item).postDelayed(DialogItem.getDismissTask(item), 3500L);
            }

        }
    }

    // decodes an obfuscated string from the table; the arguments are not used
    private static String decode(int key, int v, int d) {
        byte[] array = new byte[18];
        int value = 45;
        int pos = 3;
        int i = 0;
        while (true) {
            pos++;
            array[i++] = (byte) value;
            if (i == 18) {
                return new String(array, 0);
            }
            value = value - stringTable[pos] - 5;
        }
    }
}
