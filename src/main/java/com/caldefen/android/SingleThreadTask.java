/*
 * Runs a subclass's doInBackground once on a private single-thread executor. execute submits the
 * work and then shuts the executor down, so the queued job still runs but any later execute call
 * on the same instance returns without doing anything.
 */
package com.caldefen.android;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;

public abstract class SingleThreadTask {

    public abstract CallResult doInBackground(Object... args);

    public abstract void onRejected(RejectedExecutionException e);

    /**
     * Each instance owns its own executor and thread.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    private void runTask(Object[] args) {
        doInBackground(args);
    }

    public final void execute(Object... args) {
        ExecutorService executorService = executor;
        // Once shut down, the executor makes execute return silently, without calling onRejected.
        boolean isExecutorUnavailable = executorService == null || executorService.isTerminated() || executor.isShutdown();

        if (isExecutorUnavailable) return;

        try {
            SingleThreadTask task = this;
            Object[] params = args;
            executor.execute(() -> task.runTask(params));
        } catch (RejectedExecutionException rejectedExecutionException) {
            // Only a rejected submission reaches this line, and the subclass reports it through
            // its callback.
            onRejected(rejectedExecutionException);
        } finally {
            if (executor != null) {
                // Shutdown runs whether or not the submission succeeded, which limits each
                // instance to one run.
                executor.shutdown();
            }
        }
    }
}
