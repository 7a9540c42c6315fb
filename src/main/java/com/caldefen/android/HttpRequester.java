/*
 * Sends HTTPS requests and turns each reply into a Response. sendRequest builds the URL, attaches
 * a hostname verifier, per-host trust managers and an optional client certificate, and writes the
 * body. On a 401 that carries a challenge header, it calls itself again with a header from
 * buildAuthorizationHeader. handleResponse reads the error text, the plain bytes or the gunzipped
 * bytes before the finally block disconnects. Every literal is rebuilt at runtime by decodeString
 * from the shared encodedStrings table, with offsets, lengths and keys taken from table entries or
 * from bit operations on seed.
 */
package com.caldefen.android;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.caldefen.android.internal.vguard.secure.preference.SecurePreferences;
import com.caldefen.android.internal.vguard.util.Utility;
import com.caldefen.android.secure.net.Response;
import com.caldefen.android.secure.net.SecureSSLSocketFactory;
import com.caldefen.android.secure.net.UnsupportedDigestAlgorithmException;
import com.caldefen.android.vguard.VGException;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Objects;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.TrustManager;

import vkey.android.vos.VosWrapper;

public class HttpRequester {
    /**
     * Mixed into decodeString offsets by bit operations, for example seed | 0x200 = 703, seed &
     * 0x57 = 23, seed | 0x140 = 511 and seed >>> 1 = 95. Nothing here assigns it, but changing it
     * would shift every such offset.
     */
    private static int seed = 191;
    /**
     * decodeString walks this table, and many calls also read single entries of it as lengths and
     * keys, so editing one byte can change several strings at once.
     */
    private static final byte[] encodedStrings;

