package com.caldefen.android;

/**
 * This is a convenience runnable to allow using the exception handler as an execution target.
 */
final class NullSafeExceptionDispatchTask implements Runnable {

    private VGuardImpl service;
    private Exception exception;

    public NullSafeExceptionDispatchTask(VGuardImpl service, Exception exception) {
        this.service = service;
        this.exception = exception;
    }

    @Override
    public final void run() {
        // When no handler is set, the exception is dropped instead of raising NullPointerException
        // on this thread.
        if (VGuardImpl.getExceptionHandler(service) != null) {
            VGuardImpl.getExceptionHandler(service).handleException(exception);
        }
    }

}
