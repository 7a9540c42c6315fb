/*
 * Fetches the server payload for one OTAUpdateCheck kind over
 * SecureHttpUrlConnection.get_urlconnection and passes the outcome to
 * VTrackWebService.handleUpdateResponse. It picks an endpoint per kind, appends the URL-encoded
 * params as a query, and retries the GET in a bounded loop. The loop ends when a matching status
 * yields a body, a particular VGException message stops it, or the attempts run out. Failed
 * attempts and any exception escaping the loop are written to GlobalState.database, and the escape
 * path reports a null response.
 */
package com.caldefen.android;

import android.content.Context;
import android.text.TextUtils;

import com.caldefen.android.internal.vguard.webservice.VTrackResponseHandler;
import com.caldefen.android.internal.vguard.webservice.VTrackWebService;
import com.caldefen.android.secure.net.Response;
import com.caldefen.android.secure.net.SecureHttpUrlConnection;
import com.caldefen.android.vguard.OTAUpdateCheck;
import com.caldefen.android.vguard.VGException;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Objects;

import org.apache.http.client.utils.URLEncodedUtils;

public final class VTrackSubmitTask implements Runnable {
    private VTrackWebService service;
    /**
     * Selects the endpoint; a null value makes the switch throw, and the outer catch then reports
     * a null response.
     */
    private OTAUpdateCheck updateCheck;
    /**
     * Raw list passed to URLEncodedUtils.format; a null list, or one that encodes to empty text,
     * adds no query.
     */
    private List params;
    private Context context;
    private VTrackResponseHandler handler;

    public VTrackSubmitTask(VTrackWebService service, OTAUpdateCheck check, List list, Context context, VTrackResponseHandler handler) {
        this.service = service;
        updateCheck = check;
        params = list;
        this.context = context;
        this.handler = handler;
    }

    private static final byte[] encodedStrings = {113, 9, 57, -44, -84, 12, -10, 13, 4, -3, 13, -15, 11, -9, 13, 1, 68, 26, -2, 3, 9,
            -3, -3, 7, -73, -10, 37, -23, -15, -3, 8, -3, 7, 42, -53, 21, -8, -3, 11, -1, -10, 7, 69, -3, -9, 5, -10,
            22, -17, 13, 54, -61, 11, -19, 15, -14, -1, 1, 14, 57, -11, 2, -15, 84, 10, 2, -7, 13, -19, -1, 3, 13, 54,
            -61, 11, -19, 15, -14, -1, -68, -11, -8, 9, 2, -3, 14, -3, -1, 1, 68, -67, -12, 1, -6, 15, -9, -6, 84, -73,
            -10, 83, -78, -1, -5, 84, -66, 1, -18, 14, 47, 2, 20, -70, -9, -3, 5, 12, -19, -1, 3, -19, 14, 0, -2, -5, 7,
            71, 2, -15, 2, -30, 17, -2, -8, 20, -14, 3, 15, -18, -13, -4, 13, 6, -2, -33, 79, -78, 9, -15, -3, 8, -3, 7,
            75, -65, -21, 21, -8, -3, 11, -1, -10, 7, 68, -11, 79, -82, 13, -15, 2, 9, 4, 1, 68};

    // Decodes an obfuscated string from the encoded table.
    private static String decodeString(int a, int b, int c) {
        // Produces b + 1 bytes. The first is 117 - a and each next one subtracts
        // encodedStrings[j]; the first index read is 5 + c, because j rises before each byte.
        int k = 117 - a;
        int length = b + 1;
        int j = 4 + c;
        byte[] bytes = new byte[length];
        int i = 0;

        while (true) {
            j = j + 1;
            bytes[i] = (byte) k;
            i = i + 1;
            if (i == length) {
                return new String(bytes, 0).intern();
            }
            k -= encodedStrings[j];
        }
    }

