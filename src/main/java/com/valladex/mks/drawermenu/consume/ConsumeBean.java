/*
 * Data holder for a getConsumeRecord response: a result code plus a list of records. Each record
 * has store, saler, amounts, reward and comment flags, and a nested breakdown of product and
 * service items. Every class in the tree implements Serializable because Java serialization fails
 * on any non-serializable object it reaches.
 */
package com.valladex.mks.drawermenu.consume;

import java.io.Serializable;
import java.util.List;

/**
 * 消费记录 getConsumeRecord；记录整表作为 Serializable 传给商品清单页
 */
public class ConsumeBean implements Serializable {
    /**
     * ConsumeFragment1 compares this with "100" to decide whether data is usable; any other value,
     * or null, makes the list ignore the response.
     */
    private String result;
    /**
     * May be null; the fragment checks for that before adding the records to its list.
     */
    private List<DataBean> data;

    public String getResult() {
        return result;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String id;
        private String salerId;
        private String salerName;
        private String storeId;
        private String storeName;
        private String billDate;
        /**
         * Amounts, flags and the bill date are all kept as strings, so any arithmetic or date
         * handling must parse them first.
         */
        private String totalAmount;
        private String isReward;
        private String rewardAmount;
        private String isComment;
        private CosumeItemBean cosumeItem;

        public String getId() {
            return id;
        }

        public String getSalerId() {
            return salerId;
        }

        public String getSalerName() {
            return salerName;
        }

        public String getStoreId() {
            return storeId;
        }

        public String getStoreName() {
            return storeName;
        }

        public String getBillDate() {
            return billDate;
        }

        public String getTotalAmount() {
            return totalAmount;
        }

        public String getIsReward() {
            return isReward;
        }

        public String getRewardAmount() {
            return rewardAmount;
        }

        public String getIsComment() {
            return isComment;
        }

        public CosumeItemBean getCosumeItem() {
            return cosumeItem;
        }

        public static class CosumeItemBean implements Serializable {
            private List<ProductItemListBean> productItemList;
            private List<ServiceItemListBean> serviceItemList;

            public List<ProductItemListBean> getProductItemList() {
                return productItemList;
            }

            public List<ServiceItemListBean> getServiceItemList() {
                return serviceItemList;
            }

            public static class ProductItemListBean implements Serializable {
                /**
                 * Price and number are strings too, so a line total needs both parsed: price
                 * "12.5" and number "2" give 25.0.
                 */
                private String price;
                private String productName;
                private String number;

                public String getPrice() {
                    return price;
                }

                public String getProductName() {
                    return productName;
                }

                public String getNumber() {
                    return number;
                }
            }

            public static class ServiceItemListBean implements Serializable {
                private String serviceName;
                private String productId;

                public String getServiceName() {
                    return serviceName;
                }

                public String getProductId() {
                    return productId;
                }
            }
        }
    }
}
