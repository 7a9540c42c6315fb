/*
 * Holds a status code and message plus a Data block of client and user details. Nothing here
 * assigns them, so they stay null unless set by reflection.
 */
package th.co.torvenor.kbank_gcp.dao.Home;

public class HomeResponseDecrypted {

    private Data data;
    private String statusCode;
    private String statusMessage;

    public Data getData( ) {
        return data;
    }

    public String getStatusCode( ) {
        return statusCode;
    }

    public String getStatusMessage( ) {
        return statusMessage;
    }

    public static class Data {
        private String clientCode;
        private String clientName;
        /**
         * language and pendingNo have no getters, so they are readable only within this class or
         * by reflection.
         */
        private String language;
        private String pendingNo;
        private String userName;

        public String getClientCode( ) {
            return clientCode;
        }

        public String getClientName( ) {
            return clientName;
        }

        public String getUserName( ) {
            return userName;
        }

    }
}
