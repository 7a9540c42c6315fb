/*
 * Runnable that DialogCloseTask posts to the main thread; it finishes the dialog activity held by
 * that task.
 */
package com.caldefen.android;

import com.caldefen.android.vguard.VGDialogActivity;

final class DialogFinishRunnable implements Runnable {

    private DialogCloseTask task;
    
    public DialogFinishRunnable(DialogCloseTask task) {
        this.task = task;
    }
    
    @Override
    public final void run() {
        VGDialogActivity.finishDialog(task.activity);
    }

}
