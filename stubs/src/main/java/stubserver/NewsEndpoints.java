/*
 * Stand-in for the bank's server (not to be had here): news/, the launcher's advertisement images.
 * It runs before any key exchange, so request and answer are plain: {deviceId, platform, data} in,
 * {data: JSON text of {statusCode, statusMessage, data: {newsImageList}}} out.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.Collections;

public class NewsEndpoints {
    private static final Gson GSON = new Gson();

    public static void register(StubServer server, Bank bank) {
        server.routePlain("news/", request -> news(bank));
    }

    static JsonObject news(Bank bank) {
        StubServer.Reply reply = bank.available
                ? new StubServer.Reply("100", "Success", Collections.singletonMap("newsImageList", bank.newsImageList))
                : new StubServer.Reply("999", "The service is temporarily unavailable.", null);
        JsonObject answer = new JsonObject();
        answer.addProperty("data", GSON.toJson(reply));
        return answer;
    }
}
