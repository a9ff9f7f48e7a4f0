package com.ixsatro.mobile.common.entity;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * One row of the coin order list: what it was, when, through which channel, its amount (status 0 a
 * withdrawal, 1 an earning), its order state (3 a failed withdrawal), an icon and where a tap leads.
 */
public class WithdrawOrderData implements Serializable {

    private String title;
    private String createTime;
    private String channel;
    private String statusDesc;
    /**
     * A primitive that defaults to 0, so a row whose status was never set reads as a withdrawal.
     */
    private int status;
    /**
     * Compare with compareTo, not equals, because equals also weighs scale: 5.0 and 5.00 differ.
     */
    private BigDecimal score;
    /**
     * Also defaults to 0, which differs from 3, so an unset row never reads as a failed
     * withdrawal.
     */
    private int orderStatus;
    private String pic;
    private String jumpUri;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    public void setStatusDesc(String statusDesc) {
        this.statusDesc = statusDesc;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public BigDecimal getScore() {
        return score;
    }

    public void setScore(BigDecimal score) {
        this.score = score;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getJumpUri() {
        return jumpUri;
    }

    public void setJumpUri(String jumpUri) {
        this.jumpUri = jumpUri;
    }
}
