package th.co.torvenor.kbank_gcp.dao.BillPayment;

/**
 *This DAO class is used to receive the bill payment response
 */
public class BillPaymentResponse {
    /**
     * Nothing here sets this, so it stays null unless field-level mapping writes it.
     */
    private String data;

    public String getData() {
        return data;
    }
}
