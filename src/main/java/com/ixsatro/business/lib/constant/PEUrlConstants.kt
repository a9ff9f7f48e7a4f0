/*
 * Holds the app's network endpoints as one object of string constants, built by joining a small
 * set of host bases with fixed paths. Several values are picked by PEBusinessLib.isAiqiyi(), which
 * changes the path, the host or the query template. Braced tokens such as {id} and %s markers are
 * left in the strings for callers to fill in. Nothing here sends requests.
 */
package com.ixsatro.business.lib.constant

import com.ixsatro.business.lib.api.PEBusinessLib

/**
 * function:接口地址常量
 */
object PEUrlConstants {

    /* 是否为外挂版本  true：外挂   false：内嵌 */
    val HOST_IS_PLUGIN = false
    //------------------------------------- host域名 start ------------------------------------

    /* 聊天域名 */
    const val IM_IxsaTro_HOST = "https://im.media-app.example"
    /* 其他 */
    val PARSE_TYPE = "parseType"
    /**
     * The value that goes with the PARSE_TYPE key name defined on the line above.
     */
    val PARSE_TYPE_GSON = "gson"
    /**
     * Base for static JSON files: the match and full emoticon lists, and the article detail
     * template when isAiqiyi() is false.
     */
    val HOST_JSON_SPORT = "https://json.media-app.example"
    /**
     * Holds the same string as HOST_COMMENT but is a separate value. In this object it backs only
     * URL_BARRAGE_SEND, so changing one host leaves the other as it is.
     */
    val HOST_COMMENT_IXSATRO = "https://comment.media-app.example"
    /**
     * Serves the Aiqiyi ticket count, token and coupon exchange addresses. The other build reaches
     * the coupon exchange through HOST_ACTIVITY_IXSATRO instead.
     */
    val HOST_COOPERATION_IXSATRO = "https://cooperation.media-app.example"
    /**
     * Base for the emoticon hint and send calls and for the focus topic, vote and news endpoints.
     */
    val HOST_RECBIZ_IXSATRO = "https://recbiz.media-app.example"
    /**
     * Base for static resources in both builds: Aiqiyi config JSON, on-demand article, series and
     * album details, barrage files, plugin images and match follow data. When isAiqiyi() is true
     * it also serves news article details. URL_BARRAGE has two %s markers. With
     * String.format(URL_BARRAGE, "12", "34") the path ends in
     * varietyBarrage/12/varietyBarrage_34.json.
     */
    val HOST_SPORTS_IQIYI = "https://res.video-partner.example"
    /**
     * Base for the video watermark logo, the tour and play-record reporting calls, and the global
     * play-match info.
     */
    val HOST_MATCH_IXSATRO = "https://match.media-app.example"

    /* 活动域名 */
    val HOST_ACTIVITY_IXSATRO = "https://activity.media-app.example"
    /**
     * Only URL_GUESS_LOTTERY_ORDER is built from this host.
     */
    val HOST_TASK_IXSATRO = "https://task.media-app.example"

    /**
     * Only the related-news list NEWS_INFO_RELATED_REC is built from this host.
     */
    val HOST_INFO = "https://info.media-app.example"
    /**
     * Base for the comment, favorites and article-like endpoints. Some of these keep placeholder
     * query values ({fid}, {type}, {articleId}, {device}) that the caller must replace before
     * sending. For example, setting articleId 5, device d1 and type 1 turns LIKE into
     * .../article/like/save?articleId=5&device=d1&type=1.
     */
    val HOST_COMMENT = "https://comment.media-app.example"
    /* 广告域名 */
    val HOST_SHOW_IXSATRO = "https://show.media-app.example"
    /* 推荐域名 */
    val HOST_RECAPI = "https://recapi.media-app.example"

    /* 搜索域名 */
    val HOST_SEARCH = "https://search.media-app.example"

    //------------------------------------- host域名 end ------------------------------------

