package com.ixsatro.mobile.common.entity;

import java.io.Serializable;

/**
 * The response for one order's details. A missing retData, or a missing order inside it, leaves
 * that getter returning null.
 */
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

        /**
         * The order's state: "E" once paid.
         */
        public static class Order implements Serializable {
            /**
             * A plain String, unlike the Status enum in OrdersEntity.SubOrderItem.
             * OrdersEntity.Status.get converts it, ignoring case, and returns null for an unknown
             * value.
             */
            private String orderStatus;
            private String needVolume;
            private String member;
            private String ottMember;
            /**
             * Boxed, so it is null when the value is absent. Unboxing it into a double then throws
             * a NullPointerException.
             */
            private Double bankPay;

            public String getOrderStatus() {
                return orderStatus;
            }

            public void setOrderStatus(String orderStatus) {
                this.orderStatus = orderStatus;
            }

            public String getNeedVolume() {
                return needVolume;
            }

            public void setNeedVolume(String needVolume) {
                this.needVolume = needVolume;
            }

            /**
             * The membership's end date once the order is paid.
             */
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

    }
}
