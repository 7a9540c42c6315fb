/*
 * Exposes a token verify result's status code and message; its data field is a plain string with
 * no getter.
 */
package th.co.torvenor.kbank_gcp.dao.TokenVerify;

public class TokenVerifyResponseDecrypted {

    private String data;
    private String statusCode;
    private String statusMessage;

    public String getStatusCode() {
        return statusCode;
    }

    public String getStatusMessage() {
        return statusMessage;
    }
}
