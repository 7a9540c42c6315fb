package th.co.torvenor.kbank_gcp.dao.Beneficiary;

/**
 * This Model class is used to receive the Beneficiary API's encrypted json response
 */
public class BeneficiaryResponse {
    /**
     * Nothing here sets this, so it stays null unless field-level mapping writes it.
     */
    private String data;

    public String getData() {
        return data;
    }
}
