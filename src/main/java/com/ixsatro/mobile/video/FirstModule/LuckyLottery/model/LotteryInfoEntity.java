/*
 * Serializable response entity that extends SSBaseEntity and carries one LotteryInfoBean in
 * retData. The bean's fields hold a lottery's status, title, start date and time, a current time,
 * cover pictures, refresh settings and ids. Both classes are plain property holders that are
 * filled and read through setters and getters, with no validation or derived values.
 */
package com.ixsatro.mobile.video.FirstModule.LuckyLottery.model;

import com.ixsatro.mobile.common.entity.SSBaseEntity;

import java.io.Serializable;

public class LotteryInfoEntity extends SSBaseEntity implements Serializable {

    /**
     * Null until setRetData is called, so readers must check it before using the bean.
     */
    private LotteryInfoBean retData;

    public LotteryInfoBean getRetData() {
        return retData;
    }

    public void setRetData(LotteryInfoBean retData) {
        this.retData = retData;
    }

    /**
     * Static, so it holds no reference to an enclosing entity. It is Serializable because retData
     * is written out with the entity, and a non-serializable object there would make Java
     * serialization throw NotSerializableException.
     */
    public static class LotteryInfoBean implements Serializable {
        private String status;
        private String title;
        private String lotteryStartDate;
        /**
         * These primitive longs default to 0 when never set, while the String fields default to
         * null.
         */
        private long lotteryStartTime;
        private long currentTime;
        private String coverPic;
        private long intervalTime;
        private String intervalRefresh;
        private String qipuId;
        private String matchId;
        private String lotteryStartDateV2;
        private String coverPicV2;

        public long getLotteryStartTime() {
            return lotteryStartTime;
        }

        public void setLotteryStartTime(long lotteryStartTime) {
            this.lotteryStartTime = lotteryStartTime;
        }

        public long getCurrentTime() {
            return currentTime;
        }

        public void setCurrentTime(long currentTime) {
            this.currentTime = currentTime;
        }

        public void setIntervalTime(long intervalTime) {
            this.intervalTime = intervalTime;
        }

        public String getQipuId() {
            return qipuId;
        }

        public void setQipuId(String qipuId) {
            this.qipuId = qipuId;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getLotteryStartDate() {
            return lotteryStartDateV2;
        }

        public void setLotteryStartDate(String lotteryStartDate) {
            this.lotteryStartDate = lotteryStartDate;
        }

        public String getCoverPic() {
            return coverPicV2;
        }

        public void setCoverPic(String coverPic) {
            this.coverPic = coverPic;
        }

        public String getLotteryStartDateV2() {
            return lotteryStartDateV2;
        }

        public void setLotteryStartDateV2(String lotteryStartDateV2) {
            this.lotteryStartDateV2 = lotteryStartDateV2;
        }

        public String getCoverPicV2() {
            return coverPicV2;
        } public void setCoverPicV2(String coverPicV2) {
            this.coverPicV2 = coverPicV2;
        }

        public String getIntervalRefresh() {
            return intervalRefresh;
        }

        public void setIntervalRefresh(String intervalRefresh) {
            this.intervalRefresh = intervalRefresh;
        }

        public String getMatchId() {
            return matchId;
        }

        public void setMatchId(String matchId) {
            this.matchId = matchId;
        }
    }
}
