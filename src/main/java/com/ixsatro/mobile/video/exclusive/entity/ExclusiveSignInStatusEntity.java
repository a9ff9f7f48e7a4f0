/*
 * Carries a list of sign-in status rows in resData, each with a reward key, icon, name, sign
 * status and week index, all held as strings. There is no logic here: both types offer only plain
 * getters and setters.
 */
package com.ixsatro.mobile.video.exclusive.entity;

import com.ixsatro.mobile.common.entity.SSBaseEntity;

import java.util.List;

public class ExclusiveSignInStatusEntity extends SSBaseEntity {

    private List<SignStatus> resData;

    public List<SignStatus> getResData() {
        return resData;
    }

    public void setResData(List<SignStatus> resData) {
        this.resData = resData;
    }

    /**
     * Every field is a String, including signStatus and weekIndexStr, so callers compare or parse
     * text rather than read numbers or flags.
     */
    public static class SignStatus {
        private String rewardKey;
        private String rewardIcon;
        private String rewardName;
        private String signStatus;

        public String getWeekIndexStr() {
            return weekIndexStr;
        }

        public void setWeekIndexStr(String weekIndexStr) {
            this.weekIndexStr = weekIndexStr;
        }

        /**
         * Declared after its accessors, but this has no effect on behaviour.
         */
        private String weekIndexStr;

        public String getRewardKey() {
            return rewardKey;
        }

        public void setRewardKey(String rewardKey) {
            this.rewardKey = rewardKey;
        }

        public String getRewardIcon() {
            return rewardIcon;
        }

        public void setRewardIcon(String rewardIcon) {
            this.rewardIcon = rewardIcon;
        }

        public String getRewardName() {
            return rewardName;
        }

        public void setRewardName(String rewardName) {
            this.rewardName = rewardName;
        }

        public String getSignStatus() {
            return signStatus;
        }

        public void setSignStatus(String signStatus) {
            this.signStatus = signStatus;
        }
    }
}
