/*
 * Holds the language, page number and ssoSessionId given at construction; no getters are declared.
 */
package th.co.torvenor.kbank_gcp.dao.Approval;

public class ApprovalRequest {
    private String language;
    private int page;
    private String ssoSessionId;

    public ApprovalRequest(String language, int page, String ssoSessionId) {
        this.language = language;
        this.page = page;
        this.ssoSessionId = ssoSessionId;
    }
}
