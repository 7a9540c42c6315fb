/*
 * Carries a session id, a token serial number, a challenge code and a response code for a token
 * check; the constructor sets all four strings.
 */
package th.co.torvenor.kbank_gcp.dao.TokenVerify;

public class TokenVerifyRequest {

    private String ssoSessionId;
    private String tokenSerialNo;
    private String challengeCode;
    private String responseCode;

    public TokenVerifyRequest(String ssoSessionId, String tokenSerialNo, String challengeCode, String responseCode) {
        this.ssoSessionId = ssoSessionId;
        this.tokenSerialNo = tokenSerialNo;
        this.challengeCode = challengeCode;
        this.responseCode = responseCode;
    }
}
