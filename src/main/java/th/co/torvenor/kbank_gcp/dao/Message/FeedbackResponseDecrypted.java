/*
 * Holds a status code and message. Its data field has no getter, so only the status is readable
 * outside the class.
 */
package th.co.torvenor.kbank_gcp.dao.Message;

public class FeedbackResponseDecrypted {

    private String data;
    private String statusCode;
    private String statusMessage;

    public String getStatusCode( ) {
        return statusCode;
    }

    public String getStatusMessage( ) {
        return statusMessage;
    }






}
