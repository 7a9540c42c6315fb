package com.caldefen.android.secure.net;

import java.util.List;
import java.util.Map;

/**
 * An HTTP answer as HttpRequester reads it: the status code, the header fields and the body bytes.
 */
public class Response {
    public int responseCode;
    public Map<String, List<String>> headers;
    public byte[] response;
}
