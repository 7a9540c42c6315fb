package th.co.torvenor.kbank_gcp.dao.DebitAccount;

/**
 * This DAO class is used to call debitAccount API
 */
public class DebitAccountRequest {
    private String ssoSessionId;
    private String language;
    private String accNo;

    /**
     * Three Strings in a row mean swapped arguments still compile, so keep accNo last.
     */
    public DebitAccountRequest(String ssoSessionId,String language,String accNo){
        this.ssoSessionId = ssoSessionId;
        this.language = language;
        this.accNo = accNo;
    }
}
