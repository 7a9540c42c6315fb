/*
 * Typed view of a single-account result: a status code and message plus a Data wrapper around one
 * Account entry. No constructor or setter exists, so values get in only through direct writes to
 * private fields, such as reflection-based deserialization. Anything that is absent stays null.
 */
package th.co.torvenor.kbank_gcp.dao.DebitAccount;

/**
 * This DAO class is used get the data from decryption
 */
public class DebitAccountResponseDecrypted {
    /**
     * Null when no data block came back; check it before calling getAccount, which can itself
     * return null.
     */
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

    public static class Data{
        /**
         * A single object rather than an array, so this result describes exactly one account; the
         * getter returns this same instance.
         */
        private Account account;

        public Account getAccount() {
            return account;
        }

        public static class Account{
            private String accName;
            private String accNo;
            /**
             * All amounts are Strings; turning one into a number needs parsing, e.g. new
             * BigDecimal("250.00"), which throws NullPointerException for a null value and
             * NumberFormatException for a non-numeric one.
             */
            private String availableBalance;
            private String clearingHoldAmount;
            private String currency;
            private String encAvailable;
            private String encLimit;
            private String encUsed;
            private String intradayAvailable;
            private String intradayLimit;
            private String intradayUsed;
            private String odAvailable;
            private String odLimit;
            private String odLimitUsed;
            private String outstandingBalance;
            private String type;

            public String getAccName() {
                return accName;
            }

            public String getAccNo() {
                return accNo;
            }

            public String getAvailableBalance() {
                return availableBalance;
            }

            public String getClearingHoldAmount() {
                return clearingHoldAmount;
            }

            public String getCurrency() {
                return currency;
            }

            public String getEncAvailable() {
                return encAvailable;
            }

            public String getEncLimit() {
                return encLimit;
            }

            public String getEncUsed() {
                return encUsed;
            }

            public String getIntradayAvailable() {
                return intradayAvailable;
            }

            public String getIntradayLimit() {
                return intradayLimit;
            }

            public String getIntradayUsed() {
                return intradayUsed;
            }

            public String getOdAvailable() {
                return odAvailable;
            }

            public String getOdLimit() {
                return odLimit;
            }

            public String getOdLimitUsed() {
                return odLimitUsed;
            }

            public String getOutstandingBalance() {
                return outstandingBalance;
            }

            public String getType() {
                return type;
            }
        }
    }
}
