package com.caldefen.android;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Reports a hooking framework that the runtime's code cache holds: an entry of the Dalvik cache
 * whose name names Xposed.
 */
final class CacheThreatSource implements ThreatSource {
    static final String THREAT_CLASS = "cache";
    private static final String DALVIK_CACHE = "/data/dalvik-cache";

    CacheThreatSource(Context context) {
    }

    @Override
    public final List collectThreats() {
        List threats = new ArrayList<>();
        String[] names = new File(DALVIK_CACHE).list();
        if (names != null) {
            for (String name : names) {
                if (name.toLowerCase().contains("xposed")) {
                    threats.add(new LocationUtil(name, THREAT_CLASS, DALVIK_CACHE + "/" + name));
                }
            }
        }
        return threats;
    }
}
