/*
 * Location listener that, for each update, hands the fix and the reporter to the tracker's
 * mock-location handling. It then stores on the tracker whether the fix lies within its radius.
 * Status and provider-change callbacks are empty.
 */
package com.caldefen.android;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

final class NetworkLocationUpdateListener implements LocationListener {

    private LocationChecker tracker;
    private LocationCallback reporter;
    private static final byte[] encodedStrings = {84, -125, 59, -26, -33, 21, 13, 1, -10, 1, -9, -33, 33, -14, -4, 17, -13, 4, -3, -36, 27, 8, -1, -17, 7, -11, 11, -84, 77, -3,
            -36, 33, -14, -4, 17, -13, 4, -3, -45, 35, -9, 11, -9, -4, -3, -58, -14, 85, -16, 9, -14, -1, 3, -80, 69, -4, 8, -11, -3, 7, -13, 0, -45, -28, 28, 8, -43, 29, 7, -13,
            0};

    public NetworkLocationUpdateListener(LocationChecker tracker, LocationCallback reporter) {
        this.tracker = tracker;
        this.reporter = reporter;
    }

    /**
     * Decodes an obfuscated string from the encoded table.
     */
    private static String decodeString(int seed, int length, int offset) {
        // The first byte is seed * 38 + 71, and the output is length * 53 + 8 bytes, so length 0
        // gives 8 bytes. Reads begin at table index offset + 5, since position advances before the
        // first read.
        int current = seed * 38 + 71;
        byte[] table = encodedStrings;
        int position = offset + 4;
        int size = length * 53 + 8;
        byte[] decoded = new byte[size];
        int index = 0;
        while (true) {
            int next = index + 1;
            decoded[index] = (byte) current;
            position++;
            if (next == size) {
                return new String(decoded, 0);
            }
            // Each next byte adds the table byte plus 2 to the previous value, truncated to 8 bits
            // when stored.
            current = current + table[position] + 2;
            index = next;
        }
    }

    @Override
    public final void onLocationChanged(final Location location) {
        // Mock handling runs first, so the range check below uses the same Location only after the
        // tracker has seen it.
        LocationChecker.handleMockLocation(this.tracker, location, reporter);
        // The boolean from the radius check is written straight into the tracker's in-range state
        // on every update.
        LocationChecker.setInRange(this.tracker, LocationChecker.checkLocationWithinRadius(this.tracker, location));
        decodeString(encodedStrings[61], encodedStrings[61], encodedStrings[2]).intern();
        decodeString(encodedStrings[7], encodedStrings[7], encodedStrings[22]).intern();
        LocationChecker.isInRange(this.tracker);
    }

    @Override
    public final void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public final void onProviderEnabled(String provider) {
    }

    @Override
    public final void onProviderDisabled(String provider) {
    }

}
