package com.ixsatro.mobile.common.entity;

import java.io.Serializable;

public class RewardsEntity extends SSBaseEntity implements Serializable {
    public static class Reward implements Serializable {
        private String new_version_type;
        private String appLinkType;
        private String appLinkAddr;
        private String new_version_action;
        private String activityName;

        public String getNew_version_type() {
            return new_version_type;
        }

        public void setNew_version_type(String new_version_type) {
            this.new_version_type = new_version_type;
        }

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
