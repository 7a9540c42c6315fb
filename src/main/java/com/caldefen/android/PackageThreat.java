package com.caldefen.android;

import com.caldefen.android.internal.vguard.engine.BasicThreatInfo;

import java.util.ArrayList;

/**
 * A package rule: the threat it stands for is reported for an installed package that it names,
 * when one of the package's services or receivers contains one of its entries. packageName is the
 * package it was last matched on; InstalledPackageThreats sets it.
 */
final class PackageThreat extends LocationUtil {
    final ArrayList<String> packageNames;
    final ArrayList<String> serviceNames;
    final ArrayList<String> receiverNames;
    String packageName;

    /**
     * Stand-in: the rule class's own string table and decoder are not in this build, and its
     * strings stay hidden. The table holds no content (zeros, sized to the indexes read) and decode
     * gives an empty string; InstalledPackageThreats discards what it decodes.
     */
    static final byte[] encodedBytes = new byte[55];

    static String decode(int first, int length, int position) {
        return "";
    }

    /** The rule's fourth field is not read by the library. */
    PackageThreat(String threatClass, String threatName, String threatInfo, String fourth,
            ArrayList<String> packageNames, ArrayList<String> serviceNames, ArrayList<String> receiverNames) {
        super(threatName, threatClass, threatInfo);
        this.packageNames = packageNames;
        this.serviceNames = serviceNames;
        this.receiverNames = receiverNames;
    }

    @Override
    BasicThreatInfo toThreatInfo() {
        return new BasicThreatInfo(threatClass, threatName, threatInfo, packageName);
    }
}
