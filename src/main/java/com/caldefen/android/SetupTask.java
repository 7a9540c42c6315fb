package com.caldefen.android;

import android.content.Context;
import android.text.TextUtils;

import com.caldefen.android.support.permission.PermissionResponse;

/**
 * One-time setup of the active VGuardImpl. It does nothing when an instance already exists.
 */
final class SetupTask implements Runnable {
    private static final byte[] stringTable = {68, 99, 38, 8, -10, -5, 21,
            -74, 52, 14, -9, 15,  -2, -5, -4, -53, 73,-14, 15,
            -19, 18, -13, -53, 52, 16, 1, -43, 38, -4, -30, 52, -14,
            12, -44, 44, -16, 3, 3, 2, 16, -8, 1, 14};
    private PermissionHandler owner;
    private PermissionResponse response;

    private  String pendingUrl;
    public SetupTask(PermissionHandler owner, PermissionResponse response, String pendingUrl) {
        this.owner = owner;
        this.response = response;
        this.pendingUrl = pendingUrl;
    }
    @Override
    public final void run() {
		if (VGuardImpl.getActiveInstance() == null) {
			// Set first, because the following calls read getActiveInstance().
			VGuardImpl.setInstance(new VGuardImpl(owner.context, true));
			VGuardImpl.initialize(owner.context);
			if (VGuardImpl.getBuilder() != null) {
				if (VGuardImpl.getBuilder().getVgExceptionHandler() != null) {
					VGuardImpl.setExceptionHandler(VGuardImpl.getActiveInstance(),
							VGuardImpl.getBuilder().getVgExceptionHandler());
				}
				VGuardImpl.getActiveInstance()
						.setMaximumNetworkRetryTime(VGuardImpl.getBuilder().getNetworkRetry());
			}
			Context context = owner.context;
			// Mode 0 is MODE_PRIVATE.
			VGuardImpl.setPreferences(
					context.getSharedPreferences(decode(stringTable[25] - 1).intern(), 0));

			AppStateStore stateStore = new AppStateStore(owner.context);
			VGuardImpl.setConfigStore(stateStore);
			// Exactly one follow-up runs: the permission response first, else a non-empty
			// pendingUrl, else a state refresh.
			if (response != null) {
				VGuardImpl.onPermissionResult(response);
			} else if (!TextUtils.isEmpty(pendingUrl)) {
				VGuardImpl.handleError(pendingUrl);
			} else {
				VGuardImpl.refreshState(VGuardImpl.getActiveInstance());
			}
		}
	}

    // decodes an obfuscated string from the table
    private static String decode(int seed) {
        int pos = seed * 3 + 4;
        int size = seed * 4 + 40;
        int key = seed * 2 + 118;
        byte[] array = new byte[size];
        int last = size - 1;
        int i = -1;
        while (true) {
            i++;
            array[i] = (byte) key;
            if (i == last) {
                return new String(array, 0);
            }
            key = key + stringTable[pos] - 1;
            pos++;
        }
    }
}
