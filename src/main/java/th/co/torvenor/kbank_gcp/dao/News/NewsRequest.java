/*
 * Carries a device id, a platform and a data string for a news request, all set only by the
 * constructor.
 */
package th.co.torvenor.kbank_gcp.dao.News;

public class NewsRequest {

    private String deviceId;
    private String platform;
    private String data;

    public NewsRequest(String deviceId, String platform, String data) {
        this.deviceId = deviceId;
        this.platform = platform;
        this.data = data;
    }
}
