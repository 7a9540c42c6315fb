/*
 * Holds the login status code and message plus a Data block of session and user ids, password
 * expiry and token serial. Its ssoSessionId is the same field that the History, Home, LoginToken,
 * Logout and Feedback requests take.
 */
package th.co.torvenor.kbank_gcp.dao.Login;

public class LoginResponseDecrypted {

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
        /**
         * Kept as text, so a caller must parse it to get a day count.
         */
        private String expiredPasswordDays;
        /**
         * isAuthNone, isAuthSMS and lastLogin have no getters. Of the booleans, only isShowTnC is
         * exposed.
         */
        private boolean isAuthNone;
        private boolean isAuthSMS;
        private boolean isShowTnC;
        private long lastLogin;
        private String serialTokenNo;
        private String ssoSessionId;
        private String ssoUserId;

        public String getExpiredPasswordDays( ) {
            return expiredPasswordDays;
        }
        public String getSerialTokenNo( ) {
            return serialTokenNo;
        }
        public String getSsoSessionId( ) {
            return ssoSessionId;
        }
        public String getSsoUserId( ) {
            return ssoUserId;
        }
        public boolean isShowTnC( ) { return isShowTnC; }
    }
}
