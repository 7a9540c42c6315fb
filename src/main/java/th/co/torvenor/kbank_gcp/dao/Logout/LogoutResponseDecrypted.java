/*
 * Holds just a status code and message with no Data block. Both stay null unless assigned by
 * reflection.
 */
package th.co.torvenor.kbank_gcp.dao.Logout;

public class LogoutResponseDecrypted {

    private String statusCode;
    private String statusMessage;

    public String getStatusCode( ) {
        return statusCode;
    }

    public String getStatusMessage( ) {
        return statusMessage;
    }


}
