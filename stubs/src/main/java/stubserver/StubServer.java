/*
 * Stand-in for the bank's server (not to be had here): answers ApiService's endpoints over HTTP
 * on this machine. security/ is plain JSON; every other endpoint gets
 * {deviceId, platform, data: encrypt(request)} and answers {data: encrypt({statusCode,
 * statusMessage, data})} with the key agreed on security/ for that deviceId. Always HTTP 200.
 * Start: mvn -q compile exec:java -Dexec.mainClass=stubserver.StubServer [-Dexec.args="PORT DATAFILE"]
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public class StubServer {
    /** One endpoint with encrypted data: the decrypted request in, the reply to encrypt out. */
    public interface Endpoint {
        Reply handle(String deviceId, JsonObject request);
    }

    /** One endpoint answered in plain JSON, before any key exchange (news/). */
    public interface PlainEndpoint {
        JsonObject handle(JsonObject request);
    }

    public static class Reply {
        final String statusCode;
        final String statusMessage;
        final Object data;

        public Reply(String statusCode, String statusMessage, Object data) {
            this.statusCode = statusCode;
            this.statusMessage = statusMessage;
            this.data = data;
        }
    }

    private static final Gson GSON = new Gson();

    private final Bank bank;
    private final HttpServer http;
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    private final Map<String, PlainEndpoint> plainEndpoints = new HashMap<>();

    public StubServer(Bank bank, int port) throws IOException {
        this.bank = bank;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.setExecutor(Executors.newFixedThreadPool(4));
        http.createContext("/", this::exchange);
        // one line per group of endpoints
        AccountEndpoints.register(this, bank);
        NewsEndpoints.register(this, bank);
        ApprovalEndpoints.register(this, bank);
        BalanceHistoryEndpoints.register(this, bank);
        MessageEndpoints.register(this, bank);
    }

    /** Port 0 takes a free port. */
    public static StubServer start(int port, Path dataFile) throws IOException {
        StubServer server = new StubServer(Bank.load(dataFile), port);
        server.http.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Path dataFile = Paths.get(args.length > 1 ? args[1] : "stubs/bank-data.json");
        StubServer server = start(port, dataFile);
        System.out.println("Stub bank server at " + server.baseUrl() + " (data: " + dataFile + ")");
    }

    public void route(String path, Endpoint endpoint) {
        endpoints.put(path, endpoint);
    }

    public void routePlain(String path, PlainEndpoint endpoint) {
        plainEndpoints.put(path, endpoint);
    }

    public String baseUrl() {
        return "http://localhost:" + http.getAddress().getPort() + "/";
    }

    public Bank bank() {
        return bank;
    }

    public void stop() {
        http.stop(0);
    }

    private void exchange(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        boolean known = path.equals("security/") || endpoints.containsKey(path) || plainEndpoints.containsKey(path);
        JsonObject answer;
        try (InputStream in = exchange.getRequestBody()) {
            JsonElement body = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            if (path.equals("security/")) {
                answer = security(body.getAsJsonObject());
            } else if (plainEndpoints.containsKey(path)) {
                answer = plainEndpoints.get(path).handle(body.getAsJsonObject());
            } else if (endpoints.containsKey(path)) {
                answer = encrypted(endpoints.get(path), body.getAsJsonObject());
            } else {
                answer = null;
            }
        } catch (RuntimeException | GeneralSecurityException e) {
            answer = null;
        }
        byte[] out = (answer == null ? "{}" : GSON.toJson(answer)).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(known ? 200 : 404, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    /**
     * The server's side of the key exchange. 103 when the app is older than minAppVersion, 105
     * when the OS is older than minPlatformVersion (no key for either), 104 below
     * recommendedPlatformVersion (the key still agreed), else 100.
     */
    private JsonObject security(JsonObject request) throws GeneralSecurityException {
        JsonObject answer = new JsonObject();
        answer.addProperty("supportedAppVersion", bank.minAppVersion);
        answer.addProperty("supportedPlatformVersion", String.valueOf(bank.minPlatformVersion));
        String deviceId = text(request, "deviceId");
        String publicKey = text(request, "publicKey");
        int platformVersion = Integer.parseInt(text(request, "platformVersion"));
        if (!bank.available) {
            return status(answer, "999", "The service is temporarily unavailable.");
        } else if (deviceId == null || publicKey == null) {
            return status(answer, "209", "The request is incomplete.");
        } else if (compareVersions(text(request, "appVersion"), bank.minAppVersion) < 0) {
            return status(answer, "103", "Please update the application to version " + bank.minAppVersion + " or later.");
        } else if (platformVersion < bank.minPlatformVersion) {
            return status(answer, "105", "This application needs Android API level " + bank.minPlatformVersion + " or later.");
        }
        KeyPair keyPair = ServerCrypto.newKeyPair();
        bank.putDeviceKey(deviceId, ServerCrypto.sharedKey(keyPair, publicKey));
        answer.addProperty("publicKey", ServerCrypto.publicKeyText(keyPair));
        if (platformVersion < bank.recommendedPlatformVersion) {
            return status(answer, "104", "Android API level " + bank.recommendedPlatformVersion + " or later is recommended.");
        }
        return status(answer, "100", "Success");
    }

    private JsonObject encrypted(Endpoint endpoint, JsonObject request) throws GeneralSecurityException {
        String deviceId = text(request, "deviceId");
        byte[] key = bank.deviceKey(deviceId);
        if (key == null) {
            return null;
        }
        String plain = request.has("data") ? ServerCrypto.decrypt(key, text(request, "data")) : null;
        Reply reply;
        if (!bank.available) {
            reply = new Reply("999", "The service is temporarily unavailable.", null);
        } else if (plain == null) {
            reply = new Reply("209", "The request could not be read.", null);
        } else {
            reply = endpoint.handle(deviceId, JsonParser.parseString(plain).getAsJsonObject());
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("data", ServerCrypto.encrypt(key, GSON.toJson(reply)));
        return answer;
    }

    private static JsonObject status(JsonObject answer, String statusCode, String statusMessage) {
        answer.addProperty("statusCode", statusCode);
        answer.addProperty("statusMessage", statusMessage);
        return answer;
    }

    static String text(JsonObject object, String name) {
        JsonElement element = object.get(name);
        return element == null || element.isJsonNull() ? null : element.getAsString();
    }

    /** Dotted versions compared number by number; a missing version counts as oldest. */
    static int compareVersions(String a, String b) {
        if (a == null) {
            return -1;
        }
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int diff = (i < x.length ? Integer.parseInt(x[i]) : 0) - (i < y.length ? Integer.parseInt(y[i]) : 0);
            if (diff != 0) {
                return diff;
            }
        }
        return 0;
    }
}
