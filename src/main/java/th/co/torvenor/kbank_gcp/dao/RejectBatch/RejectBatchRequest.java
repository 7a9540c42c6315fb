/*
 * Describes a request to reject batches: a session id, a language and a reason, plus an array of
 * BatchList entries that each identify one batch record. Values are set once through the
 * constructors. The outer class has no getters, and BatchList exposes only amount and type.
 */
package th.co.torvenor.kbank_gcp.dao.RejectBatch;

public class RejectBatchRequest {

    private String ssoSessionId;
    private String language;
    private String reason;
    /**
     * The constructor stores the caller's array itself, not a copy, so later changes to that array
     * show through here.
     */
    private BatchList[] batchList;

    public RejectBatchRequest(String ssoSessionId, String language, String reason, BatchList[] batchList) {
        this.ssoSessionId = ssoSessionId;
        this.language = language;
        this.reason = reason;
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

        public String getAmount() {
            return amount;
        }

        public String getType() {
            return type;
        }
    }
}
