package com.caldefen.android;

/** Receives the outcome of one of the library's background tasks. */
interface TaskCallback {
    void onResult(CallResult result);
}
