package com.caldefen.android;

import android.content.Context;

import com.caldefen.android.internal.vguard.engine.NativeThreatsChecker;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Reports the system partition mounted writable (a line of /proc/mounts for /system whose options
 * begin with rw), with the mount line as the detail.
 */
final class MountThreatSource implements ThreatSource {
    static final String THREAT_CLASS = "mount";
    private static final String MOUNTS = "/proc/mounts";

    MountThreatSource(Context context, NativeThreatsChecker checker) {
    }

    @Override
    public final List collectThreats() {
        List threats = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new FileReader(MOUNTS))) {
            for (String line; (line = reader.readLine()) != null; ) {
                String[] fields = line.trim().split("\\s+");
                if (fields.length > 3 && fields[1].equals("/system") && fields[3].split(",")[0].equals("rw")) {
                    threats.add(new LocationUtil(fields[1], THREAT_CLASS, line));
                }
            }
        } catch (IOException e) {
            // no mount table to read: nothing to report
        }
        return threats;
    }
}
