package com.caldefen.android.internal.vguard.cache;

/** A request stored in the library's queue until the threat-tracking server has taken it. */
public final class HttpRequest {
    public final long id;
    public final String body;

    public HttpRequest(long id, String body) {
        this.id = id;
        this.body = body;
    }
}
