package com.caldefen.android;

import android.content.Context;
import android.content.pm.PackageManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Reports a rooted device: an su binary in one of the system's binary folders, and each installed
 * root-manager app. JavaScanner creates it only where the library may list installed packages.
 */
final class RootThreatSource implements ThreatSource {
    static final String THREAT_CLASS = "root";
    private static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/sbin/su",
            "/vendor/bin/su", "/su/bin/su"};
    private static final String[] ROOT_PACKAGES = {"com.topjohnwu.magisk", "eu.chainfire.supersu",
            "com.koushikdutta.superuser", "com.noshufou.android.su", "com.thirdparty.superuser"};
    private final Context context;

    RootThreatSource(Context context) {
        this.context = context;
    }

    @Override
    public final List collectThreats() {
        List threats = new ArrayList<>();
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                threats.add(new LocationUtil(path, THREAT_CLASS, path));
            }
        }
        PackageManager packageManager = context.getPackageManager();
        for (String packageName : ROOT_PACKAGES) {
            try {
                packageManager.getPackageInfo(packageName, 0);
                threats.add(new LocationUtil(packageName, THREAT_CLASS, "", packageName));
            } catch (PackageManager.NameNotFoundException e) {
                // not installed
            }
        }
        return threats;
    }
}
