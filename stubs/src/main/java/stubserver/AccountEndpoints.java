/*
 * Stand-in for the bank's server (not to be had here): login/, loginToken/, changePassword/,
 * home/ and logout/, with the status codes the app routes on.
 */
package stubserver;

import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

import static stubserver.StubServer.text;

final class AccountEndpoints {
    private final Bank bank;

    private AccountEndpoints(Bank bank) {
        this.bank = bank;
    }

    static void register(StubServer server, Bank bank) {
        AccountEndpoints endpoints = new AccountEndpoints(bank);
        server.route("login/", endpoints::login);
        server.route("loginToken/", endpoints::loginToken);
        server.route("changePassword/", endpoints::changePassword);
        server.route("home/", endpoints::home);
        server.route("logout/", endpoints::logout);
    }

    /**
     * 201 unknown user or wrong password (the last allowed failure locks the user), 212 locked,
     * 211 token-only user, 204 password expired (with a session for changePassword/), 210 a further
     * device the user has not confirmed, 202 OTP step for token users, else 100.
     */
    private StubServer.Reply login(String deviceId, JsonObject request) {
        synchronized (bank) {
            Bank.User user = bank.user(String.valueOf(text(request, "loginId")));
            if (user != null && "LOCKED".equals(user.status)) {
                return new StubServer.Reply("212", "Your user is locked. Please contact your administrator.", null);
            }
            if (user == null || !user.password.equals(text(request, "password"))) {
                if (user != null && ++user.failedLogins >= bank.maxPasswordAttempts) {
                    user.status = "LOCKED";
                }
                return new StubServer.Reply("201", "Incorrect user ID or password.", null);
            }
            user.failedLogins = 0;
            if ("TOKEN_ONLY".equals(user.status)) {
                return new StubServer.Reply("211", "This user can log in with a token only.", null);
            }
            if ("EXPIRED".equals(user.status)) {
                Bank.Session session = bank.openSession(user, deviceId);
                return new StubServer.Reply("204", "Your password has expired. Please change your password.", loginData(session));
            }
            if (!user.devices.contains(deviceId)) {
                // a user's first device is taken as it is; a further one must be confirmed
                if (!user.devices.isEmpty() && !request.get("confirmDevice").getAsBoolean()) {
                    return new StubServer.Reply("210", "Please confirm logging in on this new mobile.", null);
                }
                user.devices.add(deviceId);
            }
            Bank.Session session = bank.openSession(user, deviceId);
            if (user.serialTokenNo != null) {
                session.otpPending = true;
                return new StubServer.Reply("202", "Please enter the OTP of your token.", loginData(session));
            }
            Map<String, Object> data = loginData(session);
            user.lastLogin = System.currentTimeMillis();
            return new StubServer.Reply("100", "Success", data);
        }
    }

    /**
     * 101 no session, 201 a token that is not the user's, 406 token locked, 205 wrong OTP (the
     * last allowed one locks the token), else 100 and the session is logged in.
     */
    private StubServer.Reply loginToken(String deviceId, JsonObject request) {
        synchronized (bank) {
            Bank.Session session = bank.session(text(request, "ssoSessionId"), deviceId);
            if (session == null) {
                return new StubServer.Reply("101", "Your session has timed out.", null);
            }
            Bank.Token token = bank.token(String.valueOf(text(request, "tokenSerialNo")));
            if (token == null || !token.serialNo.equals(session.user.serialTokenNo)) {
                return new StubServer.Reply("201", "This token does not belong to the user.", null);
            }
            if (token.locked) {
                return new StubServer.Reply("406", "Your token is locked.", null);
            }
            if (!token.otp.equals(text(request, "otp2"))) {
                token.locked = ++token.failedAttempts >= bank.maxOtpAttempts;
                return new StubServer.Reply(token.locked ? "406" : "205", "Incorrect OTP.", null);
            }
            token.failedAttempts = 0;
            session.otpPending = false;
            Map<String, Object> data = loginData(session);
            session.user.lastLogin = System.currentTimeMillis();
            return new StubServer.Reply("100", "Success", data);
        }
    }

    /**
     * 101 no session, 206 wrong old password, 246 the new one is the current or an earlier
     * password, else 100: the password is changed and the session ends.
     */
    private StubServer.Reply changePassword(String deviceId, JsonObject request) {
        synchronized (bank) {
            Bank.Session session = bank.session(text(request, "ssoSessionId"), deviceId);
            if (session == null) {
                return new StubServer.Reply("101", "Your session has timed out.", null);
            }
            Bank.User user = session.user;
            String newPassword = text(request, "newPassword");
            if (!user.password.equals(text(request, "oldPassword"))) {
                return new StubServer.Reply("206", "The old password is incorrect.", null);
            }
            if (user.password.equals(newPassword) || user.passwordHistory.contains(newPassword)) {
                return new StubServer.Reply("246", "The new password must differ from your earlier passwords.", null);
            }
            user.passwordHistory.add(user.password);
            user.password = newPassword;
            user.status = "ACTIVE";
            user.expiredPasswordDays = null;
            bank.closeSession(session);
            return new StubServer.Reply("100", "Success", "Your password has been changed.");
        }
    }

    /**
     * 101 no logged-in session, else 100 with the user's and client's names and the number of
     * batches waiting for approval.
     */
    private StubServer.Reply home(String deviceId, JsonObject request) {
        synchronized (bank) {
            Bank.Session session = bank.session(text(request, "ssoSessionId"), deviceId);
            if (session == null || session.otpPending) {
                return new StubServer.Reply("101", "Your session has timed out.", null);
            }
            session.notificationToken = text(request, "notificationToken");
            Bank.Client client = bank.client(session.user.clientCode);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("clientCode", client.clientCode);
            data.put("clientName", client.clientName);
            data.put("language", text(request, "language"));
            data.put("pendingNo", String.valueOf(bank.pendingBatches(client.clientCode)));
            data.put("userName", session.user.userName);
            return new StubServer.Reply("100", "Success", data);
        }
    }

    /**
     * 102 no session, else 100 and the session ends.
     */
    private StubServer.Reply logout(String deviceId, JsonObject request) {
        synchronized (bank) {
            Bank.Session session = bank.session(text(request, "ssoSessionId"), deviceId);
            if (session == null) {
                return new StubServer.Reply("102", "Your session has timed out.", null);
            }
            bank.closeSession(session);
            return new StubServer.Reply("100", "Success", null);
        }
    }

    private static Map<String, Object> loginData(Bank.Session session) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("expiredPasswordDays", session.user.expiredPasswordDays);
        data.put("isAuthNone", session.user.serialTokenNo == null);
        data.put("isAuthSMS", false);
        data.put("isShowTnC", session.user.showTnC);
        data.put("lastLogin", session.user.lastLogin);
        data.put("serialTokenNo", session.user.serialTokenNo);
        data.put("ssoSessionId", session.id);
        data.put("ssoUserId", session.user.loginId);
        return data;
    }
}
