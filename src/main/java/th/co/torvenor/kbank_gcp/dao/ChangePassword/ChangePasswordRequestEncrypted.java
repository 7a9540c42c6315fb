package th.co.torvenor.kbank_gcp.dao.ChangePassword;

/**
 * THis DAO class is used for Encrypted request for changepassword API
 */
public class ChangePasswordRequestEncrypted {
    private String deviceId;
    private String platform;
    private String data;

    /**
     * Copies all three strings unchecked, nulls included; there are no getters or setters.
     */
    public ChangePasswordRequestEncrypted(String deviceId, String platform, String data){
        this.deviceId = deviceId;
        this.platform = platform;
        this.data = data;
    }
}
