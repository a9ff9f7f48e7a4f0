/*
 * Collects the string keys and integer view types shared by the task code. It holds only
 * compile-time constants and has no behaviour.
 */
package com.ixsatro.mobile.video.aiBiTask.constants;

public class Constants {
    public static final String TASK_STATUS_PAGE_VIDEO = "video";
    public static final String TASK_STATUS_TYPE_VIDEO = "watchAnyVideo";
    public static final String TASK_TYPE_TL_WATCH_VIDEO = "watchVideo";
    public static final String TASK_TYPE_TL_WATCH_LIVE_MATCH = "watchLivedMatch";
    public static final String TASK_TYPE_C_WATCH_VIDEO = "completeWatchVideo";
    public static final String TASK_TYPE_C_WATCH_LIVE_MATCH = "completeWatchLivedMatch";
    public static final String TASK_TYPE_C_WATCH_VOTE = "completeWatchVote";
    public static final String TASK_TYPE_C_WATCH_TOPIC = "completeWatchTopic";

    public static final String TASK_STATUS_PAGE_ARTICLE = "article";
    public static final String TASK_STATUS_PAGE_COMMENT = "comment";
    /**
     * Several constants share one value: the page, status-type and task-type comment constants are
     * all "comment", so an equals check cannot tell which one produced a given string.
     */
    public static final String TASK_STATUS_TYPE_COMMENT = "comment";
    public static final String TASK_STATUS_TYPE_C_VIDEO = "completeWatchAnyVideo";
    public static final String TASK_STATUS_TYPE_ARTICLE = "completeWatchArticle";
    /**
     * Has the same value as TASK_STATUS_TYPE_ARTICLE; changing one without the other makes them
     * stop matching each other.
     */
    public static final String TASK_TYPE_C_WATCH_ARTICLE = "completeWatchArticle";
    public static final String TASK_TYPE_COMMENT = "comment";


    /**
     * Two distinct int view types, 1 and 2; any new type must use a different number.
     */
    public static final int TASK_AGGREGATION_VIEW_TYPE_BANNER = 1;
    public static final int TASK_AGGREGATION_VIEW_TYPE_CONTENT = 2;



}
