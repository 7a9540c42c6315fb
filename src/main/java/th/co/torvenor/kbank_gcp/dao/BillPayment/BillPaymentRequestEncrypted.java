package th.co.torvenor.kbank_gcp.dao.BillPayment;

/**
 * This DAO class is used to call billpayment api
 */
public class BillPaymentRequestEncrypted {
    private String deviceId;
    private String platform;
    private String data;

    /**
     * Copies all three strings unchecked, nulls included; there are no getters or setters.
     */
    public BillPaymentRequestEncrypted(String deviceId, String platform, String data){
        this.deviceId = deviceId;
        this.platform = platform;
        this.data = data;
    }
}
