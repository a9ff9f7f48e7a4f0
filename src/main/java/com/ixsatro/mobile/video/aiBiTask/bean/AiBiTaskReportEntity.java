/*
 * Carries a task report result in resData: a user id, a task type string, and a Boolean isSuccess
 * that can also be null.
 */
package com.ixsatro.mobile.video.aiBiTask.bean;

import com.ixsatro.mobile.common.entity.SSBaseEntity;

import java.io.Serializable;

/**
 * 描述:     领爱币上报任务数据
 */
public class AiBiTaskReportEntity extends SSBaseEntity {

    private ResDataDTO resData;


    public static class ResDataDTO implements Serializable {

        private String userId;
        private String taskType;
        private Boolean isSuccess;


    }
}
