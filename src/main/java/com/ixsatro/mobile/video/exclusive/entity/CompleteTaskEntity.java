/*
 * Carries the response to a task completion: the base entity's fields plus a resData payload. The
 * payload holds the task and its display name, the number of completions needed and done, the
 * contribution rewarded, a statistic type and a completion flag. Counts and flags are boxed
 * Integers, so they stay null until set.
 */
package com.ixsatro.mobile.video.exclusive.entity;

import com.ixsatro.mobile.common.entity.SSBaseEntity;

import java.io.Serializable;

public class CompleteTaskEntity extends SSBaseEntity {
    private ResDataDTO resData;

    public static class ResDataDTO implements Serializable {
        /**
         * Unboxing any of these Integer fields while it is still null throws a
         * NullPointerException, so callers should check for null before doing arithmetic or
         * comparisons.
         */
        private Integer rewardContribution;
        private String task;
        private Integer needCompleteCount;
        private String displayName;
        private String statisticType;
        private Integer completedCount;
        /**
         * An Integer rather than a boolean; nothing here fixes which values mean completed.
         */
        private Integer isCompleted;

        public Integer getRewardContribution() {
            return rewardContribution;
        }

        public void setRewardContribution(Integer rewardContribution) {
            this.rewardContribution = rewardContribution;
        }

        public String getTask() {
            return task;
        }

        public void setTask(String task) {
            this.task = task;
        }

        public Integer getNeedCompleteCount() {
            return needCompleteCount;
        }

        public void setNeedCompleteCount(Integer needCompleteCount) {
            this.needCompleteCount = needCompleteCount;
        }

        public String getDisplayName() {
            return displayName;
        }

        public void setDisplayName(String displayName) {
            this.displayName = displayName;
        }

        public String getStatisticType() {
            return statisticType;
        }

        public void setStatisticType(String statisticType) {
            this.statisticType = statisticType;
        }

        public Integer getCompletedCount() {
            return completedCount;
        }

        public void setCompletedCount(Integer completedCount) {
            this.completedCount = completedCount;
        }

        public Integer getIsCompleted() {
            return isCompleted;
        }

        public void setIsCompleted(Integer isCompleted) {
            this.isCompleted = isCompleted;
        }
    }
}
