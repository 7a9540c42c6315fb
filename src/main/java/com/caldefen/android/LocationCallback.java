package com.caldefen.android;

import java.util.List;

/** Receives the threats a source found (threat objects, e.g. LocationUtil's entries) and the source's name. */
interface LocationCallback {
    void onThreatsDetected(List threats, String source);
}
