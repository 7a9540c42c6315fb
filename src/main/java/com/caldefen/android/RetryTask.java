package com.caldefen.android;

/**
 * Posted after a rejected submit. It reruns init with the same context and builder.
 */
final class RetryTask implements Runnable {
    private PermissionHandler owner;

    public RetryTask(PermissionHandler owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        PermissionHandler handler = this.owner;
        VGuardImpl.init(handler.context, handler.builder);
    }
}
