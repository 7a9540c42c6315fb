/*
 * Stand-in for the bank's server (not to be had here): balance/ and history/, over the accounts and
 * the history of the data file (Bank.history, which grows as batchApprove/ and batchReject/ add
 * the batches they decide).
 */
package stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.StubServer.text;

final class BalanceHistoryEndpoints {
    /** The optional rows of an account, each group sent only when the account has its facility. */
    private static final String[][] OPTIONAL_GROUPS = {
            {"clearingHoldAmount", "clearingHoldAmount"},
            {"odLimit", "odLimit", "odLimitUsed", "odAvailable"},
            {"intradayLimit", "intradayLimit", "intradayUsed", "intradayAvailable"},
            {"encLimit", "encLimit", "encUsed", "encAvailable"}};

    private final Bank bank;

    private BalanceHistoryEndpoints(Bank bank) {
        this.bank = bank;
    }

    static void register(StubServer server, Bank bank) {
        BalanceHistoryEndpoints endpoints = new BalanceHistoryEndpoints(bank);
        server.route("balance/", endpoints::balance);
        server.route("history/", endpoints::history);
    }

    /**
     * 101 no logged-in session, else 100 with the client's accounts. An optional group (clearing
     * hold, OD, intraday, ENC) whose first amount is zero goes out as "" (the app hides its rows).
     */
    private StubServer.Reply balance(String deviceId, JsonObject request) {
        synchronized (bank) {
            Bank.Session session = bank.session(text(request, "ssoSessionId"), deviceId);
            if (session == null || session.otpPending) {
                return new StubServer.Reply("101", "Your session has timed out.", null);
            }
            List<JsonObject> accountList = new ArrayList<>();
            for (JsonObject account : bank.accounts) {
                if (session.user.clientCode.equals(text(account, "clientCode"))) {
                    JsonObject row = account.deepCopy();
                    row.remove("clientCode");
                    row.addProperty("accNo", displayAccountNo(text(account, "accNo")));
                    for (String[] group : OPTIONAL_GROUPS) {
                        if (Double.parseDouble(text(account, group[0])) == 0) {
                            for (int i = 1; i < group.length; i++) {
                                row.addProperty(group[i], "");
                            }
                        }
                    }
                    accountList.add(row);
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("accountList", accountList);
            return new StubServer.Reply("100", "Success", data);
        }
    }

    /**
     * 101 no logged-in session, else 100 with one page (currentPage, from 1) of the client's
     * history, newest first, historyPageSize entries a page grouped by day, and hasNextPage.
     */
    private StubServer.Reply history(String deviceId, JsonObject request) {
        synchronized (bank) {
            Bank.Session session = bank.session(text(request, "ssoSessionId"), deviceId);
            if (session == null || session.otpPending) {
                return new StubServer.Reply("101", "Your session has timed out.", null);
            }
            List<JsonObject> entries = bank.history(session.user.clientCode);
            int page = Math.max(1, request.get("currentPage").getAsInt());
            int from = Math.min((page - 1) * bank.historyPageSize, entries.size());
            int to = Math.min(from + bank.historyPageSize, entries.size());
            List<Map<String, Object>> historyList = new ArrayList<>();
            List<JsonObject> day = null;
            for (JsonObject entry : entries.subList(from, to)) {
                String date = text(entry, "date");
                if (day == null || !date.equals(historyList.get(historyList.size() - 1).get("date"))) {
                    day = new ArrayList<>();
                    Map<String, Object> group = new LinkedHashMap<>();
                    group.put("date", date);
                    group.put("list", day);
                    historyList.add(group);
                }
                JsonObject item = entry.deepCopy();
                item.remove("clientCode");
                item.remove("date");
                item.addProperty("accNo", displayAccountNo(text(entry, "accNo")));
                day.add(item);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("hasNextPage", to < entries.size());
            data.put("historyList", historyList);
            return new StubServer.Reply("100", "Success", data);
        }
    }

    /** Account numbers go out as the bank shows them: 0123456789 as 012-3-45678-9. */
    static String displayAccountNo(String accNo) {
        return accNo.replaceFirst("^(\\d{3})(\\d)(\\d{5})(\\d)$", "$1-$2-$3-$4");
    }
}
