/*
 * Runnable that makes sure the tracker holds a LocationManager, fetching it as a system service
 * from the tracker's context when absent, then registers the tracker's two listeners with that
 * manager. Provider and service names are decoded from the byte table on each run.
 */
package com.caldefen.android;

import android.location.LocationManager;

final class LocationUpdateRequester implements Runnable {

    private LocationChecker tracker;
    private static final byte[] encodedStrings = {76, 81, -121, -81, 6, 0, -12, 12, 0, -11, 0, -10, 0, -15, -5, 16, -14, 3, -4};

    public LocationUpdateRequester(LocationChecker tracker) {
        this.tracker = tracker;
    }

    /**
     * Decodes an obfuscated string from the encoded table.
     */
    private static String decodeString(int length, int offset, int seed) {
        byte[] table = encodedStrings;
        // Output holds length + 3 bytes. Reading starts at table index 12 - 2 * offset, so offset
        // must keep every read inside the 19-byte table.
        int size = length + 3;
        int position = 12 - offset * 2;
        int current = 110 - seed;
        byte[] decoded = new byte[size];
        int index = -1;
        int last = size - 1;
        while (true) {
            index++;
            decoded[index] = (byte) current;
            if (index == last) {
                // The hibyte constructor with 0 maps each byte to the char of the same unsigned
                // value, 0 to 255.
                return new String(decoded, 0);
            }
            byte step = table[position];
            position++;
            // Each next byte is the previous value plus the table step plus 3, truncated to 8 bits
            // when stored.
            current = current + step + 3;
        }
    }

    @Override
    public final void run() {
        // The manager is fetched only when the tracker has none and is then stored on it, so later
        // runs reuse it.
        if (LocationChecker.getLocationManager(tracker) == null) {
            LocationChecker.setLocationManager(tracker, (LocationManager) LocationChecker.getContext(tracker).getSystemService(decodeString(-encodedStrings[14], encodedStrings[5], encodedStrings[5] + 2).intern()));
        }

        // The minimum interval is 30 * 1000 ms = 30 s and the minimum distance is 100 m. The
        // second registration below uses the same limits.
        LocationChecker.getLocationManager(tracker).requestLocationUpdates(decodeString(-encodedStrings[18], encodedStrings[17], encodedStrings[5]).intern(), 30 * 1000L, 100.0f, LocationChecker.getNetworkListener(tracker));

        LocationChecker.getLocationManager(tracker).requestLocationUpdates(decodeString(encodedStrings[5], -encodedStrings[18], -encodedStrings[18] + 3).intern(), 30 * 1000L, 100.0f, LocationChecker.getGpsListener(tracker));
    }

}
