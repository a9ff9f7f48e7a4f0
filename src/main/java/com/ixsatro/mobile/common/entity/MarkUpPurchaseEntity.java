package com.ixsatro.mobile.common.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Response listing purchases; data is null when absent.
 */
public class MarkUpPurchaseEntity extends SSBaseEntity implements Serializable {
    private List<MarkUpPurchaseBean> data;

    public List<MarkUpPurchaseBean> getData() {
        return data;
    }

    public void setData(List<MarkUpPurchaseBean> data) {
        this.data = data;
    }

    /**
     * One order with the gift bags offered for it.
     */
    public static class MarkUpPurchaseBean implements Serializable {
        private String orderId;
        private List<GiftBags> giftBags;

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public List<GiftBags> getGiftBags() {
            return giftBags;
        }

        public void setGiftBags(List<GiftBags> giftBags) {
            this.giftBags = giftBags;
        }

    }

    public static class GiftBags implements Serializable {
        /**
         * Kept as text as received. Parse it before any arithmetic or comparison by amount.
         */
        private String price;
        private String title;
        /**
         * Null when the server omits it, not an empty list.
         */
        private List<Contents> contents;

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public List<Contents> getContents() {
            return contents;
        }

        public void setContents(List<Contents> contents) {
            this.contents = contents;
        }

    }

    /**
     * One item inside a gift bag. It carries its own orderId next to the parent's, and the two are
     * not checked against each other here.
     */
    public static class Contents implements Serializable {
        private String type;
        private String status;
        public String mDataTag;
        private String orderId;
        private String productId;
        private String title;
        /**
         * Dates stay strings in the server's format; nothing here parses or checks them.
         */
        private String endDate;
        private String receiveDate;
        /**
         * Free text, not a number, so leading zeros survive.
         */
        private String courierNum;
        private String labelUrl;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getMDataTag() {
            return mDataTag;
        }

        public void setMDataTag(String mDataTag) {
            this.mDataTag = mDataTag;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getProductId() {
            return productId;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getEndDate() {
            return endDate;
        }

        public void setEndDate(String endDate) {
            this.endDate = endDate;
        }

        public String getReceiveDate() {
            return receiveDate;
        }

        public void setReceiveDate(String receiveDate) {
            this.receiveDate = receiveDate;
        }

        public String getCourierNum() {
            return courierNum;
        }

        public void setCourierNum(String courierNum) {
            this.courierNum = courierNum;
        }

        public String getLabelUrl() {
            return labelUrl;
        }

        public void setLabelUrl(String labelUrl) {
            this.labelUrl = labelUrl;
        }

    }
}
