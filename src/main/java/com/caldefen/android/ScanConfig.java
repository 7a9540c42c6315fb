/*
 * Holds a snapshot of scan settings copied from a ByteDecoder and compares such snapshots by
 * value. Every field is final except title, which can still be reassigned. decode rebuilds strings
 * from the class's own byte table, and both that table and seed are public and static.
 */
package com.caldefen.android;

import android.content.Context;

public final class ScanConfig {
    public final Context context;
    public final boolean enabled;
    public final String label;
    public final int major;
    public final int minor;
    public String title;

    public static final byte[] encodedBytes = {49, 38, 124, 113, -29, -19, 15, 17, -21, -4, 8, 25, -29, -4, 4, -11, 1, 11, -4, 8, 69, -76, 3, -4, 4, -11, 1, 83, -66, -3, -2, -2, -5, 52, 26, -11, -2, -50, 42, 10, 0, -87, 22, -9, 10, 5, -21, 11, -4, 8, -24, 3, -19, 15, 6, -21, 11, -4, 8, 6, -6, -19, 8, 7, -9, 13, 1, -15, 0, 80, -69, -19, 8, 7, -9, -7, 89, -68, 3, -19, 15, 43, 26, 3, -19, 15, 6, -21, 11, -4, 8, 6, -21, 11, -4, 8, 6, -27, 11, 1, 9, 11, -4, 8, 69, -76, 3, -4, 4, -11, 1, 83, -69, -9, 10, 42, 26, -15, 0, 80, -73, -10, 83, -87, 14, -11, 12, -1, -5, 78, -84, 11, -4, 8, 69, -76, 3, -4, 4, -11, -4, 0, 8, 1, -5, 8, -19, 15, 0, 0, 0, 76, -32, 0, 32, -55, 0, 68, -40, 0, 14, -51, 0, 51, -57, 0, -87, 22, -19, 8, 7, -9, -7, 26, -5, 3, -19, 15, -24, -87, 8, -1, 19, -17, -2, 21, -21, 11, -4, 8, -24, -15, 0, 80, -73, -10, 83, -78, -1, -5, 84, -87, 14, -11, 12, -1, -5, 78, -84, 11, -4, 8, 69, -76, 3, -4, 4, -11, 11, -4, 8, 69, -90, 11, 1, 9, 69, -68, -5, -10, 3, 4, 11, -24, 63, 26};
    public static int seed = 155;

    private ScanConfig(ByteDecoder byteDecoder) {
        this.major = byteDecoder.major;
        this.minor = byteDecoder.minor;
        this.enabled = byteDecoder.enabled;
        this.title = byteDecoder.title;
        this.label = byteDecoder.label;
        this.context = byteDecoder.context;
    }

    public ScanConfig(ByteDecoder byteDecoder, byte b) {
        this(byteDecoder);
    }

    // Rebuilds a string from the delta-encoded byte table.
    public static String decode(int first, int position, int count) {
        // Builds 28 - count characters, so a count of 20 gives 8. count must stay below 28: a
        // count of 28 writes into an empty array, and a larger one gives a negative size. Table
        // reads start at index 218 - position.
        int current = 121 - first;
        position = 217 - position;
        byte[] chars = new byte[(28 - count)];
        int index = 0;
        while (true) {
            int next = index + 1;
            chars[index] = (byte) current;
            position++;
            if (next == chars.length) {
                return new String(chars, 0).intern();
            }
            current -= encodedBytes[position];
            index = next;
        }
    }

    @Override
    public final boolean equals(Object obj) {
        // obj must be a ScanConfig or null: null gives false, and any other type makes the cast
        // throw. Title and label are compared after trim, so leading and trailing whitespace is
        // ignored. context takes no part in equality.
        ScanConfig scanConfig = (ScanConfig) obj;
        if (scanConfig == null || scanConfig.enabled != this.enabled || !scanConfig.title.trim().equals(this.title.trim()) || scanConfig.major != this.major || scanConfig.minor != this.minor || !scanConfig.label.trim().equals(this.label.trim())) {
            return false;
        }
        return true;
    }
}
