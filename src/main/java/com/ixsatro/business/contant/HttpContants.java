/*
 * Holds the service hosts and endpoint URLs the SDK requests. Paths with %s are format templates
 * filled in by callers. Some URLs pick a path through TYBusinessApi.isAiqiyi(), a method call, so
 * they are computed when this class initializes. Pure literal concatenations are compile-time
 * constants, so Java copies them into each calling class, and changing one means recompiling its
 * callers.
 */
package com.ixsatro.business.contant;

import com.ixsatro.business.BuildConfig;
import com.ixsatro.business.TYBusinessApi;

/**
 * 网址常量类
 */
public final class HttpContants {

    /**
     * Base host for the subscribe endpoints below.
     */
    public static final String HOST_ACTIVITY_IXSATRO = "https://activity.vendor.example";
    /**
     * Base host for the article vote list at the end of this class.
     */
    public static final String HOST_RECBIZ_IXSATRO = "https://recbiz.vendor.example";

    /**
     * ================================静态资源json文件统一放置地址===========================================
     */
    public static final String HOST_SPORT_QIQIYI = BuildConfig.HOST_SPORT_QIQIYI;
    /**
     * Separate host used only by the commentator and barrage resource templates.
     */
    public static final String HOST_SPORTS_IQIYI = "https://sports.partner.example";
    public static final String URL_SERIES = HOST_SPORT_QIQIYI + "/json/series/series_%s.json";
    /**
     * One %s placeholder, on the same BuildConfig host as URL_SERIES.
     */
    public static final String URL_APPARTICLEDETAIL = HOST_SPORT_QIQIYI + "/json/articleDetail/V/appArticleDetail_%s.json";
    /**
     * One %s placeholder, on the separate resource host rather than the BuildConfig host.
     */
    public static final String URL_COMMENTATOR = HOST_SPORTS_IQIYI + "/resource/json/commentator/commentator_%s.json";
    /**
     * isAiqiyi returns false, so the path resolves to HOST_SPORT_QIQIYI plus
     * /json/match/anchor/anchorMatch_%s.json, without the /resource prefix.
     */
    public static final String URL_ANCHOR_MATCH = TYBusinessApi.isAiqiyi() ? HOST_SPORT_QIQIYI + "/resource/json/match/anchor/anchorMatch_%s.json" : HOST_SPORT_QIQIYI + "/json/match/anchor/anchorMatch_%s.json";
    /**
     * Takes two %s values in order: with a then b, the path becomes
     * /varietyBarrage/a/varietyBarrage_b.json.
     */
    public static final String URL_BARRAGE = HOST_SPORTS_IQIYI + "/resource/json/article/varietyBarrage/%s/varietyBarrage_%s.json";

    /**
     * ================================投稿===========================================
     */
    public static final String HOST_COOPERATION_IXSATRO = "https://cooperation.vendor.example";
    /**
     * Plain constant on the cooperation host.
     */
    public static final String URL_ARICLE_TIPS = HOST_COOPERATION_IXSATRO + "/content/aricle/tips";

    /**
     * ================================按铃===========================================
     */
    public static final String HOST_SHOW_IXSATRO = "https://show.vendor.example";
    /**
     * Platform-dependent URLs like this one are fixed at class load; with isAiqiyi false, the
     * ixsatro path is always chosen.
     */
    public static final String URL_SUBSCRIBE_QUERY = TYBusinessApi.isAiqiyi()
            ? HOST_ACTIVITY_IXSATRO + "/activity_api/series/iqiyi/subscribe/query"
            : HOST_ACTIVITY_IXSATRO + "/activity_api/series/ixsatro/subscribe/query";
    /**
     * Pairs with URL_SUBSCRIBE_QUERY; both branch on the same switch, so they stay on the same
     * platform path.
     */
    public static final String URL_SUBSCRIBE = TYBusinessApi.isAiqiyi()
            ? HOST_ACTIVITY_IXSATRO + "/activity_api/series/iqiyi/subscribe"
            : HOST_ACTIVITY_IXSATRO + "/activity_api/series/ixsatro/subscribe";


    /**
     * ================================点赞===========================================
     */
    public static final String HOST_MATCH_IXSATRO = "https://match.vendor.example";
    /**
     * Only the middle path segment depends on the switch; the host stays HOST_MATCH_IXSATRO.
     */
    public static final String URL_LIVE_LIKE = HOST_MATCH_IXSATRO + (TYBusinessApi.isAiqiyi() ? "/like/iqiyi/match" :"/like/ixsatro/match");

    /**
     * ================================直播===========================================
     */
    public static final String URL_ANCHOR_SECURITY = HOST_MATCH_IXSATRO + "/anchor/match/info/security";

    /**
     * ================================贡献榜===========================================
     */
    public static final String URL_ANCHOR_CONTRIBUTION_TOP = HOST_MATCH_IXSATRO + "/contribution/top";

    /**
     * ================================赛事===========================================
     */

    public static final String HOST_COMMENT_IXSATRO = "https://comment.vendor.example";
    /**
     * Constant on the comment host, which the barrage send URL also uses.
     */
    public static final String URL_COMMENT_OPEN_CONFIG = HOST_COMMENT_IXSATRO + "/comment_api/CommentOpenConfig";


    /**
     * ================================不知道分类===========================================
     */
    //弹幕发送接口
    public static final String URL_BARRAGE_SEND = HOST_COMMENT_IXSATRO + "/comment_api/variety/barrage/send";

    //举报上报
    public static final String URL_TOUR_REPORT_STATE = TYBusinessApi.isAiqiyi()
            ? HOST_MATCH_IXSATRO + "/tourVideo/getReportStateIqy"
            : HOST_MATCH_IXSATRO + "/tourVideo/getReportState";
    /**
     * With the switch false, resolves to the path without the Iqy suffix.
     */
    public static final String URL_TOUR_REPORT_VIDEO = TYBusinessApi.isAiqiyi()
            ? HOST_MATCH_IXSATRO + "/tourVideo/reportIqy"
            : HOST_MATCH_IXSATRO + "/tourVideo/report";

    //精准运营配置接口
    public static final String URL_PRECISION_OPERATION_CONFIG = HOST_SHOW_IXSATRO +
            (TYBusinessApi.isAiqiyi() ?
                    "/c/4c760821c35b01f754be8a26793a08c1" :
                    "/c/db911ed09bcca223de5362608bdd16eb");

    //播放上报统计接口
    public static final String URL_PLAY_REPORT_QIYI = TYBusinessApi.isAiqiyi()
            ? HOST_MATCH_IXSATRO + "/volume/play/report/qiyi"
            : HOST_MATCH_IXSATRO + "/volume/play/report/base";

    //播放统计接口
    public static final String URL_PLAY_INFO_QIYI = TYBusinessApi.isAiqiyi()
            ? HOST_MATCH_IXSATRO + "/volume/play/info/qiyi"
            : HOST_MATCH_IXSATRO + "/volume/play/info/base";

    // 能投票的文章列表
    public static final String URL_QUERY_ARTICLE_TOPIC_VOTE_LIST = HOST_RECBIZ_IXSATRO + "/focus/queryArticleTopicVoteListV1";
}
