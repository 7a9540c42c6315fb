/*
 * Runs as a task that posts a non-empty payload to VGuardGlobals.vtrackUrl and reports the result
 * to a VTrackUploadListener. A status of exactly 200 sends the body to onSyncResponse. Any other
 * status, or a VGException, sends a decoded prefix plus the code or message to onError. The
 * request path is decoded once in the constructor and reused as the prefix of every log line. A
 * null response is only logged, and an empty payload does nothing, so in those cases the listener
 * never hears back.
 */
package com.caldefen.android;

import android.content.Context;
import android.text.TextUtils;

import com.caldefen.android.internal.vguard.webservice.VTrackWebService;
import com.caldefen.android.secure.net.Response;
import com.caldefen.android.secure.net.SecureHttpUrlConnection;
import com.caldefen.android.vguard.VGException;

public final class SyncUploadTask implements Runnable {

    private VTrackWebService webService;
    private String payload;
    private String path;
    private Context context;
    private VTrackUploadListener listener;
    /**
     * Read only as seed | 0x13, which gives the length argument for the error prefix passed to
     * onError.
     */
    private static int seed = 72 ;
    private static final byte[] encoded = new byte[]{87, 77, 66, 73, 84, -12, 10, -13, -4, 3, 82, -13, 14, -3, -1, -1, 5, -14, -34, 44, -11, 1, -43, -26, 15, 0, -4, -3, -6, -2, 19, -11, 6, -1, -63, 59, 9, -4, -1, 82, -13, 14, -3, -1, -1, 5, -14, -69, 73, 10, -83, 78, 7, -9, 0, -12, 10, -13, -4, 19, -71, 60, 5, 6, -15, 7, -61, 70, -5, -12, -3, 19, -15, -2, 5, -3, -2, 8, -62, 54, 3, 13, -70, 56, 19, -21, 2, 11, 4, -11, 6, -1, -2, -3, 10, 1, -12, 10, -13, -4, 19, -71, 60, 5, 6, -15, 7, -61, 70, -5, -12, -3, 19, -15, -2, 5, -3, -2, 8, -62, 54, 3, 13, -70, 56, 19, -21, 2, 11, 4, -11, 6, -1, -2, -3, 10, 1, -58, -2, 30, -17, 2, 8, -20, 14, -3, -15, 18, 13, 4, -13, -6, 2};

    public SyncUploadTask(VTrackWebService ws, String p, Context c, VTrackUploadListener l) {
        webService = ws;
        payload = p;
        context = c;
        listener = l;
        // Decoded once per instance. It serves both as the request path and as the log prefix in
        // run.
        path = decode(encoded[25], encoded[25] | 0x29, 50);
    }

    // Rebuilds an interned string from a start value and the running deltas in the table.
    private static String decode(int valueSeed, int sizeSeed, int indexSeed) {
        byte[] secret = encoded;
        int index = indexSeed + 4;
        int size = sizeSeed + 1;
        int value = 116 - valueSeed;
        byte[] b = new byte[size];
        int last = size - 1;
        int i = 0;
        while (true) {
            b[i] = (byte) value;
            index++;
            if (i == last) {
                return new String(b, 0).intern();
            }
            value += secret[index];
            i++;
        }
    }

    @Override
    public void run() {
        decode(encoded[139], encoded[24], 133);
        decode(encoded[4], encoded[32], encoded[14]);
        try {
            // A null or empty payload skips the request, the logging and every listener call.
            if (!TextUtils.isEmpty(payload)) {
                Response response = SecureHttpUrlConnection.post_urlconnection(VGuardGlobals.vtrackUrl, path, decode(encoded[30], encoded[24], encoded[30]), payload, context, null);
                if(response != null)
                {
                    int responseVal = response.responseCode;
                    decode(encoded[139], encoded[24], 133);
                    decode(encoded[4], encoded[12], encoded[16]);
                    VGuardGlobals.database.addLog(VGuardGlobals.logTag, path + decode(encoded[4], encoded[12], encoded[16]) + responseVal, true);
                    // Only 200 counts as success, so 201 or 204 go to onError with the code
                    // appended.
                    if(responseVal == 200){
                        // The body is read with the platform default charset, which is UTF-8 on
                        // Android.
                        listener.onSyncResponse(new String(response.response));
                    }
                    else {
                        listener.onError(decode(encoded[25], encoded[25] | 0x2a, seed | 0x13) + responseVal);
                    }
                } else {
                    decode(encoded[139], encoded[24], 133);
                    decode(encoded[4], encoded[4] & 0x38, -encoded[18]);
                    VGuardGlobals.database.addLog(VGuardGlobals.logTag, path + decode(encoded[4], encoded[4] & 0x38, -encoded[18]), true);
                }
            }
        } catch (VGException vge) {
            // The listener is notified before the log write, so a failure in addLog does not
            // suppress the callback.
            listener.onError(decode(encoded[25], encoded[25] | 0x2a, seed | 0x13) + vge.getMessage());
            decode(encoded[139], encoded[24], 133);
            VGuardGlobals.database.addLog(VGuardGlobals.logTag, path + decode(encoded[4], encoded[25], encoded[30]) + vge.getMessage(), true);
        }
    }

}
