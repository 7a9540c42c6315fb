package com.caldefen.android.vguard;

/** Handed in by the library's caller through VGuardFactory.Builder: receives the library's errors. */
public interface VGExceptionHandler {
    void handleException(Exception exception);
}
