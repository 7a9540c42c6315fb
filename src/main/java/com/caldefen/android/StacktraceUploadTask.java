/*
 * Runs as a task that sends one stored stack trace to GlobalState.serverAddress through
 * SecureHttpUrlConnection.post_urlconnection, with the message as body and two decoded values as
 * the other string arguments. Success is handled through the service and the handler. A
 * VGException instead answers onApplicationResponse with a decoded text and logs the exception
 * message.
 */
package com.caldefen.android;

import android.content.Context;

import com.caldefen.android.internal.vguard.webservice.VTrackResponseHandler;
import com.caldefen.android.internal.vguard.webservice.VTrackWebService;
import com.caldefen.android.secure.net.Response;
import com.caldefen.android.secure.net.SecureHttpUrlConnection;
import com.caldefen.android.vguard.VGException;

import java.nio.charset.StandardCharsets;

/**
 * Posts message once, with no retry. Only a matching status code forgets the stored trace and reaches
 * onStacktraceResponse; any other status reports nothing and the trace stays for the next start.
 */
public final class StacktraceUploadTask implements Runnable {
    private VTrackWebService service;
    private String message;
    private Context context;
    private VTrackResponseHandler handler;

    public StacktraceUploadTask(VTrackWebService service, String message, Context context, VTrackResponseHandler handler) {
        this.service = service;
        this.message = message;
        this.context = context;
        this.handler = handler;
    }

    private static final byte[] encodedStrings = {65, -41, -41, -20, 9, -6, -10, -9, -12, -8, 13, -17, 0, -7, -69, 53, 3, -10, -7,
            -5, -25, -4, 2, 3, -8, -23, -4, -4, -5, -9, 13, -20, -6, -4, -1, -13, -77, 74, -7, -2, -5, -39, 27, -25, -4,
            2, 3, -8, -23, -4, -4, -75, 78, -18, 4, -19, -10, -3, -7, -2, -5, -39, 27, -25, -4, 2, 3, -8, -23, -4, -4,
            -8, 24, -23, -4, 2, -26, 8, -9, -21, 12, 7, -2, -19, -12, -4, -7, -2, -5, -58, 77, -5, -25, -4, 2, 3, -8,
            -23, -4, -4, -75, 63, 7, -6, -9, -3};

    // Decodes an obfuscated string from the encoded table.
    private static String decodeString(int a, int b, int c) {
        // Produces 31 - a bytes, so a must be below 31: at 31 the array is empty and bytes[0]
        // throws. The first byte is 50 + c, and each next adds 6 + encodedStrings[k], with k
        // starting at 86 - b.
        byte[] bytes = new byte[(31 - a)];
        int i = -1;
        int k = 86 - b;
        int j = 50 + c;

        while (true) {
            i = i + 1;
            bytes[i] = (byte) j;
            if (i == bytes.length - 1) {
                break;
            }
            j += 6 + encodedStrings[k];
            k = k + 1;
        }

        String ret = new String(bytes, 0);
        return ret.intern();
    }

    @Override
    public final void run() {
        try {
            decodeString(15, 15, 36);
            final byte[] TMP_TAG1 = encodedStrings;
            decodeString(TMP_TAG1[12], -TMP_TAG1[89], -TMP_TAG1[89] & 0xF7);
            Response response = SecureHttpUrlConnection.post_urlconnection(GlobalState.serverAddress, decodeString(-TMP_TAG1[79], 67, TMP_TAG1[0]), decodeString(15, 82, 47),
                    message.toString(), context, null);
            // The status code becomes decimal text, for example 201 becomes "201", and is tested
            // with startsWith, so one decoded prefix can accept several codes.
            if (("" + response.responseCode).startsWith(decodeString(30, 67, TMP_TAG1[12]))) {
                // The trace is removed before the handler sees the body, so an exception thrown by
                // the handler does not bring it back.
                service.removeStacktrace(message);
                handler.onStacktraceResponse(new String(response.response, StandardCharsets.UTF_8));
            }
            return;
        } catch (VGException exception) {
            decodeString(15, 15, 36);
            final byte[] TMP_TAG1 = encodedStrings;
            decodeString(-TMP_TAG1[11], TMP_TAG1[42] + 1, TMP_TAG1[42] + 1 | 0x22);
            handler.onApplicationResponse(decodeString(-TMP_TAG1[6], TMP_TAG1[12], TMP_TAG1[12] | 0x1E));
            GlobalState.database.addLog(GlobalState.logTag, exception.getMessage(), true);
        }
    }
}
