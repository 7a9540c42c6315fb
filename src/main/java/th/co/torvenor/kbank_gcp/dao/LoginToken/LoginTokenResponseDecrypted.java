/*
 * Holds a token login's status code and message plus a Data block shaped like the login one but
 * without the isAuth flags.
 */
package th.co.torvenor.kbank_gcp.dao.LoginToken;

public class LoginTokenResponseDecrypted {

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
         * Only expiredPasswordDays and isShowTnC have getters. lastLogin, serialTokenNo,
         * ssoSessionId and ssoUserId cannot be read from outside.
         */
        private String expiredPasswordDays;
        private boolean isShowTnC;
        private long lastLogin;
        private String serialTokenNo;
        private String ssoSessionId;
        private String ssoUserId;

        public String getExpiredPasswordDays( ) {
            return expiredPasswordDays;
        }

        public boolean isShowTnC( ) { return isShowTnC; }
    }





}
