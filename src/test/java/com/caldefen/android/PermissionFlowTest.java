package com.caldefen.android;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

import com.caldefen.android.support.permission.PermissionRequestActivity;
import com.caldefen.android.support.permission.VGuardPermissionManager;
import com.caldefen.android.vguard.VGuardFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** The location check that the library runs once set up: its permission request and the answers to it. */
@RunWith(RobolectricTestRunner.class)
public class PermissionFlowTest {
    private static final String[] LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION};
    private final Application app = RuntimeEnvironment.getApplication();

    /** A fresh fix at 13.75 N, 100.5 E from every provider. */
    @Before
    public void fixAtTheCentre() {
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        for (String provider : manager.getAllProviders()) {
            shadowOf(manager).setProviderEnabled(provider, true);
            Location location = new Location(provider);
            location.setLatitude(13.75);
            location.setLongitude(100.5);
            location.setTime(System.currentTimeMillis());
            shadowOf(manager).setLastKnownLocation(provider, location);
        }
    }

    @After
    public void stop() {
        VGuardImpl.setInstance(null);
    }

    private LocationChecker.Builder around(double latitude) {
        LocationChecker.Builder location = new LocationChecker.Builder(app);
        location.checkEnabled = true;
        location.latitude = latitude;
        location.longitude = 100.5;
        location.radius = 500;
        return location;
    }

    /** Starts the library as the README's example does, with the given location check. */
    private LocationChecker start(LocationChecker.Builder location) throws InterruptedException {
        assertTrue(StartLibraryTest.startLibrary(app,
                new VGuardFactory.Builder().setRetriesTime(3).setRetriesWaitTime(100).setLocationCheck(location)));
        return VGuardImpl.getPolicy(VGuardImpl.getActiveInstance()).locationChecker;
    }

    /** Answers the request activity's dialog as the user would. */
    private void answer(int result) {
        Intent started = shadowOf(app).getNextStartedActivity();
        ActivityController<PermissionRequestActivity> controller = Robolectric.buildActivity(PermissionRequestActivity.class, started).create();
        ShadowActivity.PermissionsRequest request = shadowOf(controller.get()).getLastRequestedPermission();
        controller.get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{result});
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void grantedPermissionTellsWhetherTheDeviceIsWithinTheRadius() throws Exception {
        LocationChecker checker = start(around(13.75));
        answer(PackageManager.PERMISSION_GRANTED);
        assertTrue(LocationChecker.isInRange(checker));
    }

    @Test
    public void deniedOrAbandonedRequestClearsTheResult() throws Exception {
        LocationChecker checker = start(around(13.75));
        checker.inRange = true;
        answer(PackageManager.PERMISSION_DENIED);
        assertFalse(LocationChecker.isInRange(checker));

        // the dialog closed with no answer: an error, which also clears the result
        checker.inRange = true;
        VGuardPermissionManager.requestPermission(app, LOCATION, new PermissionResultHandler(checker, (threats, source) -> { }));
        ActivityController<PermissionRequestActivity> abandoned =
                Robolectric.buildActivity(PermissionRequestActivity.class, shadowOf(app).getNextStartedActivity()).create();
        abandoned.get().finish();
        abandoned.destroy();
        assertFalse(LocationChecker.isInRange(checker));
    }

    @Test
    public void heldPermissionOrDisabledCheckAsksNothing() throws Exception {
        LocationChecker disabled = start(null);
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(LocationChecker.isInRange(disabled));

        shadowOf(app).grantPermissions(LOCATION);
        LocationChecker checker = new LocationChecker(around(13.75), (byte) 0);
        VGuardPermissionManager.requestPermission(app, LOCATION, new PermissionResultHandler(checker, (threats, source) -> { }));
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(LocationChecker.isInRange(checker));
    }
}
