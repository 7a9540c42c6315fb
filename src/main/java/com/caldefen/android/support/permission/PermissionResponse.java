package com.caldefen.android.support.permission;

import android.content.pm.PackageManager;

/**
 * The outcome of a permission request: the permissions asked for and what was granted for each.
 */
public final class PermissionResponse {
    private final String[] permissions;
    private final int[] grantResults;

    PermissionResponse(String[] permissions, int[] grantResults) {
        this.permissions = permissions;
        this.grantResults = grantResults;
    }

    /** True only when every permission asked for was granted. */
    public boolean isGranted() {
        if (grantResults.length == 0 || grantResults.length != permissions.length) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
