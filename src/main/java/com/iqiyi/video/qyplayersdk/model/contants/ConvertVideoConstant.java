/*
 * String error codes for failures in creating or querying a transcoding (capture video) task.
 */
package com.iqiyi.video.qyplayersdk.model.contants;

public class ConvertVideoConstant {

    //转码
    public static final String CREAT_CAPTURE_VIDEO_TASK_ERROR = "A00001";//创建转码任务出错
    public static final String QUERY_CAPTURE_VIDEO_TASK_ERROR = "A00002";//查询转码任务出错
}
