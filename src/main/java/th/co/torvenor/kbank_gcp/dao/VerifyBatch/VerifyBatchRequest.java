/*
 * Describes a request to verify batches: a session id, a language, a rollover string, and the
 * token serial, challenge and response codes, plus a BatchList array naming each batch record.
 * Values are set once by the constructors and have no getters.
 */
package th.co.torvenor.kbank_gcp.dao.VerifyBatch;

public class VerifyBatchRequest {

    private String ssoSessionId;
    private String language;
    private String rollover;
    private String tokenSerialNo;
    private String challengeCode;
    private String responseCode;
    /**
     * The constructor stores the caller's array as given, so the array is shared rather than
     * copied.
     */
    private VerifyBatchRequest.BatchList[] batchList;

    public VerifyBatchRequest(String ssoSessionId, String language, String rollover, String tokenSerialNo, String challengeCode, String responseCode, BatchList[] batchList) {
        this.ssoSessionId = ssoSessionId;
        this.language = language;
        this.rollover = rollover;
        this.tokenSerialNo = tokenSerialNo;
        this.challengeCode = challengeCode;
        this.responseCode = responseCode;
        this.batchList = batchList;
    }

    public static class BatchList {
        private String recordKeyNo;
        private String batchRefNo;
        private String transactionNo;
        private String version;
        private String accNo;
        private String status;
        private String amount;
        private String type;

        /**
         * All eight parameters are strings, so a swapped argument order compiles without error;
         * callers must keep the declared order.
         */
        public BatchList(String recordKeyNo, String batchRefNo, String transactionNo, String version, String accNo, String status, String amount, String type) {
            this.recordKeyNo = recordKeyNo;
            this.batchRefNo = batchRefNo;
            this.transactionNo = transactionNo;
            this.version = version;
            this.accNo = accNo;
            this.status = status;
            this.amount = amount;
            this.type = type;
        }
    }
}
