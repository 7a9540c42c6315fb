/*
 * Decides during the TLS handshake which hostnames HttpRequester connections accept.
 */
package com.caldefen.android;

import java.util.Hashtable;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

final class PinnedHostnameVerifier implements HostnameVerifier {
    public PinnedHostnameVerifier() {
    }

    @Override
    public final boolean verify(String str, SSLSession sSLSession) {
        Hashtable pinnedHosts = GlobalState.pinnedHosts;
        // With a pinned table, only hosts present as keys pass, whatever the session; without one,
        // the platform default verifier decides.
        return pinnedHosts != null ? pinnedHosts.containsKey(str)
                : HttpsURLConnection.getDefaultHostnameVerifier().verify(str, sSLSession);
    }
}
