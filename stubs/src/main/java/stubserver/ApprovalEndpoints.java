/*
 * Stand-in for the bank's server (not to be had here): the approval endpoints approval/, batchLog/,
 * batchAccount/, batchBeneficiary/, batchBillPaymentInst/, tokenRequestChallenge/,
 * tokenVerifyChallenge/, batchApprove/ and batchReject/, over the data file's batches. Approving or
 * rejecting a batch moves it into the history.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.security.SecureRandom;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.StubServer.text;

final class ApprovalEndpoints {
    private static final String DATE = "dd/MM/yyyy";

    private final Bank bank;
    private final SecureRandom random = new SecureRandom();
    /** The challenge last issued to each session. */
    private final Map<String, String> challenges = new HashMap<>();

    private ApprovalEndpoints(Bank bank) {
        this.bank = bank;
    }

    static void register(StubServer server, Bank bank) {
        ApprovalEndpoints endpoints = new ApprovalEndpoints(bank);
        server.route("approval/", endpoints::approval);
        server.route("batchLog/", endpoints::batchLog);
        server.route("batchAccount/", endpoints::batchAccount);
        server.route("batchBeneficiary/", endpoints::batchBeneficiary);
        server.route("batchBillPaymentInst/", endpoints::batchBillPaymentInst);
        server.route("tokenRequestChallenge/", endpoints::tokenRequestChallenge);
        server.route("tokenVerifyChallenge/", endpoints::tokenVerifyChallenge);
        server.route("batchApprove/", endpoints::batchApprove);
        server.route("batchReject/", endpoints::batchReject);
    }

    private static StubServer.Reply timeout() {
        return new StubServer.Reply("101", "Your session has timed out.", null);
    }

    private Bank.Session session(String deviceId, JsonObject request) {
        Bank.Session session = bank.session(text(request, "ssoSessionId"), deviceId);
        return session == null || session.otpPending ? null : session;
    }

    /** The pending batches of the session's client, in the data file's order. */
    private List<JsonObject> pending(Bank.Session session) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject batch : bank.batches) {
            if (session.user.clientCode.equals(text(batch, "clientCode")) && "PENDING".equals(text(batch, "status"))) {
                list.add(batch);
            }
        }
        return list;
    }

    private JsonObject pendingBatch(Bank.Session session, String recordKeyNo) {
        for (JsonObject batch : pending(session)) {
            if (text(batch, "recordKeyNo").equals(recordKeyNo)) {
                return batch;
            }
        }
        return null;
    }

    /** 101 no session, else 100 with one page (approvalPageSize batches) and hasNextPage. */
    private StubServer.Reply approval(String deviceId, JsonObject request) {
        synchronized (bank) {
            Bank.Session session = session(deviceId, request);
            if (session == null) {
                return timeout();
            }
            List<JsonObject> batches = pending(session);
            int page = Math.max(1, request.get("page").getAsInt());
            int from = Math.min((page - 1) * bank.approvalPageSize, batches.size());
            int to = Math.min(from + bank.approvalPageSize, batches.size());
            JsonArray batchList = new JsonArray();
            for (JsonObject batch : batches.subList(from, to)) {
                JsonObject row = batch.deepCopy();
                for (String detail : new String[]{"clientCode", "logs", "beneficiaries", "billPayments"}) {
                    row.remove(detail);
                }
                batchList.add(row);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("batchList", batchList);
            data.put("hasNextPage", to < batches.size());
            return new StubServer.Reply("100", "Success", data);
        }
    }

    /** 101 no session, 301 no such pending batch, else 100 with the batch's log. */
    private StubServer.Reply batchLog(String deviceId, JsonObject request) {
        synchronized (bank) {
            Bank.Session session = session(deviceId, request);
            if (session == null) {
                return timeout();
            }
            JsonObject batch = pendingBatch(session, text(request, "recordKeyNo"));
            if (batch == null || !text(batch, "phdNo").equals(text(request, "phdNo"))) {
                return new StubServer.Reply("301", "The batch is no longer waiting for approval.", null);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("logList", list(batch, "logs"));
            return new StubServer.Reply("100", "Success", data);
        }
    }

    /** 101 no session, else 100; account is null when the client has no authority on it. */
    private StubServer.Reply batchAccount(String deviceId, JsonObject request) {
        synchronized (bank) {
            Bank.Session session = session(deviceId, request);
            if (session == null) {
                return timeout();
            }
            Map<String, Object> data = new LinkedHashMap<>();
            for (JsonObject account : bank.accounts) {
                if (session.user.clientCode.equals(text(account, "clientCode"))
                        && digits(text(account, "accNo")).equals(digits(text(request, "accNo")))) {
                    JsonObject copy = account.deepCopy();
                    copy.remove("clientCode");
                    data.put("account", copy);
                }
            }
            return new StubServer.Reply("100", "Success", data);
        }
    }

    /** An account number without its dashes: batches give it formatted, 012-3-45678-9. */
    private static String digits(String accNo) {
        return String.valueOf(accNo).replace("-", "");
    }

    /** 101 no session, 301 no such pending batch, else 100 with a page of beneficiaryPageSize. */
    private StubServer.Reply batchBeneficiary(String deviceId, JsonObject request) {
        return instruments(deviceId, request, "beneficiaries");
    }

    private StubServer.Reply batchBillPaymentInst(String deviceId, JsonObject request) {
        return instruments(deviceId, request, "billPayments");
    }

    private StubServer.Reply instruments(String deviceId, JsonObject request, String key) {
        synchronized (bank) {
            Bank.Session session = session(deviceId, request);
            if (session == null) {
                return timeout();
            }
            JsonObject batch = pendingBatch(session, text(request, "recordKeyNo"));
            if (batch == null || !text(batch, "batchRefNo").equals(text(request, "batchRefNo"))) {
                return new StubServer.Reply("301", "The batch is no longer waiting for approval.", null);
            }
            JsonArray all = list(batch, key);
            int page = Math.max(1, request.get("page").getAsInt());
            int from = Math.min((page - 1) * bank.beneficiaryPageSize, all.size());
            int to = Math.min(from + bank.beneficiaryPageSize, all.size());
            JsonArray instruments = new JsonArray();
            for (int i = from; i < to; i++) {
                instruments.add(all.get(i));
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("instrumentList", instruments);
            data.put("hasNextPage", to < all.size());
            return new StubServer.Reply("100", "Success", data);
        }
    }

    private static JsonArray list(JsonObject batch, String key) {
        return batch.has(key) ? batch.getAsJsonArray(key) : new JsonArray();
    }

    /** 101 no session, 201 a token that is not the user's, 406 token locked, else 100 and a new challenge. */
    private StubServer.Reply tokenRequestChallenge(String deviceId, JsonObject request) {
        synchronized (bank) {
            Bank.Session session = session(deviceId, request);
            if (session == null) {
                return timeout();
            }
            Bank.Token token = usersToken(session, text(request, "tokenSerialNo"));
            if (token == null) {
                return new StubServer.Reply("201", "This token does not belong to the user.", null);
            }
            if (token.locked) {
                return new StubServer.Reply("406", "Your token is locked.", null);
            }
            String challenge = String.format("%08d", random.nextInt(100_000_000));
            challenges.put(session.id, challenge);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("challengeCode", challenge);
            return new StubServer.Reply("100", "Success", data);
        }
    }

    /** 101 no session, 201 not the user's token, 406 locked, 205 wrong response (the last allowed one locks), else 100. */
    private StubServer.Reply tokenVerifyChallenge(String deviceId, JsonObject request) {
        synchronized (bank) {
            Bank.Session session = session(deviceId, request);
            if (session == null) {
                return timeout();
            }
            StubServer.Reply refused = checkResponse(session, request);
            return refused != null ? refused : new StubServer.Reply("100", "Success", null);
        }
    }

    private Bank.Token usersToken(Bank.Session session, String serialNo) {
        Bank.Token token = bank.token(String.valueOf(serialNo));
        return token == null || !token.serialNo.equals(session.user.serialTokenNo) ? null : token;
    }

    /** Null when the response is the token's answer to the challenge issued to this session. */
    private StubServer.Reply checkResponse(Bank.Session session, JsonObject request) {
        Bank.Token token = usersToken(session, text(request, "tokenSerialNo"));
        if (token == null) {
            return new StubServer.Reply("201", "This token does not belong to the user.", null);
        }
        if (token.locked) {
            return new StubServer.Reply("406", "Your token is locked.", null);
        }
        String challenge = challenges.get(session.id);
        if (challenge == null || !challenge.equals(text(request, "challengeCode"))
                || !token.response(challenge).equals(text(request, "responseCode"))) {
            token.locked = ++token.failedAttempts >= bank.maxOtpAttempts;
            return new StubServer.Reply(token.locked ? "406" : "205", "The response does not match the challenge.", null);
        }
        token.failedAttempts = 0;
        return null;
    }

    /**
     * 101 no session, the token's refusals as tokenVerifyChallenge/, 301 a batch no longer
     * pending, else 100: every batch gets "A" and moves to the history, except those whose
     * effective date has passed, which get "R" unless rollover is "Y" (then they take today's
     * date). One slip per debit account for the approved ones.
     */
    private StubServer.Reply batchApprove(String deviceId, JsonObject request) {
        synchronized (bank) {
            Bank.Session session = session(deviceId, request);
            if (session == null) {
                return timeout();
            }
            StubServer.Reply refused = checkResponse(session, request);
            if (refused != null) {
                return refused;
            }
            List<JsonObject> batches = requested(session, request);
            if (batches == null) {
                return new StubServer.Reply("301", "A batch is no longer waiting for approval.", null);
            }
            String today = new SimpleDateFormat(DATE).format(new Date());
            boolean rollover = "Y".equals(text(request, "rollover"));
            List<Map<String, String>> statuses = new ArrayList<>();
            List<JsonObject> approved = new ArrayList<>();
            for (JsonObject batch : batches) {
                boolean late = before(text(batch, "effectiveDate"), today);
                if (late && rollover) {
                    batch.addProperty("effectiveDate", today);
                }
                Map<String, String> status = new LinkedHashMap<>();
                status.put("recordKeyNo", text(batch, "recordKeyNo"));
                status.put("status", late && !rollover ? "R" : "A");
                statuses.add(status);
                if (!late || rollover) {
                    approved.add(batch);
                    toHistory(batch, "A");
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("batchStatusList", statuses);
            data.put("slipList", slips(approved));
            return new StubServer.Reply("100", "Success", data);
        }
    }

    /** 101 no session, 303 no reason, 301 a batch no longer pending, else 100: the batches move to the history. */
    private StubServer.Reply batchReject(String deviceId, JsonObject request) {
        synchronized (bank) {
            Bank.Session session = session(deviceId, request);
            if (session == null) {
                return timeout();
            }
            String reason = text(request, "reason");
            if (reason == null || reason.trim().isEmpty()) {
                return new StubServer.Reply("303", "Please give a reason.", null);
            }
            List<JsonObject> batches = requested(session, request);
            if (batches == null) {
                return new StubServer.Reply("301", "A batch is no longer waiting for approval.", null);
            }
            List<Map<String, String>> statuses = new ArrayList<>();
            for (JsonObject batch : batches) {
                batch.addProperty("rejectReason", reason);
                toHistory(batch, "R");
                Map<String, String> status = new LinkedHashMap<>();
                status.put("recordKeyNo", text(batch, "recordKeyNo"));
                status.put("status", "R");
                statuses.add(status);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("batchStatusList", statuses);
            data.put("slipList", slips(batches));
            return new StubServer.Reply("100", "Success", data);
        }
    }

    /** The pending batches the request names (recordKeyNo and version), or null if one is not. */
    private List<JsonObject> requested(Bank.Session session, JsonObject request) {
        List<JsonObject> batches = new ArrayList<>();
        JsonElement list = request.get("batchList");
        if (list == null || !list.isJsonArray() || list.getAsJsonArray().size() == 0) {
            return null;
        }
        for (JsonElement element : list.getAsJsonArray()) {
            JsonObject wanted = element.getAsJsonObject();
            JsonObject batch = pendingBatch(session, String.valueOf(text(wanted, "recordKeyNo")));
            if (batch == null || !text(batch, "version").equals(text(wanted, "version"))) {
                return null;
            }
            batches.add(batch);
        }
        return batches;
    }

    private static boolean before(String date, String today) {
        try {
            SimpleDateFormat format = new SimpleDateFormat(DATE);
            return format.parse(date).before(format.parse(today));
        } catch (ParseException e) {
            return false;
        }
    }

    private void toHistory(JsonObject batch, String myStatus) {
        batch.addProperty("status", "A".equals(myStatus) ? "APPROVED" : "REJECTED");
        Date now = new Date();
        JsonObject entry = new JsonObject();
        entry.addProperty("clientCode", text(batch, "clientCode"));
        entry.addProperty("date", new SimpleDateFormat(DATE).format(now));
        for (String key : new String[]{"accNo", "accName", "batchRefNo", "transactionNo", "type", "amount", "entryDate", "effectiveDate"}) {
            entry.addProperty(key, text(batch, key));
        }
        entry.addProperty("actionDate", new SimpleDateFormat(DATE).format(now));
        entry.addProperty("actionTime", new SimpleDateFormat("HH:mm").format(now));
        boolean approved = "A".equals(myStatus);
        entry.addProperty("batchStatus", approved ? "COMPLETED" : "REJECTED");
        entry.addProperty("myStatus", myStatus);
        entry.addProperty("myStatusMapped", approved ? "Approved" : "Rejected");
        entry.addProperty("displayMyStatusMapped", approved ? "Approved" : "Rejected");
        bank.history.add(0, entry);
    }

    /** One slip per debit account: its batches, transactions, amounts per product and total. */
    private static List<Map<String, Object>> slips(List<JsonObject> batches) {
        DecimalFormat money = new DecimalFormat("#,##0.00");
        Map<String, List<JsonObject>> byAccount = new LinkedHashMap<>();
        for (JsonObject batch : batches) {
            byAccount.computeIfAbsent(text(batch, "accNo"), k -> new ArrayList<>()).add(batch);
        }
        String now = new SimpleDateFormat(DATE + " HH:mm").format(new Date());
        List<Map<String, Object>> slips = new ArrayList<>();
        for (Map.Entry<String, List<JsonObject>> account : byAccount.entrySet()) {
            BigDecimal total = BigDecimal.ZERO;
            int transactions = 0;
            Map<String, BigDecimal> byProduct = new LinkedHashMap<>();
            for (JsonObject batch : account.getValue()) {
                BigDecimal amount = new BigDecimal(text(batch, "amount").replace(",", ""));
                total = total.add(amount);
                transactions += Integer.parseInt(text(batch, "transactionNo"));
                byProduct.merge(text(batch, "myProduct"), amount, BigDecimal::add);
            }
            List<Map<String, String>> products = new ArrayList<>();
            for (Map.Entry<String, BigDecimal> product : byProduct.entrySet()) {
                Map<String, String> row = new LinkedHashMap<>();
                row.put("productName", product.getKey());
                row.put("amount", money.format(product.getValue()));
                products.add(row);
            }
            Map<String, Object> slip = new LinkedHashMap<>();
            slip.put("accNo", account.getKey());
            slip.put("datetime", now);
            slip.put("productList", products);
            slip.put("totalAmount", money.format(total));
            slip.put("totalBatch", String.valueOf(account.getValue().size()));
            slip.put("totalTrans", String.valueOf(transactions));
            slips.add(slip);
        }
        return slips;
    }
}
