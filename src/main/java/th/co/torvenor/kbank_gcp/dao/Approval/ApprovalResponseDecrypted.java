/*
 * Read-only model of a decrypted approval response: a status code and message plus a Data payload.
 * Data holds an array of BatchList entries and a hasNextPage flag. BatchList values are read
 * through getters, except isExpaned and isSelected, which callers change through setters. Those
 * two are the only setters, so every other value comes from whatever fills the object, and any
 * field left unfilled stays null or false.
 */
package th.co.torvenor.kbank_gcp.dao.Approval;

import android.util.Log;

import java.io.Serializable;

public class ApprovalResponseDecrypted {
    /**
     * Null until filled, so callers must check it before reading the batch list.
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

    /**
     * Static and Serializable, so selected batches can go into fragment arguments.
     */
    public static class Data implements Serializable {
        private BatchList[] batchList;
        private boolean hasNextPage;

        /**
         * Returns the array itself, so a change to an element, such as setSelected, is seen by
         * every holder of this Data.
         */
        public BatchList[] getBatchList() {
            return batchList;
        }

        /**
         * False when nothing set the flag, since a boolean field defaults to false.
         */
        public boolean isHasNextPage() {
            return hasNextPage;
        }

        public static class BatchList implements Serializable {
            private String accName;
            private String accNo;
            private String amount;
            private String authLevel;
            private String batchRefNo;
            private String billPaymentFlag;
            private String effectiveDate;
            private String entryDate;
            /**
             * These two booleans are the only BatchList fields with setters, setExpaned and
             * setSelected.
             */
            private boolean isExpaned;
            private boolean isSelected;
            /**
             * Has no getter and is read only by toString.
             */
            private String myProduct;
            private String phdNo;
            private String recordKeyNo;
            private String status;
            private String transactionNo;
            private String type;
            private String version;

            public String getAccName() {
                return accName;
            }

            public String getAccNo() {
                return accNo;
            }

            public String getAmount() {
                return amount;
            }

            public String getAuthLevel() {
                return authLevel;
            }

            public String getBatchRefNo() {
                return batchRefNo;
            }

            public String getBillPaymentFlag() {
                return billPaymentFlag;
            }

            public String getEffectiveDate() {
                return effectiveDate;
            }

            public String getEntryDate() {
                return entryDate;
            }

            public String getPhdNo() {
                return phdNo;
            }

            public String getRecordKeyNo() {
                return recordKeyNo;
            }

            public String getStatus() {
                return status;
            }

            public String getTransactionNo() {
                return transactionNo;
            }

            public String getType() {
                return type;
            }

            public String getVersion() {
                return version;
            }

            public boolean isExpaned() {
                return isExpaned;
            }

            public boolean isSelected() {
                return isSelected;
            }

            public void setExpaned(boolean expaned) {
                // Logs every change at wtf level before storing it.
                Log.wtf("setExpaned", " " + expaned);
                isExpaned = expaned;
            }

            public void setSelected(boolean selected) {
                isSelected = selected;
            }

            @Override
            public String toString() {
                // Lists every field except isExpaned; billPaymentFlag prints without quotes, in
                // the same style as the boolean isSelected.
                return "BatchList{" +
                        "status='" + status + '\'' +
                        ", phdNo='" + phdNo + '\'' +
                        ", recordKeyNo='" + recordKeyNo + '\'' +
                        ", entryDate='" + entryDate + '\'' +
                        ", type='" + type + '\'' +
                        ", myProduct='" + myProduct + '\'' +
                        ", batchRefNo='" + batchRefNo + '\'' +
                        ", version='" + version + '\'' +
                        ", amount='" + amount + '\'' +
                        ", accNo='" + accNo + '\'' +
                        ", authLevel='" + authLevel + '\'' +
                        ", accName='" + accName + '\'' +
                        ", transactionNo='" + transactionNo + '\'' +
                        ", effectiveDate='" + effectiveDate + '\'' +
                        ", isSelected=" + isSelected +
                        ", billPaymentFlag=" + billPaymentFlag +
                        '}';
            }
        }
    }
}
