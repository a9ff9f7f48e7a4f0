package com.ixsatro.mobile.video.aiBiTask.bean;

import com.ixsatro.mobile.common.entity.SSBaseEntity;

import java.io.Serializable;

/**
 * Response of reporting that the task-complete popup was shown.
 */
public class AiBiTaskCompleteReportEntity extends SSBaseEntity {

    /**
     * Null until set; readers check it before calling getSuccess, which can itself return null.
     */
    private ResDataDTO resData;

    public ResDataDTO getResData() {
        return resData;
    }

    public void setResData(ResDataDTO resData) {
        this.resData = resData;
    }

    public static class ResDataDTO implements Serializable {
        /** Boxed, so a missing value stays null rather than false. */
        private Boolean success;

        public Boolean getSuccess() {
            return success;
        }

        public void setSuccess(Boolean success) {
            this.success = success;
        }
    }
}
