/*
 * Carries the beneficiary query parameters, which are session, language, record and batch keys,
 * version, auth level and page, all set once by the constructor; with no getters, only direct
 * field access reads them.
 */
package th.co.torvenor.kbank_gcp.dao.Beneficiary;

/**
 * This Model class is used to call the Beneficiary API
 */
public class BeneficiaryRequest {
    private String ssoSessionId;
    private String language;
    private String recordKeyNo;
    private String phdNo;
    private String version;
    private String batchRefNo;
    /**
     * Primitive ints, so they always hold a value and are never null.
     */
    private int authLevel;
    private int page;

    public BeneficiaryRequest(String ssoSessionId, String language, String recordKeyNo, String phdNo, String version, String batchRefNo, int authLevel, int page){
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
