package th.co.torvenor.kbank_gcp.dao.DebitAccount;

/**
 * THis DAO class is used to call the debit API
 */
public class DebitAccountRequestEncrypted{
    private String deviceId;
    private String platform;
    private String data;
    /**
     * Copies all three strings unchecked, nulls included; there are no getters or setters.
     */
    public DebitAccountRequestEncrypted(String deviceId, String platform, String data){
        this.deviceId = deviceId;
        this.platform = platform;
        this.data = data;
    }
}
