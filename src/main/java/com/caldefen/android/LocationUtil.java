package com.caldefen.android;

import com.caldefen.android.internal.vguard.engine.BasicThreatInfo;

/**
 * A threat that one of the library's sources found: its class (the source that found it), its
 * name and the detail, and the package it belongs to where there is one. ThreatNotifier turns it
 * into the BasicThreatInfo that its broadcast carries.
 */
class LocationUtil {
    final String threatName;
    final String threatClass;
    final String threatInfo;
    final String threatPackage;

    LocationUtil(String threatName, String threatClass, String threatInfo) {
        this(threatName, threatClass, threatInfo, "");
    }

    LocationUtil(String threatName, String threatClass, String threatInfo, String threatPackage) {
        this.threatName = threatName;
        this.threatClass = threatClass;
        this.threatInfo = threatInfo;
        this.threatPackage = threatPackage;
    }

    /** A threat that a source reports by its class alone. */
    static LocationUtil create(String threatClass) {
        return new LocationUtil("", threatClass, "");
    }

    static LocationUtil threatFor(String threatClass) {
        return create(threatClass);
    }

    static LocationUtil createEntry(String threatClass) {
        return create(threatClass);
    }

    /** The class name as reported, "" for none. */
    static String threatClassName(String threatClass) {
        return threatClass == null ? "" : threatClass;
    }

    BasicThreatInfo toThreatInfo() {
        return new BasicThreatInfo(threatClass, threatName, threatInfo, threatPackage);
    }
}
