/*
 * Holds the decoded challenge result: a status code and message, and a nested Data object whose
 * only value is the challenge code string.
 */
package th.co.torvenor.kbank_gcp.dao.TokenRequestChallenge;

public class TokenChallengeResponseDecrypted {

    private Data data;
    private String statusCode;
    private String statusMessage;

    public Data getData() {
        return data;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    public static class Data {
        private String challengeCode;

        public String getChallengeCode() {
            return challengeCode;
        }
    }
}
