/*
 * Typed view of a balance result: a status code and message plus a Data wrapper that holds an
 * array of account entries. No constructor or setter exists, so the fields are filled only by code
 * that writes private fields directly, such as reflection-based deserialization. Any value that is
 * absent stays null, including the account array itself.
 */
package th.co.torvenor.kbank_gcp.dao.Balance;

/**
 * This DAO class is used to receive Decrypted response
 */
public class BalanceResponseDecrypted {
    /**
     * Null when the result carries no data block, so check it before calling getAccountList.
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
         * The getter hands back this same array, not a copy, so changes made by a caller are seen
         * by every other reader; an empty result may be null or zero-length, and callers should
         * handle both.
         */
        private AccountList[] accountList;

        public AccountList[] getAccountList() {
            return accountList;
        }

        public static class AccountList{
            private String accName;
            private String accNo;
            /**
             * Every amount here is a String, so arithmetic needs parsing first, e.g. new
             * BigDecimal("1500.25"); a null value makes that call throw NullPointerException and a
             * non-numeric one throws NumberFormatException.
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
