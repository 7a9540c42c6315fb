/*
 * Creates threads through the platform's default thread factory, wrapping each task in a
 * WrappedRunnable with a second argument of 0 and naming the thread after the name given at
 * construction.
 */
package app.concurrent;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Name-based thread factory.
 */
public class NamedThreadFactory implements ThreadFactory {

    public final ThreadFactory defaultThreadFactory;
    public final String threadName;

    public NamedThreadFactory(String threadName) {
        this.defaultThreadFactory = Executors.defaultThreadFactory();

        // A null name is rejected here, before the name field is assigned.
        app.certdata.Preconditions.checkNotNullWithMessage(threadName, "Name must not be null");
        this.threadName = threadName;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        Thread thread = defaultThreadFactory.newThread(new WrappedRunnable(runnable, 0));
        // Every thread from one factory gets the same name; no counter or suffix is added.
        thread.setName(threadName);
        return thread;
    }
}
