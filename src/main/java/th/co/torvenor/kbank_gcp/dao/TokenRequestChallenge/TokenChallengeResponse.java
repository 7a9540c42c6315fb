/*
 * Holds the single data string returned for a token challenge.
 */
package th.co.torvenor.kbank_gcp.dao.TokenRequestChallenge;

public class TokenChallengeResponse {

    private String data;

    public String getData() {
        return data;
    }
}