    @Override
    public final void run() {
        try {
            String endPoint = "";
            // If updateCheck matches none of the cases, endPoint stays empty and the request goes
            // to the server address with only the query.
            switch (updateCheck) {
                case FIRMWARE: {
                    final byte[] TMP_TAG1 = encodedStrings;
                    endPoint = decodeString(TMP_TAG1[54], TMP_TAG1[58], TMP_TAG1[26] + 1);
                    break;
                }
                case PROFILE: {
                    final byte[] TMP_TAG1 = encodedStrings;
                    endPoint = decodeString(TMP_TAG1[45], TMP_TAG1[142], TMP_TAG1[7]);
                    break;
                }
                case SIGNATURE: {
                    final byte[] TMP_TAG1 = encodedStrings;

                    endPoint = decodeString(TMP_TAG1[61], TMP_TAG1[54], 59);
                }
            }
            final byte[] TMP_TAG1 = encodedStrings;
            decodeString(31, TMP_TAG1[54], 124);
            decodeString(TMP_TAG1[131], TMP_TAG1[1], TMP_TAG1[0]);
            Objects.toString(updateCheck);

            decodeString(TMP_TAG1[63] + 1, TMP_TAG1[142], TMP_TAG1[39]);

            String param = "";
            if (params != null) {
                // Pairs are encoded with a decoded charset name, and a decoded prefix is added
                // only when the result is non-empty.
                param = URLEncodedUtils.format(params, decodeString(TMP_TAG1[122], TMP_TAG1[8], 0x30 | TMP_TAG1[8]));

                if (!TextUtils.isEmpty(param)) {
                    param = decodeString(TMP_TAG1[50], TMP_TAG1[122], 0x3b | TMP_TAG1[122]) + param;

                }
            }


            // Attempts continue while the count is within maxRetriesTime, no success was seen and
            // retry is still set. For example, maxRetriesTime 3 allows attempts at counts 0 to 3,
            // four in all.
            boolean retry = true;
            int retryCount = 0;
            boolean singals = false;
            String response = null;
            while (retryCount <= VTrackWebService.maxRetriesTime
                    && !singals
                    && retry) {

                final byte[] TMP_TAG2 = encodedStrings;
                decodeString(31, TMP_TAG2[54], 124);
                decodeString(TMP_TAG2[131], TMP_TAG2[64], 0x95 | TMP_TAG2[64]);
                try {
                    Response resp = SecureHttpUrlConnection.get_urlconnection(GlobalState.serverAddress, endPoint + param, context, null);
                    // Success means the decimal status text starts with a decoded prefix; the body
                    // is then read as UTF-8.
                    if (("" + resp.responseCode).startsWith(decodeString(-TMP_TAG2[90], TMP_TAG2[122], 0x34 | TMP_TAG2[122]))) {
                        response = new String(resp.response, StandardCharsets.UTF_8);
                        singals = true;
                    }

                    // Runs after every attempt. An invalid body is logged with the update kind and
                    // dropped to null, yet singals stays true, so the loop still stops.
                    if (!VTrackWebService.isValidResponse(response)) {
                        String msg = updateCheck + decodeString(TMP_TAG2[63] + 1, 39, TMP_TAG2[153] - 1);
                        GlobalState.database.addLog(GlobalState.logTag, msg, true);
                        response = null;
                    }
                } catch (VGException e) {
                    // A VGException with one particular decoded message stops further attempts;
                    // with any other message the failure is logged and retried while the count
                    // allows.
                    if (e.getMessage().equals(decodeString(39, TMP_TAG2[111], 0x8B))) {
                        retry = false;
                    }
                    final byte[] TMP_TAG3 = encodedStrings;
                    decodeString(31, TMP_TAG3[54], 124);
                    decodeString(TMP_TAG3[58], TMP_TAG3[61], 0x78 | TMP_TAG3[61]);
                    Objects.toString(updateCheck);

                    GlobalState.database.addLog(GlobalState.logTag
                            , decodeString(TMP_TAG3[58], TMP_TAG3[19], TMP_TAG3[2] - 1) + updateCheck + decodeString(59, TMP_TAG3[15], TMP_TAG3[5]) + e.getMessage()
                            , true);
                } finally {
                    // Because the count rises in finally, successes, failures and caught
                    // exceptions all use up an attempt.
                    retryCount++;
                }
            }

            // Receives the body kept from the successful attempt, or null when every attempt
            // failed or its body was rejected.
            VTrackWebService.handleUpdateResponse(service, updateCheck, handler, response);
            final byte[] TMP_TAG5 = encodedStrings;
            decodeString(31, TMP_TAG5[54], 124);
            decodeString(TMP_TAG5[19], TMP_TAG5[23], TMP_TAG5[45]);
            decodeString(TMP_TAG5[63] + 1, -TMP_TAG5[53], -TMP_TAG5[53]);

            return;
        } catch (final Exception exception) {
            final byte[] TMP_TAG6 = encodedStrings;
            decodeString(31, TMP_TAG6[54], 124);
            decodeString(TMP_TAG6[58], TMP_TAG6[61], 0x78 | TMP_TAG6[61]);
            Objects.toString(updateCheck);
            GlobalState.database.addLog(GlobalState.logTag
                    , decodeString(TMP_TAG6[58], TMP_TAG6[61], 0x78 | TMP_TAG6[61]) + updateCheck
                            + decodeString(59, TMP_TAG6[15], TMP_TAG6[5]) + exception.getMessage()
                    , true);

            VTrackWebService.handleUpdateResponse(service, updateCheck, handler, null);
        }
    }
}
