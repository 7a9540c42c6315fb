/*
 * Typed view of a beneficiary list page: a status code and message plus a Data block with an
 * instrument array and a next-page flag. Fields have no setters, so only direct field writes fill
 * them, and absent ones stay null.
 */
package th.co.torvenor.kbank_gcp.dao.Beneficiary;

/**
 * This class is used to get data from decrypted response
 */
public class BeneficiaryResponseDecrypted {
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
         * Boxed Boolean: it is null when absent, and unboxing it in an if throws
         * NullPointerException, so test it with Boolean.TRUE.equals.
         */
        private Boolean hasNextPage;
        private Images images;
        private InstrumentList[] instrumentList;

        public Boolean getHasNextPage() {
            return hasNextPage;
        }

        public InstrumentList[] getInstrumentList() {
            return instrumentList;
        }

        public static class Images{

        }

        public static class InstrumentList{
            private String accName;
            private String accNo;
            private String amount;
            private String bankCode;
            /**
             * Has no getter, so only the outer Data flag is reachable through this class.
             */
            private String hasNextPage;

            public String getAccName() {
                return accName;
            }

            public String getAccNo() {
                return accNo;
            }

            public String getAmount() {
                return amount;
            }

            public String getBankCode() {
                return bankCode;
            }
        }
    }
}
