/*
 * Supplies shared count, refresh-time and index state for notification beans, leaving the name
 * accessors to subclasses. Ordering is by refresh time, and clone gives a field-by-field copy.
 */
package com.ixsatro.mobile.video.matchvideomodule.entity;

import com.ixsatro.mobile.video.widget.notificationdrawer.bean.NotificationIdentify;

public abstract class BaseNotificationBean implements NotificationIdentify, Cloneable{

    private int notificationCount;
    private long latestRefreshTime;
    private int currentIndex;

    private int mRemoveCheckedCounts = 3;

    @Override
    public int getNotificationCount() {
        return notificationCount;
    }

    @Override
    public long getLatestRefreshTime() {
        return latestRefreshTime;
    }

    @Override
    public int getCurrentIndex() {
        return currentIndex;
    }

    @Override
    public void setNotificationCount(int notificationCount) {
        this.notificationCount = notificationCount;
    }

    @Override
    public void setLatestRefreshTime(long latestRefreshTime) {
        this.latestRefreshTime = latestRefreshTime;
    }

    @Override
    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }


    @Override
    public int compareTo(NotificationIdentify o) {
        // Ascending by refresh time, so older entries sort first: a time of 100 compared with 200
        // gives a negative result.
        return Long.compare(this.getLatestRefreshTime(), o.getLatestRefreshTime());
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Cloneable is implemented, so Object.clone succeeds and copies fields shallowly,
        // including the remaining check count.
        return super.clone();
    }

    @Override
    public int getRemoveCheckedCounts() {
        // Post-decrement returns the value before decrementing, so successive calls yield 3, 2, 1,
        // 0, -1 and keep going below zero.
        return mRemoveCheckedCounts--;
    }

    @Override
    public abstract String getNotificationName();


    @Override
    public abstract void setNotificationName(String name);
}
