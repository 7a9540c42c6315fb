package com.caldefen.android.support.permission;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Requests runtime permissions for the library. Permissions already held are answered at once;
 * otherwise PermissionRequestActivity asks the user and its result reaches the callback.
 */
public final class VGuardPermissionManager {
    static final String EXTRA_PERMISSIONS = "permissions";
    static final String EXTRA_REQUEST_CODE = "requestCode";

    private static final Map<Integer, PermissionResultCallback> pending = new ConcurrentHashMap<>();
    private static final AtomicInteger nextRequestCode = new AtomicInteger(1);

    private VGuardPermissionManager() {
    }

    public static void requestPermission(Context context, String[] permissions, PermissionResultCallback callback) {
        if (permissions == null || permissions.length == 0) {
            callback.onError("No permission to request");
            return;
        }
        int[] results = new int[permissions.length];
        boolean allGranted = true;
        for (int i = 0; i < permissions.length; i++) {
            results[i] = ContextCompat.checkSelfPermission(context, permissions[i]);
            allGranted &= results[i] == PackageManager.PERMISSION_GRANTED;
        }
        if (allGranted) {
            callback.onResult(new PermissionResponse(true));
            return;
        }
        // The request code stays within the 16 bits that requestPermissions accepts.
        int requestCode = nextRequestCode.getAndIncrement() & 0xffff;
        pending.put(requestCode, callback);
        Intent intent = new Intent(context, PermissionRequestActivity.class)
                .putExtra(EXTRA_PERMISSIONS, permissions)
                .putExtra(EXTRA_REQUEST_CODE, requestCode)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (RuntimeException e) {
            pending.remove(requestCode);
            callback.onError(String.valueOf(e.getMessage()));
        }
    }

    /** The user's answer; an interrupted request (no results) is an error. */
    static void deliver(int requestCode, String[] permissions, int[] grantResults) {
        PermissionResultCallback callback = pending.remove(requestCode);
        if (callback == null) {
            return;
        }
        if (grantResults == null || grantResults.length == 0) {
            callback.onError("Permission request interrupted");
        } else {
            boolean granted = grantResults.length == permissions.length;
            for (int result : grantResults) {
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
            callback.onResult(new PermissionResponse(granted));
        }
    }
}
