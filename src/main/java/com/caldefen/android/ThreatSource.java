package com.caldefen.android;

import java.util.List;

/** One of the library's checks: returns the threats it finds on the device (empty when clean). */
interface ThreatSource {
    List collectThreats();
}
