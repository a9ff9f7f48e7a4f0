/*
 * Carries the server's reply to a cheer report: the base entity supplies the status check and
 * message, and the nested data holds home and guest totals plus an activity status.
 */
package com.ixsatro.mobile.video.encouragement.entity;

import com.ixsatro.mobile.common.entity.SSBaseEntity;

/**
 * 助威上包数据实体
 */
public class EncouragementReportEntity extends SSBaseEntity {
    private RetData resData;

    public RetData getResData() {
        return resData;
    }

    public void setResData(RetData resData) {
        this.resData = resData;
    }

    /**
     * The presenter forwards this object to its view on success; the totals are long, so counts
     * beyond the int range still fit.
     */
    public static class RetData{
        private long homeCount;
        private long guestCount;
        private int activityStatus;

        public long getHomeCount() {
            return homeCount;
        }

        public void setHomeCount(long homeCount) {
            this.homeCount = homeCount;
        }

        public long getGuestCount() {
            return guestCount;
        }

        public void setGuestCount(long guestCount) {
            this.guestCount = guestCount;
        }

        public int getActivityStatus() {
            return activityStatus;
        }

        public void setActivityStatus(int activityStatus) {
            this.activityStatus = activityStatus;
        }
    }
}
