/*
 * Carries a session id, a token application id and a token serial number for requesting a token
 * challenge, all set only by the constructor.
 */
package th.co.torvenor.kbank_gcp.dao.TokenRequestChallenge;

public class TokenChallengeRequest {

    private String ssoSessionId;
    private String tokenApplicationId;
    private String tokenSerialNo;

    public TokenChallengeRequest(String ssoSessionId, String tokenApplicationId, String tokenSerialNo) {
        this.ssoSessionId = ssoSessionId;
        this.tokenApplicationId = tokenApplicationId;
        this.tokenSerialNo = tokenSerialNo;
    }
}
