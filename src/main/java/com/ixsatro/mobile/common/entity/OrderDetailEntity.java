package com.ixsatro.mobile.common.entity;

import java.io.Serializable;

public class OrderDetailEntity extends SSBaseEntity implements Serializable {
    private RetData retData;

    public RetData getRetData() {
        return retData;
    }

    public void setRetData(RetData retData) {
        this.retData = retData;
    }

    public static class RetData implements Serializable {
        private Order order;

        public Order getOrder() {
            return order;
        }

        public void setOrder(Order order) {
            this.order = order;
        }

        public static class Order implements Serializable {
        }

    }
}
