/*
 * Carries the login id, password, client ip and the confirmDevice flag for a login call. All are
 * fixed by the constructor with no getters.
 */
package th.co.torvenor.kbank_gcp.dao.Login;

public class LoginRequest {
    private String loginId;
    private boolean confirmDevice;
    private String password;
    private String ip;

    public LoginRequest(String loginId, boolean confirmDevice, String password, String ip) {
        this.loginId = loginId;
        this.confirmDevice = confirmDevice;
        this.password = password;
        this.ip = ip;
    }

}
