/*
 * Pairs a device id and platform with one opaque data string. All three are set in the
 * constructor, and no getter exposes them.
 */
package th.co.torvenor.kbank_gcp.dao.History;

public class HistoryRequestEncrypted {

    private String deviceId;
    private String platform;
    private String data;

    public HistoryRequestEncrypted(String deviceId, String platform, String data) {
        this.deviceId = deviceId;
        this.platform = platform;
        this.data = data;
    }
}
