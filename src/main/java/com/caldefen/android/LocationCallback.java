package com.caldefen.android;

import java.util.ArrayList;

/**
 * Receives the threats that a check finds, with the name of the check (or null). VGuardImpl
 * implements it; ThreatScanManager reports its scans through it, LocationChecker a mock location.
 */
interface LocationCallback {
    void onThreatsDetected(ArrayList<?> threats, String source);

    /** The same report under the name LocationChecker calls. */
    default void onResult(ArrayList<?> threats, String source) {
        onThreatsDetected(threats, source);
    }
}
