/*
 * Stand-in for the bank's server (not to be had here): its state. Loaded from the data file
 * (stubs/bank-data.json: version gates, clients, users, tokens, accounts, batches, history) and
 * then kept in memory: device keys, sessions, failed attempts, changed passwords, new devices.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class Bank {
    /** The data file's settings and records; endpoints change them as the bank would. */
    public boolean available = true;
    public String minAppVersion;
    public int minPlatformVersion;
    public int recommendedPlatformVersion;
    public int sessionMinutes = 15;
    public int maxPasswordAttempts = 5;
    public int maxOtpAttempts = 3;
    public int approvalPageSize = 10;
    public int beneficiaryPageSize = 10;
    public List<Client> clients = new ArrayList<>();
    public List<User> users = new ArrayList<>();
    public List<Token> tokens = new ArrayList<>();
    public List<JsonObject> accounts = new ArrayList<>();
    public List<JsonObject> batches = new ArrayList<>();
    public List<JsonObject> history = new ArrayList<>();
    /** news/: the launcher's advertisement images, Base64 PNG. */
    public List<String> newsImageList = new ArrayList<>();
    /** Contact Us messages received on feedback/. */
    public List<JsonObject> messages = new ArrayList<>();

    private final transient Map<String, byte[]> deviceKeys = new HashMap<>();
    private final transient Map<String, Session> sessions = new HashMap<>();

    public static class Client {
        public String clientCode;
        public String clientName;
    }

    public static class User {
        public String loginId;
        public String password;
        public String userName;
        public String clientCode;
        /** ACTIVE, EXPIRED (must change the password), LOCKED (too many failures), TOKEN_ONLY. */
        public String status;
        /** Set for users who log in with an OTP from their token. */
        public String serialTokenNo;
        public boolean showTnC;
        public String expiredPasswordDays;
        public List<String> devices = new ArrayList<>();
        public List<String> passwordHistory = new ArrayList<>();
        public int failedLogins;
        public long lastLogin;
    }

    /** A hardware token; otp is the code it shows now. */
    public static class Token {
        public String serialNo;
        public String otp;
        public boolean locked;
        public int failedAttempts;
        /** The token's rule for a challenge: (challenge * multiplier + offset) mod 10^8. */
        public long multiplier;
        public long offset;

        public String response(String challenge) {
            return String.format("%08d", (Long.parseLong(challenge) * multiplier + offset) % 100_000_000L);
        }
    }

    public static class Session {
        public final String id = UUID.randomUUID().toString();
        public final User user;
        public final String deviceId;
        /** True from a 202 login until the OTP is accepted. */
        public boolean otpPending;
        public String notificationToken;
        long lastUsed = System.currentTimeMillis();

        Session(User user, String deviceId) {
            this.user = user;
            this.deviceId = deviceId;
        }
    }

    public static Bank load(Path dataFile) throws IOException {
        return new Gson().fromJson(new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8), Bank.class);
    }

    public synchronized void putDeviceKey(String deviceId, byte[] key) {
        deviceKeys.put(deviceId, key);
    }

    public synchronized byte[] deviceKey(String deviceId) {
        return deviceId == null ? null : deviceKeys.get(deviceId);
    }

    public synchronized User user(String loginId) {
        for (User user : users) {
            if (user.loginId.equalsIgnoreCase(loginId)) {
                return user;
            }
        }
        return null;
    }

    public synchronized Client client(String clientCode) {
        for (Client client : clients) {
            if (client.clientCode.equals(clientCode)) {
                return client;
            }
        }
        return null;
    }

    public synchronized Token token(String serialNo) {
        for (Token token : tokens) {
            if (token.serialNo.equals(serialNo)) {
                return token;
            }
        }
        return null;
    }

    public synchronized Session openSession(User user, String deviceId) {
        Session session = new Session(user, deviceId);
        sessions.put(session.id, session);
        return session;
    }

    /** The live session of this device, or null when unknown, of another device or timed out. */
    public synchronized Session session(String id, String deviceId) {
        Session session = id == null ? null : sessions.get(id);
        if (session == null || !session.deviceId.equals(deviceId)) {
            return null;
        }
        long now = System.currentTimeMillis();
        if (now - session.lastUsed > sessionMinutes * 60_000L) {
            sessions.remove(id);
            return null;
        }
        session.lastUsed = now;
        return session;
    }

    public synchronized void closeSession(Session session) {
        sessions.remove(session.id);
    }

    /** Batches of this client that wait for approval. */
    public synchronized int pendingBatches(String clientCode) {
        int count = 0;
        for (JsonObject batch : batches) {
            if (clientCode.equals(batch.get("clientCode").getAsString())
                    && "PENDING".equals(batch.get("status").getAsString())) {
                count++;
            }
        }
        return count;
    }

    /** Entries of one history/ page. */
    public int historyPageSize = 10;

    /** The client's history, newest first (by date, then action time). */
    public synchronized List<JsonObject> history(String clientCode) {
        List<JsonObject> entries = new ArrayList<>();
        for (JsonObject entry : history) {
            if (clientCode.equals(entry.get("clientCode").getAsString())) {
                entries.add(entry);
            }
        }
        entries.sort(Comparator.comparing(Bank::historyOrder).reversed());
        return entries;
    }

    private static String historyOrder(JsonObject entry) {
        String[] date = entry.get("date").getAsString().split("/");
        return date[2] + date[1] + date[0] + entry.get("actionTime").getAsString();
    }
}
