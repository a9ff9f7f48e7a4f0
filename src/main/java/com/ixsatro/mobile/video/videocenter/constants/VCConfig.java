/*
 * Shared constants for the video center: source tags, network-state codes, brace-wrapped
 * replacement tokens, menu-type and filter-type codes, video-type strings and filter modes.
 */
package com.ixsatro.mobile.video.videocenter.constants;

public interface VCConfig {

    String FROM_SOURCE_VC_TAG = "21";//信息流标签跳全屏为21，否则为信息流的类型
    String FROM_SOURCE_VC_REC = "2";//rec来源
    String FROM_SOURCE_VB = "vb_video";//从VB跳转过来

    int NET_WIFI = 0;
    int NET_MOBILE = 1;
    int NET_NO_NET = 2;

    /**
     * Each REP_ token includes its braces, so any substitution must match the whole token, such as
     * "{year}", not the bare word.
     */
    String REP_YEAR = "{year}";
    String REP_PAGE_NUM = "{pageNum}";
    String REP_HLTRVW = "{hltrvw}";
    String REP_PAGE_TEAM = "{team}";
    String REP_PAGE_ROUND = "{round}";
    String REP_SEASON = "{season}";

    //VC入口数据栏目
    int MENU_TYPE_REC = 4;
    int MENU_TYPE_VIDEO = 5;
    int MENU_TYPE_GAMES = 6;
    int MENU_TYPE_DATA = 7;
    int MENU_TYPE_VIP = 8;
    int MENU_TYPE_REC_EXCLUSIVE = 9;
    int MENU_TYPE_REC_REC = 10;//推荐
    int MENU_TYPE_REC_CHANNEL = 11;
    int MENU_TYPE_REC_SPECIAL = 12;
    int MENU_TYPE_REC_CUSTOM_H5 = 13;
    int MENU_TYPE_LOTTERY = 14;

    int MENU_TYPE_BEST_GOALS = 15;
    int MENU_TYPE_SHORT_VIDEO = 16;


    int MENU_TYPE_HL_FIRST = 17;//今日集锦
    int MENU_TYPE_HL_SECOND = 18;//往日集锦

    int MENU_TYPE_CONVERGE_FIRST = 19;//信息流 - 视频合集

    int MENU_TYPE_CONVERGE_SECOND = 20;//信息流 - 视频合集

    int MENU_TYPE_SV_H5 = 21; //热点栏目

    int MENU_TYPE_HL_ALL = 9999;//所有数据列表

    //积分榜联赛筛选子类型
    int TYPE_LEAGUE_1 = 9998;//分类：积分榜（全部）

    //筛选条件的type
    int TYPE_YEAR = 1;//筛选条件：年代
    int TYPE_TYPE = 2;//类型（国际米兰、曼联...）
    int TYPE_SEASON = 3;//分类（冠军杯、联赛）
    int TYPE_TEAM = 4;//类型（国际米兰、曼联...）
    int TYPE_ROUND = 5;//轮次

    /**
     * CommonVideoHFJJModel compares its videoType with these constants and also with the literals
     * "other", "jijin" and "huikan", so changing a value here would split the two kinds of check.
     */
    String VIDEO_TYPE_REVIEW = "huikan";//回看
    String VIDEO_TYPE_HL = "jijin";//集锦
    String VIDEO_TYPE_OTHERS = "other";//其他

    String VIDEO_REMOTE_TYPE_HL = "highlight";//后台视频类型-集锦
    String VIDEO_REMOTE_TYPE_REVIEW = "review";//后台视频类型-回看

    int FILTER_MODE_NO_RT = 0;
    int FILTER_MODE_R = 1;
    int FILTER_MODE_T = 2;
    int FILTER_MODE_ALL = 3;
    int FILTER_MODE_RT = 4;
}
