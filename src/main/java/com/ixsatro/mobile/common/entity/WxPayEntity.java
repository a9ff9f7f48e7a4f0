package com.ixsatro.mobile.common.entity;

import java.io.Serializable;
import java.util.List;

/**
 * requestAction sits beside retData, not inside it, so it is read from the entity itself.
 */
public class WxPayEntity extends SSBaseEntity implements Serializable {
    private RetData retData;
    private String requestAction;

    public RetData getRetData() {
        return retData;
    }

    public void setRetData(RetData retData) {
        this.retData = retData;
    }

    public String getRequestAction() {
        return requestAction;
    }

    public void setRequestAction(String requestAction) {
        this.requestAction = requestAction;
    }

    /**
     * The order a pay request made (the Alipay request answers with the same order): its id and
     * product, the products it holds, and the membership end dates and amount when nothing is left
     * to pay.
     */
    public static class Order implements Serializable {
        private String orderId;
        private String productName;
        /**
         * Null when unset; each SubOrder carries only a packageId.
         */
        private List<SubOrder> orderProductRels;
        /**
         * member and ottMember are Strings; parse them before comparing dates.
         */
        private String member;
        private String ottMember;
        /**
         * A boxed Double, so it is null when unset, and unboxing it then throws
         * NullPointerException; check before arithmetic.
         */
        private Double bankPay;

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public List<SubOrder> getOrderProductRels() {
            return orderProductRels;
        }

        public void setOrderProductRels(List<SubOrder> orderProductRels) {
            this.orderProductRels = orderProductRels;
        }

        public String getMember() {
            return member;
        }

        public void setMember(String member) {
            this.member = member;
        }

        public String getOttMember() {
            return ottMember;
        }

        public void setOttMember(String ottMember) {
            this.ottMember = ottMember;
        }

        public Double getBankPay() {
            return bankPay;
        }

        public void setBankPay(Double bankPay) {
            this.bankPay = bankPay;
        }
    }

    /**
     * Every payment field is a String, timestamp included, so values pass on as received with no
     * numeric conversion.
     */
    public static class RetData implements Serializable {
        /**
         * Null when the order was never set; guard before reading orderId.
         */
        private Order order;
        /**
         * needVolume, isOnlySign and need_pay are text flags; compare their values, since null
         * only means unset.
         */
        private String needVolume;
        private String isOnlySign;
        private String preSignId;
        private String need_pay;
        private String appId;
        private String mchId;
        private String payId;
        private String packageValue;
        private String noncestr;
        private String timestamp;
        private String sign;

        public Order getOrder() {
            return order;
        }

        public void setOrder(Order order) {
            this.order = order;
        }

        public String getNeedVolume() {
            return needVolume;
        }

        public void setNeedVolume(String needVolume) {
            this.needVolume = needVolume;
        }

        public String getIsOnlySign() {
            return isOnlySign;
        }

        public void setIsOnlySign(String isOnlySign) {
            this.isOnlySign = isOnlySign;
        }

        public String getPreSignId() {
            return preSignId;
        }

        public void setPreSignId(String preSignId) {
            this.preSignId = preSignId;
        }

        public String getNeed_pay() {
            return need_pay;
        }

        public void setNeed_pay(String need_pay) {
            this.need_pay = need_pay;
        }

        public String getAppId() {
            return appId;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public String getMchId() {
            return mchId;
        }

        public void setMchId(String mchId) {
            this.mchId = mchId;
        }

        public String getPayId() {
            return payId;
        }

        public void setPayId(String payId) {
            this.payId = payId;
        }

        public String getPackageValue() {
            return packageValue;
        }

        public void setPackageValue(String packageValue) {
            this.packageValue = packageValue;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public void setNoncestr(String noncestr) {
            this.noncestr = noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }

    }

    /**
     * Holds only the package id of one product in an Order.
     */
    public static class SubOrder implements Serializable {
        private String packageId;

        public String getPackageId() {
            return packageId;
        }

        public void setPackageId(String packageId) {
            this.packageId = packageId;
        }

    }
}
