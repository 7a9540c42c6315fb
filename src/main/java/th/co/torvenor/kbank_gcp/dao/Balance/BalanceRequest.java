package th.co.torvenor.kbank_gcp.dao.Balance;

/**
 * DAO class to request the balance
 */
public class BalanceRequest {
    private String ssoSessionId;
    private String language;

    /**
     * Takes both values as given, nulls included; no setters change them later.
     */
    public BalanceRequest(String ssoSessionId, String language){
        this.ssoSessionId = ssoSessionId;
        this.language = language;
    }
}
