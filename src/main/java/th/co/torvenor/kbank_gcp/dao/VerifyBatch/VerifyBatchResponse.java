/*
 * Holds the single data string returned for a verify-batch call.
 */
package th.co.torvenor.kbank_gcp.dao.VerifyBatch;

public class VerifyBatchResponse {

    private String data;

    public String getData() {
        return data;
    }
}
