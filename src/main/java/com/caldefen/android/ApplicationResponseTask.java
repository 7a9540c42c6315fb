/*
 * Runs as a task that posts the stored payload to VGuardGlobals.applicationUrl and passes the
 * reply body to a VTrackResponseHandler. The constructor only stores its four collaborators, so
 * the network call happens on whatever thread executes run. The request arguments and the status
 * prefix to match are rebuilt by decode from the class's byte table. If the post throws
 * VGException, the handler gets a fixed decoded message instead, and the exception message goes to
 * the shared log database.
 */
package com.caldefen.android;

import android.content.Context;

import com.caldefen.android.internal.vguard.webservice.VTrackResponseHandler;
import com.caldefen.android.internal.vguard.webservice.VTrackWebService;
import com.caldefen.android.secure.net.Response;
import com.caldefen.android.secure.net.SecureHttpUrlConnection;
import com.caldefen.android.vguard.VGException;

import java.nio.charset.StandardCharsets;

public final class ApplicationResponseTask implements Runnable {

	private VTrackWebService webService;
	private String payload;
	private Context context;
	/**
	 * decode reads this table as running deltas from a start index. run also reads single entries
	 * directly as seeds.
	 */
	private static final byte[] encoded = new byte[]{88, 118, 11, 106, -4, 1, -2, -54, 44, -3, -7, -6, -9, -5, 16, -14, 3, -4, -4, 1, -2, -55, 62, 12, -3, -7, -6, -9, -5, 16, -14, 3, -4, -81, 66, 10, -3, -6, 0, 12, -3, -7, -6, -9, -5, 16, -14, 3, -4, -66, 56, 6, -7, -4, -5, 27, -20, -1, 5, -23, 11, -6, -18, 15, 10, 1, -16, -9, -1, 12, -3, -7, -6, -9, -5, 16, -14, 3, -4, -50, 29, 18, 2, -12, -14, -43, 42, 6, -7, -4, -2, -6, 16, -17, -3, -1, 2, -10, -74, 77, -4, 1, -2, -54, 44, -3, -7, -6, -9, -5, 16, -14, 3, -4, -81, 81, -15, 7, -16, -7, 0};

	private VTrackResponseHandler responseHandler;

	public ApplicationResponseTask(VTrackWebService ws, String p, Context c, VTrackResponseHandler responseHandler) {
		this.webService = ws;
		this.payload = p;
		this.context = c;
		this.responseHandler = responseHandler;
	}

    // Rebuilds an interned string from a start value and the running deltas in the table.
    private static String decode(int valueSeed, int indexSeed, int sizeSeed) {
        int size = 32 - sizeSeed;
        int index = indexSeed + 4;
        int value = 112 - valueSeed;
        byte[] b = new byte[size];
        int last = size - 1;
        int i = 0;
        while (true) {
            b[i] = (byte) value;
            if (i == last) {
                return new String(b, 0).intern();
            }
            index++;
            value = value + encoded[index] + 3;
            i++;
        }
    }

	@Override
	public void run() {
		try {
            decode(encoded[55] - 1, 49, encoded[14]);
            decode(encoded[23], 85, encoded[38]);
			// payload must be non-null, because the NullPointerException from toString is not a
			// VGException and escapes run.
			Response response = SecureHttpUrlConnection.post_urlconnection(VGuardGlobals.applicationUrl, decode(encoded[63], 64, encoded[35]), decode(encoded[63], 34, encoded[14]), payload.toString(), context, null);
			// The code becomes decimal text so it can be matched by prefix rather than by exact
			// value; for example, 204 becomes "204".
			String returnStr =  response.responseCode + "";
			// When the prefix does not match, nothing reaches the handler, so callers get no reply
			// for that status.
			if(returnStr.startsWith(decode(encoded[22], 49, 31))) {
				responseHandler.onApplicationResponse(new String(response.response, StandardCharsets.UTF_8));
			}
		} catch(VGException vge) {
            decode(encoded[55] - 1, 49, encoded[14]);
            decode(encoded[38], encoded[57], -encoded[93]);
            // The handler receives a fixed decoded string, not the exception text. That text is
            // only logged on the next line.
            responseHandler.onApplicationResponse(decode(96 - 64, 1 + encoded[23], encoded[35]));
			VGuardGlobals.database.addLog(VGuardGlobals.logTag, vge.getMessage(), true);
		}
	}

}
