/*
 * Carries deviceId, platform and data strings, set once through the constructor; no getters are
 * declared.
 */
package th.co.torvenor.kbank_gcp.dao.Approval;

public class ApprovalRequestEncrypted {
    private String deviceId;
    private String platform;
    private String data;

    public ApprovalRequestEncrypted(String deviceId, String platform, String data) {
        this.deviceId = deviceId;
        this.platform = platform;
        this.data = data;
    }
}
