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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class PermissionFlowTest {
    private static final String[] LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION};
    private final Application app = RuntimeEnvironment.getApplication();

    /** A checker around a fresh fix at its own centre. */
    private LocationChecker checker() {
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        for (String provider : manager.getAllProviders()) {
            shadowOf(manager).setProviderEnabled(provider, true);
            Location location = new Location(provider);
            location.setLatitude(13.75);
            location.setLongitude(100.5);
            location.setTime(System.currentTimeMillis());
            shadowOf(manager).setLastKnownLocation(provider, location);
        }
        LocationChecker.Builder builder = new LocationChecker.Builder(app);
        builder.checkEnabled = true;
        builder.latitude = 13.75;
        builder.longitude = 100.5;
        builder.radius = 500;
        return new LocationChecker(builder, (byte) 0);
    }

    /** Asks through the request activity and answers as the user would. */
    private void askAndAnswer(LocationChecker checker, int answer) {
        VGuardPermissionManager.requestPermission(app, LOCATION, new PermissionResultHandler(checker, (threats, source) -> { }));
        Intent started = shadowOf(app).getNextStartedActivity();
        ActivityController<PermissionRequestActivity> controller = Robolectric.buildActivity(PermissionRequestActivity.class, started).create();
        ShadowActivity.PermissionsRequest request = shadowOf(controller.get()).getLastRequestedPermission();
        controller.get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{answer});
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void grantedPermissionChecksTheLocation() {
        LocationChecker checker = checker();
        askAndAnswer(checker, PackageManager.PERMISSION_GRANTED);
        assertTrue(LocationChecker.isInRange(checker));
    }

    @Test
    public void deniedOrAbandonedRequestClearsTheResult() {
        LocationChecker checker = checker();
        checker.inRange = true;
        askAndAnswer(checker, PackageManager.PERMISSION_DENIED);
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
    public void heldPermissionIsAnsweredWithoutAsking() {
        shadowOf(app).grantPermissions(LOCATION);
        LocationChecker checker = checker();
        VGuardPermissionManager.requestPermission(app, LOCATION, new PermissionResultHandler(checker, (threats, source) -> { }));
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(LocationChecker.isInRange(checker));
    }
}
