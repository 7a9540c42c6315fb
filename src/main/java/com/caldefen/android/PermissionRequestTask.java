/*
 * Reads the session policy's LocationChecker. When checking is enabled, it requests a permission
 * through VGuardPermissionManager, with PermissionResultHandler receiving the answer. Otherwise it
 * marks the dialog queue ready and the checker in range. In both cases it then updates
 * DialogQueueManager state for the checker's context.
 */
package com.caldefen.android;

import com.caldefen.android.support.permission.VGuardPermissionManager;

final class PermissionRequestTask implements Runnable {
    private VGuardImpl session;

    public PermissionRequestTask(VGuardImpl instance) {
        this.session = instance;
    }

    @Override
    public final void run() {
        Policy policy = VGuardImpl.getPolicy(this.session);
        Policy.decode(Policy.DATA[70], Policy.DATA[14], Policy.DATA[15]);
        Policy.decode(Policy.DATA[114], -Policy.DATA[2], Policy.DATA[70]);
        LocationChecker ins = policy.locationChecker;
        // Only the enabled branch sends a request. The other branch has no result to wait for, so
        // it sets both flags directly.
        if (ins.checkEnabled) {
            LocationChecker.decodeString(LocationChecker.encodedStrings[330], 418, LocationChecker.encodedStrings[59]);
            LocationChecker.decodeString(LocationChecker.encodedStrings[330], 215, LocationChecker.encodedStrings[26]);
            VGuardPermissionManager.requestPermission(ins.context, new String[]{LocationChecker.decodeString(LocationChecker.encodedStrings[44], 272, LocationChecker.encodedStrings[429])}, new PermissionResultHandler(ins, this.session));
        } else {
            DialogQueueManager.getInstance().ready = true;
            ins.inRange = true;
        }
        // Runs after either branch returns.
        DialogQueueManager.getInstance().updateState(ins.context, LocationChecker.decodeString(LocationChecker.encodedStrings[16], 471, LocationChecker.encodedStrings[280]), true);
    }
}
