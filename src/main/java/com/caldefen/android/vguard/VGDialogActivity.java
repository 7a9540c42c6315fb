package com.caldefen.android.vguard;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.caldefen.android.DialogCloseTask;
import com.caldefen.android.DialogQueueManager;
import com.caldefen.android.GlobalState;

import java.util.Timer;

/**
 * Shows the dialog DialogQueueManager starts it with (title, message, button text and the item's
 * level). Its button closes it and tells the queue to show the next item. A level-3 threat's
 * dialog also closes itself after GlobalState.shutdownDelay (5000 ms when not positive): then
 * DialogCloseTask tells the queue, delivers the result (the level) and finishes it.
 */
public class VGDialogActivity extends Activity {

    private AlertDialog dialog;
    private Timer timer;
    private int level;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String[] keys = DialogQueueManager.getExtraKeys();
        Bundle extras = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        level = extras.getInt(keys[4]);
        dialog = new AlertDialog.Builder(this)
                .setTitle(extras.getString(keys[0]))
                .setMessage(extras.getString(keys[1]))
                .setPositiveButton(extras.getString(keys[2]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (timer != null) {
                            timer.cancel();
                        }
                        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(new Intent(keys[5]));
                        finish();
                    }
                })
                .setCancelable(false)
                .create();
        dialog.show();
        if (level == 3) {
            timer = new Timer();
            timer.schedule(new DialogCloseTask(this), GlobalState.shutdownDelay > 0 ? GlobalState.shutdownDelay : 5000);
        }
    }

    @Override
    protected void onDestroy() {
        if (timer != null) {
            timer.cancel();
        }
        dialog.dismiss();
        super.onDestroy();
    }

    /** Called on the timer's thread: stops the timer and takes the dialog down. */
    public static void onTimeout(VGDialogActivity activity) {
        activity.timer.cancel();
        activity.dialog.dismiss();
    }

    public static int getResult(VGDialogActivity activity) {
        return activity.level;
    }

    public static void deliverResult(VGDialogActivity activity, Context context, Intent intent) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public static void finishDialog(VGDialogActivity activity) {
        activity.finish();
    }
}
