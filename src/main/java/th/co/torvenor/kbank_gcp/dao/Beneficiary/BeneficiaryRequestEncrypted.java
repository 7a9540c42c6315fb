package th.co.torvenor.kbank_gcp.dao.Beneficiary;

/**
 * This Model class is used for Encrypted request
 */
public class BeneficiaryRequestEncrypted {
    private String deviceId;
    private String platform;
    private String data;

    /**
     * Copies all three strings unchecked, nulls included; there are no getters or setters.
     */
    public BeneficiaryRequestEncrypted(String deviceId, String platform, String data){
        this.deviceId = deviceId;
        this.platform = platform;
        this.data = data;
    }
}
