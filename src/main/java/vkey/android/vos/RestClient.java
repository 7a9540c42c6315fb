/*
 * Sends one HTTPS request built from the values given to the setters, and stores the status code
 * and, for 2xx replies, the body. execute either calls doRequest on the caller's thread or, when a
 * listener is set, hands the instance to a RequestRunnable on a new thread; the getters then read
 * the volatile result fields that doRequest writes. A 401 reply is answered by buildAuthorization,
 * which combines the server's challenge with the stored access and secret keys, and doRequest
 * calls itself with that value up to MAX_REDIRECTS times. When both key-store bytes and a password
 * are set, PinnedSocketFactory builds TLS sockets that carry the key store's client keys, and
 * HostTrustManager checks server chains against the platform trust store. Literal strings such as
 * method, header, charset and algorithm names are rebuilt at run time from byte tables by decode
 * and decodeString.
 */
package vkey.android.vos;

import android.util.Base64;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.Socket;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class RestClient {

    public interface Listener {
        /**
         * Receives the finished client, so the callback can read getResponseCode and
         * getResponseBody; notifyListener is the only caller shown here.
         */
        void onComplete( final RestClient request );
    }

    private static final String TAG = "V-OS.RestAPI";

    /**
     * Must use the https scheme, because doRequest casts the opened connection to
     * HttpsURLConnection and any other connection type throws ClassCastException out of doRequest.
     */
    private String url;
    private String method;
    private String accessKey;
    private String secretKey;
    /**
     * Milliseconds, applied to both the connect and the read timeout; per HttpURLConnection, 0
     * means waiting without limit.
     */
    private int timeout;
    /**
     * Raw map filled only by addHeader, so keys and values are Strings when doRequest casts them
     * back; adding a field again replaces its earlier value.
     */
    private Map headers;
    private String requestBody;
    /**
     * Volatile because a worker thread started by execute writes these while another thread may
     * read them through the getters.
     */
    private volatile String responseBody;
    private volatile int responseCode;
    /**
     * doRequest uses PinnedSocketFactory only when these bytes and keyStorePassword are both
     * non-null; otherwise it uses the platform default socket factory.
     */
    private byte[] keyStoreBytes;
    private String keyStorePassword;
    private Boolean active;
    /**
     * Counts 401 retries for the whole lifetime of the instance: nothing resets it, so a second
     * execute on the same client starts from the earlier count.
     */
    private int redirectCount;
    private static final int MAX_REDIRECTS = 4;

    private Listener listener;

    /**
     * Base value that many decode calls combine into their arguments, so changing it changes every
     * string decoded with it.
     */
    private static int encodedSeed = 48;

    public RestClient(String url) {
        this.url = url;
        // The default method is the same decoded string that setMethod accepts first and that
        // doRequest treats as the method that sends no body.
        this.method = decode(107, encodedTable[30] + 1, encodedSeed - 5);
        this.accessKey = null;
        this.secretKey = null;
        this.redirectCount = 0;
        this.timeout = 20000;
        this.headers = new HashMap();
        this.requestBody = null;
        this.responseBody = null;
        this.responseCode = 0;
        this.keyStoreBytes = null;
        this.keyStorePassword = null;
        this.active = true;

        this.listener = null;
    }

    // Decodes a string stored as a chain of differences in encodedTable
    private static String decode(int offset, int lengthKey, int first) {
        // The result has 31 - lengthKey bytes, so lengthKey 26 gives 5 characters; a lengthKey of
        // 31 or more makes the allocation or the first store fail. Byte 0 is 114 - first, and each
        // later byte is the previous one minus the next entry, starting at encodedTable[offset +
        // 5]. offset therefore selects a window of size - 1 entries.
        int size = 31 - lengthKey;
        int value = 114 - first;
        byte[] table = encodedTable;
        int index = offset + 4;
        byte[] bytes = new byte[size];
        int pos = -1;
        int last = size - 1;
        if (table == null) {
            value = last + -index;
            pos = -1;
        }
        while (true) {
            pos++;
            index++;
            // The cast keeps only the low 8 bits, so a running value outside -128..127 wraps
            // around.
            bytes[pos] = (byte) value;
            if (pos == last) {
                // The String(byte[], int) constructor uses 0 as the high byte of each char,
                // mapping every byte straight to a char in 0–255 without a charset; intern returns
                // the shared pooled instance.
                return new String(bytes, 0).intern();
            }
            value += -table[index];
        }
    }

    public void deactivate() {
        this.active = false;
    }

    public void setTimeout(int timeout)
    {
        this.timeout = timeout;
    }

    public void setMethod(String method)
    {
        // The value is accepted only if it equals one of five decoded strings. The comparison is
        // case-sensitive, and a null argument throws NullPointerException from method.equals.
        if(!method.equals(decode(107, encodedTable[30] + 1, encodedSeed - 5)) &&
           !method.equals(decode(encodedTable[30] - 1, encodedTable[30], -encodedTable[5])) &&
           !method.equals(decode(229, encodedTable[30] + 1, -encodedTable[5])) &&
           !method.equals(decode(encodedSeed << 1, encodedTable[30] - 1, -encodedTable[5])) &&
           !method.equals(decode(128, encodedTable[80], encodedSeed - 2))) {
            // Unsupported method: the current one is kept
            decode(encodedTable[11], -encodedTable[9], encodedTable[30] + 1);
            new StringBuilder().append(decode(29, -encodedTable[34], encodedTable[7])).append(method).append(decode(145, -encodedTable[108], encodedTable[25]));
        } else {
            this.method = method;
        }
    }

    public void setCredentials(String accessKey, String secretKey)
    {
        this.accessKey = accessKey;
        this.secretKey = secretKey;
    }

    public void setListener(Listener listener)
    {
        this.listener = listener;
    }

    public void setKeyStore(byte[] keyStore, String password)
    {
        this.keyStoreBytes = keyStore;
        this.keyStorePassword = password;
    }

    /**
     * With a listener, the request runs on a new thread and this method returns at once, so the
     * getters may still show 0 and null until that thread finishes. Without one, doRequest runs
     * here and the results are ready when execute returns.
     */
    public void execute() {
        if(listener != null) {
            new Thread(new RequestRunnable(this)).start();
        } else {
            doRequest(null);
        }
    }

    public void setRequestBody(String body)
    {
        this.requestBody = body;
    }

    public void addHeader(String field, String value)
    {
        this.headers.put(field, value);
    }

    public int getResponseCode()
    {
        return this.responseCode;
    }

    public String getResponseBody()
    {
        return this.responseBody;
    }

    /**
     * auth is null on the first attempt and holds the buildAuthorization result on 401 retries.
     * Failures before the request is sent return without touching responseCode, which keeps its
     * earlier value (0 on a fresh client); I/O failures after that point set it to -1.
     */
    public void doRequest(String auth)
    {
        URL     urlObject;
        HttpsURLConnection uc;

        String  authHeader;
        String  fieldName;
        int     code;

        InputStream in = null;
        OutputStream out = null;

        Map.Entry   entry;

        try {
            urlObject = new URL(this.url);
            uc = (HttpsURLConnection) urlObject.openConnection();
        } catch(MalformedURLException me) {
            return;
        } catch(IOException e) {
            return;
        }

        uc.setHostnameVerifier(new UrlHostnameVerifier(this));
        // Any exception while building the factory, such as a key store that does not load with
        // the given password, ends the call here with responseCode unchanged.
        if((this.keyStoreBytes != null) && (this.keyStorePassword != null)) {
            try {
                uc.setSSLSocketFactory(new PinnedSocketFactory(urlObject, this.keyStoreBytes, this.keyStorePassword));
            } catch (Exception e) {
                return;
            }
        } else {
            uc.setSSLSocketFactory((SSLSocketFactory) SSLSocketFactory.getDefault());
        }

        // Two fixed properties are set before the authorization value and the custom headers.
        // Because setRequestProperty replaces earlier values, a custom header with the same field
        // name overrides either of them or the authorization value.
        uc.setRequestProperty(decode(157, -encodedTable[9], encodedSeed - 1), decode(231, encodedTable[43], encodedTable[103]));
        uc.setRequestProperty(decode(encodedSeed + 5, encodedTable[80], encodedSeed + 1), decode(encodedSeed | 0xa, encodedTable[101], encodedTable[103]));

        if(auth != null) {
            uc.setRequestProperty(decode(encodedSeed | 0x44, -encodedTable[108], encodedSeed + 1), auth);
        }

        // Custom headers are applied in HashMap iteration order, which is unspecified.
        for(Iterator iter = this.headers.entrySet().iterator(); iter.hasNext();) {
            entry = (Map.Entry) iter.next();

            uc.setRequestProperty((String) entry.getKey(), (String) entry.getValue());
        }

        try {
            // HttpURLConnection rejects method names it does not support with ProtocolException,
            // which ends the call with responseCode unchanged.
            uc.setRequestMethod(this.method);
        } catch (ProtocolException ex) {
            return;
        }

        uc.setReadTimeout(this.timeout);
        uc.setConnectTimeout(this.timeout);

        uc.setDoInput(true);

        try {
            // Every method except the default writes requestBody, so setRequestBody must be called
            // first for those methods. getOutputStream already connects, so the later connect call
            // then has no further effect.
            if(!this.method.equals(decode(107, encodedTable[30] + 1, encodedSeed - 5))) {
                uc.setDoOutput(true);
                out = uc.getOutputStream();
                out.write(this.requestBody.getBytes(decode(73, encodedTable[30] - 1, encodedTable[30] + 2)));
            }

            uc.connect();

            // The challenge header is read only on this branch; any other status is stored as it
            // is.
            code = uc.getResponseCode();
            if(code == 401) {
                // Answer the server's challenge and retry a limited number of times
                fieldName = decode(205, encodedTable[101], encodedTable[30]);
                String challenge = uc.getHeaderField(fieldName);
                try {
                    authHeader = buildAuthorization(urlObject, this.method, challenge);
                } catch(Exception e) {
                    this.responseCode = -1;
                    return;
                }
                // Trace: the first attempt gets 401 with count 0 and retries with count 1.
                // Attempts 2, 3 and 4 raise it to 4. The fifth 401 fails 4 < 4 and stores -1, so
                // there are at most five requests in all. On success, the nested call sets
                // responseCode itself.
                if(this.redirectCount < MAX_REDIRECTS) {
                    this.redirectCount++;
                    doRequest(authHeader);
                } else {
                    this.responseCode = -1;
                }
            } else {
                // code / 100 == 2 selects 200 through 299. For any other status the body is not
                // read, and responseBody keeps its earlier value (null on a fresh client).
                if(code / 100 == 2) {
                    in = uc.getInputStream();
                    this.responseBody = readStream(in);
                }
                this.responseCode = code;
            }
        } catch(IOException e) {
            this.responseCode = -1;
        }

        // These close only after any nested retry has returned, so a retrying attempt keeps its
        // output stream open until then; close failures are ignored.
        try {
            if(in != null) {
                in.close();
            }
        } catch(IOException e) {
        }

        try {
            if(out != null) {
                out.close();
            }
        } catch(IOException e) {
        }
    }

    private static String readStream(InputStream in) throws IOException
    {
        BufferedReader  bin;

        String  line;
        StringBuilder sb;

        sb = new StringBuilder();
        // InputStreamReader uses the platform default charset, and readLine drops line
        // terminators, so a body of "a\nb" is returned as "ab".
        bin = new BufferedReader(new InputStreamReader(in));

        while((line = bin.readLine()) != null) {
            sb.append(line);
        }

        return sb.toString();
    }

    /**
     * A challenge that starts with the decoded prefix gets the digest-style answer below; any
     * other non-null challenge gets the encoded key pair at the end. A null challenge throws
     * NullPointerException, which doRequest catches and turns into responseCode -1. Missing
     * credentials give "", which doRequest still sends as an empty authorization value on the
     * retry.
     */
    private String buildAuthorization(URL url, String method, String header) throws UnsupportedEncodingException, NoSuchAlgorithmException
    {
        String  parameter;

        if(header.startsWith(decode(encodedSeed | 0x81, encodedTable[80], encodedSeed - 2))) {
            if((this.accessKey == null) || (this.secretKey == null)) {
                return "";
            }

            // replaceFirst and split treat their decoded arguments as regular expressions, not as
            // plain text.
            header = header.replaceFirst(decode(encodedSeed | 0x81, encodedTable[80], encodedSeed - 2), "");

            String[] parameters = header.split(decode(92, -encodedTable[2], encodedTable[168] - 1));
            Map parms = new HashMap();

            for(String p: parameters) {
                // Each parameter is split at the first separator only, so separators later in the
                // value are kept. The value then loses its first and last characters, so it must
                // be at least two characters long. A parameter without a separator throws
                // ArrayIndexOutOfBoundsException, which doRequest turns into -1. For a repeated
                // name, the last value wins.
                String[] parts = p.trim().split(decode(109, -encodedTable[2], encodedSeed + 5), 2);
                parms.put(parts[0], parts[1].substring(1, parts[1].length() - 1));
            }

            // getFile is the path plus any query, for example "/a/b?x=1", and the same value is
            // both hashed into HA2 and sent in the header.
            String canonical = url.getFile();

            // One MessageDigest instance is reused for all four hashes; digest() completes a hash
            // and resets the instance, so each call starts empty.
            MessageDigest digest = MessageDigest.getInstance(decode(270, encodedTable[30] + 1, encodedTable[7]));
            // If the challenge lacks a looked-up parameter, parms.get returns null and string
            // concatenation inserts the text "null".
            String code = this.accessKey + decode(109, -encodedTable[2], encodedSeed | 8) + (String) parms.get(decode(261, encodedTable[30] - 1, encodedTable[43])) + decode(109, -encodedTable[2], encodedSeed | 8) + this.secretKey;

            String HA1 = toHex(digest.digest(code.getBytes(decode(100, 23, 29))));

            digest.reset();

            code = method + decode(109, -encodedTable[2], encodedSeed | 8) + canonical;

            String HA2 = toHex(digest.digest(code.getBytes(decode(73, encodedTable[30] - 1, encodedTable[30] + 2))));

            // The nonce is the hash of the current time in milliseconds, so two calls in the same
            // millisecond produce the same nonce.
            String nonce = toHex(digest.digest(Long.toString(System.currentTimeMillis()).getBytes(decode(100, 23, 29))));

            // The response hash joins HA1, two challenge parameters, the nonce and HA2. Between
            // the second parameter and the nonce the separator comes from a different decode call
            // than the others.
            code = HA1 + decode(109, -encodedTable[2], encodedSeed | 8) + (String) parms.get(decode(92, encodedTable[30] - 1, encodedTable[25])) + decode(encodedTable[7], 21, encodedSeed | 8) + nonce + decode(109, -encodedTable[2], encodedSeed | 8) + (String) parms.get(decode(35, encodedTable[30] + 1, encodedTable[31])) + decode(109, -encodedTable[2], encodedSeed | 8) + HA2;

            String response = toHex(digest.digest(code.getBytes(decode(73, encodedTable[30] - 1, encodedTable[30] + 2))));

            // Decoded literals alternate with the access key, the challenge parameters, the
            // request path, the response hash and the nonce to form the whole header value.
            return decode(encodedTable[42], encodedTable[23], encodedTable[23] | 0x20) + this.accessKey + decode(220, 21, 80) + (String) parms.get(decode(261, encodedTable[30] - 1, encodedTable[43])) + decode(168, 21, 80) + (String) parms.get(decode(92, encodedTable[30] - 1, encodedTable[25])) + decode(encodedSeed - 2, (encodedSeed - 2) >>> 1, 80) + canonical + decode(133, -encodedTable[108], 80) + response + decode(109, 23, 80) + (String) parms.get(decode(35, encodedTable[30] + 1, encodedTable[31])) + decode(encodedSeed | 0x86, encodedTable[14], 80) + nonce + decode(encodedSeed + 5, -encodedTable[2], 80);
        }

        if((this.accessKey == null) || (this.secretKey == null)) {
            return "";
        }

        // This branch joins the two keys with the same separator that the digest branch uses.
        parameter = this.accessKey + decode(109, -encodedTable[2], encodedSeed | 8) + this.secretKey;

        // NO_WRAP keeps the encoded value on one line so it is valid as a header value.
        // getBytes() here uses the platform default charset.
        return decode(265, encodedTable[80], encodedSeed) + Base64.encodeToString(parameter.getBytes(), 0, parameter.getBytes().length, Base64.NO_WRAP);
    }

    private void notifyListener()
    {
        // Does nothing when no listener is set.
        if(this.listener != null) {
            this.listener.onComplete(this);
        }
    }

    /**
     * Static accessor that lets other classes read the private url of a given instance.
     */
    public static String getUrl(RestClient instance) {
        return instance.url;
    }

    /**
     * Static entry point that lets other classes trigger the listener callback of a given
     * instance.
     */
    public static void invokeListener(RestClient instance) {
        instance.notifyListener();
    }

    /**
     * Builds every socket from a fresh SSLContext that combines the key managers loaded from the
     * key store with a HostTrustManager. If building that context throws KeyManagementException or
     * NoSuchAlgorithmException, each createSocket overload falls back to delegate, the factory
     * made once in the constructor.
     */
    public static class PinnedSocketFactory extends SSLSocketFactory
    {
        public PinnedSocketFactory() throws KeyManagementException, NoSuchAlgorithmException {
            // This constructor loads no client keys, so keyManagers stays null and only the trust
            // manager is set.
            this.sslContext = SSLContext.getInstance(decodeString(encodedTable[4], encodedTable[30], encodedTable[3]).intern());
            this.sslContext.init(null, new TrustManager[] { new HostTrustManager(decodeString(encodedTable[38] + 1, encodedTable[30], encodedTable[38]).intern()) }, null);
            this.delegate = sslContext.getSocketFactory();
        }

        public PinnedSocketFactory(URL url, byte[] keyStore, String password) throws IOException,
                                                                        KeyManagementException, KeyStoreException, NoSuchAlgorithmException, UnrecoverableKeyException, CertificateException {
            // A URL without an explicit port reports -1, so the scheme's default port is used
            // instead; an https URL gives 443.
            int port = (url.getPort() == -1) ? url.getDefaultPort() : url.getPort();
            TrustManager[] trustManagers = new TrustManager[] { new HostTrustManager(decodeString(encodedTable[38] + 1, encodedTable[30], encodedTable[38]).intern(), url.getHost(), port) };

            // Inside this class, encodedTable and tableSeed refer to the nested class's own
            // fields, which hide the outer ones of the same name.
            KeyStore keyStoreInstance = KeyStore.getInstance(decodeString(tableSeed & 0x2e, encodedTable[38] + 1, encodedTable[28]).intern());

            // Client keys are loaded only when both arguments are non-null. KeyStore.load throws
            // IOException for bytes that do not parse or a password that does not match, which
            // propagates to doRequest.
            if((keyStore != null) && (password != null)) {
                keyStoreInstance.load(new ByteArrayInputStream(keyStore), password.toCharArray());
                KeyManagerFactory keyManagerFactory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
                keyManagerFactory.init(keyStoreInstance, password.toCharArray());
                this.keyManagers = keyManagerFactory.getKeyManagers();
            }
            // delegate comes from this same context, so fallback sockets carry the same key
            // managers and trust manager as the per-socket contexts.
            this.sslContext = SSLContext.getInstance(decodeString(encodedTable[4], encodedTable[30], encodedTable[3]).intern());
            this.sslContext.init(this.keyManagers, trustManagers, null);

            this.delegate = sslContext.getSocketFactory();
        }

        private final String tag = PinnedSocketFactory.class.getSimpleName();
        private SSLContext sslContext;
        /**
         * Remains null when no key store was loaded, and the per-socket contexts then get null as
         * their key managers.
         */
        private KeyManager[] keyManagers = null;
        private SSLSocketFactory delegate;

        /**
         * Each call builds a new SSLContext, so sockets share no context state.
         */
        private Socket createPinnedSocket(String host, int port) throws IOException, KeyManagementException, NoSuchAlgorithmException {
            SSLContext tmpSslContext = SSLContext.getInstance(decodeString(encodedTable[4], encodedTable[30], encodedTable[3]).intern());
            tmpSslContext.init(this.keyManagers, new TrustManager[] { new HostTrustManager(decodeString(-encodedTable[38], encodedTable[3], encodedTable[9]).intern(), host, port) }, null);
            return tmpSslContext.getSocketFactory().createSocket(host, port);
        }

        private Socket createPinnedSocketLocal(String host, int port, InetAddress localHost, int localPort) throws IOException, KeyManagementException, NoSuchAlgorithmException {
            SSLContext tmpSslContext = SSLContext.getInstance(decodeString(encodedTable[4], encodedTable[30], encodedTable[3]).intern());
            tmpSslContext.init(this.keyManagers, new TrustManager[] { new HostTrustManager(decodeString(-encodedTable[38], encodedTable[3], encodedTable[9]).intern(), host, port) }, null);
            return tmpSslContext.getSocketFactory().createSocket(host, port, localHost, localPort);
        }

        private Socket createPinnedSocketForAddress(InetAddress host, int port) throws IOException, KeyManagementException, NoSuchAlgorithmException {
            SSLContext tmpSslContext = SSLContext.getInstance(decodeString(encodedTable[4], encodedTable[30], encodedTable[3]).intern());
            tmpSslContext.init(this.keyManagers, new TrustManager[] { new HostTrustManager(decodeString(-encodedTable[38], encodedTable[3], encodedTable[9]).intern(), host.getHostName(), port) }, null);
            return tmpSslContext.getSocketFactory().createSocket(host, port);
        }

        private Socket createPinnedSocketForAddressLocal(InetAddress host, int port, InetAddress localHost, int localPort) throws IOException, KeyManagementException, NoSuchAlgorithmException {
            SSLContext tmpSslContext = SSLContext.getInstance(decodeString(encodedTable[4], encodedTable[30], encodedTable[3]).intern());
            tmpSslContext.init(this.keyManagers, new TrustManager[] { new HostTrustManager(decodeString(-encodedTable[38], encodedTable[3], encodedTable[9]).intern(), host.getHostName(), port) }, null);
            return tmpSslContext.getSocketFactory().createSocket(host, port, localHost, localPort);
        }

        private Socket createPinnedSocketOverSocket(Socket socket, String host, int port, boolean autoClose) throws IOException, KeyManagementException, NoSuchAlgorithmException {
            SSLContext tmpSslContext = SSLContext.getInstance(decodeString(encodedTable[4], encodedTable[30], encodedTable[3]).intern());
            tmpSslContext.init(this.keyManagers, new TrustManager[] { new HostTrustManager(decodeString(-encodedTable[38], encodedTable[3], encodedTable[9]).intern(), host, port) }, null);
            return tmpSslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
        }

        private Socket verifyProtocols(Socket socket)
        {
            if((socket != null) && (socket instanceof SSLSocket)) {
                try {
                    SSLSocket sslSocket = (SSLSocket) socket;
                    sslSocket.getEnabledProtocols();
                } catch(IllegalArgumentException e) {
                }
            }
            return socket;
        }

        // Decodes a string stored as a chain of differences in encodedTable
        private static String decodeString(final int encodedLength,
                final int shift, final int mod) {
            // The result has 16 - encodedLength bytes. Byte 0 is shift * 2 + 80, and each later
            // byte adds the next entry minus 17, starting at encodedTable[mod + 5]. Unlike decode,
            // this method does not intern the result; every caller interns it.
            int index = mod + 4;
            int value = shift * 2 + 80;
            int size = 16 - encodedLength;
            final byte[] encodedTable2 = PinnedSocketFactory.encodedTable;
            byte[] array = new byte[size];
            int pos = -1;
            int last = size - 1;
            if (encodedTable2 == null) {
                value = index + value - 17;
                pos = -1;
            }
            while (true) {
                pos++;
                array[pos] = (byte) value;
                if (pos == last) {
                    return new String(array, 0);
                }
                index++;
                value = value + encodedTable2[index] - 17;
            }
        }

        /**
         * Table read only by decodeString; changing any entry changes every string whose window
         * covers it.
         */
        private static final byte[] encodedTable = new byte[] { 0x6e, 0x2b, 0x17,
                0x13, 0x9, 0x18, 0x11, 0x2d, 0x5, 0x19, 0xb, 0x20, -0x1d,
                0x2c, 0x13, 0x22, 0xc, 0x14, 0x18, 0xc, 0x9, 0x21, -0x11,
                0x12, 0x9, 0x18, 0x34, -0x34, 0xe, 0x15, 0x2, 0x9, 0x15,
                0x20, 0x4, 0xd, 0x24, 0x2, -0x1, 0x2d, 0x5, 0x19, 0xb, 0x20 };

        /**
         * Feeds only the argument of the key-store type decode.
         */
        private static int tableSeed = 27;

        /**
         * Each overload tries a pinned socket first and uses delegate only when building the
         * context fails; an IOException from either path propagates to the caller.
         */
        @Override
        public Socket createSocket(String host, int port) throws IOException {
            try {
                return verifyProtocols(createPinnedSocket(host, port));
            } catch (KeyManagementException ex) {
                return verifyProtocols(this.delegate.createSocket(host, port));
            } catch (NoSuchAlgorithmException ex) {
                return verifyProtocols(this.delegate.createSocket(host, port));
            }
        }

        @Override
        public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
            try {
                return verifyProtocols(createPinnedSocketLocal(host, port, localHost, localPort));
            } catch (KeyManagementException ex) {
                return verifyProtocols(this.delegate.createSocket(host, port, localHost, localPort));
            } catch (NoSuchAlgorithmException ex) {
                return verifyProtocols(this.delegate.createSocket(host, port, localHost, localPort));
            }
        }

        @Override
        public Socket createSocket(InetAddress host, int port) throws IOException {
            try {
                return verifyProtocols(createPinnedSocketForAddress(host, port));
            } catch (KeyManagementException ex) {
                return verifyProtocols(this.delegate.createSocket(host, port));
            } catch (NoSuchAlgorithmException ex) {
                return verifyProtocols(this.delegate.createSocket(host, port));
            }
        }

        @Override
        public Socket createSocket(InetAddress host, int port, InetAddress localHost, int localPort) throws IOException {
            try {
                return verifyProtocols(createPinnedSocketForAddressLocal(host, port, localHost, localPort));
            } catch (KeyManagementException ex) {
                return verifyProtocols(this.delegate.createSocket(host, port, localHost, localPort));
            } catch (NoSuchAlgorithmException ex) {
                return verifyProtocols(this.delegate.createSocket(host, port, localHost, localPort));
            }
        }

        @Override
        public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
            try {
                return verifyProtocols(createPinnedSocketOverSocket(socket, host, port, autoClose));
            } catch (KeyManagementException ex) {
                return verifyProtocols(this.delegate.createSocket(socket, host, port, autoClose));
            } catch (NoSuchAlgorithmException ex) {
                return verifyProtocols(this.delegate.createSocket(socket, host, port, autoClose));
            }
        }

        @Override
        public String[] getDefaultCipherSuites() {
            return this.delegate.getDefaultCipherSuites();
        }

        @Override
        public String[] getSupportedCipherSuites() {
            return this.delegate.getSupportedCipherSuites();
        }
    }

    // Checks server certificate chains against the platform's default trust store; the constructor arguments are not used
    public static class HostTrustManager implements X509TrustManager
    {
        /**
         * Null when no platform X509TrustManager could be obtained; the trust methods then reject
         * every chain or report no issuers.
         */
        private final X509TrustManager platformTrustManager;

        public HostTrustManager(final String key) {
            this.platformTrustManager = platformDefaultTrustManager();
        }

        public HostTrustManager(final String key, final String hostname, final int port) {
            this.platformTrustManager = platformDefaultTrustManager();
        }

        private static X509TrustManager platformDefaultTrustManager() {
            try {
                // Passing a null KeyStore to init makes the factory use the platform's default
                // trust anchors, and the first X509TrustManager in its list is returned.
                TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                factory.init((KeyStore) null);
                for (TrustManager tm : factory.getTrustManagers()) {
                    if (tm instanceof X509TrustManager) {
                        return (X509TrustManager) tm;
                    }
                }
            } catch (NoSuchAlgorithmException e) {
            } catch (KeyStoreException e) {
            }
            return null;
        }

        @Override
        public void checkClientTrusted(final X509Certificate[] certs, final String authType) {
        }

        @Override
        public void checkServerTrusted(final X509Certificate[] certs, final String authType) throws CertificateException {
            // Throwing here makes the TLS handshake fail, so the connection is refused rather than
            // trusted without a check.
            if (this.platformTrustManager == null) {
                throw new CertificateException();
            }
            this.platformTrustManager.checkServerTrusted(certs, authType);
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            if (this.platformTrustManager == null) {
                return new X509Certificate[0];
            }
            return this.platformTrustManager.getAcceptedIssuers();
        }
    }

    /**
     * hexArray must hold at least 16 characters, indexed by the nibble values 0–15. Each byte
     * becomes two characters, high nibble first: 0x3C uses hexArray[3] and then hexArray[12]. n
     * bytes give 2n characters, and an empty array gives "".
     */
    public static String toHex(final byte[] bytes) {
        final char[] hexArray = decode(77, encodedTable[101], encodedTable[274] - 1).toCharArray();
        final char[] hexChars = new char[bytes.length * 2];
        for (int v, j = 0; j < bytes.length; ++j) {
            v = (bytes[j] & 0xFF);
            hexChars[j * 2] = hexArray[v >>> 4];
            hexChars[j * 2 + 1] = hexArray[v & 0xF];
        }
        return new String(hexChars);
    }

    /**
     * Reads the input two characters at a time, so "3c" gives (3 << 4) + 12 = 60. An odd length
     * throws StringIndexOutOfBoundsException on the last pair: for length 3, i = 2 reads
     * charAt(3). Character.digit returns -1 for a non-hex character, so "g0" gives (-1 << 4) + 0 =
     * -16.
     */
    public static byte[] fromHex(final String s) {
        final int len = s.length();
        final byte[] data = new byte[len / 2];
        for (int i = 0; i < len; i += 2)
            data[i / 2] = (byte) ((Character.digit(s.charAt(i), 16) << 4) + Character
                    .digit(s.charAt(i + 1), 16));
        return data;
    }

    /**
     * Difference table read by decode and by toHex's alphabet; changing any entry changes every
     * decoded string whose window covers it.
     */
    private static final byte[] encodedTable = new byte[] { 0x41, 0x32, -0x1e, -0x32, 0x29, -0x22, -0x4, 0x25, -0x24, -0x13, -0xe,
            -0x1, 0x33, -0xf, 0x7, -0x25, 0x2, 0x2, -0xe, -0x1, 0x54, -0x55,
            0x2, 0xe, -0xd, 0x4, 0xd, -0xc, 0x8, 0x28,
            0x1b, 0x1, -0x4, -0x1, -0x18, -0xf, 0xc, -0x7, 0xb,
            0x44, 0x2, -0x1, 0xa, 0x0, 0x0, 0x0, 0x0, 0x0,
            0x0, -0x1, -0x9, -0xa, 0xc, -0x55, 0x3, 0x9,
            0x2c, 0x1b, -0x22, 0x0, -0x2, -0xb,
            -0x4, -0xf, 0x0, 0x4, 0x3, 0x6,
            0x2, -0x13, 0xb, -0x6, 0x1,
            0x3f, -0x3b, -0x9, 0x4, 0x1, 0x1, 0xe, 0x19, -0xb, -0x1, -0x1, -0x1, -0x1, -0x1, -0x1, -0x1, -0x1, -0x1,
            -0x28, -0x1, -0x1, -0x1, -0x1, -0x1, -0x1, 0x1, 0xb,
            -0x2, 0xf, -0x13, 0x11, -0x5, 0x2, 0x26, -0x14, -0x12,
            0x10, -0x6, 0x0, 0x2, -0xf, -0xa, 0xc, -0x51, 0x2,
            -0x1, 0x33, 0x1b, -0x34, 0x1, 0xc, -0x7,
            -0x3, 0x9, -0x11, 0x19, -0x13, 0xb, -0x6, 0x1,
            -0x1, -0x7, 0x7, -0xf, 0xf, -0xa, 0xc, -0x52, 0xd,
            -0xe, 0x3, 0x1, 0x1, -0x5, 0xe, 0x28, 0x1b,
            -0x1, -0x5, 0x54, -0x53, -0x2, 0x5, 0x0, 0x1,
            -0x3, -0x2, 0xf, 0x1, -0x2c, 0x1, -0x6, 0xf, -0x9,
            -0x6, 0x47, -0x27, -0x25, 0x9, 0xb, -0xa, 0xc,
            -0x4e, -0x1, 0x1, 0xb, -0x2, 0x28, 0x1b, -0x25,
            0x2, 0x2, -0xe, -0x1, -0xa, 0xc, -0x4e, 0xb, 0x26,
            0xd, 0x0, 0x0, 0x0, 0x0, 0x0, 0x0, -0x1, 0x5,
            0xc, -0x43, -0xb, -0x1, 0x1, 0xb, -0x2, 0x28, 0x1b, 0x0, 0x0, 0x2a, -0x14, -0x34, 0x1, 0xc, 0x3, -0x9,
            -0x6, 0xb, 0x6, 0x2, -0x13, 0xf, -0xa, 0xc, -0x52, 0xd, 0x4, -0xb, -0x1, 0x30, 0x1b, -0x5, 0x1, -0xf, 0x0, 0x4, 0x3, 0x6, 0x2, -0x13, 0xb, -0x6, 0x1, 0x3f,
            -0x3b, -0x9, 0x4, 0x1, 0x33, 0x1b, -0x43, -0x5, 0x7, -0x11,
            -0x1, 0xe, -0xf, 0x37, -0x18, 0x1, 0xe, 0x19,
            -0xb, 0xd, 0x4, -0xb, -0x1, -0x1f, -0x12, 0xa, 0x6, 0x43, 0x9, 0xf, };

}
