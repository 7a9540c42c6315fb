/*
 * Carries only the session id for a logout call, set by the constructor.
 */
package th.co.torvenor.kbank_gcp.dao.Logout;

public class LogoutRequest {
    private String ssoSessionId;

    public LogoutRequest(String ssoSessionId) {
        this.ssoSessionId = ssoSessionId;
    }

}
