/*
 * Models a transaction log result: a status code and message, plus a Data object holding an array
 * of LogList entries. Each entry records an action with its date, its time and the user, and the
 * date and time arrive as separate strings.
 */
package th.co.torvenor.kbank_gcp.dao.TransactionLog;

public class TransactionLogResponseDecrypted {

    private Data data;
    private String statusCode;
    private String statusMessage;

    public Data getData() {
        return data;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    public static class Data {
        private Data.LogList[] logList;

        public LogList[] getLogList() {
            return logList;
        }

        public static class LogList {

            private String action;
            private String date;
            private String time;
            /**
             * The user code has no getter, so only the user name can be read from each entry.
             */
            private String userCode;
            private String userName;

            public String getAction() {
                return action;
            }

            public String getDate() {
                return date;
            }

            public String getTime() {
                return time;
            }

            public String getUserName() {
                return userName;
            }
        }
    }
}
