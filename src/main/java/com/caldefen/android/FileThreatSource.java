package com.caldefen.android;

import android.content.Context;

import com.caldefen.android.internal.vguard.engine.NativeThreatsChecker;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Reports one threat for each path of the file rules that exists on the device. Without rules
 * it reports none.
 */
final class FileThreatSource implements ThreatSource {
    static final String THREAT_CLASS = "file";
    private final ScanRules rules;

    FileThreatSource(Context context, ScanRules rules, NativeThreatsChecker checker) {
        this.rules = rules;
    }

    @Override
    public final List collectThreats() {
        List threats = new ArrayList<>();
        if (rules == null || rules.fileRules == null) {
            return threats;
        }
        for (String path : rules.fileRules) {
            if (path != null && new File(path).exists()) {
                threats.add(new LocationUtil(path, THREAT_CLASS, path));
            }
        }
        return threats;
    }
}
