package com.caldefen.android;

/**
 * A configuration rule for one package: the threat it stands for is reported when that package is
 * installed (InstalledPackageThreats).
 */
final class ConfigThreat extends LocationUtil {
    final String packageName;

    ConfigThreat(String threatClass, String threatName, String threatInfo, String packageName) {
        super(threatName, threatClass, threatInfo, packageName);
        this.packageName = packageName;
    }
}
