/*
 * Holds a security response's public key and status; the supported app and platform versions are
 * fields too, but they have no getters.
 */
package th.co.torvenor.kbank_gcp.dao.Security;

public class SecurityResponse {

    private String publicKey;
    private String statusCode;
    private String statusMessage;
    private String supportedAppVersion;
    private String supportedPlatformVersion;

    public String getPublicKey() {
        return publicKey;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

}
