/*
 * Models a verify-batch result: a status code and message, plus a Data object holding status
 * entries for each record and slip summaries. Each status entry pairs a record key with a status
 * string. Each slip carries an account number, a timestamp string, totals and a nested list of
 * products with amounts, all as strings. Slips and products implement Serializable, but Data and
 * the status entries do not.
 */
package th.co.torvenor.kbank_gcp.dao.VerifyBatch;

import java.io.Serializable;

public class VerifyBatchResponseDecrypted {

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
        private BatchStatusList[] batchStatusList;
        private SlipList[] slipList;

        public BatchStatusList[] getBatchStatusList() {
            return batchStatusList;
        }

        public SlipList[] getSlipList() {
            return slipList;
        }

        /**
         * Its product array holds Serializable elements too, so a whole slip, products included,
         * can go through Java serialization.
         */
        public static class SlipList implements Serializable {
            private String accNo;
            private String datetime;
            /**
             * This refers to the nested SlipList.ProductList, not the top-level ProductList in the
             * Product package, so the two types are not interchangeable.
             */
            private SlipList.ProductList[] productList;
            private String totalAmount;
            /**
             * Totals are held as strings, so a caller must parse them before summing or comparing
             * them.
             */
            private String totalBatch;
            private String totalTrans;

            public String getAccNo() {
                return accNo;
            }

            public String getDatetime() {
                return datetime;
            }

            public ProductList[] getProductList() {
                return productList;
            }

            public String getTotalAmount() {
                return totalAmount;
            }

            public String getTotalBatch() {
                return totalBatch;
            }

            public String getTotalTrans() {
                return totalTrans;
            }

            public static class ProductList implements Serializable {
                private String amount;
                private String productName;

                public String getAmount() {
                    return amount;
                }

                public String getProductName() {
                    return productName;
                }
            }
        }

        public static class BatchStatusList {
            private String recordKeyNo;
            private String status;

            public String getRecordKeyNo() {
                return recordKeyNo;
            }

            public String getStatus() {
                return status;
            }
        }
    }
}
