package com.caldefen.android.internal.vguard.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.PowerManager;
import android.provider.Settings;
import android.util.Base64;

import com.caldefen.android.GlobalState;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Small helpers of the library: byte encodings, the network and screen state, the device id. */
public final class Utility {

    /**
     * Stand-in: Utility's own string table and decoder are not in this build, and its strings stay
     * hidden. The table holds no content (zeros, sized to the indexes read); decode decodes nothing
     * and says so. Its one caller, JavaScanner's last step, reads a system property by that name.
     */
    public static final byte[] encodedBytes = new byte[71];
    public static int seed;

    public static String decode(int length, int first, int position) {
        throw new UnsupportedOperationException("Utility's string table is not in this build");
    }

    private static final char[] HEX = "0123456789abcdef".toCharArray();

    private Utility() {
    }

    /** Lower-case hex digits of the bytes (digest values). */
    public static char[] convertBytes(byte[] bytes) {
        char[] out = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            out[2 * i] = HEX[(bytes[i] >> 4) & 0xf];
            out[2 * i + 1] = HEX[bytes[i] & 0xf];
        }
        return out;
    }

    /** Base64 of the bytes (certificate pins). */
    public static byte[] encodeBytes(byte[] bytes) {
        return Base64.encode(bytes, Base64.NO_WRAP);
    }

    /** Base64 of the bytes (session salt and key). */
    public static byte[] encode(byte[] bytes) {
        return encodeBytes(bytes);
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Whether the screen is on, so a dialog can be seen. */
    public static boolean isEnabled(Context context) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return pm != null && pm.isInteractive();
    }

    public static String formatTime(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(time));
    }

    public static String getDeviceId() {
        return Settings.Secure.getString(GlobalState.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** True once per install or update of the app: the assets copied before are then stale. */
    public static boolean shouldRefreshAssets(Context context) {
        long updated;
        try {
            updated = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).lastUpdateTime;
        } catch (Exception e) {
            return true;
        }
        SharedPreferences prefs = context.getSharedPreferences("vguard_assets", Context.MODE_PRIVATE);
        if (prefs.getLong("updated", -1) == updated) {
            return false;
        }
        prefs.edit().putLong("updated", updated).apply();
        return true;
    }
}
