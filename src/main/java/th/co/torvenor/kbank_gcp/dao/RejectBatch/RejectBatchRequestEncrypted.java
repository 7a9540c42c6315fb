/*
 * Wraps a reject-batch payload as a data string alongside the device id and platform, all set by
 * the constructor.
 */
package th.co.torvenor.kbank_gcp.dao.RejectBatch;

public class RejectBatchRequestEncrypted {
    private String deviceId;
    private String platform;
    private String data;

    public RejectBatchRequestEncrypted(String deviceId, String platform, String data) {
        this.deviceId = deviceId;
        this.platform = platform;
        this.data = data;
    }
}
