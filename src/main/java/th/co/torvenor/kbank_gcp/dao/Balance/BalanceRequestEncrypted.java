package th.co.torvenor.kbank_gcp.dao.Balance;

/**
 * This DAO class is used to call balance api
 */
public class BalanceRequestEncrypted {
    private String deviceId;
    private String platform;
    private String data;

    /**
     * Copies all three strings unchecked, nulls included; there are no getters or setters.
     */
    public BalanceRequestEncrypted(String deviceId, String platform, String data){
        this.deviceId = deviceId;
        this.platform = platform;
        this.data = data;
    }
}
