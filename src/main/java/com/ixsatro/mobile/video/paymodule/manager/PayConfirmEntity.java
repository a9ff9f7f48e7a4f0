/*
 * Holds a payment-start result as a base entity plus a nested RetData, which carries an Alipay
 * info string, a WeChat Pay info string and an order object. All members are plain getter and
 * setter pairs with no checks, so retData and each RetData field stay null until set.
 */
package com.ixsatro.mobile.video.paymodule.manager;

import com.ixsatro.mobile.common.entity.SSBaseEntity;
import com.ixsatro.mobile.common.entity.WxPayEntity;

/**
 * 调取支付
 */
public class PayConfirmEntity extends SSBaseEntity {

    private RetData retData;

    public RetData getRetData() {
        return retData;
    }

    public void setRetData(RetData retData) {
        this.retData = retData;
    }

    /**
     * Static, so a RetData can be built on its own without an outer instance.
     */
    public static class RetData {
        /** 支付宝支付信息 */
        private String aliPayInfo;
        /** 微信支付信息 */
        private String wXPayInfo;
        /** 订单对象 */
        private WxPayEntity.Order order;

        public String getAliPayInfo() {
            return aliPayInfo;
        }

        public void setAliPayInfo(String aliPayInfo) {
            this.aliPayInfo = aliPayInfo;
        }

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
