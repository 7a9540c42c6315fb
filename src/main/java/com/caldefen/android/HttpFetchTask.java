/*
 * Performs one HTTP GET of the stored URL through SecureHttpClient, but only when the network is
 * available, reading the response with BasicResponseHandler. I/O failures are caught inside run.
 * The client's connection manager is shut down in the finally block whether the request succeeds
 * or fails.
 */
package com.caldefen.android;

import com.caldefen.android.internal.vguard.util.Utility;
import com.caldefen.android.secure.net.SecureHttpClient;

import java.io.IOException;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;

final class HttpFetchTask implements Runnable {
    private static final byte[] DATA = {120, -62, 103, -66, 10, 1, -16, 9, 5, -23, 10, -3, -2, -11, -4, 15, -13, 3, -9,
            -73, 82, -7, -81, -17, 44, -22, 15, -16, -25, 18, 11, -15, 4, -4, 11};
    private String url;
    private VGuardImpl session;

    public HttpFetchTask(VGuardImpl instance, String url) {
        this.session = instance;
        this.url = url;
    }

    // Decodes an obfuscated string from DATA.
    private static String decode(int offset, int size, int seed) {
        // Emits size + 7 bytes, starting from 13*seed + 86 and adding DATA[pos] + 2 for each next
        // byte, with reads starting at 23 - offset. For example, size 1 gives 8 bytes.
        int length = size + 7;
        int pos = 23 - offset;
        int value = seed * 13 + 86;
        byte[] out = new byte[length];
        int last = length - 1;
        int index = 0;
        while (true) {
            out[index] = (byte) value;
            if (index == last) {
                return new String(out, 0);
            }
            value = value + DATA[pos] + 2;
            pos++;
            index++;
        }
    }

    @Override
    public final void run() {
        // The request is built before the network check, so a malformed URL throws here even when
        // offline.
        HttpGet httpGet = new HttpGet(this.url);
        if (Utility.isNetworkAvailable(VGuardImpl.getContext())) {
            BasicResponseHandler basicHandler = new BasicResponseHandler();
            // Declared outside try so finally can reach it. It stays null if construction fails,
            // which the null check below handles.
            DefaultHttpClient client = null;
            try {
                decode(DATA[29] + 1, DATA[5] - 1, DATA[5]).intern();
                decode(-DATA[16], -DATA[21], DATA[5]).intern();
                client = new SecureHttpClient();
                // BasicResponseHandler raises HttpResponseException, an IOException, for statuses
                // of 300 and above, so those land in the same catch as connection errors.
                client.execute(httpGet, basicHandler);
            } catch (IOException e) {
                decode(DATA[29] + 1, DATA[5] - 1, DATA[5]).intern();
                decode(DATA[5] - 1, (DATA[5] - 1) | 6, DATA[5] - 1).intern();
            } finally {
                if (client != null) {
                    // Releases the client's connections so they do not stay open after each fetch.
                    client.getConnectionManager().shutdown();
                }
            }
        }
    }
}
