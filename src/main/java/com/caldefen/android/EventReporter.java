package com.caldefen.android;

/**
 * Records the library's events (category, event, detail) in its store; the flag marks those to
 * upload to the threat-tracking server.
 */
final class EventReporter {

    private EventReporter() {
    }

    static void report(String category, String event, String detail, boolean upload) {
        if (GlobalState.databaseHandler != null) {
            GlobalState.databaseHandler.addLog(category, event + ": " + detail, upload);
        }
    }

    /** An event with a value that goes with it (e.g. the memory configuration). */
    static void report(String category, String event, String detail, boolean upload, String value) {
        report(category, event, detail + " " + value, upload);
    }

    static void log(String category, String event, String detail, boolean upload) {
        report(category, event, detail, upload);
    }

    static void logWarning(String category, String event, String detail, boolean upload) {
        report(category, event, detail, upload);
    }

    static void reportWithStack(String category, String event, String stacktrace, boolean upload) {
        report(category, event, stacktrace, upload);
    }
}
