/*
 * Runs as a task that posts a non-empty payload through
 * SecureHttpUrlConnection.postUrlConnectionForTI to VGuardGlobals.vtrackUrl, at a path decoded
 * once in the constructor. A 200 response sends the body to the listener's onTiResponse. Any other
 * code, or a VGException, goes to onError behind a decoded prefix. Responses and null responses
 * are logged with the path in front. The exception branch logs the bare message.
 */
package com.caldefen.android;

import android.content.Context;
import android.text.TextUtils;

import com.caldefen.android.internal.vguard.webservice.VTrackWebService;
import com.caldefen.android.secure.net.Response;
import com.caldefen.android.secure.net.SecureHttpUrlConnection;
import com.caldefen.android.vguard.VGException;

public final class TiUploadTask implements Runnable {

    /**
     * decode subtracts these entries one after another from a running value, starting from an
     * offset counted back from 104.
     */
    private static final byte[] encoded = new byte[]{21, -52, -23, -128, -84, 12, -10, 13, 4, -3, 12, -10, 13, 4, -19, 71, -60, -5, -6, 15, -7, 61, -53, -11, -8, 9, 2, -3, 14, -3, 55, -54, -3, -13, 57, -82, 13, -14, 3, 1, 1, -5, 14, 34, -44, 11, -1, 43, 26, 12, -10, 13, 4, -19, 71, -60, -5, -6, 15, -7, 61, -53, -11, -8, 9, 2, -3, 14, -3, 55, -54, -3, -13, -15, 0, 4, 3, 6, 2, -19, 11, -6, 1, 63, -59, -9, 4, 1, -82, 13, -14, 3, 1, 1, -5, 14, 69, -73, -10, 83, -78, -7, 9, 0, 2, -30, 17, -2, -8, 20, -14, 3, 15, -18, -13, -4, 13, 6, -2};
    private String payload;
    private String path;
    private Context context;
    private VTrackWebService webService;
    private VTrackUploadListener listener;

    public TiUploadTask(VTrackWebService ws, String p, Context c, VTrackUploadListener l) {
        webService = ws;
        payload = p;
        context = c;
        listener = l;
        // The path is fixed per instance and reused both for the request and for the log lines in
        // run.
        path = decode(-encoded[113], -encoded[4], encoded[30]);
    }

    // Rebuilds an interned string from a start value and the running deltas in the table.
    private static String decode(int sizeSeed, int valueSeed, int indexSeed) {
        byte[] secret = encoded;
        int index = 104 - indexSeed;
        int value = valueSeed + 32;
        byte[] message = new byte[sizeSeed + 7];
        int last = message.length - 1;
        int i = 0;
        while (true) {
            message[i] = (byte) value;
            if (i == last) {
                return new String(message, 0).intern();
            }
            i++;
            value -= secret[index];
            index++;
        }
    }

    @Override
    public void run() {
        decode(encoded[25], -encoded[31], encoded[74]);
        decode(encoded[74], encoded[74], encoded[74] | 100);
        try {
            // A null or empty payload means no request, no log line and no listener callback.
            if (!TextUtils.isEmpty(payload)) {
                Response response = SecureHttpUrlConnection.postUrlConnectionForTI(VGuardGlobals.vtrackUrl, path, decode(encoded[25], 65, 31), payload, context, null);
                if (response != null) {
                    int responseVal = response.responseCode;
                    decode(encoded[25], -encoded[31], encoded[74]);
                    decode(-encoded[24], encoded[74], encoded[96]);
                    VGuardGlobals.database.addLog(VGuardGlobals.logTag, path + decode(-encoded[24], encoded[74], encoded[96]) + responseVal, true);
                    // Any code other than exactly 200, including other 2xx codes, goes to onError
                    // with the number appended.
                    if (responseVal != 200) {
                        listener.onError(decode(-encoded[14], -encoded[4], -encoded[4] | 10) + responseVal);
                    } else {
                        // The body is read with the platform default charset, which is UTF-8 on
                        // Android.
                        listener.onTiResponse(new String(response.response));
                    }
                } else {
                    decode(encoded[25], -encoded[31], encoded[74]);
                    decode(-encoded[6], encoded[74], encoded[74] | 16);
                    VGuardGlobals.database.addLog(VGuardGlobals.logTag, path + decode(-encoded[6], encoded[74], encoded[74] | 16), true);
                }
            }
        } catch (VGException vge) {
            decode(encoded[25], -encoded[31], encoded[74]);
            listener.onError(decode(-encoded[14], -encoded[4], -encoded[4] | 10) + vge.getMessage());
            // Unlike the response branches, this log line has no path prefix, only the exception
            // message.
            VGuardGlobals.database.addLog(VGuardGlobals.logTag, vge.getMessage(), true);
        }
    }
}
