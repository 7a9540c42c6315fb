package com.caldefen.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.caldefen.android.secure.net.Response;
import com.caldefen.android.secure.net.SecureHttpClient;
import com.caldefen.android.vguard.VGException;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLServerSocket;
import javax.net.ssl.X509TrustManager;

/**
 * Pinned TLS against a local HTTPS server. Its certificate is made by the JDK's keytool and put in the platform's
 * trust store, as a device trusts a server's CA-issued certificate; the library's pins then decide.
 */
@RunWith(RobolectricTestRunner.class)
public class PinnedTlsTest {

    private static File keyStoreFile;
    private static X509Certificate certificate;
    private SSLServerSocket server;

    @BeforeClass
    public static void makeCertificate() throws Exception {
        keyStoreFile = File.createTempFile("pinned-tls", ".p12");
        keyStoreFile.delete();
        keyStoreFile.deleteOnExit();
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                "-keystore", keyStoreFile.getPath(), "-storetype", "PKCS12", "-storepass", "changeit",
                "-alias", "server", "-keyalg", "RSA", "-keysize", "2048", "-dname", "CN=localhost",
                "-ext", "SAN=dns:localhost,ip:127.0.0.1", "-validity", "2").redirectErrorStream(true).start();
        keytool.getInputStream().readAllBytes();
        assertEquals(0, keytool.waitFor());
        System.setProperty("javax.net.ssl.trustStore", keyStoreFile.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        certificate = (X509Certificate) loadKeyStore().getCertificate("server");
    }

    private static KeyStore loadKeyStore() throws Exception {
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keyStoreFile)) {
            keyStore.load(in, "changeit".toCharArray());
        }
        return keyStore;
    }

    @AfterClass
    public static void restoreTrustStore() {
        System.clearProperty("javax.net.ssl.trustStore");
        System.clearProperty("javax.net.ssl.trustStorePassword");
        System.clearProperty("javax.net.ssl.trustStoreType");
    }

    @Before
    public void startServer() throws Exception {
        assertTrue(StartLibraryTest.startLibrary(RuntimeEnvironment.getApplication()));
        GlobalState.strictMode = false;
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(loadKeyStore(), "changeit".toCharArray());
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keys.getKeyManagers(), null, null);
        server = (SSLServerSocket) tls.getServerSocketFactory().createServerSocket(0);
        Thread serving = new Thread(() -> {
            while (!server.isClosed()) {
                try (Socket socket = server.accept()) {
                    InputStream in = socket.getInputStream();
                    // read the request head, then answer
                    for (int last = 0, c; (c = in.read()) != -1 && !(c == '\n' && last == '\n'); ) {
                        if (c != '\r') last = c;
                    }
                    OutputStream out = socket.getOutputStream();
                    out.write("HTTP/1.1 200 OK\r\nContent-Length: 6\r\nConnection: close\r\n\r\npinned"
                            .getBytes(StandardCharsets.US_ASCII));
                    out.flush();
                } catch (Exception refusedOrClosed) {
                    // a client that refuses the certificate ends the handshake
                }
            }
        });
        serving.setDaemon(true);
        serving.start();
    }

    @After
    public void stopServer() throws Exception {
        server.close();
        GlobalState.pinnedHosts = GlobalState.pinnedCertificates = null;
        VGuardImpl.setInstance(null);
    }

    /** The pin the library computes for these bytes. */
    private static String pinOf(byte[] data) throws Exception {
        Method digest = ExtendedPinningTrustManager.class.getDeclaredMethod("digestEncoded", byte[].class);
        digest.setAccessible(true);
        return (String) digest.invoke(null, data);
    }

    private static void pin(String host, String pin) {
        Hashtable<String, ArrayList<String>> table = new Hashtable<>();
        table.put(host, new ArrayList<>(Arrays.asList(pin)));
        GlobalState.pinnedHosts = GlobalState.pinnedCertificates = table;
    }

    private Response get() throws VGException {
        return HttpRequester.sendRequest("https://localhost:" + server.getLocalPort(), "/", null, null,
                GlobalState.getContext(), null, 0, 5000, "GET");
    }

    @Test
    public void pinnedServerIsReachedAndUnpinnedOneRefused() throws Exception {
        pin("localhost", pinOf(certificate.getEncoded()));
        Response response = get();
        assertEquals(200, response.responseCode);
        assertEquals("pinned", new String(response.response, StandardCharsets.US_ASCII));

        pin("localhost", pinOf(new byte[] {1}));
        try {
            get();
            fail("a server whose certificate is not pinned is refused");
        } catch (VGException expected) {
            assertTrue(expected.getCause() instanceof SSLException);
        }
    }

    /**
     * Its strict factory makes each socket before the host is known, so its trust manager has no host: it reaches a
     * trusted server without a pin table and refuses every server once there is one.
     */
    @Test
    public void secureHttpClientReachesTrustedServerOnlyWithoutPins() throws Exception {
        HttpGet request = new HttpGet("https://localhost:" + server.getLocalPort() + "/");
        assertEquals("pinned", EntityUtils.toString(new SecureHttpClient().execute(request).getEntity()));

        pin("localhost", pinOf(certificate.getEncoded()));
        try {
            new SecureHttpClient().execute(request);
            fail("no host to look the pins up for");
        } catch (IOException expected) {
        }
    }

    @Test
    public void trustManagersCheckTheHostsPins() throws Exception {
        X509Certificate[] chain = {certificate};
        for (boolean extended : new boolean[] {true, false}) {
            pin("localhost", pinOf(certificate.getEncoded()));
            trustManager(extended, "LocalHost").checkServerTrusted(chain, "RSA");   // pinned (host case ignored)
            trustManager(extended, "other.example").checkServerTrusted(chain, "RSA");   // host without pins

            pin("localhost", pinOf(new byte[] {1}));
            assertRefused(trustManager(extended, "localhost"), chain);   // not pinned

            GlobalState.strictMode = true;   // strict mode refuses every server
            pin("localhost", pinOf(certificate.getEncoded()));
            assertRefused(trustManager(extended, "localhost"), chain);
            GlobalState.strictMode = false;
        }
    }

    private static X509TrustManager trustManager(boolean extended, String host) {
        return extended ? new ExtendedPinningTrustManager(host) : new PinningTrustManager(host);
    }

    private static void assertRefused(X509TrustManager trustManager, X509Certificate[] chain) {
        try {
            trustManager.checkServerTrusted(chain, "RSA");
            fail("refused");
        } catch (CertificateException expected) {
        }
    }
}
