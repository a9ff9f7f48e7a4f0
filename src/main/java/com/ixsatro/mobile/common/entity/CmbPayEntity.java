/*
 * Models a payment response whose retData bundles a cmbpay string, a need_pay string and an order
 * typed as WxPayEntity.Order.
 */
package com.ixsatro.mobile.common.entity;

import java.io.Serializable;

public class CmbPayEntity extends SSBaseEntity implements Serializable {

    private RetData retData;

    public RetData getRetData() {
        return retData;
    }

    public void setRetData(RetData retData) {
        this.retData = retData;
    }

    /**
     * Declared as a non-static inner class, so creating a RetData directly needs an enclosing
     * CmbPayEntity instance.
     */
    public class RetData implements Serializable {
        private String cmbpay;
        private String need_pay;
        private WxPayEntity.Order order;

        public String getCmbpay() {
            return cmbpay;
        }

        public void setCmbpay(String cmbpay) {
            this.cmbpay = cmbpay;
        }

        public String getNeed_pay() {
            return need_pay;
        }

        public void setNeed_pay(String need_pay) {
            this.need_pay = need_pay;
        }

        public WxPayEntity.Order getOrder() {
            return order;
        }

        public void setOrder(WxPayEntity.Order order) {
            this.order = order;
        }
    }
}
