package com.ixsatro.mobile.common.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A page of the user's orders. pageNext in RetData carries the paging value.
 */
public class OrdersEntity extends SSBaseEntity implements Serializable {
    private RetData retData;

    public RetData getRetData() {
        return retData;
    }

    public void setRetData(RetData retData) {
        this.retData = retData;
    }

    public static class Order implements Serializable {
        private String orderId;
        private MarkUpPurchaseEntity.MarkUpPurchaseBean markUpPurchaseBean;
        private String createTime;
        /**
         * The sub-orders of this order, each with its own name, price and status. Null when
         * absent.
         */
        private List<SubOrderItem> list;
        private String moneyDiscount;
        /**
         * A primitive int, so it reads 0 when the value is absent.
         */
        private int couponNum;
        /**
         * A String here, while OrderDetailEntity's order holds bankPay as a Double. Converting
         * between the two needs parsing.
         */
        private String bankPay;
        /**
         * This field is public, so it can be read or written without its accessor. The accessor is
         * spelled getMDataTag/setMDataTag.
         */
        public String mDataTag;
        private RedPkgShareItem share;

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public MarkUpPurchaseEntity.MarkUpPurchaseBean getMarkUpPurchaseBean() {
            return markUpPurchaseBean;
        }

        public void setMarkUpPurchaseBean(MarkUpPurchaseEntity.MarkUpPurchaseBean markUpPurchaseBean) {
            this.markUpPurchaseBean = markUpPurchaseBean;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public List<SubOrderItem> getList() {
            return list;
        }

        public void setList(List<SubOrderItem> list) {
            this.list = list;
        }

        public String getMoneyDiscount() {
            return moneyDiscount;
        }

        public void setMoneyDiscount(String moneyDiscount) {
            this.moneyDiscount = moneyDiscount;
        }

        public int getCouponNum() {
            return couponNum;
        }

        public void setCouponNum(int couponNum) {
            this.couponNum = couponNum;
        }

        public String getBankPay() {
            return bankPay;
        }

        public void setBankPay(String bankPay) {
            this.bankPay = bankPay;
        }

        public String getMDataTag() {
            return mDataTag;
        }

        public void setMDataTag(String mDataTag) {
            this.mDataTag = mDataTag;
        }

        public RedPkgShareItem getShare() {
            return share;
        }

        public void setShare(RedPkgShareItem share) {
            this.share = share;
        }

    }

    /**
     * Matched by name, ignoring case; an unknown name gives null.
     */
    public enum Status {
        R("r"),
        E("e"),
        N("n"),
        W("w"),
        A("a");

        private final String name;

        Status(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        /**
         * Compares against each constant's lowercase name, not its constant name. Because case is
         * ignored, "E" and "e" both give E. A null name never matches, since
         * equalsIgnoreCase(null) is false, so it also gives null.
         */
        public static Status get(String name) {
            for (Status t : values()) {
                if (t.name.equalsIgnoreCase(name)) {
                    return t;
                }
            }
            return null;
        }
    }

    public static class RetData implements Serializable {
        private List<Order> orderList;
        /**
         * A primitive int, so it is 0 when absent. An absent value cannot be told apart from an
         * explicit 0.
         */
        private int pageNext;

        public List<Order> getOrderList() {
            return orderList;
        }

        public void setOrderList(List<Order> orderList) {
            this.orderList = orderList;
        }

        public int getPageNext() {
            return pageNext;
        }

        public void setPageNext(int pageNext) {
            this.pageNext = pageNext;
        }

    }

    public static class SubOrderItem implements Serializable {
        private String productName;
        private String price;
        /**
         * Holds the enum itself. Values outside R, E, N, W and A have no constant.
         */
        private Status orderStatus;

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public Status getOrderStatus() {
            return orderStatus;
        }

        public void setOrderStatus(Status orderStatus) {
            this.orderStatus = orderStatus;
        }

    }

    /**
     * The share card attached to an order. Its field names keep their underscores, and the
     * accessors follow them, e.g. getShare_title.
     */
    public static class RedPkgShareItem implements Serializable {
        private String share_title;
        private String share_desc;
        private String share_url;
        private String share_icon;

        public String getShare_title() {
            return share_title;
        }

        public void setShare_title(String share_title) {
            this.share_title = share_title;
        }

        public String getShare_desc() {
            return share_desc;
        }

        public void setShare_desc(String share_desc) {
            this.share_desc = share_desc;
        }

        public String getShare_url() {
            return share_url;
        }

        public void setShare_url(String share_url) {
            this.share_url = share_url;
        }

        public String getShare_icon() {
            return share_icon;
        }

        public void setShare_icon(String share_icon) {
            this.share_icon = share_icon;
        }

    }
}
