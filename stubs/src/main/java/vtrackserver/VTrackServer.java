package vtrackserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the security vendor's threat-tracking server, which can't be had here. It serves
 * HTTPS on this machine with the certificate in stubs/vtrack-server.p12 (CN and SAN localhost).
 * Every request is kept as it came (method, path, content type, body). A POST or PUT is answered
 * 200 with the id the server gives it; a GET answers what was published at its path, else 404.
 * Paths are taken without their leading slashes.
 */
public final class VTrackServer {

    public static final String KEY_STORE = "stubs/vtrack-server.p12";
    public static final String KEY_STORE_PASSWORD = "vtrack-stand-in";

    /** One request the server took. */
    public static final class Received {
        public final int id;
        public final String method;
        public final String path;
        public final String contentType;
        public final String body;

        Received(int id, String method, String path, String contentType, String body) {
            this.id = id;
            this.method = method;
            this.path = path;
            this.contentType = contentType;
            this.body = body;
        }
    }

    private final HttpsServer server;
    private final List<Received> received = new ArrayList<>();
    private final Map<String, String> published = new ConcurrentHashMap<>();

    private VTrackServer(HttpsServer server) {
        this.server = server;
    }

    /** Starts the server on the port (0: a free one) with the key store's certificate. */
    public static VTrackServer start(int port, Path keyStore) throws Exception {
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(keyStore)) {
            store.load(in, KEY_STORE_PASSWORD.toCharArray());
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(store, KEY_STORE_PASSWORD.toCharArray());
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keys.getKeyManagers(), null, null);
        HttpsServer https = HttpsServer.create(new InetSocketAddress("localhost", port), 0);
        // Readies the JDK's TLS now: once a host (Robolectric) has put Conscrypt first among the
        // providers, the JDK's TLS can't read Conscrypt's EC parameters when it first starts.
        tls.createSSLEngine();
        https.setHttpsConfigurator(new HttpsConfigurator(tls));
        VTrackServer vtrack = new VTrackServer(https);
        https.createContext("/", vtrack::handle);
        https.start();
        return vtrack;
    }

    public String baseUrl() {
        return "https://localhost:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** Every request taken, oldest first. */
    public synchronized List<Received> received() {
        return new ArrayList<>(received);
    }

    /** Makes a GET of the path answer the body. */
    public void publish(String path, String body) {
        published.put(path, body);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
        String method = exchange.getRequestMethod();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        int id;
        synchronized (this) {
            id = received.size() + 1;
            received.add(new Received(id, method, path, exchange.getRequestHeaders().getFirst("Content-Type"), body));
        }
        String answer = null;
        int status = 404;
        if (method.equals("POST") || method.equals("PUT")) {
            status = 200;
            answer = "{\"id\":" + id + "}";
        } else if (method.equals("GET") && published.containsKey(path)) {
            status = 200;
            answer = published.get(path);
        }
        byte[] bytes = answer == null ? new byte[0] : answer.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Runs the server until stopped: args port (8443) and key store (stubs/vtrack-server.p12). */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8443;
        VTrackServer server = start(port, Paths.get(args.length > 1 ? args[1] : KEY_STORE));
        System.out.println("VTrack stand-in at " + server.baseUrl() + " (Ctrl-C stops it)");
    }
}
