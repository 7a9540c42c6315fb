/*
 * Stand-in for the bank's server (not to be had here): feedback/, the Contact Us messages, kept
 * in Bank.messages.
 */
package stubserver;

import com.google.gson.JsonObject;

import static stubserver.StubServer.text;

final class MessageEndpoints {
    private final Bank bank;

    private MessageEndpoints(Bank bank) {
        this.bank = bank;
    }

    static void register(StubServer server, Bank bank) {
        server.route("feedback/", new MessageEndpoints(bank)::feedback);
    }

    /**
     * 101 no logged-in session, 209 no subject or no message, else 100 and the message (with its
     * attachments and the sending user) is stored.
     */
    private StubServer.Reply feedback(String deviceId, JsonObject request) {
        synchronized (bank) {
            Bank.Session session = bank.session(text(request, "ssoSessionId"), deviceId);
            if (session == null || session.otpPending) {
                return new StubServer.Reply("101", "Your session has timed out.", null);
            }
            if (isBlank(text(request, "subject")) || isBlank(text(request, "message"))) {
                return new StubServer.Reply("209", "Please enter a subject and a message.", null);
            }
            request.remove("ssoSessionId");
            request.addProperty("loginId", session.user.loginId);
            bank.messages.add(request);
            return new StubServer.Reply("100", "Success", null);
        }
    }

    private static boolean isBlank(String value) {
        return value == null || value.trim().isEmpty();
    }
}
