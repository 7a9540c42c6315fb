package com.caldefen.android.support.permission;

import android.app.Activity;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;

/**
 * Shows the system's permission dialog for VGuardPermissionManager and hands the answer back.
 */
public final class PermissionRequestActivity extends Activity {
    private int requestCode = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] permissions = getIntent().getStringArrayExtra(VGuardPermissionManager.EXTRA_PERMISSIONS);
        requestCode = getIntent().getIntExtra(VGuardPermissionManager.EXTRA_REQUEST_CODE, -1);
        if (permissions == null || requestCode < 0) {
            finish();
            return;
        }
        if (savedInstanceState == null) {
            ActivityCompat.requestPermissions(this, permissions, requestCode);
        }
    }

    @Override
    public void onRequestPermissionsResult(int code, String[] permissions, int[] grantResults) {
        VGuardPermissionManager.deliver(code, permissions, grantResults);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Closed without an answer: the waiting callback hears of it.
        if (isFinishing() && requestCode >= 0) {
            VGuardPermissionManager.deliver(requestCode, new String[0], new int[0]);
        }
        super.onDestroy();
    }
}
