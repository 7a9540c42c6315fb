/*
 * A permission callback for a LocationChecker host. A granted response makes the host request
 * location with the stored callback. A denied response, a null response or any error resets the
 * host's check.
 */
package com.caldefen.android;

import com.caldefen.android.support.permission.PermissionResponse;
import com.caldefen.android.support.permission.PermissionResultCallback;

public final class PermissionResultHandler implements PermissionResultCallback {

    private LocationChecker resultHandlerHost;
    private LocationCallback locationCallback;

    public PermissionResultHandler(LocationChecker host, LocationCallback callback) {
        this.resultHandlerHost = host;
        this.locationCallback = callback;
    }

    @Override
    public final void onResult(PermissionResponse resp) {
        // isGranted is only called on a non-null response, so a null response takes the reset
        // branch instead of throwing.
        if (resp != null) {
            if (resp.isGranted()) {
                LocationChecker.requestLocation(this.resultHandlerHost, this.locationCallback);
            } else {
                LocationChecker.resetCheck(this.resultHandlerHost);
            }
        } else {
            LocationChecker.resetCheck(this.resultHandlerHost);
        }
    }

    @Override
    public final void onError(String message) {
        LocationChecker.resetCheck(this.resultHandlerHost);
    }
}
