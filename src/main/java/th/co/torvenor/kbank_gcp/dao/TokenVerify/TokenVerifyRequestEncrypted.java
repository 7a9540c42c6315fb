/*
 * Wraps a token verify payload as a data string alongside the device id and platform, set by the
 * constructor.
 */
package th.co.torvenor.kbank_gcp.dao.TokenVerify;

public class TokenVerifyRequestEncrypted {

    private String deviceId;
    private String platform;
    private String data;

    public TokenVerifyRequestEncrypted(String deviceId, String platform, String data) {
        this.deviceId = deviceId;
        this.platform = platform;
        this.data = data;
    }
}
