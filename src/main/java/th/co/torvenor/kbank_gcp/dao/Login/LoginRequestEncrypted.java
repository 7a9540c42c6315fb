/*
 * Wraps one data string with platform and device id. The constructor order is data, platform,
 * deviceId, the reverse of HistoryRequestEncrypted.
 */
package th.co.torvenor.kbank_gcp.dao.Login;

public class LoginRequestEncrypted {

    private String data;
    private String platform;
    private String deviceId;

    public LoginRequestEncrypted(String data, String platform, String deviceId) {
        this.data = data;
        this.platform = platform;
        this.deviceId = deviceId;
    }

}
