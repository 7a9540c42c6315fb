package com.caldefen.android.internal.vguard.engine;

import android.content.Context;

/**
 * Stand-in for the security library's native threat checker (its native library can't be loaded
 * here): it finds nothing, so the library's Java sources run their rules on a clean device.
 */
public class NativeThreatsChecker {

    /** SUID/SGID files the native scan lists: none here. */
    public String[] findSuidSgidFiles() {
        return new String[0];
    }

    /** The native listing of open ports, one "name port state" line each: none here. */
    public String listPortUsing(Context context) {
        return null;
    }
}
