package com.caldefen.android;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.List;

/**
 * The installed packages as the library's package rules see them: the package manager's answers,
 * and the host app itself excluded from the rules.
 */
final class ConfigManager {
    private static ConfigManager instance;
    private final Context context;

    private ConfigManager(Context context) {
        this.context = context;
    }

    static synchronized ConfigManager getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) {
            instance = new ConfigManager(app);
        }
        return instance;
    }

    PackageInfo getPackageInfo(String packageName, int flags) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getPackageInfo(packageName, flags);
    }

    List<PackageInfo> getInstalledPackages(int flags) {
        return context.getPackageManager().getInstalledPackages(flags);
    }

    boolean isExcluded(String packageName) {
        return context.getPackageName().equals(packageName);
    }
}
