package com.caldefen.android;

/**
 * Orders data-file versions part by part as numbers ("1.10" after "1.9"), whatever separates the parts. A missing
 * part counts as 0, so "" (a version that could not be read) comes before any other.
 */
final class VersionComparator {
    private VersionComparator() {
    }

    static int compare(String first, String second) {
        String[] a = first.split("\\D+");
        String[] b = second.split("\\D+");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            long x = i < a.length && !a[i].isEmpty() ? Long.parseLong(a[i]) : 0;
            long y = i < b.length && !b[i].isEmpty() ? Long.parseLong(b[i]) : 0;
            if (x != y) {
                return x < y ? -1 : 1;
            }
        }
        return 0;
    }
}
