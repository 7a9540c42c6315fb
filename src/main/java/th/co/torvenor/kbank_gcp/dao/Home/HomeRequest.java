/*
 * Bundles the language, notification token, identifier and session id for a home request. All four
 * are fixed by the constructor and have no getters.
 */
package th.co.torvenor.kbank_gcp.dao.Home;

public class HomeRequest {
    private String language;
    private String notificationToken;
    private String identifier;
    private String ssoSessionId;

    public HomeRequest(String language, String notificationToken, String identifier, String ssoSessionId) {
        this.language = language;
        this.notificationToken = notificationToken;
        this.identifier = identifier;
        this.ssoSessionId = ssoSessionId;
    }

}
