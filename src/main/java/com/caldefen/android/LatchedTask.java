package com.caldefen.android;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A one-thread worker with a latch that its task counts down when done, so a caller can wait
 * for it. doneSignal and latch are the same latch under the two names its users read.
 */
final class LatchedTask {
    final CountDownLatch doneSignal = new CountDownLatch(1);
    final CountDownLatch latch = doneSignal;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    void start(Runnable task) {
        executor.execute(task);
    }

    void submit(Runnable task) {
        executor.submit(task);
    }

    void complete() {
        executor.shutdown();
    }
}
