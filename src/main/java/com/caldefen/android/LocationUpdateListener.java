/*
 * For every location fix, asks LocationChecker to handle a mock location for the given callback,
 * then records whether the fix lies within the checker's radius. The provider and status callbacks
 * are empty, so only onLocationChanged changes state.
 */
package com.caldefen.android;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

final class LocationUpdateListener implements LocationListener {
    private static final byte[] DATA = {90, 114, 125, 37, 40, -39, -1, 41, -33, 14, 4, -17, 13, -4, 3, 36, -27, -8, 1, 17,
            -7, 11, -11, 84, -77, 3, 36, -33, 14, 4, -17, 13, -4, 3, 45, -35, 9, -11, 9, 4, 3, 58, 14, -85, 16, -9, 14,
            1, -3, 80, -69, 4, -8, 11, 3, -7, 13, 0, 45, 28, -28, -8, 43, -29, -7, 13, 0};
    private LocationChecker locationHandler;
    private LocationCallback locationSink;

    public LocationUpdateListener(LocationChecker instance, LocationCallback callback) {
        this.locationHandler = instance;
        this.locationSink = callback;
    }

    // Decodes an obfuscated string from DATA.
    private static String decode(int offset, int seed, int size) {
        // Emits 49*size + 8 bytes (size 0 gives 8), starting from 38*seed + 71. Each next byte
        // subtracts DATA[pos] and adds 2. pos advances before every byte, so reads begin at offset
        // + 5.
        int value = seed * 38 + 71;
        int pos = offset + 4;
        int length = size * 49 + 8;
        byte[] out = new byte[length];
        int index = 0;
        while (true) {
            pos++;
            out[index] = (byte) value;
            if (index + 1 == length) {
                return new String(out, 0);
            }
            value = value - DATA[pos] + 2;
            index++;
        }
    }

    @Override
    public final void onProviderEnabled(String provider) {
    }

    @Override
    public final void onProviderDisabled(String provider) {
    }

    @Override
    public final void onStatusChanged(String str, int i, Bundle bundle) {
    }

    @Override
    public final void onLocationChanged(Location location) {
        // The mock check runs before the range update, on the same location instance.
        LocationChecker.handleMockLocation(this.locationHandler, location, this.locationSink);
        // Stores the radius result on the checker, so later range reads reflect the newest fix.
        LocationChecker.setInRange(this.locationHandler, LocationChecker.checkLocationWithinRadius(this.locationHandler, location));
        decode(55, DATA[57], DATA[57]).intern();
        decode(DATA[6], DATA[18], DATA[18]).intern();
        LocationChecker.isInRange(this.locationHandler);
    }
}
