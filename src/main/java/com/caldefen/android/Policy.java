package com.caldefen.android;

/**
 * The checks that a VGuardImpl session applies; PermissionRequestTask runs its location check.
 */
final class Policy {
    final LocationChecker locationChecker;

    /**
     * Stand-in: the policy's own string table and decoder are not in this build, and its strings
     * stay hidden. The table holds no content (zeros, sized to the indexes read) and decode gives an
     * empty string; PermissionRequestTask discards what it decodes.
     */
    static final byte[] DATA = new byte[115];

    Policy(LocationChecker locationChecker) {
        this.locationChecker = locationChecker;
    }

    static String decode(int a, int b, int c) {
        return "";
    }
}
