/*
 * Decides whether the device lies within a configured radius of a target point and keeps the
 * answer in the shared inRange field. A Builder supplies the target, radius and flag, and the
 * private constructor also fetches the LocationManager. requestLocation is the entry point. With
 * the provider off it queues a dialog. With a fix at most two minutes old it runs the mock check
 * and then isWithinRadius. Otherwise it creates GPS and network listeners and posts a
 * LocationUpdateRequester to the main looper. Static accessors expose the manager, listeners,
 * context and inRange to other classes.
 */
package com.caldefen.android;

import android.annotation.TargetApi;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

public final class LocationChecker {
    /**
     * Copied from the builder; inside this class only equals reads it.
     */
    public final boolean checkEnabled;
    /**
     * The target point is in degrees and the allowed distance is in metres, because isWithinRadius
     * compares a distance in metres against radius.
     */
    private final double targetLatitude;
    private final double targetLongitude;
    private final double radius;
    public final Context context;
    /**
     * Fetched in the constructor and replaceable through setLocationManager; it must be non-null
     * before requestLocation or isWithinRadius runs.
     */
    private LocationManager locationManager;
    /**
     * Both listeners stay null until startLocationUpdates creates them; when a fix falls outside
     * the radius, isWithinRadius unregisters whichever of them is non-null.
     */
    private LocationUpdateListener gpsListener;
    private NetworkLocationUpdateListener networkListener;
    /**
     * Result of the last check: cleared when the provider is disabled or resetCheck runs, set by
     * setInRange, and otherwise taken from isWithinRadius.
     */
    public boolean inRange;
    /**
     * Signed step values consumed by decodeString; single entries are also read directly to form
     * its three arguments.
     */
    public static final byte[] encodedStrings = {0, -69, 94, -24, -17, 4, 1, 14, -8, -5, 85, -75, -2, 13, 3, -18, 12, -5, 2, 53, 27,
            42, -25, -45, 21, -16, 15, 69, -66, -11, -5, 10, 9, 69, -77, 0, -4, 85, -81, 14, 3, -1, -3, -12, 18, 70,
            -81, 14, -11, -3, 17, -13, 0, 16, 2, 69, -79, 12, -12, 6, 5, -9, 1, 11, -5, 2, 67, 13, -32, -1, 1, -1, -13,
            1, -11, 29, -11, 15, -16, 0, 15, -25, 20, -2, 13, 3, -18, 12, -5, 2, 3, -10, 1, 4, -4, 8, 72, -81, 14, -7,
            -1, -6, 18, 17, -26, 13, 4, -18, 16, -13, 84, -69, -8, -2, 83, -70, -8, -2, 2, 18, 0, 6, 0, 37, -34, 13, 3,
            -18, 12, -5, 2, 35, -28, -9, 0, 16, -8, 10, -12, 0, 76, 0, 3, -1, -4, 4, 70, -75, -2, 13, 3, -18, 12, -5, 2,
            79, -72, -9, 84, -69, -11, 14, -13, 12, 73, -68, -8, 0, -5, 15, 0, 61, 13, -64, -14, 1, 81, -72, -9, 84,
            -84, 3, 11, -4, 8, 72, -66, 3, -1, -4, 4, 70, -75, -2, 13, 3, -18, 12, -5, 2, 78, -14, 1, 81, -71, 8, -17,
            84, -77, 0, 80, -75, -2, 13, 3, -18, 12, -5, 2, -29, -9, 10, 2, -8, 12, -1, 70, -68, -8, 14, 0, -9, 8, 2,
            68, -8, -2, 3, -10, 1, 4, -4, 8, 72, -81, 14, -7, -1, -6, 18, 17, -26, 13, 4, -18, 16, -13, 84, -69, -8, -2,
            83, -77, 10, -14, -2, 9, -2, 8, 10, -14, -2, 9, -2, 8, 13, -12, 11, -13, 4, 7, 6, 55, -65, 12, -12, 6, 5,
            -9, 1, 11, -5, 2, 65, -18, -1, 1, -1, -13, 1, -11, 29, -11, 15, -16, 0, 15, -25, 20, -2, 13, 3, -18, 12, -5,
            2, -8, -2, 7, -33, 13, -7, 32, -34, 13, 3, -18, 12, -5, 2, 44, -36, 4, 3, -7, 32, -22, -14, -2, 9, -2, 8,
            32, -34, 13, 3, -18, 12, -5, 2, 35, -28, -9, 0, 16, -8, 10, -12, 83, -72, -9, 84, -77, -6, 10, 1, -32, 80,
            -64, -20, 22, -7, -2, 12, 0, -9, 8, 70, -70, -8, -2, 84, -79, -1, 4, -6, 14, 6, 0, -12, 0, 83, -2, 13, 3,
            -18, 12, -5, 2, -14, 1, 81, -72, -9, 84, -77, 0, -4, 85, -86, 15, -10, 13, 0, -4, 79, -81, 18, -2, -4, -11,
            3, -29, -9, 42, -30, -8, 12, -1, 39, -40, -2, 40, -34, 13, 3, -18, 12, -5, 2, 35, -28, -9, 0, 16, -8, 10,
            -12, 83, -72, -9, 84, -77, -6, 10, 1, -14, 1, 81, -72, -9, 84, -86, 15, -10, 13, 0, -4, 79, -81, 18, -2, -4,
            -11, 3, 3, -9, 17, -6, 2, -8, 12, -1};
    private static int key = 228;

