package com.caldefen.android;

import java.util.List;

/** Outcome of a background task: the last error (or null) and the entries it produced. */
final class CallResult {
    final Exception error;
    final List results;

    CallResult(Exception error, List results) {
        this.error = error;
        this.results = results;
    }
}
