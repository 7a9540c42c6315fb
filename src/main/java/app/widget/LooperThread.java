/*
 * Runs a background thread with its own Android message loop, started as soon as it is
 * constructed. run prepares the looper, creates the handler and only then opens readyLatch. As a
 * result, post, postWithDelay and removeTask block their callers until the handler exists, then
 * hand work to that thread's queue.
 */
package app.widget;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.CountDownLatch;

public class LooperThread extends Thread {
    public volatile Handler handler = null;
    public CountDownLatch readyLatch = new CountDownLatch(1);

    public LooperThread(String threadName) {
        setName(threadName);
        start();
    }

    public void run() {
        Looper.prepare();
        handler = new Handler();
        // Counting down only after the handler is assigned means no waiter ever sees it null.
        readyLatch.countDown();
        Looper.loop();
    }

    public void removeTask(Runnable runnable) {
        try {
            // Unlike postWithDelay, an interrupt here skips the removal and is swallowed, leaving
            // the interrupt flag cleared.
            readyLatch.await();
            handler.removeCallbacks(runnable);
        } catch (Exception ignored) { }
    }

    public void post(Runnable runnable) {
        postWithDelay(runnable, 0);
    }

    public void postWithDelay(Runnable runnable, long delayMills) {
        boolean interrupted = false;
        while (true) {
            try {
                // Blocks the caller until the looper is ready. An interrupt is kept and restored
                // once the task is posted.
                readyLatch.await();
                break;
            } catch (InterruptedException e) {
                interrupted = true;
            }
        }
        if (delayMills <= 0) {
            handler.post(runnable);
        } else {
            handler.postDelayed(runnable, delayMills);
        }
        if (interrupted) {
            Thread.currentThread().interrupt();
        }
    }

}
