/*
 * Carries a session id, a language, a record key number and two further identifiers for a
 * transaction log request, all set once by the constructor.
 */
package th.co.torvenor.kbank_gcp.dao.TransactionLog;

public class TransactionLogRequest {

    private String ssoSessionId;
    private String language;
    private String recordKeyNo;
    private String phdNo;
    private String pdtSerial;

    public TransactionLogRequest(String ssoSessionId, String language, String recordKeyNo, String phdNo, String pdtSerial) {
        this.ssoSessionId = ssoSessionId;
        this.language = language;
        this.recordKeyNo = recordKeyNo;
        this.phdNo = phdNo;
        this.pdtSerial = pdtSerial;
    }
}