    /* 广告 */
    val APP_GET_AD_URL = HOST_SHOW_IXSATRO + "/s"
    /* 赛事表情 */
    val MATCH_EMOTION = "${HOST_JSON_SPORT}/json/activity/emoticon/match_emoticon_new.json"
    /* 全部表情列表 */
    val EMOTION_ALL = "${HOST_JSON_SPORT}/json/activity/emoticon/emoticon_all.json"

    /* 表情提示内容 */
    val EMOTION_HINT = "${HOST_RECBIZ_IXSATRO}/emoticon/queryEmoticonContent"

    /* 表情发送 */
    val SEND_EMOTION = "${HOST_RECBIZ_IXSATRO}/emoticon/sendEmoticon"

    /* 精准运营配置 */
    @JvmField
    val URL_PRECISION_OPERATION_CONFIG = HOST_SHOW_IXSATRO +
            if (PEBusinessLib.isAiqiyi()) "/c/4c760821c35b01f754be8a26793a08c1" else "/c/db911ed09bcca223de5362608bdd16eb"
    /* 新闻-详情 */
    val NEWS_INFO_DETAIL = if (PEBusinessLib.isAiqiyi()) {
        "${HOST_SPORTS_IQIYI}/resource/json/articleDetail/A/appArticleDetail_{id}.json"
    } else {
        "${HOST_JSON_SPORT}/json/articleDetail/A/appArticleDetail_{id}.json"
    }
    /* 新闻-推荐(相关新闻) */
    val NEWS_INFO_RELATED_REC = "${HOST_INFO}/api/detail/articleList"

    /* 评论-发送 */
    val COMMENT_SEND = "${HOST_COMMENT}/comment_api/publish/content"
    /* 评论-列表 */
    val COMMENT_LIST ="${HOST_COMMENT}/comment_api/query/contentList"
    /* 评论-点赞 */
    val COMMENT_LIKE = "${HOST_COMMENT}/comment_api/save/good"
    /* 评论-踩 */
    val COMMENT_DISS = "${HOST_COMMENT}/comment_api/save/diss"
    /* 收藏-是否收藏过此ITEM */
    val COLLECT_STATE = "${HOST_COMMENT}/comment_api/favorites/exists?favoritesId={fid}&type={type}"
    /* 收藏-取消收藏 */
    val COLLECT_DEL = "${HOST_COMMENT}/comment_api/favorites/del"
    /* 收藏-收藏 */
    val COLLECT = "${HOST_COMMENT}/comment_api/favorites/save"
    /* 喜欢(点赞)-查询状态 */
    val LIKE_STATE = "${HOST_COMMENT}/comment_api/article/like/exists?articleId={articleId}&device={device}&type={type}"
    /* 喜欢(点赞)-新增 */
    val LIKE = "${HOST_COMMENT}/comment_api/article/like/save?articleId={articleId}&device={device}&type={type}"
    /* 喜欢(点赞)-删除 */
    val LIKE_DEL = "${HOST_COMMENT}/comment_api/article/like/del?articleId={articleId}&device={device}&type={type}"

    /* 爱奇艺im信息 */
    val IQIYI_IM_CONFIG = "${HOST_SPORTS_IQIYI}/resource/json/config/IqiyiImConfig.json"
    /* 爱奇艺静态配置 */
    val IQIYI_CONFIG = "${HOST_SPORTS_IQIYI}/resource/json/config/IqiyiConfigStatic.json"
    /* 点播-资讯-详情 */
    val DEMAND_INFO_DETAIL = "${HOST_SPORTS_IQIYI}/resource/json/articleDetail/V/appArticleDetail_{id}.json"
    /* 点播-剧集 - 详情 */
    val DEMAND_SERIES_DETAIL = "${HOST_SPORTS_IQIYI}/resource/json/series/series_{id}.json"
    /* 点播-专辑 - 详情 */
    val DEMAND_ALBUM_DETAIL = "${HOST_SPORTS_IQIYI}/resource/json/album/album_{id}.json"

