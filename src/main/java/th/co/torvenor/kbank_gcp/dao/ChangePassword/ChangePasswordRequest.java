/*
 * Holds the old and new passwords with session ID and client IP, set once by the constructor; with
 * no getters, only direct field access reads them.
 */
package th.co.torvenor.kbank_gcp.dao.ChangePassword;

/**
 * This DAO class is used to call ChangePassword API
 */
public class ChangePasswordRequest {
    private String  oldPassword;
    private String ssoSessionId;
    private String newPassword;
    private String clientIP;

    public ChangePasswordRequest(String oldPassword,String ssoSessionId,String newPassword,String clientIP){
        this.oldPassword = oldPassword;
        this.ssoSessionId = ssoSessionId;
        this.newPassword = newPassword;
        this.clientIP = clientIP;
    }
}
