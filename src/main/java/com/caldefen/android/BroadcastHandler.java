package com.caldefen.android;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.caldefen.android.vguard.LocalBroadcastManager;

/**
 * Handles messages on the supplied looper. A what of 1 runs LocalBroadcastManager.executePendingBroadcasts, and any
 * other value falls through to default Handler handling.
 */
public final class BroadcastHandler extends Handler {

    private LocalBroadcastManager broadcastManager;

    public BroadcastHandler(LocalBroadcastManager localBroadcastManager, Looper looper) {
        super(looper);
        this.broadcastManager = localBroadcastManager;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 1: {
            	LocalBroadcastManager.executePendingBroadcasts(this.broadcastManager);
                return;
            }
            default: {
                super.handleMessage(message);
            }
        }
    }
}
