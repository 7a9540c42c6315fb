/*
 * Runs as a task that posts a non-empty payload to VGuardGlobals.vtrackUrl at a path decoded once
 * in the constructor. On status 200 it passes the body to the listener's onUploadResponse. Other
 * codes and VGException go to onError behind a decoded prefix. Each response, and each null
 * response, is logged after the path. A null response and an empty payload never reach the
 * listener.
 */
package com.caldefen.android;

import android.content.Context;
import android.text.TextUtils;

import com.caldefen.android.internal.vguard.webservice.VTrackWebService;
import com.caldefen.android.secure.net.Response;
import com.caldefen.android.secure.net.SecureHttpUrlConnection;
import com.caldefen.android.vguard.VGException;

public final class UploadTask implements Runnable {

    private VTrackWebService webService;
    private String payload;
    private String path;
    private Context context;
    private VTrackUploadListener listener;
    private static int seed = 218 ;
    private static final byte[] encoded = new byte[]{0, -69, 94, -24, 84, -12, 10, -13, -4, 3, -12, 10, -13, -4, 19, -71, 60, 5, 6, -15, 7, -61, 53, 11, 8, -9, -2, 3, -14, 3, -55, 56, 19, -21, 2, 11, 4, -11, 6, -1, -65, 63, -3, 10, 1, -58, 82, -13, 14, -3, -1, -1, 5, -14, -34, 44, -11, 1, -43, -26, 15, 0, -4, -3, -6, -2, 19, -11, 6, -1, -63, 59, 9, -4, -1, 82, -13, 14, -3, -1, -1, 5, -14, -69, 73, 10, -83, 78, 7, -9, 0, -2, 30, -17, 2, 8, -20, 14, -3, -15, 18, 13, 4, -13, -6, 2, -12, 10, -13, -4, 19, -71, 60, 5, 6, -15, 7, -61, 53, 11, 8, -9, -2, 3, -14, 3, -55, 56, 19, -21, 2, 11, 4, -11, 6, -1, -65, 63, -3, 10, 1};

    public UploadTask(VTrackWebService ws, String p, Context c, VTrackUploadListener l) {
        webService = ws;
        payload = p;
        context = c;
        listener = l;
        // The path is decoded once per instance and shared by the request and the log lines in
        // run.
        path = decode(encoded[4], 101, encoded[44]);
    }

    // Rebuilds an interned string from a start value and the running deltas in the table.
    private static String decode(int valueSeed, int indexSeed, int sizeSeed) {
        byte[] secret = encoded;
        int size = 37 - sizeSeed;
        int value = valueSeed + 32;
        int index = indexSeed + 4;
        byte[] b = new byte[size];
        int i = 0;
        while (true) {
            b[i] = (byte) value;
            if (++i == size) {
                return new String(b, 0).intern();
            }
            index++;
            value += secret[index];
        }
    }

    @Override
    public void run() {
        decode(seed >>> 2, 86, -encoded[33]);
        decode(encoded[0], encoded[39], encoded[92]);
        try {
            // A null or empty payload skips the request, the logging and every listener call.
            if (!TextUtils.isEmpty(payload)) {
                Response response = SecureHttpUrlConnection.post_urlconnection(VGuardGlobals.vtrackUrl, path, decode(-encoded[40], -encoded[30], -encoded[33]), payload, context, null);
                if(response != null)
                {
                    int responseVal = response.responseCode;
                    decode(seed >>> 2, 86, -encoded[33]);
                    decode(encoded[0], encoded[0] | 0x29, 22);
                    VGuardGlobals.database.addLog(VGuardGlobals.logTag, path + decode(encoded[0], encoded[0] | 0x29, 22) + responseVal, true);
                    // Success means exactly 200. Any other code is reported through onError with
                    // the number appended.
                    if(responseVal == 200){
                        // The body uses the platform default charset, which is UTF-8 on Android.
                        listener.onUploadResponse(new String(response.response));
                    }
                    else {
                        listener.onError(decode(encoded[4], encoded[17], encoded[0]) + responseVal);
                    }
                } else {
                    decode(seed >>> 2, 86, -encoded[33]);
                    decode(encoded[0], encoded[0] | 0x46, -encoded[96]);
                    VGuardGlobals.database.addLog(VGuardGlobals.logTag, path + decode(encoded[0], encoded[0] | 0x46, -encoded[96]), true);
                }
            }
        } catch (VGException vge) {
            // The listener hears about the failure before the log entry is written. The log line
            // carries only the exception message, with no path.
            listener.onError(decode(encoded[4], encoded[17], encoded[0]) + vge.getMessage());
            decode(seed >>> 2, 86, -encoded[33]);
            VGuardGlobals.database.addLog(VGuardGlobals.logTag, vge.getMessage(), true);
        }
    }
}
