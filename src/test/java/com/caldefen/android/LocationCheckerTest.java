package com.caldefen.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class LocationCheckerTest {
    private Context context;
    private LocationManager manager;
    private final List<List<?>> reported = new ArrayList<>();
    private final LocationCallback callback = (threats, source) -> reported.add(threats);

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // the checker names its provider in its hidden strings: every provider is set alike
        for (String provider : manager.getAllProviders()) {
            shadowOf(manager).setProviderEnabled(provider, true);
        }
    }

    /** Radius 1 km around 13.75 N, 100.5 E. */
    private LocationChecker checker() {
        LocationChecker.Builder builder = new LocationChecker.Builder(context);
        builder.checkEnabled = true;
        builder.latitude = 13.75;
        builder.longitude = 100.5;
        builder.radius = 1000;
        return new LocationChecker(builder, (byte) 0);
    }

    private void lastFix(double latitude, double longitude, long age, boolean mock) {
        for (String provider : manager.getAllProviders()) {
            Location location = new Location(provider);
            location.setLatitude(latitude);
            location.setLongitude(longitude);
            location.setTime(System.currentTimeMillis() - age);
            location.setMock(mock);
            shadowOf(manager).setLastKnownLocation(provider, location);
        }
    }

    private void fix(double latitude, double longitude) {
        for (String provider : manager.getAllProviders()) {
            Location location = new Location(provider);
            location.setLatitude(latitude);
            location.setLongitude(longitude);
            location.setTime(System.currentTimeMillis());
            location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            shadowOf(manager).simulateLocation(location);
        }
        // the listeners ask for fixes 30 s apart
        ShadowLooper.idleMainLooper(31, TimeUnit.SECONDS);
    }

    private int requests() {
        int count = 0;
        for (String provider : manager.getAllProviders()) {
            count += shadowOf(manager).getLocationRequests(provider).size();
        }
        return count;
    }

    @Test
    public void toldWhetherTheLastFixLiesWithinTheRadius() {
        LocationChecker checker = checker();
        lastFix(13.754, 100.5, 1000, false);          // about 445 m north
        LocationChecker.requestLocation(checker, callback);
        assertTrue(LocationChecker.isInRange(checker));

        lastFix(13.76, 100.5, 1000, false);           // about 1.1 km north
        LocationChecker.requestLocation(checker, callback);
        assertFalse(LocationChecker.isInRange(checker));
        assertTrue(reported.isEmpty());
    }

    @Test
    public void withoutAFreshFixTheListenersDecide() {
        LocationChecker checker = checker();
        lastFix(14.0, 100.5, 121_000, false);         // older than two minutes: not used
        LocationChecker.requestLocation(checker, callback);
        assertFalse(LocationChecker.isInRange(checker));
        ShadowLooper.idleMainLooper();                // the requester registers both listeners
        assertEquals(2, requests());

        fix(13.7501, 100.5001);
        assertTrue(LocationChecker.isInRange(checker));
        fix(14.0, 100.5);                              // outside: the listeners are removed
        assertFalse(LocationChecker.isInRange(checker));
        assertEquals(0, requests());
    }

    @Test
    public void disabledProviderOrDeniedPermissionClearTheResult() {
        LocationChecker checker = checker();
        lastFix(13.75, 100.5, 0, false);
        LocationChecker.requestLocation(checker, callback);
        assertTrue(LocationChecker.isInRange(checker));
        for (String provider : manager.getAllProviders()) {
            shadowOf(manager).setProviderEnabled(provider, false);
        }
        LocationChecker.requestLocation(checker, callback);
        assertFalse(LocationChecker.isInRange(checker));

        checker.inRange = true;
        new PermissionResultHandler(checker, callback).onError("denied");
        assertFalse(LocationChecker.isInRange(checker));
    }

    @Test
    public void mockFixIsReportedAndStillChecked() {
        LocationChecker checker = checker();
        lastFix(13.75, 100.5, 0, true);
        LocationChecker.requestLocation(checker, callback);
        assertEquals(1, reported.size());
        assertEquals(1, reported.get(0).size());
        assertTrue(LocationChecker.isInRange(checker));
    }
}
