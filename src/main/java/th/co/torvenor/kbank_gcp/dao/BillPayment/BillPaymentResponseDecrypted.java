/*
 * Typed view of a bill payment result: a status code and message plus a Data block listing
 * instruments, each with an amount, a company code, a merchant description and three references.
 * No setters exist, so values arrive only through direct field writes and stay null when absent.
 */
package th.co.torvenor.kbank_gcp.dao.BillPayment;

/**
 * This DAO class is used to get the bill payment response's decrypted data
 */
public class BillPaymentResponseDecrypted {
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
        private InstrumentList[] instrumentList;

        public InstrumentList[] getInstrumentList() {
            return instrumentList;
        }

        public static class InstrumentList{
            /**
             * amount is a String, so callers parse it before any arithmetic; like every field
             * here, a reference that is not sent stays null.
             */
            private String amount;
            private String compCode;
            private String merchantDesc;
            private String reference1;
            private String reference2;
            private String reference3;

            public String getAmount() {
                return amount;
            }

            public String getCompCode() {
                return compCode;
            }

            public String getMerchantDesc() {
                return merchantDesc;
            }

            public String getReference1() {
                return reference1;
            }

            public String getReference2() {
                return reference2;
            }

            public String getReference3() {
                return reference3;
            }
        }
    }
}
