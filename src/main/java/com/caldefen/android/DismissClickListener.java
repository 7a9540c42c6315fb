package com.caldefen.android;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {
    private DialogBuilderTask task;

    public DismissClickListener(DialogBuilderTask task) {

        this.task = task;
    }

    /**
     * Dismisses, cancels the pending repost, then clears the handler and task so
     * DialogBuilderTask.run no longer reschedules.
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {

        if (dialog != null) {
            dialog.dismiss();
        }
        if (DialogItem.getHandler(task.item) != null) {
            DialogItem.getHandler(task.item).removeCallbacks(DialogItem.getDismissTask(task.item));
        }

        DialogItem.setHandler(task.item, null);
        DialogItem.setDismissTask(task.item, null);

        if (DialogItem.getMarker(task.item) != null) {
            DialogItem.getMarker(task.item);
        }
    }
}
