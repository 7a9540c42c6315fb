package th.co.torvenor.kbank_gcp.dao.Balance;

/**
 * This DAO class is used to receive the balance response
 */
public class BalanceResponse {
    /**
     * Nothing here sets this, so it stays null unless field-level mapping writes it.
     */
    private String data;

    public String getData() {
        return data;
    }

}
