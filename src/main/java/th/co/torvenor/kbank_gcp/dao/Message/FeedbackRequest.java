/*
 * Gathers a feedback message with its subject, contact details, client code and name, session id,
 * language and file attachments. Everything is set once through the constructor. Each Attachment
 * pairs a file name with a src string.
 */
package th.co.torvenor.kbank_gcp.dao.Message;

public class FeedbackRequest {
    private String ssoSessionId;
    private String language;
    private String clientCode;
    private String clientName;
    private String subject;
    private String message;
    private String contactName;
    private String telNo;
    private String email;
    /**
     * Stored as the reference passed in, so the caller's array is shared rather than copied.
     */
    private Attachment[] attachments;

    public FeedbackRequest(String ssoSessionId, String language, String clientCode, String clientName, String subject, String message, String contactName, String telNo, String email, Attachment[] attachments) {
        this.ssoSessionId = ssoSessionId;
        this.language = language;
        this.clientCode = clientCode;
        this.clientName = clientName;
        this.subject = subject;
        this.message = message;
        this.contactName = contactName;
        this.telNo = telNo;
        this.email = email;
        this.attachments = attachments;
    }

    /**
     * No getters: fileName and src are set only by the constructor.
     */
    public static class Attachment {
        private String fileName;
        private String src;

        public Attachment(String fileName, String src) {
            this.fileName = fileName;
            this.src = src;
        }
    }


}
