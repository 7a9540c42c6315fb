package th.co.torvenor.kbank_gcp.dao.ChangePassword;

/**
 * THis DAO class is used to receive the Response from changepassword API
 */
public class ChangePasswordResponse {
    /**
     * Nothing here sets this, so it stays null unless field-level mapping writes it.
     */
    private String data;

    public String getData() {
        return data;
    }
}
