/*
 * Groups the string keys for series item types, login-gated vote actions, and vote and topic
 * progress events in one interface. Callers refer to them as constants instead of repeating the
 * literals. The Chinese comments on the progress keys separate the progress, show and close
 * states.
 */
package com.ixsatro.mobile.video.matchvideomodule.variety.constant;

public interface SeriesConstants {
    /**
     * Fields declared in an interface are implicitly public, static and final, so the explicit
     * modifiers change nothing. Because these are compile-time constants, callers inline the
     * values, and changing one means recompiling every user.
     */
    public static final String ITEM_TYPE_ALBUM = "type_album";
    public static final String ITEM_TYPE_ALBUM_AD = "type_album_ad";
    public static final String ITEM_LOGIN_VOTE_PRAISE = "item_login_vote_praise";
    public static final String ITEM_LOGIN_VOTE_REPLAY = "item_login_vote_replay";
    public static final String ITEM_LOGIN_VOTE_VOTE = "item_login_vote_vote";
    public static final String ITEM_LOGIN_VOTE_VOTE_PK = "item_login_vote_vote_pk";
    public static final String ITEM_LOGIN_VOTE_COMMENT = "item_login_vote_comment";
    public static final String ITEM_LOGIN_VOTE_COMMENT_HINT = "item_login_vote_comment_hint";

    /**
    投票进度
     */
    public static final String ITEM_TYPE_PROGRESS_EVENT_VOTE = "type_progress_event_vote";
    /**
    投票进度显示
    */
    public static final String ITEM_TYPE_PROGRESS_EVENT_VOTE_SHOW = "type_progress_event_vote_show";
    /**
     投票进度关闭
     */
    public static final String ITEM_TYPE_PROGRESS_EVENT_VOTE_CLOSE = "type_progress_event_topic_close";


    /**
     专题进度
     */
    public static final String ITEM_TYPE_PROGRESS_EVENT_TOPIC = "type_progress_event_topic";
    /**
     专题进度显示
     */
    public static final String ITEM_TYPE_PROGRESS_EVENT_TOPIC_SHOW = "type_progress_event_topic_show";
}
