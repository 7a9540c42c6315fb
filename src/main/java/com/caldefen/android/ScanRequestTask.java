/*
 * A Runnable that asks the guard held by the lifecycle hook to request a scan and then to fetch a
 * signature from a web service, in that order. The guard is fetched through the hook for each call
 * rather than stored. A private helper builds strings from a byte table by running sums of its
 * entries.
 */
package com.caldefen.android;

import com.caldefen.android.vguard.ActivityLifecycleHook;

public final class ScanRequestTask implements Runnable {

    private static final byte[] encodedStrings = {94, 95, -45, -42, -13, 48, -18, 19, -12, -53, 65, -1, -1, 1, 0, 24, -20, 11, -5,
            21, 16, 4, -6, -6, -67, 75, 7, -76, 67, 17, 2, -71, 78, -81, 67, 4, 19, -9, 15, -11, 13, 7, -75, -10, 78,
            -5, 17, -75, 78, -81, 86, 0, 9, -87, 86, -3, -77, 73, 0, 17, -82, 80, -7, 20, -85, 82, 4, -1, -7, 5, 5, -5,
            -67, 67, 15, -8, -66, 85, -8, 0, 9, -11, 21, 3, -1, -11, 16};
    private ActivityLifecycleHook hook;

    public ScanRequestTask(ActivityLifecycleHook activityLifecycleHook) {
        this.hook = activityLifecycleHook;
    }

    // Decodes an obfuscated string from the table.
    private static String decodeString(int seed, int lengthKey, int offsetKey) {
        // Length is 69 - lengthKey * 53, so lengthKey 0 gives 69 bytes, 1 gives 16, and 2 gives a
        // negative size that throws NegativeArraySizeException. The first byte is 86 - seed * 4.
        // Each later byte adds table[position] - 2. Reads start at index 19 - offsetKey * 15.
        int length = 69 - lengthKey * 53;
        int position = 18 - offsetKey * 15;
        byte[] table = encodedStrings;
        int value = 86 - seed * 4;
        byte[] chars = new byte[length];
        int last = length - 1;
        int count = 0;
        while (true) {
            position++;
            chars[count] = (byte) value;
            if (count == last) {
                return new String(chars, 0);
            }
            count++;
            value = value + table[position] - 2;
        }
    }

    @Override
    public final void run() {
        // The scan request comes before the signature fetch; the guard is looked up again for the
        // second call.
        ActivityLifecycleHook.getGuard(this.hook).requestScan();
        byte[] table = encodedStrings;
        byte first = table[14];
        byte second = table[13];
        decodeString(first, second, second).intern();
        byte third = table[13];
        byte fourth = table[14];
        decodeString(third, fourth, fourth).intern();
        ActivityLifecycleHook.getGuard(this.hook).getSignatureFromWebService();
    }
}