    static {
        encodedStrings = new byte[]{59, -86, -61, -91, -70, -10, 9, -13, -5, 57, 25, -38, 1, 1, -15, -2, 83, -86, 1,
                13, -14, 3, 12, -13, 7, 39, 26, -21, -24, 87, -66, -20, -1, 14, -9, -4, -5, 0, 82, -83, 12, 3, -3, -6, 2, 0,
                66, 12, -13, -5, 15, -15, -2, 50, -53, 0, 11, -8, -4, 8, -18, 24, -20, 10, -7, 0, 37, -30, 3, -4, -2, -14,
                55, 25, 11, -11, 12, 3, -20, 70, -61, -6, -7, 14, -8, 60, -54, -12, -9, 8, 1, -4, 13, -4, 54, -55, -4, -14,
                82, -72, -20, 16, -8, 67, -56, -13, 1, -4, -3, 12, -15, -1, 70, -57, -2, -2, -7, 10, -20, 14, -35, -1, -3,
                -12, -5, 70, -25, -42, 10, -13, 10, -6, -6, 6, 1, -2, 11, -11, 12, 3, -20, 70, -61, -6, -7, 14, -8, 60, -54,
                -12, -9, 8, 1, -4, 13, -4, 54, -55, -4, -14, 9, -1, -1, -1, -1, -1, -1, -2, -10, -11, 11, -86, 2, 8, 43, 26,
                -83, 12, -15, 2, 0, 0, -6, 13, 68, -78, -7, 11, 44, 25, -83, 12, -15, 2, 0, 0, -6, 13, 68, -68, -13, 10, -2,
                42, 25, 0, -5, -2, 47, -30, -20, 18, 13, -39, 10, 10, 31, -38, 2, 1, -9, 74, -72, 1, -16, 83, -85, 10, -5,
                7, -14, 55, -11, 11, -82, 1, -2, 50, 26, -7, 10, 10, -6, -11, 2, 0, 4, -11, 13, 68, -49, -32, -5, -2, 83,
                -87, 72, -67, -5, 56, 25, -84, 13, -14, -5, 16, -14, 81, -71, 4, -9, -4, 6, 0, 67, -81, 0, -5, -2, 47, -30,
                -20, 18, 13, -39, 10, 10, 31, -38, 2, 1, -9, 74, -84, 13, -16, 83, -85, 11, 2, 68, -85, 10, -5, 7, -14, 55,
                26, -20, 16, -8, 67, -56, -13, 1, -4, -3, 12, -15, -1, 70, -57, -2, -2, -7, 10, -20, 14, -53, 0, 11, -8, -4,
                8, -18, 24, -20, 10, -7, 0, 2, 5, 43, -68, 1, -14, 77, -79, -2, -6, 83, -67, -4, 68, -79, -8, 8, -1, 74,
                -13, 1, 62, -73, 72, -63, 5, -21, 74, -73, 72, -59, -15, 19, -18, 13, 53, -55, 2, -20, 18, 1, -21, -7, 10,
                10, 3, -5, -6, 2, 1, -9, 11, -21, -3, 17, -1, -3, -15, -1, 19, -18, -3, 12, -2, 6, -22, 18, -7, 12, -15, 2,
                0, 0, -6, 13, 42, 25, -1, -1, 41, -21, -53, 0, 11, 2, -10, -7, 10, 5, 1, -20, 14, -73, -8, -5, -2, 5, 12,
                -13, 7, 42, 25, -11, 11, -83, 12, 3, -12, -2, 47, 26, -34, 78, -79, 8, -16, -4, 7, -4, 6, 74, -66, -22, 20,
                -9, -4, 10, -2, -11, 6, 67, 11, -11, 12, 3, -20, 70, -61, -6, -7, 14, -8, 60, -69, 15, 1, -14, 64, -60, 2,
                3, -18, -3, 17, -4, 3, -20, 11, -68, -13, 0, -7, 14, -10, -7, 83, -85, -6, 8, 10, 42, 25, 8, 14, 13, -16,
                43, -40, -5, -2, 37, -20, -13, 7, 14, -16, -14, 8, 2, -4, 3, -14, 55, 25, -68, -13, 0, -1, 8, 1, -18, 10,
                -7, 0, 77, -74, -11, 82, -79, -8, 8, -1, 0, -5, -2, -13, -1, 3, 47, 11, -11, 12, 3, -20, 70, -61, -6, -7,
                14, -8, 60, -69, 13, -10, 9, 54, -72, 11, -11, 12, 3, -20, 0, 69, -61, -6, 7, -10, -69, 2, -20, 18, 38, 25,
                6, 47, -10, 25, -6, 6, -18, -2, 13, -16, 54, -25, 0, 13, 24, -12, -2, 0, 10, -3, -53, 0, 11, 2, -10, -7, 10,
                5, 1, -20, 14, 28, -30, 3, -4, -2, -14, 55, 25, -26, -6, -3, 4, -1, 0, -4, -3, 14, 0, 67, -66, -12, 4, -9,
                -4, 8, -12, 11, -6, 76, -74, -6, 77, -41, -13, -1, 3, 47, -37, -38, 1, 1, -15, -2, 83, -66, -21, 0, 11, 2,
                -10, -7, 10, 5, 1, -20, 10, -7, 0, 51, 25, 13, -16, 32, -1, 6, -8, -29, 11, -9, 5, -16, 45, -28, -3, -18, 4,
                -4, -8, 62, 25, -68, -13, 0, -1, 8, 1, -18, 10, -7, 0, 77, -74, -11, 82, -79, -8, 8, -1, -32, -19, 9, 5, 4,
                7, -17, 33, -2, -11, 11, -83, 12, -15, 2, 0, 0, -6, 13, 39, 26, 6, 46, -9, 25, -45, 0, -7, 14, -10, -7, 70,
                -40, -38, 8, 10, -11, 11, -79, -2, 0, 10, -3, 39, 26, -38, 1, 1, -15, -2, -11, 11, -79, 10, 37, 12, -1, -1,
                -1, -1, -1, -1, -2, 4, 11, -68, -12, -2, 0, 10, -3, 39, 26, -66, -20, 83, -70, -10, 9, -13, -5, 57, -6, 0,
                -86, 2, 5, 49, 25, 12, 3, -12, -2, -21, 0, 11, 2, -10, -7, 10, 5, 1, -20, 14, 28, -30, 3, -4, -2, -14, 43,
                -36, 3, -8, 7, 41, -32, -19, 9, 5, 66};
    }