    // Decodes an obfuscated string from the encoded table.
    public static String decodeString(int a, int b, int c) {
        // Produces c + 2 bytes. The first is 115 - a, and each next byte is the previous one minus
        // encodedStrings[j] plus one, with j starting at 4 + b and rising by one per byte. For
        // example, a step value of 3 makes the next byte the previous one minus 2. An index past
        // the table end throws ArrayIndexOutOfBoundsException.
        int j = 4 + b;
        int length = c + 2;
        int k = 115 - a;
        byte[] bytes = new byte[length];
        int i = 0;

        while (true) {
            bytes[i] = (byte) k;
            if (i == length - 1) {
                break;
            }

            i = i + 1;
            k = k - encodedStrings[j] + 1;
            j = j + 1;
        }

        // The hibyte constructor with 0 maps each byte to a char in 0–255, so negative bytes
        // become 128–255; intern then returns the pooled instance for equal text.
        String ret = new String(bytes, 0);
        return ret.intern();
    }

    private LocationChecker(Builder builder) {
        checkEnabled = builder.checkEnabled;
        targetLatitude = builder.latitude;
        targetLongitude = builder.longitude;
        radius = builder.radius;
        context = builder.context;
        // The service name comes from decodeString, and the cast requires the returned service to
        // be a LocationManager.
        locationManager = (LocationManager) context.getSystemService(decodeString(encodedStrings[280], 388, encodedStrings[59]));
    }

    /**
     * The byte argument is ignored; this public overload only forwards to the private constructor.
     */
    public LocationChecker(Builder builder, byte b) {
        this(builder);
    }

    public static Context getContext(LocationChecker checker) {
        return checker.context;
    }

    public static LocationManager setLocationManager(LocationChecker checker, LocationManager locationManager) {
        checker.locationManager = locationManager;
        return locationManager;
    }

    /**
     * isFromMockProvider needs API 18, which the annotation declares.
     */
    @TargetApi(18)
    private void reportMockLocation(final Location location, final LocationCallback locationCallback) {
        // For a mock fix it reports a one-entry threat list with a null second argument and queues
        // a type 5 dialog built from GlobalState texts; a real fix does nothing.
        if (location.isFromMockProvider()) {
            ArrayList mockLocations = new ArrayList<>();
            mockLocations.add(LocationUtil.createEntry(decodeString(encodedStrings[330], 312, encodedStrings[44])));
            locationCallback.onThreatsDetected(mockLocations, null);
            DialogItem item = new DialogItem(context, 5, GlobalState.mockLocationTitle, GlobalState.mockLocationMessage, GlobalState.dialogButtonText);
            DialogQueueManager.getInstance().enqueue(item);

        }
    }

