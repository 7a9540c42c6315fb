package com.caldefen.android;

import android.content.Context;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.List;

/**
 * Reports one threat for each global network setting named by the config rules that is set on the
 * device (a proxy, for one), with the setting's value as the detail. Without rules it reports none.
 */
final class NetworkThreatSource implements ThreatSource {
    static final String THREAT_CLASS = "network";
    private final Context context;
    private final ScanRules rules;

    NetworkThreatSource(Context context, ScanRules rules) {
        this.context = context;
        this.rules = rules;
    }

    @Override
    public final List collectThreats() {
        List threats = new ArrayList<>();
        if (rules == null || rules.configRules == null) {
            return threats;
        }
        for (String name : rules.configRules) {
            String value = name == null ? null : Settings.Global.getString(context.getContentResolver(), name);
            if (value != null && !value.trim().isEmpty()) {
                threats.add(new LocationUtil(name, THREAT_CLASS, value));
            }
        }
        return threats;
    }
}
