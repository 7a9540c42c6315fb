package com.caldefen.android;

/**
 * This is a convenience runnable to allow using the exception handler as an execution target.
 */
final class ExceptionDispatchTask implements Runnable {

    private VGuardImpl service;
    private Exception exception;

    public ExceptionDispatchTask(VGuardImpl service, Exception exception) {
        this.service = service;
        this.exception = exception;
    }

    @Override
    public final void run() {
        // There is no null check here, unlike NullSafeExceptionDispatchTask.
        VGuardImpl.getExceptionHandler(service).handleException(exception);
    }

}
