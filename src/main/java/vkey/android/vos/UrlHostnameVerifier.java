package vkey.android.vos;

import java.net.MalformedURLException;
import java.net.URL;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * Accepts only the host of the RestClient's own URL, and only when the server's certificate is
 * issued for that host.
 */
final class UrlHostnameVerifier implements HostnameVerifier {
    private final RestClient client;

    UrlHostnameVerifier(RestClient client) {
        this.client = client;
    }

    @Override
    public boolean verify(String hostname, SSLSession session) {
        try {
            return new URL(RestClient.getUrl(client)).getHost().equalsIgnoreCase(hostname)
                    && HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
        } catch (MalformedURLException e) {
            return false;
        }
    }
}
