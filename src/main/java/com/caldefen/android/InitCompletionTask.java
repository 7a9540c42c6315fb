/*
 * Calls VGuardImpl.initialize2 with its context, then counts down the listener's latch when
 * present and calls complete. Anything awaiting the latch therefore runs after initialize2
 * returns.
 */
package com.caldefen.android;

import android.content.Context;

import java.util.concurrent.CountDownLatch;

final class InitCompletionTask implements Runnable {
    private Context context;
    private LatchedTask listener;

    public InitCompletionTask(Context context, LatchedTask listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public final void run() {
        VGuardImpl.initialize2(this.context);
        CountDownLatch latch = this.listener.latch;
        if (latch != null) {
            latch.countDown();
        }
        this.listener.complete();
    }
}