    public static void handleMockLocation(LocationChecker checker, Location location, LocationCallback locationCallback) {
        checker.reportMockLocation(location, locationCallback);
    }

    public static void requestLocation(LocationChecker checker, LocationCallback locationCallback) {
        // The dialog queue is marked ready before any dialog below is enqueued.
        DialogQueueManager.getInstance().ready = true;

        // With the provider disabled no fix is read: a dialog is queued and inRange becomes false.
        if (!checker.locationManager.isProviderEnabled(decodeString(encodedStrings[16], key + 3, encodedStrings[6]))) {
            decodeString(encodedStrings[330], 418, encodedStrings[59]);
            decodeString(encodedStrings[123], 362, -encodedStrings[22]);

            DialogItem item = new DialogItem(checker.context, 5, GlobalState.gpsDisabledTitle, GlobalState.gpsDisabledMessage, GlobalState.dialogButtonText);
            DialogQueueManager.getInstance().enqueue(item);

            checker.inRange = false;
        } else {
            Location location = checker.locationManager
                    .getLastKnownLocation(decodeString(encodedStrings[60], 265, encodedStrings[60]));
            // With no cached fix it waits for live updates, and inRange is left unchanged here.
            if (location == null) {
                decodeString(encodedStrings[330], 418, encodedStrings[59]);
                decodeString(encodedStrings[44], 197, encodedStrings[50]);
                checker.startLocationUpdates(locationCallback);
            } else {
                // getTimeInMillis is epoch milliseconds whatever the zone, which matches
                // Location.getTime, so time is the age of the fix.
                Calendar current = Calendar.getInstance(TimeZone
                        .getTimeZone(decodeString(-encodedStrings[425], key >>> 1, encodedStrings[6])));
                long time = current.getTimeInMillis() - location.getTime();
                // Last known fix older than two minutes: request fresh updates
                if (time > 120000L) {
                    // Example: a fix 125000 ms old exceeds 120000 and requests updates, while a
                    // fix exactly 120000 ms old is used directly.
                    checker.startLocationUpdates(locationCallback);
                } else {
                    decodeString(encodedStrings[330], 418, encodedStrings[59]);
                    decodeString(encodedStrings[53], 138, 58);

                    // The mock report comes first, but the range test still runs on a mock fix.
                    checker.reportMockLocation(location, locationCallback);
                    checker.inRange = checker.isWithinRadius(location);
                }
            }
        }
    }

