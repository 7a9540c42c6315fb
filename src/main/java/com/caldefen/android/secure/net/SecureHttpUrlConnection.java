package com.caldefen.android.secure.net;

import android.content.Context;

import com.caldefen.android.HttpRequester;
import com.caldefen.android.vguard.VGException;

/**
 * The library's upload tasks' names for HttpRequester's pinned HTTPS requests: baseUrl + urlPath,
 * contentType the body's type, authHeader the Authorization header or null.
 */
public final class SecureHttpUrlConnection {

    static final int TIMEOUT_MILLIS = 30000;

    private SecureHttpUrlConnection() {
    }

    public static Response post_urlconnection(String baseUrl, String urlPath, String contentType, String body,
            Context context, String authHeader) throws VGException {
        return HttpRequester.sendRequest(baseUrl, urlPath, contentType, body, context, authHeader, 0, TIMEOUT_MILLIS, "POST");
    }

    public static Response postUrlConnectionForTI(String baseUrl, String urlPath, String contentType, String body,
            Context context, String authHeader) throws VGException {
        return post_urlconnection(baseUrl, urlPath, contentType, body, context, authHeader);
    }

    public static Response get_urlconnection(String baseUrl, String urlPath, Context context, String authHeader)
            throws VGException {
        return HttpRequester.sendRequest(baseUrl, urlPath, null, null, context, authHeader, 0, TIMEOUT_MILLIS, "GET");
    }
}
