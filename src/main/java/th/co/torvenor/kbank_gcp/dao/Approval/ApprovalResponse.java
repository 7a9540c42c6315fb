/*
 * Holds one data string, readable through getData; no setter is declared.
 */
package th.co.torvenor.kbank_gcp.dao.Approval;

public class ApprovalResponse {
    private String data;

    public String getData() {
        return data;
    }
}