    /**
     * Posting to the main looper means the requester runs later on the main thread, so this method
     * returns before any fix arrives.
     */
    private void startLocationUpdates(LocationCallback locationCallback) {
        gpsListener = new LocationUpdateListener(this, locationCallback);
        networkListener = new NetworkLocationUpdateListener(this, locationCallback);
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new LocationUpdateRequester(this));
    }

    /**
     * Haversine on a sphere of 6371 km. Example: a 0.01 degree latitude difference on one meridian
     * gives 6371 × 0.000174533 ≈ 1.112 km, that is 1112 m, which is outside a 1000 m radius.
     */
    private boolean isWithinRadius(Location location) {
        double latitude = location.getLatitude();
        double longitude = location.getLongitude();
        decodeString(encodedStrings[330], 418, encodedStrings[59]);
        decodeString(encodedStrings[53], encodedStrings[0], encodedStrings[53]);
        decodeString(-encodedStrings[204], 271, encodedStrings[0]);
        final double R = 6371;

        // Haversine distance in metres
        double latDistance = (targetLatitude - latitude) * Math.PI / 180;
        double lonDistance = (targetLongitude - longitude) * Math.PI / 180;

        double a = Math.sin(latDistance / 2) * Math.sin(latDistance / 2)
                + Math.cos(latitude * Math.PI / 180) * Math.cos(targetLatitude * Math.PI / 180)
                * Math.sin(lonDistance / 2) * Math.sin(lonDistance / 2);

        double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
        // c is the central angle in radians, so R * c is in kilometres and the factor 1000 turns
        // it into metres.
        double distance = R * c * 1000;

        // The comparison is inclusive, and the in-range path returns without touching the
        // listeners.
        if (distance <= radius) {
            decodeString(encodedStrings[330], 418, encodedStrings[59]);
            decodeString(encodedStrings[44], 452, encodedStrings[44]);
            return true;
        } else {
            decodeString(encodedStrings[330], 418, encodedStrings[59]);
            decodeString(encodedStrings[44], 395, encodedStrings[370]);
            decodeString(encodedStrings[330], 418, encodedStrings[59]);
            decodeString(encodedStrings[0], encodedStrings[0] | 0x74, encodedStrings[24]);
        }

        // Outside the radius, each listener that was created is removed from the manager before
        // InitRunnable is posted to the main looper.
        if (gpsListener != null) {
            decodeString(encodedStrings[330], 418, encodedStrings[59]);
            decodeString(encodedStrings[53], -encodedStrings[409], encodedStrings[20]);
            locationManager.removeUpdates(gpsListener);
        } else {
            decodeString(encodedStrings[330], 418, encodedStrings[59]);
            decodeString(encodedStrings[59], 425, -encodedStrings[104]);
        }

        if (networkListener != null) {
            decodeString(encodedStrings[330], 418, encodedStrings[59]);
            decodeString(encodedStrings[53], key + 5, encodedStrings[322] - 1);
            locationManager.removeUpdates(networkListener);
        } else {
            decodeString(encodedStrings[330], 418, encodedStrings[59]);
            decodeString(encodedStrings[59], 331, -encodedStrings[425]);
        }

        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new InitRunnable(this));
        return false;
    }

    public static boolean checkLocationWithinRadius(LocationChecker checker, Location location) {
        return checker.isWithinRadius(location);
    }

    public static boolean setInRange(LocationChecker checker, boolean inRange) {
        checker.inRange = inRange;
        return inRange;
    }

    /**
     * Repeats the disabled-provider branch of requestLocation: it marks the queue ready, queues
     * the same dialog and clears inRange.
     */
    public static void resetCheck(LocationChecker checker) {
        DialogQueueManager.getInstance().ready = true;

        DialogItem item = new DialogItem(checker.context, 5, GlobalState.gpsDisabledTitle, GlobalState.gpsDisabledMessage, GlobalState.dialogButtonText);
        DialogQueueManager.getInstance().enqueue(item);
        checker.inRange = false;
        decodeString(encodedStrings[330], 418, encodedStrings[59]);
        decodeString(encodedStrings[75], encodedStrings[50], encodedStrings[234]);
    }

    public static boolean isInRange(LocationChecker checker) {
        return checker.inRange;
    }

    public static LocationManager getLocationManager(LocationChecker checker) {
        return checker.locationManager;
    }

    public static LocationListener getNetworkListener(LocationChecker checker) {
        return checker.networkListener;
    }

    public static LocationListener getGpsListener(LocationChecker checker) {
        return checker.gpsListener;
    }

    /**
     * Unset fields keep Java defaults: checkEnabled is false and the coordinates and radius are
     * 0.0, so only a zero distance passes the inclusive test.
     */
    public static final class Builder {
        public boolean checkEnabled;
        public double latitude;
        public double longitude;
        public double radius;
        final Context context;

        public Builder(final Context context) {
            this.context = context;
        }
    }

    /**
     * Equality uses only the flag, coordinates and radius, not the context, manager, listeners or
     * inRange; a null argument yields false.
     */
    @Override
    public final boolean equals(Object o) {
        LocationChecker config = (LocationChecker) o;
        return config != null && config.checkEnabled == checkEnabled && config.targetLatitude == targetLatitude
                && config.targetLongitude == targetLongitude && config.radius == radius;
    }
}
