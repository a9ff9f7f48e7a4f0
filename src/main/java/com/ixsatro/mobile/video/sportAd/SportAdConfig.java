/*
 * Groups the codes that the sport-ad code exchanges: member status, carrier, video state, network,
 * OS, platform, ad media and ad slot keys. It also holds player status and message numbers and the
 * cache paths and file names for ad and live assets. Each group is a nested interface, so every
 * member is implicitly public, static and final and is reached as SportAdConfig.Group.NAME.
 * Literal-valued constants are compile-time constants copied into the code that uses them. The
 * path fields in PathConfig are instead computed once, when that interface is first initialized,
 * by asking SSFile for a cache path under the SSApplication instance.
 */
package com.ixsatro.mobile.video.sportAd;

import com.ixsatro.mobile.common.utils.SSFile;
import com.ixsatro.mobile.video.SSApplication;

public interface SportAdConfig {
    /**
     * Member status codes are the digit strings "0" through "4", so callers must compare them as
     * strings with equals, not as numbers.
     */
    interface MemberConfig {
        /**
         * 未登录
         */
        String STATUS_NO_LOGIN = "0";

        /**
         * 普通用户-未添加球队
         */
        String STATUS_NO_MEMBER = "1";

        /**
         * 普通用户-公开球队
         */
        String STATUS_PUBLIC = "2";

        /**
         * 普通用户-专精球队
         */
        String STATUS_MAJOR = "3";

        /**
         * 会员
         */
        String STATUS_MEMBER = "4";
    }

    /**
     * Carrier codes run from "1" to "4"; the first field keeps its lower-case name, and callers
     * refer to it exactly as status_move.
     */
    interface CarrierConfig {
        /**
         * 移动
         */
        String status_move = "1";

        /**
         * 联通
         */
        String STATUS_UNICOM = "2";

        /**
         * 电信
         */
        String STATUS_TELECOM = "3";

        /**
         * 其它
         */
        String STATUS_OTHER = "4";
    }

    /**
     * VIDEO_DEFAULT "0" stands apart from the two live-state codes "1" and "2", so a check for
     * either live state must not treat "0" as one of them.
     */
    interface VideoConfig {
        /**
         * 默认（直播精选视频使用）
         */
        String VIDEO_DEFAULT = "0";

        /**
         * 赛事视频直播未结束
         */
        String VIDEO_LIVED = "1";

        /**
         * 赛事视频直播结束
         */
        String VIDEO_LIVEING = "2";
    }

    interface NetTypeConfig {
        /**
         * wiffi网络
         */
        String NETTYPE_WIFFI = "1";

        /**
         * 移动网络
         */
        String NETTYPE_MOBILE = "2";

        /**
         * 其它网络
         */
        String NETTYPE_OTHER = "3";

    }

    interface OsConfig {
        /**
         * android
         */
        String OS_ANDROID = "1";

        /**
         * ios
         */
        String OS_IOS = "2";

        /**
         * PC
         */
        String OS_PC = "3";

        /**
         * 其它
         */
        String OS_OTHER = "4";

    }

    /**
     * Values do not follow declaration order: PLATFOR_WRAP is "3", while PLATFORM_PC, declared
     * after it, is "2", so rely on the values and not on field positions.
     */
    interface PlatformConfig {
        /**
         * android
         */
        String PLATFORM_ANDROID = "1";

        String PLATFOR_WRAP = "3";

        /**
         * PC
         */
        String PLATFORM_PC = "2";

        /**
         * 其它
         */
        String PLATFORM_OTHER = "4";

    }

    /**
     * These two strings tell whether an ad's content is an image or a video.
     */
    interface AdConfig {
        String AD_IMAGE = "image";
        String AD_VIDEO = "video";
    }

