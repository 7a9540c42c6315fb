/*
 * Forwards permission outcomes to the callback registered on VGuardImpl when one exists, passing
 * either the response with a null error or a null response with the error. Without a registered
 * callback, it falls back to VGuardImpl's static handlers.
 */
package com.caldefen.android;

import com.caldefen.android.support.permission.PermissionResponse;
import com.caldefen.android.support.permission.PermissionResultCallback;

final class PermissionResultForwarder implements PermissionResultCallback {

    @Override
    public final void onResult(PermissionResponse permissionResponse) {
        if (VGuardImpl.getPermissionCallback() != null) {
            VGuardImpl.getPermissionCallback().onPermissionResult(permissionResponse, null);
        } else {
            VGuardImpl.onPermissionResult(permissionResponse);
        }
    }

    @Override
    public final void onError(String error) {
        if (VGuardImpl.getPermissionCallback() != null) {
            VGuardImpl.getPermissionCallback().onPermissionResult(null, error);
        } else {
            VGuardImpl.handleError(error);
        }
    }
}
