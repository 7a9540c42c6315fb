package th.co.torvenor.kbank_gcp.dao.DebitAccount;

/**
 * This DAO class is to receive the response data from DebitAccount API
 */
public class DebitAccountResponse {
    /**
     * Nothing here sets this, so it stays null unless field-level mapping writes it.
     */
    private String data;

    public String getData() {
        return data;
    }
}
