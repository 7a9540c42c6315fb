/*
 * Carries the bill payment query parameters, which are session, language, record and batch keys,
 * version, auth level and page number, all set once through the constructor. No getters exist, so
 * the fields are read only by direct field access.
 */
package th.co.torvenor.kbank_gcp.dao.BillPayment;

/**
 * To call the bill payment request APi
 */
public class BillPaymentRequest {
    private String ssoSessionId;
    private String language;
    private String recordKeyNo;
    private String phdNo;
    private String version;
    private String batchRefNo;
    /**
     * authLevel and page are primitive ints, so each always holds a number, never null.
     */
    private int authLevel;
    private int page;

    public BillPaymentRequest(String ssoSessionId, String language, String recordKeyNo, String phdNo, String version, String batchRefNo, int authLevel, int page){
        this.ssoSessionId = ssoSessionId;
        this.language = language;
        this.recordKeyNo = recordKeyNo;
        this.phdNo = phdNo;
        this.version = version;
        this.batchRefNo = batchRefNo;
        this.authLevel = authLevel;
        this.page = page;
    }
}
