/*
 * Carries one data string that nothing here assigns, readable through its getter.
 */
package th.co.torvenor.kbank_gcp.dao.Logout;

public class LogoutResponse {

    private String data;

    public String getData( ) {
        return data;
    }
}
