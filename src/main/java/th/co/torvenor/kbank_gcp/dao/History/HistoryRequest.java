/*
 * Holds the session id, language and page number for a history request. All three are set once by
 * the constructor and have no getters.
 */
package th.co.torvenor.kbank_gcp.dao.History;

public class HistoryRequest {
    private String ssoSessionId;
    private String language;
    private int currentPage;

    public HistoryRequest(String ssoSessionId, String language, int currentPage) {
        this.ssoSessionId = ssoSessionId;
        this.language = language;
        this.currentPage = currentPage;
    }
}
