/*
 * Gathers device, app and platform version details, a public key, a language and a terms version
 * for a security request, all set once by the constructor.
 */
package th.co.torvenor.kbank_gcp.dao.Security;

public class SecurityRequest {

    private String deviceId;
    private String platform;
    private String appVersion;
    private String publicKey;
    private String language;
    private String tncVersion;
    private String platformVersion;

    /**
     * All seven parameters are strings, so a swapped argument order still compiles without any
     * error; callers must keep the declared order.
     */
    public SecurityRequest(String deviceId, String platform, String appVersion, String publicKey, String language, String tncVersion, String platformVersion) {
        this.deviceId = deviceId;
        this.platform = platform;
        this.appVersion = appVersion;
        this.publicKey = publicKey;
        this.language = language;
        this.tncVersion = tncVersion;
        this.platformVersion = platformVersion;
    }

}
