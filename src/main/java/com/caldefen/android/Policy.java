package com.caldefen.android;

/**
 * The checks that a VGuardImpl session applies; PermissionRequestTask runs its location check.
 */
final class Policy {
    final LocationChecker locationChecker;

    /**
     * The policy's own string table is not in the tree. Its decode calls are kept as the callers
     * make them; no table is made up and nothing is decoded, so each answers "".
     */
    static final byte[] DATA = new byte[115];

    Policy(LocationChecker locationChecker) {
        this.locationChecker = locationChecker;
    }

    static String decode(int a, int b, int c) {
        return "";
    }
}
