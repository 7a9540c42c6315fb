package th.co.torvenor.kbank_gcp.dao.ChangePassword;

/**
 * The DAO class is used to get the response from Changepassword API
 */
public class ChangePasswordResponseDecrypted {
    private String data;
    private String statusCode;
    private String statusMessage;

    /**
     * Only the status fields have getters; callers see nothing of data.
     */
    public String getStatusCode() {
        return statusCode;
    }

    public String getStatusMessage() {
        return statusMessage;
    }
}
