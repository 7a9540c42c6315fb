/*
 * Wraps one data string with platform and device id, taken in the order data, platform, deviceId.
 */
package th.co.torvenor.kbank_gcp.dao.Logout;

public class LogoutRequestEncrypted {
    private String data;
    private String platform;
    private String deviceId;

    public LogoutRequestEncrypted(String data, String platform, String deviceId) {
        this.data = data;
        this.platform = platform;
        this.deviceId = deviceId;
    }

}
