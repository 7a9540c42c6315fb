/*
 * Response callback for one queued HTTP request, built with the intent service, the database
 * handler and that request. Each callback decodes two strings from its table. Only the
 * threat-report callback acts further, deleting the stored request through the database handler.
 * Application, stacktrace, firmware, profile and signature responses leave the request stored.
 */
package com.caldefen.android;

import com.caldefen.android.internal.vguard.cache.DatabaseHandler;
import com.caldefen.android.internal.vguard.cache.HttpRequest;
import com.caldefen.android.internal.vguard.cache.ProcessHttpRequestIntentService;
import com.caldefen.android.internal.vguard.webservice.VTrackResponseHandler;
import com.caldefen.android.vguard.VGException;

public final class ServerResponseHandler implements VTrackResponseHandler {

    private ProcessHttpRequestIntentService service;
    private DatabaseHandler handler;
    private HttpRequest request;

    private static final byte[] encodedStrings = {49, 38, 124, 113, -2, -28, 21, -3, 6, -14, 18, 0, -4, -14, -20, 18, 13, -4, -2, -2, 4, -15, -2, -46, 46, -1, -5, -4, -7, -3, 18,
            -12, 5, -2, -29, 18, 13, -4, -2, -2, 4, -15, 33, -4, -13, 1, 13, -1, -44, 43, -1, -5, -31, 18, 11, 3, -17, 13, 0, -44, 36, 5, -16, 8, 5, -34, 17, 12, 3, -14, -7, 1,
            -2, -31, 33, -4, -10, 2, 2, -8, -20, 18, 13, -4, -2, -2, 4, -15, -2, -41, 34, 8, -6, 9, -23, 16, -14, -20, 18, 13, -4, -2, -2, 4, -15, -2, -28, 32, -20, 1, 7, 8, -3,
            -18, 1, 1, -20, 18, 13, -4, -2, -2, 4, -15, -2, -27, 19, 9, -14, -5, 18, -35, 18, 10, -2, 2, 1, -35, 18, 13, -4, -2, -2, 4, -15};

    /**
     * Decodes an obfuscated string from the encoded table.
     */
    private static String decodeString(int seed, int length, int offset) {
        // The first byte is 111 - 31 * seed, and the output is length + 17 bytes. Reads begin at
        // table index 124 - offset, because position advances after each read.
        int position = 124 - offset;
        int current = 111 - seed * 31;
        int size = length + 17;
        byte[] table = encodedStrings;
        byte[] decoded = new byte[size];
        int last = size - 1;
        int index = 0;
        while (true) {
            decoded[index] = (byte) current;
            if (index == last) {
                // Interning makes every equal decoded string share one instance.
                return new String(decoded, 0).intern();
            }
            index++;
            // Each next byte is the previous value plus the table byte plus 1, truncated to 8 bits
            // when stored.
            current = current + table[position] + 1;
            position++;
        }
    }

    /**
     * The handler and request are kept so that a threat-report response can remove exactly this
     * request.
     */
    public ServerResponseHandler(ProcessHttpRequestIntentService service, DatabaseHandler dbHandler, HttpRequest currentRequest) {
        this.service = service;
        this.handler = dbHandler;
        this.request = currentRequest;
    }

    @Override
    public final void onApplicationResponse(String applicationJson) {
        // Every callback starts with this same decode. Here length = -encodedStrings[9] = 14,
        // giving 31 bytes.
        decodeString(encodedStrings[45], -encodedStrings[9], 82);
        decodeString(encodedStrings[11], encodedStrings[20], encodedStrings[20] | 98);
    }

    @Override
    public final void onStacktraceResponse(String stacktrace) {
        decodeString(encodedStrings[45], -encodedStrings[9], 82);
        decodeString(encodedStrings[11], encodedStrings[55], encodedStrings[126]);
    }

    @Override
    public final void onFirmwareResponse(String response) {
        decodeString(encodedStrings[45], -encodedStrings[9], 82);
        decodeString(encodedStrings[11], encodedStrings[45], encodedStrings[60]);
    }

    @Override
    public final void onThreatReportResponse(String response) {
        decodeString(encodedStrings[45], -encodedStrings[9], 82);
        decodeString(encodedStrings[11], encodedStrings[32], encodedStrings[11]);
        // Deletes the request captured at construction, so each handler instance can remove only
        // its own request.
        handler.deleteRequest(request);
    }

    @Override
    public final void onProfileResponse(String profileJson) {
        decodeString(encodedStrings[45], -encodedStrings[9], 82);
        decodeString(encodedStrings[11], encodedStrings[11], encodedStrings[11] | 52);
    }

    /**
     * Declared to throw VGException, although its body raises nothing itself.
     */
    @Override
    public final void onSignatureResponse(String signature) throws VGException {
        decodeString(encodedStrings[45], -encodedStrings[9], 82);
        decodeString(encodedStrings[11], encodedStrings[77], 120);
    }

}
