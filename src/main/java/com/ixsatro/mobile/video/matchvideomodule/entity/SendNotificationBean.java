package com.ixsatro.mobile.video.matchvideomodule.entity;

/** An interaction message shown in the live room's notification drawer. */
public class SendNotificationBean extends BaseNotificationBean {
    private String userId;
    private String notificationId;
    private String notificationName;
    private long notificationStay;
    private int msgType;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNotificationId() {
        return notificationId;
    }

    public void setNotificationId(String notificationId) {
        this.notificationId = notificationId;
    }

    public String getNotificationName() {
        return notificationName;
    }

    public void setNotificationName(String notificationName) {
        this.notificationName = notificationName;
    }

    public long getNotificationStay() {
        return notificationStay;
    }

    public void setNotificationStay(long notificationStay) {
        this.notificationStay = notificationStay;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }
    /** Each posted message counts once towards the drawer's running total. */
    private int sendNotificationSize = 1;

    /**
     * The count lives in this class's own field, so every new bean starts at 1, whatever the base
     * class defaults to.
     */
    @Override
    public int getSendNotificationSize() {
        return sendNotificationSize;
    }

    @Override
    public void setSendNotificationSize(int sendNotificationSize) {
        // This replaces the 1 this bean would otherwise add to the drawer's running total.
        this.sendNotificationSize = sendNotificationSize;
    }
}
