package com.caldefen.android;

/**
 * The scan rules that NativeScanner reads from the library's configuration: each list is null
 * when the configuration gives none. The network source reads configRules and the file source
 * fileRules.
 */
final class ScanRules {
    String[] configRules;
    String[] packageRules;
    String[] packageNames;
    String[] activityRules;
    String[] serviceRules;
    String[] fileRules;
}
