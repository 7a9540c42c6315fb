package com.caldefen.android;

import android.content.Context;

/**
 * Posted by showItems to the main looper. A null message launches nothing.
 */
final class ShowDialogTask implements Runnable {
    private Context context;

    private DialogQueueManager owner;
    private String message;
    private String title;

    public ShowDialogTask(DialogQueueManager owner, final String message, final Context context, final String title) {

        this.owner = owner;
        this.message = message;
        this.context = context;
        this.title = title;
    }

    @Override
    public final void run() {
        if (message == null) {
            return;
        }
        DialogQueueManager.launchDialogActivity(owner, context, title, message);

    }
}
