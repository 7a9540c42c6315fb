package com.caldefen.android.vguard;

/** The library's checked error: a failed task, request or check, with its message or cause. */
public class VGException extends Exception {

    public VGException(String message) {
        super(message);
    }

    public VGException(Throwable cause) {
        super(cause);
    }
}
