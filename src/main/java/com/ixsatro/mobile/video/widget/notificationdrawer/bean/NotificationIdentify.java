/*
 * Declares the contract for an object that identifies one push notification feed by user, id and
 * name. It also carries the feed's rotation state: total count, how long each item stays, last
 * refresh time, current carousel index and how many items have been sent. It extends Comparable so
 * implementations can be ordered against each other.
 */
package com.ixsatro.mobile.video.widget.notificationdrawer.bean;

/**
 * 描述：主要功能是存储整个推送的数据的唯一标识的对象
 */

public interface NotificationIdentify extends Comparable<NotificationIdentify> {

    /**
     * The identity fields are plain string accessor pairs, and the interface sets no rule on null
     * or empty values.
     */
    String getUserId();

    void setUserId(String userId);

    String getNotificationId();

    void setNotificationId(String notificationId);

    String getNotificationName();

    void setNotificationName(String notificationName);

    /**
     * 设置推送总条数
     */
    void setNotificationCount(int count);

    /**
     * 获取推送总条数
     * @return
     */
    int getNotificationCount();

    /**
     * 设置推送的时长
     */
    void setNotificationStay(long notificationStay);

    /**
     * 获取推送的时长
     * @return
     */
    long getNotificationStay();

    /**
     * 设置上次刷新时间
     */
    void setLatestRefreshTime(long latestRefreshTime);

    /**
     * 获取上次刷新时间
     * @return
     */
    long getLatestRefreshTime();

    /**
     * 设置轮播当前推送的位置
     */
    void setCurrentIndex(int index);

    /**
     * 获取轮播当前推送的位置
     * @return
     */
    int getCurrentIndex();

    /**
     * 设置已经发布的总数
     */
    void setSendNotificationSize(int size);

    /**
     * 获取发布的总数
     * @return
     */
    int getSendNotificationSize();

    /**
     * 返回当前可以移除的已检查的数据有多少。
     * @return
     */
    int getRemoveCheckedCounts();
}
