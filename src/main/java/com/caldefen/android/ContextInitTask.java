/*
 * Loads the given Android context into a VGuardImpl session. Afterwards it counts down the
 * listener's latch, if one is set, and calls complete, so anything waiting on the latch resumes
 * only after loading finishes.
 */
package com.caldefen.android;

import android.content.Context;

import java.util.concurrent.CountDownLatch;

final class ContextInitTask implements Runnable {
    private Context context;
    private VGuardImpl session;
    private LatchedTask listener;

    public ContextInitTask(VGuardImpl instance, Context context, LatchedTask listener) {
        this.session = instance;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public final void run() {
        VGuardImpl.loadContext(this.session, this.context);
        CountDownLatch latch = this.listener.latch;
        if (latch != null) {
            latch.countDown();
        }
        this.listener.complete();
    }
}
