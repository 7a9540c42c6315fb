package com.caldefen.android.support.permission;

/**
 * Receives the outcome of VGuardPermissionManager.requestPermission: the response, or an error
 * when the request could not be answered.
 */
public interface PermissionResultCallback {
    void onResult(PermissionResponse response);

    void onError(String error);
}