    /* 话题  */
    val URL_QUERY_ARTICLE_TOPIC_VOTE_LIST = "${HOST_RECBIZ_IXSATRO}/focus/queryArticleTopicVoteListV1"

    /* 标签视频列表 by ID */
    val URL_QUERY_TAG_VIDEO_LIST_ID = "${HOST_RECAPI}/queryVideoListByTagId"
    /* 标签视频列表 by TAG */
    val URL_QUERY_TAG_VIDEO_LIST_NAME = "${HOST_RECAPI}/queryVideoListByTagName"
    /* 详情-相关推荐 */
    val URL_QUERY_DETAIL_VIDEO_REC_LIST = "${HOST_SEARCH}/api/recommend/v2/getDetailRecList"
    /* 剧集订阅-查询状态 */
    val URL_QUERY_SUBSCRIBE_STATE = "${HOST_ACTIVITY_IXSATRO}/activity_api/series/" + (if (PEBusinessLib.isAiqiyi()) "iqiyi" else "ixsatro") +"/subscribe/query"
    /* 剧集订阅 */
    val URL_QUERY_SUBSCRIBE = "${HOST_ACTIVITY_IXSATRO}/activity_api/series/" + (if (PEBusinessLib.isAiqiyi()) "iqiyi" else "ixsatro") + "/subscribe"
    /* 插件在线资源 */
    val ONLINE_RES_HOST = HOST_SPORTS_IQIYI + "/resource/image/app/plugin/"
    /* 投票详情 */
    val URL_QUERY_VOTE_DETAIL = "${HOST_RECBIZ_IXSATRO}/focus/queryVoteDetail"
    /* 焦点投票 */
    val URL_QUERY_FOCUS_VOTE = "${HOST_RECBIZ_IXSATRO}/focus/vote"
    /* 焦点新闻列表 */
    val URL_QUERY_FOCUS_NEWS = "${HOST_RECBIZ_IXSATRO}/focus/queryFocusNews"
    /* 可用券数量 */
    val AVAILABLE_TICKET_CNT_URL = "${HOST_COOPERATION_IXSATRO}/qiyiOrder/getAvailableTicketCnt"
    /* 可用券数量(电量赚) */
    val AVAILABLE_TICKET_CNT_URL_DLZ = "${HOST_ACTIVITY_IXSATRO}/activity_api/ticket/getTicketCnt"
    /* 视频播放token地址 */
    val VIDEO_AUTH_TOKEN_URL = HOST_COOPERATION_IXSATRO + if (PEBusinessLib.isAiqiyi()) "/security/auth/token?uid=%s&qpId=%s" else "/security/auth/token?qpId=%s"
    /* 赛事视频水印地址 */
    val VIDEO_WATER_MARK_URL = "${HOST_MATCH_IXSATRO}/article/getLogo"

    /* 专辑视频播放上报接口 */
    @JvmField
    val URL_TOUR_REPORT_VIDEO = "${HOST_MATCH_IXSATRO}/tourVideo/reportTour"
    /* 赛事状态上报  */
    @JvmField
    val URL_TOUR_REPORT_STATE = "${HOST_MATCH_IXSATRO}/tourVideo/reportState"
    /* 视频播放上报接口 */
    @JvmField
    val URL_PLAY_RECORD_REPORT = "${HOST_MATCH_IXSATRO}/volume/play/report/info"
    /* 视频播放时间信息接口 */
    @JvmField
    val URL_PLAY_RECORD_INFO = "${HOST_MATCH_IXSATRO}/volume/play/info"