    /**
     * Only the static methods are used, so no instance is ever created.
     */
    private HttpRequester() {}

    // Rebuilds a string from the encoded table, starting at the given offset.
    private static String decodeString(int offset, int length, int key) {
        // The index is raised before each read, so the first table byte used is table[839 -
        // offset]; for example, offset 649 starts reading at index 190.
        int index = 838 - offset;
        // The first output byte comes from key alone, and the table only shapes the bytes after
        // it.
        int value = 116 - key;
        byte[] table = encodedStrings;
        // Produces length + 1 bytes, so a length of 0 gives a one-character string; 838 - offset +
        // length must stay inside the table or an ArrayIndexOutOfBoundsException follows.
        int size = length + 1;
        byte[] chars = new byte[size];
        int position = 0;
        while (true) {
            index++;
            int next = position + 1;
            chars[position] = (byte) value;
            if (next == size) {
                // The hibyte constructor with 0 maps each byte to a char from 0 to 255, and intern
                // makes equal results share one pooled instance.
                return new String(chars, 0).intern();
            }
            // Each byte is the previous one minus the table byte minus 1, so a change in one table
            // byte shifts every later character of that string.
            value = value - table[index] - 1;
            position = next;
        }
    }

    /**
     * Packs code, headers and body into a Response; it must run while the connection is still
     * open, before the caller disconnects.
     */
    private static Response handleResponse(int responseCode, HttpsURLConnection connection, String urlPath) throws VGException {
        Response response = new Response();
        byte[] body = new byte[0];
        // A 401 returns only the code, with headers and body left at their defaults, and no stream
        // is read.
        if (responseCode == 401) {
            response.responseCode = responseCode;
            return response;
        }
        connection.getRequestMethod();
        byte[] table = encodedStrings;
        decodeString(649, table[50], -table[261]);
        try {
            // Codes of 400 and above carry their body on the error stream, since getInputStream
            // throws an IOException for them.
            if (responseCode >= 400) {
                // readText gives null for a missing or blank error body, which leaves body as the
                // empty array.
                String errorText = readText(connection.getErrorStream());
                if (errorText != null) {
                    decodeString(663, table[33], -table[261]);
                    body.toString();
                    body = errorText.getBytes(StandardCharsets.UTF_8);
                }
            } else {
                // The stream is gunzipped only when urlPath equals one fixed decoded path; any
                // other path, null included, is read raw.
                body = readBytes(urlPath != null && urlPath.equals(decodeString(seed | 0x200, table[61], table[37]))
                        ? new GZIPInputStream(connection.getInputStream()) : connection.getInputStream());
                if (body != null) {
                    decodeString(663, table[33], -table[261]);
                    new String(body);
                }
            }
        } catch (IOException e) {
            Log.getStackTraceString(e);
            // An IOException from either stream becomes a VGException, so callers see one
            // exception type.
            throw new VGException(e);
        }
        response.headers = connection.getHeaderFields();
        response.responseCode = responseCode;
        response.response = body;
        return response;
    }

