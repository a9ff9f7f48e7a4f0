package com.ixsatro.mobile.common.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Response entity for the auto-renew list. retData is public and also has a getter and setter, so
 * it can be changed without going through setRetData.
 */
public class AutoRenewEntity extends SSBaseEntity implements Serializable {
    public List<Data> retData;

    public List<Data> getRetData() {
        return retData;
    }

    public void setRetData(List<Data> retData) {
        this.retData = retData;
    }

    /**
     * One auto-renew entry. The prices and the deadline are kept as strings, so they must be
     * parsed before any arithmetic or date comparison.
     */
    public static class Data implements Serializable {
        /** 1: the subscription is active. */
        public int status;
        public String productName;
        public String deadline;
        /**
         * nowPrice and oriPrice are separate strings, and neither is derived from the other here.
         */
        public String nowPrice;
        public String oriPrice;
        public String payWayDesc;
        /**
         * productId, payWay, productCode and packageId are all text ids. Compare them with equals,
         * not ==.
         */
        public String productId;
        public String payWay;
        public String productCode;
        public String packageId;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public String getDeadline() {
            return deadline;
        }

        public void setDeadline(String deadline) {
            this.deadline = deadline;
        }

        public String getNowPrice() {
            return nowPrice;
        }

        public void setNowPrice(String nowPrice) {
            this.nowPrice = nowPrice;
        }

        public String getOriPrice() {
            return oriPrice;
        }

        public void setOriPrice(String oriPrice) {
            this.oriPrice = oriPrice;
        }

        public String getPayWayDesc() {
            return payWayDesc;
        }

        public void setPayWayDesc(String payWayDesc) {
            this.payWayDesc = payWayDesc;
        }

        public String getProductId() {
            return productId;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public String getPayWay() {
            return payWay;
        }

        public void setPayWay(String payWay) {
            this.payWay = payWay;
        }

        public String getProductCode() {
            return productCode;
        }

        public void setProductCode(String productCode) {
            this.productCode = productCode;
        }

        public String getPackageId() {
            return packageId;
        }

        public void setPackageId(String packageId) {
            this.packageId = packageId;
        }

    }
}