    /* 弹幕 */
    val URL_BARRAGE = "${HOST_SPORTS_IQIYI}/resource/json/article/varietyBarrage/%s/varietyBarrage_%s.json"
    /* 弹幕发送 */
    val URL_BARRAGE_SEND = "${HOST_COMMENT_IXSATRO}/comment_api/variety/barrage/send"
    /* 赛事关注菜单2.0 */
    @JvmField
    val URL_MATCH_MENU_V2 = if (PEBusinessLib.isAiqiyi()) "${HOST_SPORTS_IQIYI}/resource/json/match/new/config/android/matchMenuV2.json" else "${HOST_SPORTS_IQIYI}/resource/ixsatro/json/match/new/config/android/matchMenuV2.json"
    /* 联赛、赛事、球队关注数据 */
    @JvmField
    val URL_MATCH_HOT = if (PEBusinessLib.isAiqiyi()) "${HOST_SPORTS_IQIYI}/resource/json/match/new/follow/android/hot.json" else "${HOST_SPORTS_IQIYI}/resource/ixsatro/json/match/new/follow/android/hot.json"
    /**
     * Chooses between two path prefixes. Aiqiyi uses "/resource/json/...", and the other build
     * uses "/resource/ixsatro/json/...". The host is the same in both cases. Like every isAiqiyi()
     * choice in this object, the branch is taken once, when the object is first initialized. A
     * later change in what isAiqiyi() returns does not update these values.
     */
    @JvmField
    val URL_MATCH_TEAM = if (PEBusinessLib.isAiqiyi()) "${HOST_SPORTS_IQIYI}/resource/json/match/new/follow/android/team.json" else "${HOST_SPORTS_IQIYI}/resource/ixsatro/json/match/new/follow/android/team.json"
    /**
     * League follow data. It differs from URL_MATCH_TEAM only in the final file name, league.json
     * instead of team.json.
     */
    @JvmField
    val URL_MATCH_LEAGUE = if (PEBusinessLib.isAiqiyi()) "${HOST_SPORTS_IQIYI}/resource/json/match/new/follow/android/league.json" else "${HOST_SPORTS_IQIYI}/resource/ixsatro/json/match/new/follow/android/league.json"
    /* 我的-关注赛事列表 */
    @JvmField
    val URL_MATCH_MYFOLLOW = "${HOST_SHOW_IXSATRO}/biz/match/myfollow"
    /* 我的-点击关注or取消 */
    @JvmField
    val URL_MATCH_FOLLOW = "${HOST_SHOW_IXSATRO}/biz/match/follow"
    /* 我的-关注赛事排序 */
    @JvmField
    val URL_MATCH_SORTFOLLOW = "${HOST_SHOW_IXSATRO}/biz/match/sortfollow"

    /* 全局播放赛事信息 */
    @JvmField
    val APP_GLOBAL_IM_INFO = "${HOST_MATCH_IXSATRO}/match/global/playMatch"

    /* 视频券兑换 */
    @JvmField
    val USER_VIDEO_COUPON_EXCHANGE = if (PEBusinessLib.isAiqiyi()) "${HOST_COOPERATION_IXSATRO}/userTicket/exchange/video" else "${HOST_ACTIVITY_IXSATRO}/activity_api/ticket/exchangeVod"
    /**
     * The two builds differ in both host and template. When isAiqiyi() is true, the URL is on the
     * cooperation host and has two %s query markers. For example,
     * String.format(MATCH_VIDEO_COUPON_EXCHANGE, "o1", "c9") gives
     * .../userTicket/exchange?openId=o1&cid=c9. Otherwise the URL is on the activity host and has
     * no markers, so the same format call returns it unchanged, because String.format ignores
     * extra arguments.
     */
    @JvmField
    val MATCH_VIDEO_COUPON_EXCHANGE = if (PEBusinessLib.isAiqiyi()) "${HOST_COOPERATION_IXSATRO}/userTicket/exchange?openId=%s&cid=%s" else "${HOST_ACTIVITY_IXSATRO}/activity_api/ticket/exchange/app"

    /* 赛事竞猜接口 */
    @JvmField
    val URL_GUESS_LOTTERY_ORDER = "${HOST_TASK_IXSATRO}/task_api/scoreOrder/guessLotteryOrder"

}