    /**
     * Each slot key is a distinct string; several share the databannerN form and differ only in
     * the trailing number, as databanner1 and databanner13 do, so a wrong digit names a different
     * slot.
     */
    interface AdTypeConfig {
        /*顶部banner*/
        String AD_TYPE_HANDLE = "databanner8";
        String AD_TYPE_TOP_BANNER = "topbanners";
        String AD_TYPE_SPLASH = "splash";// 奇克启动广告
        String AD_TYPE_GIFT_BANNER = "giftbanner";//密室礼物banner
        String AD_TYPE_LIVEBOX = "livebox";//密室入口banner
        String AD_TYPE_PLAYER_BANNER = "playerbanner";
        String AD_TYPE_MY_BANNER = "mybanner";//我的界面轮播图banner
        String AD_TYPE_RECBANNER = "recbanner";//首页banner
        String AD_TYPE_DLNA_DEVICE_LIST = "databanner13";//投屏设备列表
        String AD_TYPE_FEEDS = "feeds";//feeds流buoy
        String AD_TYPE_MY_POP = "popupvip";//我的页面弹窗
        String AD_TYPE_MY_FOCUS = "databanner10";//我的页面buoy
        String AD_TYPE_GAMES = "databanner1";//游戏入口
        String AD_TYPE_LOGO = "logo";//加载页logo
        String AD_TYPE_OPERATION = "databanner6";
        String AD_TYPE_LIVE_RED = "liveredcover";//直播红点
        String AD_LIVE_AI = "livebanner";//AI解说
        String AD_TYPE_MAIN_POP_TOPIC = "popupspe";//专题弹窗
        String AD_TYPE_TOP_SPEBANNER_TOPIC = "spebanner";//专题直播间顶部banner
        String AD_TYPE_TOP_BANNER_TOPIC = "topbanner";//专题直播间内嵌框banner
        String AD_TYPE_MAIN_POP = "popup";//首页弹窗
        String AD_TYPE_PREROLL = "preroll";
        String AD_TYPE_PREPAUSE = "prepause";
        String AD_TYPE_PAY_SUCCESS = "paysuccess";
        String AD_TYPE_DATA = "databanner14";


        /**
         * The keys prefixed with p_ form a second family of slot keys, kept apart from the plain
         * keys above.
         */
        String AD_P_XY_LIVE = "p_xy_live";//点金直播
        String AD_P_XY_VOD = "p_xy_vod";//点金-视频点播
        String AD_P_XY_ARTICLE = "p_xy_article";//点金-赛报
        String AD_P_XY_SHOW_VOD = "p_xy_show_vod";//点金-视界内容流广告
        String AD_TYPE_P_MY_MEMBER = "p_member";//点金-物料

        String AD_TYPE_P_BUOY_APP = "p_xy_app_home_init";//点金app内悬浮框

    }

    /**
     * Values overlap across the groups here: STATUS_PLAYING and MESSAGE_LOADING are both 2, and
     * STATUS_NO_NETWORK and PLAY_AD are both 5, so a number only has meaning inside its own group.
     */
    interface AdPlayConfig {
        /**
         * 非移动网络提示播放布局模板
         */
        int CLICK_TEMPLATE_GREY = 1;
        /**
         * 头部正常布局模板
         */
        int CLICK_TEMPLATE_HEAD = 2;

        /**
         * 播放器状态
         */
        int STATUS_ERROR = -1;
        int STATUS_IDLE = 0;
        int STATUS_LOADING = 1;
        int STATUS_PLAYING = 2;

        int STATUS_NO_NETWORK = 5;

        /**
         * 渲染消息
         */
        int MESSAGE_LOADING = 2;
        int MESSAGE_SEEK_NEW_POSITION = 3;
        int MESSAGE_HIDE_CENTER_BOX = 4;


        /**
         * The hex literals 0x5, 0x6 and 0x7 are 5, 6 and 7, continuing after
         * MESSAGE_HIDE_CENTER_BOX at 4.
         */
        int PLAY_AD = 0x5;
        int PLAY_VIDEO = 0x6;
        int UPDATA_AD_TIME = 0x7;
    }

    /**
     * Reading only a literal name constant here does not initialize PathConfig, because it is a
     * compile-time constant. Reading any computed path does initialize it, and that runs every
     * getCachePath call in declaration order.
     */
    interface PathConfig {

        String VIDEO_SNAPSHOT_PRE = "ssport_snapshot_";


        String VIDEO_RESERVATION_POSTER = "ssport_reservation_poster";
        String VIDEO_SNAPSHOT_CACHE_PATH = "video_snapshot_temp_cache";
        String VIDEO_RESERVATION_CACHE_PATH = "video_reservation_temp_cache";

