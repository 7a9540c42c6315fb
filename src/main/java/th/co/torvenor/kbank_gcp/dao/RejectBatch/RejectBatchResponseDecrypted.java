/*
 * Models a reject-batch result: a status code and message, plus a Data object holding batch status
 * entries and slip summaries. Each slip gives an account number, a timestamp string, totals and a
 * list of products with amounts, all as strings. Slips and their products implement Serializable,
 * but Data and the outer class do not.
 */
package th.co.torvenor.kbank_gcp.dao.RejectBatch;

import java.io.Serializable;

public class RejectBatchResponseDecrypted {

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
        /**
         * This array has no getter, so the batch status entries cannot be read through this class.
         */
        private BatchStatusList[] batchStatusList;
        private SlipList[] slipList;

        public SlipList[] getSlipList() {
            return slipList;
        }

        public static class SlipList implements Serializable {
            private String accNo;
            private String datetime;
            /**
             * This refers to the nested ProductList, not the top-level ProductList in the Product
             * package, so the two cannot be used in place of each other.
             */
            private ProductList[] productList;
            private String totalAmount;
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

        /**
         * Its record key and status fields have no accessors.
         */
        public static class BatchStatusList {
            private String recordKeyNo;
            private String status;
        }
    }
}
