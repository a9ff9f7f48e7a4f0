package com.ixsatro.mobile.common.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The prizes list is held directly in retData. It is null when absent.
 */
public class RewardsEntity extends SSBaseEntity implements Serializable {
    /** The prizes the user has won. */
    private List<Reward> retData;

    public List<Reward> getRetData() {
        return retData;
    }

    public void setRetData(List<Reward> retData) {
        this.retData = retData;
    }

    public static class Reward implements Serializable {
        private String new_version_type;
        private String appLinkType;
        private String appLinkAddr;
        private String new_version_action;
        private String activityName;
        /** When it was won, "yyyy-MM-dd HH:mm:ss". */
        private String createTime;
        private String prizeName;
        /** A note on the prize, e.g. how it is delivered. */
        private String comment;
        /** The prize's picture. */
        private String pcLinkAddr;
        /** "1" a virtual prize, "12" one that customer service hands out (appLinkType then holds its phone number). */
        private String prizeType;

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getPrizeName() {
            return prizeName;
        }

        public void setPrizeName(String prizeName) {
            this.prizeName = prizeName;
        }

        public String getComment() {
            return comment;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public String getPcLinkAddr() {
            return pcLinkAddr;
        }

        public void setPcLinkAddr(String pcLinkAddr) {
            this.pcLinkAddr = pcLinkAddr;
        }

        public String getPrizeType() {
            return prizeType;
        }

        public void setPrizeType(String prizeType) {
            this.prizeType = prizeType;
        }

        public String getNew_version_type() {
            return new_version_type;
        }

        public void setNew_version_type(String new_version_type) {
            this.new_version_type = new_version_type;
        }

        /**
         * Despite its name, this may return a phone number; see prizeType.
         */
        public String getAppLinkType() {
            return appLinkType;
        }

        public void setAppLinkType(String appLinkType) {
            this.appLinkType = appLinkType;
        }

        public String getAppLinkAddr() {
            return appLinkAddr;
        }

        public void setAppLinkAddr(String appLinkAddr) {
            this.appLinkAddr = appLinkAddr;
        }

        public String getNew_version_action() {
            return new_version_action;
        }

        public void setNew_version_action(String new_version_action) {
            this.new_version_action = new_version_action;
        }

        public String getActivityName() {
            return activityName;
        }

        public void setActivityName(String activityName) {
            this.activityName = activityName;
        }

    }
}
