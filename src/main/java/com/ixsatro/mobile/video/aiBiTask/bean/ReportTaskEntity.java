package com.ixsatro.mobile.video.aiBiTask.bean;

import com.ixsatro.mobile.common.entity.SSBaseEntity;

import java.io.Serializable;

/**
 * Response of reporting finished coin tasks: which user and task the server recorded.
 */
public class ReportTaskEntity extends SSBaseEntity {

    private ResDataDTO resData;

    public ResDataDTO getResData() {
        return resData;
    }

    public void setResData(ResDataDTO resData) {
        this.resData = resData;
    }

    public static class ResDataDTO implements Serializable {
        /**
         * Either may be null when unset; together with isSuccess they are what the server recorded
         * for this report.
         */
        private String userId;
        private String taskType;
        /** Boxed, so a missing value stays null rather than false. */
        private Boolean isSuccess;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getTaskType() {
            return taskType;
        }

        public void setTaskType(String taskType) {
            this.taskType = taskType;
        }

        /**
         * Returns the boxed value, so null means unset and unboxing it straight into a boolean
         * throws.
         */
        public Boolean getIsSuccess() {
            return isSuccess;
        }

        public void setIsSuccess(Boolean isSuccess) {
            this.isSuccess = isSuccess;
        }
    }
}
