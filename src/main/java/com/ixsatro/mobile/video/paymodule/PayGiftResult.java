package com.ixsatro.mobile.video.paymodule;

import java.util.List;

/**
 * 支付送彩蛋: one group of gifts after a payment. showType says how it shows (direct, receive,
 * premiumBuy, gift), showName is the button's text and jumpUrl where it leads; the report fields
 * (s2, s3, fromType, orderType, orderId) are set by the pay success dialog.
 */
public class PayGiftResult {
    /**
     * showType is compared as a string to direct, receive, premiumBuy or gift.
     */
    private String showType;
    private String showName;
    private String showRemark;
    private String jumpUrl;
    /**
     * A group can hold several gifts, all shown under one showType.
     */
    private List<PayGiftData> data;

    /**
     * These five are not set with the group's data; until the pay success dialog sets them the
     * strings are null and fromType is 0.
     */
    private String s2;
    private String s3;
    private int fromType;
    private String orderType;
    private String orderId;

    public String getShowType() {
        return showType;
    }

    public void setShowType(String showType) {
        this.showType = showType;
    }

    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public String getShowRemark() {
        return showRemark;
    }

    public void setShowRemark(String showRemark) {
        this.showRemark = showRemark;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public List<PayGiftData> getData() {
        return data;
    }

    public void setData(List<PayGiftData> data) {
        this.data = data;
    }

    public String getS2() {
        return s2;
    }

    public void setS2(String s2) {
        this.s2 = s2;
    }

    public String getS3() {
        return s3;
    }

    public void setS3(String s3) {
        this.s3 = s3;
    }

    public int getFromType() {
        return fromType;
    }

    public void setFromType(int fromType) {
        this.fromType = fromType;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
