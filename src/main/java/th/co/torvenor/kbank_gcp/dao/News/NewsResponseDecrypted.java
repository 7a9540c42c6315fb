/*
 * Holds a news response's status code and message, plus a nested Data object listing news image
 * strings; nothing shown assigns these fields.
 */
package th.co.torvenor.kbank_gcp.dao.News;

public class NewsResponseDecrypted {

    private Data data;
    private String statusCode;
    private String statusMessage;

    public String getStatusCode() {
        return statusCode;
    }
    public String getStatusMessage() {
        return statusMessage;
    }
    public Data getData() {
        return data;
    }

    public static class Data {
        private String[] newsImageList;

        public String[] getNewsImageList() {
            return newsImageList;
        }
    }
}