        /**
         * SSApplication.getInstance() must already return the application when PathConfig
         * initializes, because each computed path is fixed from then on.
         */
        String AD_START_PATH = SSFile.getCachePath(SSApplication.getInstance(), "/ixsatro/cache/");
        String AD_START_SECOND_PATH = "adstart/";
        /**
         * This repeats the getCachePath call with the same arguments instead of reusing
         * AD_START_PATH, then appends "adstart/".
         */
        String AD_ALL_START_PATH = SSFile.getCachePath(SSApplication.getInstance(), "/ixsatro/cache/") + AD_START_SECOND_PATH;
        /**
         * Plain concatenation adds no separator, so "adext/" lands directly after whatever
         * AD_START_PATH ends with.
         */
        String AD_EXT_START_PATH = AD_START_PATH + "adext/";

        String LIVE_GIFT_PATH = SSFile.getCachePath(SSApplication.getInstance(), "/ixsatro/cache/");
        /**
         * LIVE_GIFT_PATH is declared above this line, so it is already initialized when this
         * initializer reads it.
         */
        String LIVE_GIFT_SECOND_PATH = LIVE_GIFT_PATH + "livegift/";

        String LIVE_EMOTICON_ROOT_PATH = SSFile.getCachePath(SSApplication.getInstance(), "/ixsatro/emoticon/");
        String LIVE_EMOTICON_ROOT_PATH_NEW = SSFile.getCachePath(SSApplication.getInstance(), "/ixsatro/emoticon_new/");

        //LocalExclusiveUtils
        String LIVE_SEARCH_DFA_ROOT_PATH = SSFile.getCachePath(SSApplication.getInstance(), "/ixsatro/search/");
        /**
         * These are bare file names with no directory part.
         */
        String LIVE_SEARCH_DFA_FILE_NAME = "search_dfa.json";//搜索dfa文件名
        String MY_EXCLUSIVE_FILE_NAME = "my_exclusive.json";
        String EXCLUSIVE_ROOT_PATH = SSFile.getCachePath(SSApplication.getInstance(), "/ixsatro/exclusive/");
        //捏脸数据缓存
        String PINCH_FACE_ROOT_PATH_NAME = "pinchFaceImage";
        String PINCH_FACE_ROOT_PATH = SSFile.getCachePath(SSApplication.getInstance(), "/ixsatro/");

        String LOCAL_LOG_PATH = SSFile.getCachePath(SSApplication.getInstance(), "/ixsatro/");

        /*专题活动加油Gif*/
        String SPECIAL_TOPIC_PATH = SSFile.getCachePath(SSApplication.getInstance(), "/ixsatro/specialTopic");//专题底层目录
        /**
         * Each subfolder appends a slash-led segment to SPECIAL_TOPIC_PATH, whose argument has no
         * trailing slash. For example, a base ending in specialTopic yields a path ending in
         * specialTopic/cheer.
         */
        String SPECIAL_TOPIC_CHEER = SPECIAL_TOPIC_PATH + "/cheer";//专题底层目录
        String SPECIAL_TOPIC_SPECIAL_POINT = SPECIAL_TOPIC_PATH + "/specialPoint";//专题底层目录
        String SPECIAL_HOME_SPECIAL_POINT = SPECIAL_TOPIC_PATH + "/keyEvent";//专题底层目录
        String SPECIAL_HOME_BANNER = SPECIAL_TOPIC_PATH + "/banner";//专题底层目录

        /**
         * These two names carry .zip and .png extensions, while the two lottie names below carry
         * none.
         */
        String SPECIAL_TOPIC_CHEER_LOTTIE_NAME = "special_topic_cheer_lottie.zip";//缓存加油lottie文件名
        String SPECIAL_TOPIC_CHEER_POSTER = "special_topic_cheer_poster.png";//缓存加油最后一帧海报文件名
        String SPECIAL_TOPIC_SPECIAL_POINT_LOTTIE_NAME = "special_topic_SPECIAL_POINT_lottie";//特殊事件lottie文件名
        String SPECIAL_HOME_BANNER_LOTTIE_NAME = "special_home_banner_lottie_name";//banner文件名

    }
}