    /**
     * Performs one HTTPS exchange. A caller starting retryCount at 0 gets at most one challenge
     * retry: the retry runs with 1, and a further challenge would call with 2 and be refused.
     */
    public static Response sendRequest(String baseUrl, String urlPath, String extras, Object body, Context context,
            String authHeader, int retryCount, int timeoutMs, String method) throws VGException {
        byte[] table = encodedStrings;
        decodeString(341, table[33], -table[261]);
        decodeString(251, table[133], -table[261]);
        Objects.toString(body);
        decodeString(407, table[63], -table[261]);
        decodeString(835, table[24], -table[261]);
        if (retryCount >= 2) {
            throw new VGException(decodeString(812, table[463], table[25]));
        }
        // Fails before any connection is opened when Utility reports no network.
        if (!Utility.isNetworkAvailable(context)) {
            throw new VGException(decodeString(388, table[463], table[592]));
        }
        new Response();
        HttpsURLConnection connection = null;
        try {
            URL url;
            // This VGException is thrown inside the try, so the catch below wraps it in a second
            // VGException.
            if (baseUrl == null) {
                throw new VGException(decodeString(499, table[372], table[216]));
            }
            // A null or whitespace-only urlPath is ignored; otherwise it is appended as-is, with
            // no separator added between the two parts.
            if (urlPath != null && urlPath.trim().length() > 0) {
                url = new URL(baseUrl + urlPath);
            } else {
                url = new URL(baseUrl);
            }
            // The cast throws ClassCastException when the URL is not https, and the catch wraps
            // it.
            connection = (HttpsURLConnection) url.openConnection();
            // Hostname checks go through PinnedHostnameVerifier, which reads
            // GlobalState.pinnedHosts during the handshake.
            PinnedHostnameVerifier hostnameVerifier = new PinnedHostnameVerifier();
            if (connection != null) {
                connection.setHostnameVerifier(hostnameVerifier);
            } else {
                decodeString(325, table[592], table[12]);
            }
            VosWrapper vosWrapper = VosWrapper.getInstance(context);
            // The trust manager is chosen by the host of baseUrl alone.
            TrustManager[] trustManagers = {TrustManagers.getTrustManager(new URL(baseUrl).getHost())};
            // The key store type comes from a decoded name, and the store is loaded only when both
            // the certificate and the password exist.
            KeyStore keyStore = KeyStore.getInstance(decodeString(112, table[341], -table[834]));
            byte[] mtlsCertificate = vosWrapper.getMtlsCertificate();
            String mtlsPassword = vosWrapper.getMtlsPassword();
            KeyManager[] keyManagers;
            // Client certificate for mutual TLS, when one is provisioned
            if (mtlsCertificate != null && mtlsPassword != null) {
                // One password unlocks both the store and, in init below, the key; a wrong
                // password makes load throw, and the catch wraps that.
                keyStore.load(new ByteArrayInputStream(mtlsCertificate), mtlsPassword.toCharArray());
                KeyManagerFactory keyManagerFactory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
                keyManagerFactory.init(keyStore, mtlsPassword.toCharArray());
                keyManagers = keyManagerFactory.getKeyManagers();
            } else {
                keyManagers = null;
            }
            SecureSSLSocketFactory socketFactory = new SecureSSLSocketFactory(keyManagers, trustManagers);
            if (connection != null) {
                connection.setSSLSocketFactory(socketFactory);
            } else {
                decodeString(seed & 0x3da, table[592], table[12]);
            }
            // The caller's value is sent under a decoded header name; on a challenge retry it is
            // the header buildAuthorizationHeader produced.
            if (authHeader != null) {
                connection.setRequestProperty(decodeString(seed | 0x140, table[22], table[683]), authHeader);
            }
            decodeString(table[687], table[341], -table[261]);
            Objects.toString(connection.getURL());
            // For one decoded method, on paths containing the same path that handleResponse
            // gunzips, an extra header is set with a decoded name and value.
            if (method.equals(decodeString(287, table[21], -table[834]))
                    && connection.getURL().getPath().contains(decodeString(seed | 0x200, table[61], table[37]))) {
                decodeString(765, table[745], table[37]);
                connection.setRequestProperty(decodeString(719, table[33], table[683]), decodeString(531, table[463], table[19]));
            }
            // One timeout covers both connecting and each read; setRequestMethod throws
            // ProtocolException for an unknown method, which the catch wraps.
            connection.setReadTimeout(timeoutMs);
            connection.setConnectTimeout(timeoutMs);
            connection.setRequestMethod(method);
            connection.setDoInput(true);
            // Only two decoded methods send a body. Their header value is extras plus a decoded
            // separator when extras is non-empty, followed by a fixed decoded suffix.
            if (method.equals(decodeString(287, table[21], -table[834])) || method.equals(decodeString(-table[451], table[44], -table[834]))) {
                connection.setRequestProperty(decodeString(-table[3], table[56], table[810]),
                        new StringBuilder()
                        .append(!TextUtils.isEmpty(extras) ? extras + decodeString(532, table[12], table[9]) : "")
                        .append(decodeString(241, table[22], table[394])).toString());
                connection.setDoOutput(true);
                // A String body is written as UTF-8 and a byte[] body verbatim; any other type,
                // null included, sends no bytes even though output is enabled.
                if (body instanceof String) {
                    OutputStream outputStream = connection.getOutputStream();
                    BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(outputStream,
                            StandardCharsets.UTF_8));
                    writer.write((String) body);
                    writer.flush();
                } else if (body instanceof byte[]) {
                    byte[] bytes = (byte[]) body;
                    DataOutputStream dataStream = new DataOutputStream(connection.getOutputStream());
                    dataStream.write(bytes, 0, bytes.length);
                    dataStream.flush();
                    dataStream.close();
                }
            }
            // connect does nothing if writing the body already connected; getResponseCode then
            // waits for the status.
            connection.connect();
            int responseCode = connection.getResponseCode();
            decodeString(284, table[246], table[188]);
            decodeString(649, table[50], -table[261]);
            decodeString(284, table[246], table[188]);
            decodeString(663, table[33], -table[261]);
            connection.getResponseMessage();
            // The challenge comes from a response header with a decoded name, and it decides
            // whether the 401 branch below retries.
            String challenge = connection.getHeaderField(decodeString(422, table[50], -table[691]));
            int mask = seed & 0x57;
            decodeString(mask, mask, table[372]);
            // Answer an authentication challenge by retrying with credentials
            if (challenge != null && responseCode == 401) {
                // The retry changes only the header and retryCount. A null header from an unknown
                // scheme makes the retry go out without one. This connection stays open until the
                // retry returns, and then the finally block disconnects it.
                return sendRequest(baseUrl, urlPath, extras, body, context, buildAuthorizationHeader(url, method, challenge),
                        retryCount + 1, timeoutMs, method);
            }
            // Any non-200 status on either of two decoded paths records a failure time in
            // SecurePreferences under a decoded key.
            if (responseCode != 200 && urlPath != null
                    && (urlPath.equals(decodeString(368, table[26], table[37])) || urlPath.equals(decodeString(280, -table[691], table[37])))) {
                SecurePreferences preferences = SecurePreferences.getInstance(context);
                String storedTime = preferences.get(decodeString(480, table[810], table[394]));
                GlobalState.logger.log(GlobalState.logTag, decodeString(634, seed & 0x5b, table[246]) + storedTime, true);
                // Remember the time of the first failure only
                if ((storedTime == null ? -1L : Long.parseLong(storedTime)) == -1L) {
                    long currentTimeMillis = System.currentTimeMillis();
                    GlobalState.logger.log(GlobalState.logTag,
                            decodeString(600, table[184], table[12]) + currentTimeMillis + decodeString(table[174], table[6], -table[261])
                            + urlPath, true);
                    preferences.put(decodeString(480, table[810], table[394]), String.valueOf(currentTimeMillis));
                }
            }
            // Runs before the finally block, so the body is fully read while the connection is
            // still open.
            return handleResponse(responseCode, connection, urlPath);
        } catch (Exception e) {
            // Every failure, including the VGExceptions thrown above, leaves as a new VGException
            // that wraps its cause.
            throw new VGException(e);
        } finally {
            if (connection != null) {
                // Disconnects after success, after failure and after a recursive retry alike.
                connection.disconnect();
            }
        }
    }

    /**
     * Joins all lines with no separator and trims the result, so line breaks are lost; a null
     * stream or blank text gives null. The reader uses the platform default charset and is not
     * closed here.
     */
    private static String readText(InputStream stream) throws IOException {
        if (stream == null) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
        while (true) {
            String line = reader.readLine();
            if (line == null) {
                break;
            }
            builder.append(line);
        }
        String text = builder.toString().trim();
        if (text.length() > 0) {
            return text;
        }
        return null;
    }

    // Builds the authorization header answering a digest or basic challenge; null for other schemes.
    private static String buildAuthorizationHeader(URL url, String method, String challenge) throws VGException {
        byte[] table = encodedStrings;
        decodeString(225, table[372], table[683]);
        // Digest branch: the decoded scheme prefix is removed, and the rest is split into parts on
        // a decoded separator.
        if (challenge.startsWith(decodeString(-table[268], table[341], seed & 0x70))) {
            String[] parts = challenge.replaceFirst(decodeString(-table[268], table[341], seed & 0x70), "").split(decodeString(607, table[37], table[256]));
            HashMap params = new HashMap<>();
            for (String part : parts) {
                String entry = part.trim();
                byte[] data = encodedStrings;
                // Each part splits once into name and value. A part without the separator leaves
                // one element, so keyValue[1] throws; a value shorter than two characters makes
                // substring throw.
                String[] keyValue = entry.split(decodeString(607, data[37], data[72]), 2);
                String key = keyValue[0];
                decodeString(342, data[12], data[256]);
                String quoted = keyValue[1];
                quoted.substring(1, quoted.length() - 1);
                String name = keyValue[0];
                String value = keyValue[1];
                // The first and last characters are dropped unchecked, so a two-character value
                // becomes empty; a repeated name overwrites the earlier value.
                params.put(name, value.substring(1, value.length() - 1));
            }
            // getFile returns the path plus the query, so any query string is part of both the
            // hash and the header.
            String file = url.getFile();
            byte[] data = encodedStrings;
            // One algorithm name serves every hash here, and getMessageDigest wraps any lookup
            // failure.
            MessageDigest digest = getMessageDigest(decodeString(327, data[44], data[25]));
            int user = GlobalState.authUserId;
            byte separatorKey = data[37];
            String separator = decodeString(607, separatorKey, separatorKey | 0x3a);
            String realm = (String) params.get(decodeString(seed & 0x5b, data[246], data[44]));
            byte secretSeparatorKey = data[37];
            // Hashes the user id, the realm and the converted secret, joined by one decoded
            // separator; a realm absent from the challenge is concatenated as the text null.
            byte[] ha1Bytes = digest.digest((user + separator + realm + decodeString(607, secretSeparatorKey, secretSeparatorKey | 0x3a)
                    + new String(Utility.convertBytes(GlobalState.authSecret))).getBytes());
            String ha1 = new String(Utility.convertBytes(ha1Bytes));
            digest.reset();
            byte uriSeparatorKey = data[37];
            // The second hash covers the request method and the file.
            byte[] ha2Bytes = digest.digest((method + decodeString(607, uriSeparatorKey, uriSeparatorKey | 0x3a) + file).getBytes());
            String ha2 = new String(Utility.convertBytes(ha2Bytes));
            MessageDigest nonceDigest = getMessageDigest(decodeString(327, data[44], data[25]));
            String timestamp = Long.toString(System.currentTimeMillis());
            // The client nonce hashes the current time in milliseconds, so two calls in the same
            // millisecond produce the same value.
            String cnonce = new String(Utility.convertBytes(nonceDigest.digest(StringCodec.toBytes(timestamp))));
            byte nonceSeparatorKey = data[37];
            String nonceSeparator = decodeString(607, nonceSeparatorKey, nonceSeparatorKey | 0x3a);
            String nonce = (String) params.get(decodeString(229, data[246], data[133]));
            String nonceCount = decodeString(679, data[6], seed & 0x7a);
            byte qopSeparatorKey = data[37];
            String qopSeparator = decodeString(607, qopSeparatorKey, qopSeparatorKey | 0x3a);
            String qop = (String) params.get(decodeString(705, data[44], data[21]));
            byte ha2SeparatorKey = data[37];
            // Chains ha1, nonce, the decoded count followed directly by cnonce, then qop and ha2,
            // in exactly this order.
            byte[] responseBytes = digest.digest((ha1 + nonceSeparator + nonce + nonceCount + cnonce + qopSeparator + qop
                    + decodeString(607, ha2SeparatorKey, ha2SeparatorKey | 0x3a) + ha2).getBytes());
            String digestResponse = new String(Utility.convertBytes(responseBytes));
            decodeString(245, data[246], data[22]);
            decodeString(seed >>> 1, data[246], data[22]);
            decodeString(431, data[6], data[44]);
            byte headerKey = data[101];
            // Lays out user id, realm, nonce, file, digestResponse, qop and cnonce between decoded
            // literals, looking realm, nonce and qop up again in params.
            String header = decodeString(828, headerKey, headerKey | 0x20) + GlobalState.authUserId + decodeString(397, data[6], data[38])
                    + (String) params.get(decodeString(seed & 0x5b, data[246], data[44])) + decodeString(data[267] - 1, data[6], data[38])
                    + (String) params.get(decodeString(229, data[246], data[133])) + decodeString(670, data[24], data[38]) + file
                    + decodeString(107, data[22], data[38]) + digestResponse + decodeString(607, data[24], data[38])
                    + (String) params.get(decodeString(705, data[44], data[21]))
                    + decodeString(data[46], seed & 0x57, data[38]) + cnonce + decodeString(663, data[37], data[38]);
            decodeString(792, seed & 0x5b, data[44]);
            return header;
        }
        // Basic branch: the user id and secret are joined by the decoded separator and
        // Base64-encoded with flag 2 (NO_WRAP), so no line breaks enter the header.
        if (challenge.startsWith(decodeString(116, table[246], table[53]))) {
            String user = "" + GlobalState.authUserId;
            String secret = new String(Utility.convertBytes(GlobalState.authSecret));
            byte basicSeparatorKey = table[37];
            String credentials = Base64.encodeToString((user + decodeString(607, basicSeparatorKey, basicSeparatorKey | 0x3a) + secret).getBytes(), 2);
            return decodeString(table[37], table[341], table[53]) + credentials;
        }
        // Any other scheme gives null, and sendRequest then retries without an authorization
        // header.
        return null;
    }

    /**
     * Each call returns a new MessageDigest. Any failure, not only a missing algorithm, becomes
     * UnsupportedDigestAlgorithmException, with the name added to a decoded message.
     */
    private static MessageDigest getMessageDigest(String algorithm) throws UnsupportedDigestAlgorithmException {
        try {
            return MessageDigest.getInstance(algorithm);
        } catch (Exception e) {
            throw new UnsupportedDigestAlgorithmException(decodeString(206, seed & 0x74, encodedStrings[216]) + algorithm);
        }
    }

    /**
     * Copies in 8 KB chunks until read returns -1. An empty stream gives an empty array, and the
     * stream is left open.
     */
    private static byte[] readBytes(InputStream stream) throws IOException {
        byte[] buffer = new byte[8192];
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        while (true) {
            int read = stream.read(buffer);
            if (read == -1) {
                return output.toByteArray();
            }
            output.write(buffer, 0, read);
        }
    }
}
