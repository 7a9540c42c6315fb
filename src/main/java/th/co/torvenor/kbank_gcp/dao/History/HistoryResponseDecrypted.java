/*
 * Models a paged history result: a status code and message plus a Data block. Data's historyList
 * groups entries by date, and each group holds an array of List records. Apart from setList, no
 * field has a setter or constructor, so every value is either filled by reflection or left at its
 * default. A caller walks getData, then getHistoryList, then each group's getList, while
 * getHasNextPage reports whether more pages follow.
 */
package th.co.torvenor.kbank_gcp.dao.History;

public class HistoryResponseDecrypted {

    /**
     * Stays null unless assigned by reflection, so getData can return null and callers should
     * check before descending.
     */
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


    /**
     * One page of history: the date groups in historyList and the hasNextPage flag.
     */
    public static class Data {
        private boolean hasNextPage;
        /**
         * A plain array that may be null or empty, so loops over it need a null check first.
         */
        private HistoryList[] historyList;

        public HistoryList[] getHistoryList( ) {
            return historyList;
        }

        /**
         * Named getHasNextPage rather than isHasNextPage. When never assigned it is false, which
         * reads as no further pages.
         */
        public boolean getHasNextPage( ) {
            return hasNextPage;
        }

        public static class HistoryList {
            private String date;
            /**
             * Inside this class the nested type List shadows java.util.List, so the collection
             * interface must be fully qualified here.
             */
            private List[] list;

            public String getDate( ) {
                return date;
            }

            public List[] getList( ) {
                return list;
            }

            /**
             * The only setter in the file. It replaces the entries array as a whole and keeps the
             * reference passed in, so later changes to that array show through getList.
             */
            public void setList(List[] list) { this.list = list; }

            /**
             * One history entry. Every value is kept as a String, amount and dates included, so
             * arithmetic or date handling must parse them first.
             */
            public static class List {
                private String accName;
                private String accNo;
                private String actionDate;
                private String actionTime;
                private String amount;
                private String batchRefNo;
                private String batchStatus;
                /**
                 * Has no getter, so outside code sees it only through toString.
                 */
                private String displayMyStatusMapped;
                private String effectiveDate;
                private String entryDate;
                private String myStatus;
                private String myStatusMapped;
                private String transactionNo;
                private String type;

                public String getAccName( ) {
                    return accName;
                }

                public String getAccNo( ) {
                    return accNo;
                }

                public String getActionDate( ) {
                    return actionDate;
                }

                public String getActionTime( ) {
                    return actionTime;
                }

                public String getAmount( ) {
                    return amount;
                }

                public String getBatchRefNo( ) {
                    return batchRefNo;
                }

                public String getBatchStatus( ) {
                    return batchStatus;
                }

                public String getEffectiveDate( ) {
                    return effectiveDate;
                }

                public String getEntryDate( ) {
                    return entryDate;
                }

                public String getMyStatus( ) {
                    return myStatus;
                }

                public String getMyStatusMapped( ) {
                    return myStatusMapped;
                }

                public String getTransactionNo( ) {
                    return transactionNo;
                }

                public String getType( ) {
                    return type;
                }

                /**
                 * Prints every field, displayMyStatusMapped included, in an order that differs
                 * from the declaration order.
                 */
                @Override
                public String toString( ) {
                    return "List{" +
                            "batchStatus='" + batchStatus + '\'' +
                            ", entryDate='" + entryDate + '\'' +
                            ", type='" + type + '\'' +
                            ", actionTime='" + actionTime + '\'' +
                            ", batchRefNo='" + batchRefNo + '\'' +
                            ", amount='" + amount + '\'' +
                            ", accNo='" + accNo + '\'' +
                            ", actionDate='" + actionDate + '\'' +
                            ", accName='" + accName + '\'' +
                            ", myStatusMapped='" + myStatusMapped + '\'' +
                            ", myStatus='" + myStatus + '\'' +
                            ", transactionNo='" + transactionNo + '\'' +
                            ", effectiveDate='" + effectiveDate + '\'' +
                            ", displayMyStatusMapped='" + displayMyStatusMapped + '\'' +
                            '}';
                }
            }
        }
    }
}
