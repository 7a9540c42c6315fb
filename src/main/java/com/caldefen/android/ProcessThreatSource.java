package com.caldefen.android;

import android.content.Context;
import android.os.Debug;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Reports the app's process being debugged: a debugger attached, or another process tracing it
 * (a non-zero TracerPid in /proc/self/status).
 */
final class ProcessThreatSource implements ThreatSource {
    static final String THREAT_CLASS = "process";
    private static final String STATUS = "/proc/self/status";
    private static final String TRACER = "TracerPid:";

    ProcessThreatSource(Context context) {
    }

    @Override
    public final List collectThreats() {
        List threats = new ArrayList<>();
        if (Debug.isDebuggerConnected()) {
            threats.add(new LocationUtil("debugger", THREAT_CLASS, ""));
        }
        try (BufferedReader reader = new BufferedReader(new FileReader(STATUS))) {
            for (String line; (line = reader.readLine()) != null; ) {
                if (line.startsWith(TRACER) && !line.substring(TRACER.length()).trim().equals("0")) {
                    threats.add(new LocationUtil("tracer", THREAT_CLASS, line.substring(TRACER.length()).trim()));
                }
            }
        } catch (IOException e) {
            // no status to read: nothing to report
        }
        return threats;
    }
}
