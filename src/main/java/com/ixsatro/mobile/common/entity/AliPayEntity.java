package com.ixsatro.mobile.common.entity;

import java.io.Serializable;

public class AliPayEntity extends SSBaseEntity implements Serializable {
    private RetData retData;

    public RetData getRetData() {
        return retData;
    }

    public void setRetData(RetData retData) {
        this.retData = retData;
    }

    public static class RetData implements Serializable {
        /**
         * Uses the order type from WxPayEntity.
         */
        private WxPayEntity.Order order;
        /**
         * Amounts and flags arrive as text and are not parsed here.
         */
        private String needVolume;
        private String isOnlySign;
        private String aliPayInfo;
        private String need_pay;

        public WxPayEntity.Order getOrder() {
            return order;
        }

        public void setOrder(WxPayEntity.Order order) {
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

        public String getAliPayInfo() {
            return aliPayInfo;
        }

        public void setAliPayInfo(String aliPayInfo) {
            this.aliPayInfo = aliPayInfo;
        }

        public String getNeed_pay() {
            return need_pay;
        }

        public void setNeed_pay(String need_pay) {
            this.need_pay = need_pay;
        }

    }
}
