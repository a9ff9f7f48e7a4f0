/*
 * Carries a payment confirmation result: RetData holds an Alipay info string, a WeChat Pay info
 * string and a WxPayEntity.Order, each stored independently with no check that only one is set.
 */
package com.ixsatro.mobile.common.entity;

public class PayConfirmEntity extends SSBaseEntity {

    private RetData retData;

    public RetData getRetData() {
        return retData;
    }

    public void setRetData(RetData retData) {
        this.retData = retData;
    }

    public static class RetData {
        private String aliPayInfo;

        private String wXPayInfo;

        private WxPayEntity.Order order;

        public String getAliPayInfo() {
            return aliPayInfo;
        }

        public void setAliPayInfo(String aliPayInfo) {
            this.aliPayInfo = aliPayInfo;
        }

        /**
         * The getter and setter keep the field's lowercase w after get and set, so the accessor
         * pair is getwXPayInfo and setwXPayInfo.
         */
        public String getwXPayInfo() {
            return wXPayInfo;
        }

        public void setwXPayInfo(String wXPayInfo) {
            this.wXPayInfo = wXPayInfo;
        }

        public WxPayEntity.Order getOrder() {
            return order;
        }

        public void setOrder(WxPayEntity.Order order) {
            this.order = order;
        }
    }
}
