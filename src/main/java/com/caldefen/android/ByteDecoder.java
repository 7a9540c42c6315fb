package com.caldefen.android;

import android.content.Context;

/**
 * One name for two things: the builder whose fields ScanConfig copies (below), and the static
 * encode/decode of stored bytes that SecurePreferences and DataFileUpdater use.
 */
public final class ByteDecoder {
    public Context context;
    public boolean enabled;
    public String label;
    public int major;
    public int minor;
    public String title;
}
