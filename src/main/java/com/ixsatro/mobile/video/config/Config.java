/*
 * Central constants for the app, plus a few small helpers that compute values from them. Most
 * nested interfaces group string or int keys: event-bus message tags, live-room tab ids, match
 * states, ad types, clarity codes and similar. isSameClarity decides whether a Bid stream counts
 * as matching a requested clarity code. The nested abstract classes build cache file paths for
 * gift, anchor-gift, VAP-gift and world-cup resources. Each of those classes computes its root
 * from the application context when it is first loaded, and every getter joins that root with ids
 * and fixed sub-paths.
 */
package com.ixsatro.mobile.video.config;

import android.text.TextUtils;

import com.ixsatro.mobile.common.utils.SSFile;
import com.ixsatro.mobile.iqyplayer.player.entity.Bid;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.matchvideomodule.live.utils.GiftCheckUtils;
import com.ixsatro.mobile.video.utils.MD5Util;

/**
 * 配置文件
 */
public interface Config {

    //缓存文件夹
    String BASE_CACHE_PATHS = "ixsatro";

    /**
     * USER_VIP and USER_VIP_PLUS are distinct string values, so checks against them are
     * case-sensitive exact matches.
     */
    String USER_VIP = "VIP";
    String USER_VIP_PLUS = "VIPPLUS";
    /**其他配置文件的缓存key**/
    String CONFIG_CACHE = "config_cache";
    /**
     * Holds a cache key name, not the cached data; a different key string would make earlier
     * cached bottom-tab data unreachable.
     */
    String BOTTOM_TAB_CONFIG_CACHE = "bottom_tab_config_cache"; //首页底部标签配置信息缓存

    /**
     * The log keys come in pairs: each *_DELETE value is the matching key with ".delete" appended.
     */
    String LOG_ORDER_LIVENET = "qiyi.livenet.debug";
    String LOG_ORDER_HCDN_QTP = "qiyi.hcdn_qtp.debug";
    String LOG_ORDER_PUMA = "qiyi.puma.debug";
    String LOG_ORDER_LIVENET_DELETE = "qiyi.livenet.debug.delete";
    String LOG_ORDER_HCDN_QTP_DELETE = "qiyi.hcdn_qtp.debug.delete";
    String LOG_ORDER_PUMA_DELETE = "qiyi.puma.debug.delete";
    /**
     * APP_CHANNEL and APP_SYSTEM_CHANNEL are separate ints, 1 and 3, so they must not be used
     * interchangeably.
     */
    int APP_CHANNEL = 1;
    int APP_SYSTEM_CHANNEL=3;
    String APP_DEVICE_TYPE = "android";

    String APP_TEST_KEY = "enablelinetips"; // 内测配置属性

    /**
     * 判断码流是否与目标清晰度一致，610/800 同时兼容 50/60 帧的 600/800 码流
     */
    static boolean isSameClarity(Bid b, String bid) {
        // result is never reassigned, so every "? true : result" below yields false when its
        // condition fails; the ternary has lower precedence than || and &&, so the whole boolean
        // expression is tested first.
        boolean result = false;
        // A null stream or a null target goes straight to the final return false; TextUtils.equals
        // would also treat two nulls as equal, so this guard keeps null from matching null.
        if (b != null && bid != null) {
            // Target "800": the result is true when the stream's own bid is "800"; the frame-rate
            // clause only applies to streams whose bid is already "800", so those streams match
            // either way.
            if (TextUtils.equals(bid, String.valueOf(800))) {
                return TextUtils.equals(b.getBid(), bid)
                        || TextUtils.equals(b.getBid(), String.valueOf(800)) && (b.getFr() == 50 || b.getFr() == 60)
                        ? true : result;
            }
            if (TextUtils.equals(bid, String.valueOf(800))) {
                return TextUtils.equals(b.getBid(), bid);
            }
            // Target "610": true for an exact "610" stream, or for a "600" stream at 50 or 60 fps.
            // Example: getBid "600", getFr 50 gives true; getBid "600", getFr 30 gives false.
            if (TextUtils.equals(bid, String.valueOf(610))) {
                return TextUtils.equals(b.getBid(), bid)
                        || TextUtils.equals(b.getBid(), String.valueOf(600)) && (b.getFr() == 50 || b.getFr() == 60)
                        ? true : result;
            }
            // Targets "600", "500", "300" and "200" need an exact bid match, so a 50/60 fps "600"
            // stream matches "600" but never "800".
            if (TextUtils.equals(bid, String.valueOf(600))) {
                return TextUtils.equals(b.getBid(), bid);
            }
            if (TextUtils.equals(bid, String.valueOf(500))) {
                return TextUtils.equals(b.getBid(), bid);
            }
            if (TextUtils.equals(bid, String.valueOf(300))) {
                return TextUtils.equals(b.getBid(), bid);
            }
            if (TextUtils.equals(bid, String.valueOf(200))) {
                return TextUtils.equals(b.getBid(), bid);
            }
            // Any other target, such as "1080", also falls back to exact string equality of the
            // bid.
            return TextUtils.equals(b.getBid(), bid);
        }
        return false;
    }

    /**
     * Each key here has its own string value; a new key needs a value no other constant uses, or
     * its messages could not be told apart.
     */
    interface EventBusConfig {// eventbus消息标记
        String REFRESH_TASK_ENTRANCE="refresh_task_entrance";

        String MATCH_READ_MORE = "match_read_more";

        String NOTIFY_ADAPTER = "notify_game_adapter";
        String UPDATE_VOTE_ITEM = "update_vote_item";
        String SHOWORHIDEPOP = "showorhidepop";
        String GIFT_SWITCH = "gift_switch";
        String UPDATE_COMMENT_NUM = "update_comment_num";
        String UPDATE_ZAN_NUM = "update_zan_num";
        /**
         * The value differs from the constant's name, so refer to the constant rather than to the
         * spelled-out name.
         */
        String GET_NEW_CONTINUES_CONMMENT = "get_continues_comment";
        String CANCEL_AUTO_RENEW_PRODUCT="cancle_auto_renew_product";
        String NO_PAY_BACK="no_pay_back";
        String HIDE_EMPTY_IMAGE="hideContinuesEmptyImage";
        String HIDE_TRANS_VIEW="hideContinuesTranspView";
        String REVIEW = "review";
        String JUMP_TO_TAB = "jump_to_tab";
        String TO_SHOW_AGREEMENT_DIALOG="to_show_agreement_dialog";
        String USER_CONVERGENCE = "user_convergence";
        String USER_CONVERGENCE_ERROR = "user_convergence_error";

        String DATA_TOP_AD_LOADED = "data_top_ad_loaded";
        String HOME_BANNER_VIDEO_STATUS="home_banner_video_status";

        String TOPIC_PAGE_BANNER_VIDEO_STATUS = "topic_page_banner_video_status";
        String TOPIC_PAGE_BIG_BANNER_VIDEO_STATUS = "topic_page_big_banner_video_status";
        String RESET_SHOW_GUIDE_VIEW="rest_show_guide_view";
        String CHECK_SHOW_GUIDE_VIEW="check_show_guide_view";
        String HIDE_SHOW_GUIDE_VIEW="hide_show_guide_view";
        String SHOW_CONTENT = "show_content";

        String BIG_ANIM_CALL="big_anim_call";
        String LIVE_ACTIVE_RESUME = "live_active_resume";
        String LIVE_ACTIVE_PAUSE = "live_active_pause";
        String LUCK_DRAW_GUIDE_CLICK = "luck_draw_guide_click";
        String LUCK_DRAW_GUIDE_HIDE = "luck_draw_guide_hide";
        String PUSH_DIALOG_DISMISS = "push_dialog_dismiss";


        /**
         * EventBus 事件类型用于IM消息通知
         *
         */
        @Deprecated
        String IM_BUS = "im_bus";
        @Deprecated
        String IM_BUS_LIVE = "im_bus_live";
        @Deprecated
        String IM_BUS_H5 = "im_bus_h5";
        @Deprecated
        String IM_BUS_CHEER = "im_bus_cheer";
        @Deprecated
        String IM_BUS_START_LIVE = "im_bus_start_live";
        String LONGIN_NEW_USER_AWARD = "longin_new_user_award";
        String DIALOG_SHOW_SHOW_EXPLAIN = "dialog_show_show_explain";


        String CHECKPLAYER = "checkplayer";
        String BANNER_FULL_VIDEO_CLICK = "banner_full_video_click";
        String BANNER_FULL_VIDEO_CLICK_UPLOAD = "banner_full_video_click_upload";
        String NOTIFY_UPLOAD = "notify_upload";

        String DIALOG_DISMISS_VERTACAL = "dialog_dismiss_vertacal";
        String DIALOG_DISMISS_HORATAL = "dialog_dismiss_horatal";

        String TURN_ON_VOLUME = "turn_on_volume";
        String TURN_OFF_VOLUME = "turn_off_volume";
        String STOP_OTHER_VIDEO = "stop_other_video";

        String UPDATE_GOALS_RED="update_goals_red";
        String JUMP_BEST_GOAL_TAB = "jump_best_goal_tab";
        String UPLOAD_MY_MEMBER="uploadMyMember";

        /**
         * AUTO_PLAY ("auto_play") and OPEN_AUTO_PLAY ("OPEN_AUTO_PLAY") are different strings, and
         * so are CANCEL_AUTO_PLAY and CLOSE_AUTO_PLAY.
         */
        String AUTO_PLAY="auto_play";
        String CANCEL_AUTO_PLAY="cancel_auto_play";

        String HIDE_COMMENT_TABLELAYOUT="hide_comment_tablayout";
        String SHOW_COMMENT_TABLAYOUT="show_comment_tablayout";
        String MY_EXCLUSIVE_CHANGED = "my_exclusive_changed";

        String UPDATE_WORLD_CUP_TAB = "update_world_cup_tab";

        String MY_ORDER_JJG_CLICK = "my_order_jjg_click";
        String QUERY_MATCH_CHATROOM = "query_match_chatroom";
        String BUOY_AD_SHOW="buoy_ad_show";
        String BUOY_AD_HIDE="buoy_ad_hide";
        String OPEN_AUTO_PLAY = "OPEN_AUTO_PLAY";
        String CLOSE_AUTO_PLAY = "CLOSE_AUTO_PLAY";
        String OPEN_AI_REC = "OPEN_AI_REC";
        String CLOSE_AI_REC = "CLOSE_AI_REC";
        /**
         * PAY_SUCCESS, HAS_PAY_SUCCESS and SINGLE_PAY_FINISHED have similar but distinct values
         * ending in "_action", so each names a separate message.
         */
        String PAY_SUCCESS = "pay_success_action";
        String LIAN_JI = "lian_ji";
        String SWITCH_COMMON_REPLY = "switch_common_reply";    //支持热门
        String PAY_SUCCESS_GOLD = "pay_success_gold";
        String REMOVE_ITEM = "remove_item";
        /**
         * LOGIN_ACTION's value is "login_success", paired with LOGIN_ACTION_FAILED and
         * LOGOUT_ACTION.
         */
        String LOGIN_ACTION = "login_success";
        String LOGIN_ACTION_FAILED = "login_failed";
        String UPDATE_EXCLUSIVE_MATCH_FOR_YUYUE="update_exclusive_match_for_yuyue";
        String UPDATE_EXCLUSIVE_VIDEO_PLAY_STATUS = "update_exclusive_video_play_status";
        String UPDATE_MATCH_FOR_YUYUE="update_match_for_yuyue";
        String CLICK_MATCH = "click_match";

        String STOPVIDEO = "stop_video";
        String HOME_BANNER_PLAY_STATUS_CHANGE = "home_banner_play_status_change";
        String NOTIFY_UPDATE_COMMENT_COUNT = "notify_update_comment_count";
        String UPDATE_SUPPORT_TEAM = "update_support_team";
        String UPDATE_SUBSCRIBE_TEAM = "update_subscribe_team";
        String UPDATE_LIVE_TAB_COUNT="update_live_tab_count";

        String REFRESH_COMMENT_LIST="refresh_comment_list";
        String LOGOUT_ACTION = "user_logout";
        String DSP_FK = "dsp_fk";
        String UPDATE_BG = "UPDATE_BG";
        String UPDATE_TAB_COLOR = "update_tab_color";
        String UPDATE_TAB_COLOR_S = "update_tab_color_s";
        String KEY_EVENT_ANIM_LOGIC="key_event_anim_logic";
        String MAIN_MENU_UPDATE_BUOY_AD="main_menu_update_buoy_ad";
        String UPDATE_STATUS_BAR_DARK_THEME="update_status_bar_dark_theme";
        String UPDATE_FORWARD_WEBVIEW="update_forward_webview";

        String PAY_SUCCESS_FINISHED="pay_success_finished";
        String SINGLE_PAY_FINISHED = "single_pay_success_action";
        String SINGLE_PAY_RESULT ="single_pay_result_action";

        /**
         * The three group-list keys refresh different lists, so an update to all groups uses its
         * own tag, not both of the others.
         */
        String UPDATE_MY_GROUP_LIST="update_my_group_list";  //更新我的分组
        String UPDATE_MANAGE_GROUP_LIST="update_manage_group_list"; //更新管理分组
        String UPDATE_All_GROUP_LIST="update_all_group_list"; //所有分组更新
        String ALREADY_BOTOOM = "already_bottom"; //详情页面已经到底了
        String REQUEST_NEWS_MSG = "request_new_msg";
        String FINISH_START = "transition_finish";//startactivity切换动画已完成
        String SHOW_OR_HIDE_CALL_TIP = "show_or_hide_call_tip";//文字直播显示或者隐藏app小提示
        String HAS_PAY_SUCCESS = "has_pay_success_action";
        String ACTIVE_OFFLINE = "active_offline";//用户未操作，下线

        String SCORE_DRAW_STATE = "score_draw_state";
        String SCORE_DRAW_SIGN_UP = "score_draw_sign_up";
        String SCORE_DRAW_USER_LIST = "score_draw_user_list";
        String SCORE_DRAW_HIDE = "score_draw_hide";

        String DELETE_COMMENT = "delete_comment";
        String HOME_BANNER_PLAY_ERROR = "home_banner_play_error";

        String HOME_HOMEMADE_PLAY_CLICK = "home_homemade_play_click";
        String HOME_HOMEMADE_VIDEO_PLAY = "home_homemade_video_play";
        String HOME_HOMEMADE_VIDEO_RELEASE = "home_homemade_video_release";

        String HOME_BANNER_AD = "home_banner_ad";

        String HOME_VIDEO_RELEASE = "home_video_release";
        String HOME_VIDEO_PLAY = "home_video_play";
        String HOME_BEST_GOAL_PLAY_CLICK = "home_best_goal_play_click";

        String HOME_TOPIC_SOCIAL_MEDIA_PLAY_CLICK = "home_topic_social_media_play_click";
        String TOPIC_PAGE_VIDEO_PLAY = "topic_page_video_play";
        String TOPIC_PAGE_VIDEO_RELEASE = "topic_page_video_release";
        String TOPIC_PAGE_KEY_EVENT_VIDEO_PLAY = "topic_page_key_event_video_play";
        String TOPIC_PAGE_MORE_PROGRAM_PLAY_CLICK = "topic_page_more_program_play_click";
        String TOPIC_PAGE_MORE_PROGRAM_VIDEO_PLAY = "topic_page_more_program_video_play";
        String TOPIC_PAGE_MORE_PROGRAM_VIDEO_RELEASE = "topic_page_more_program_video_release";

        String REMOVE_UNREAD_CELL = "remove_unread_cell";

        String FOLD_DEVICE_STATE_CHANGED = "fold_device_state_changed";

        String CONTROL_AD_VOLUME = "control_ad_volume";

        String GIVING_THUMBUP = "giving_thumbup";//点赞

        String CXZEXTEND_CHANGED = "cxzextend_changed";//预约基金

        String HAS_ORNOR_COMMENT = "has_orno_comment";

        String AD_DOWNLOAD_APP = "ad_download_app";

        String PAGE_VISIBLE_OR_INVISIBLE = "page_visible_or_invisible";

        String HIDE_NARRATOR = "hide_Narrator";//关闭webview

        String HIDE_LIMIT_GIFT_LOTTIE = "hide_limit_gift_lottie";//关闭活动礼物lottie动画
        String LIMIT_GIFT_LOTTIE_ANIM = "limit_gift_lottie_anim";//活动礼物lottie动画播放

        String SHOW_VIEW_ALPHA = "show_view_alpha";
        String HIDE_VIEW_ALPHA = "hide_view_alpha";
        String HIDE_EMPTY_TRANS_LAYOUT = "hideEmptyTransLayout";
        String HIDE_AUTO_RENEW_MANAGE = "hideAutoRenewManage";

        String HIGHLIGHT = "highlight";

        String LIST_SCROLL_ING = "list_scroll_ing";

        String LIST_SCROLL_END = "list_scroll_end";

        String HAS_ENTER_SHOP = "has_enter_shop";
    }

    /**
     * Tab ids are numeric strings "1" to "10" and must be compared as strings; an int 5 will not
     * equal "5".
     */
    interface LIVE_TAB_V2 {
        String TAB_LIVE_CHAT = "1";
        /**
         * 私聊 // 带配置
         */
        String TAB_LIVE_PRIVATE_CHAT = "2";
        /**
         * 战报 // 带配置
         */
        String TAB_LIVE_BATTLE_FIELD_REPORT = "3";
        /**
         * 数据 // 带配置
         */
        String TAB_LIVE_DATA = "4";
        /**
         * 事件 // 带配置
         */
        String TAB_LIVE_EVENTS = "5";
        /**
         * PK // 带配置
         */
        String TAB_LIVE_PK = "6";
        /**
         * H5 // 带配置
         */
        String TAB_LIVE_H5 = "7";
        /**
         * 阵容 // 带配置
         */
        String TAB_LIVE_LINEUP = "8";

        /**
         * 直播改版，文字直播 // 带配置
         */
        String TAB_LIVE_TXT_LIVING = "9";

        /**
         * 兼容设备同时竞技
         */
        String TAB_LIVE_SIMULTANEOUS_COMPETITION = "10";
    }
    /**
     * These ids reuse the same string values as LIVE_TAB_V2 with different meanings, e.g. "5" is
     * chat here but events there, so an id is meaningful only with its interface. Ids 8, 9 and 12
     * are not used, and "14" is declared before "13".
     */
    interface LIVE_NEW {
        /**
         * 观点
         */
        String TAB_LIVE_VIEW = "1";
        /**
         * 球队色彩
         */
        String TAB_LIVE_COLORS = "2";
        /**
         * 重大事件
         */
        String TAB_LIVE_EVENTS = "3";
        /**
         * 数据
         */
        String TAB_LIVE_DATA = "4";
        /**
         * 精彩评论
         */
        String TAB_LIVE_CHAT = "5";
        /**
         * 即时评论
         */
        String TAB_LIVE_COMMENT = "6";
        /**
         * h5
         */
        String TAB_LIVE_H5 = "7";

        /**
         *用户交互
         */
        String TAB_LIVE_INTERACTION = "10";

        /**
         * 文字直播
         */
        String TAB_LIVE_ANI_TEXT_LIVE="11";

        /**
         *  新私聊（授权/拉人）
         */
        String TAB_LIVE_PRIVATE_CHAT = "14";

        /**
         *  新聊天
         */
        String TAB_LIVE_CHAT_PUB = "13";

        /**
         * 直播
         */
        String TYPE_LIVE = "anilive";

        /**
         * 主直播 1
         * 球队色彩
         */
        String TYPE_LEAGUE_FOOTBALL = "1";
        /**
         * TYPE_LEAGUE_BALL is the int form of the string TYPE_LEAGUE_FOOTBALL "1"; pick the one
         * that matches the type being compared.
         */
        int TYPE_LEAGUE_BALL = 1;

        /**
         * 主直播 8 /赛事分类(文字直播-数字直播,数字直播-文字直播) :1:足球;2:篮球
         */
        int TYPE_LEAGUE_BALL2 = 8;
    }
    /**
     * Unlike LIVE_NEW, this older set names tabs with words, so the two sets of ids cannot be
     * mixed.
     */
    interface LIVE  {
        /**
         * 观点
         */
        String TAB_LIVE_VIEW = "view";
        /**
         * 爱球
         */
        String TAB_LIVE_AIQIU = "aiqiu";
        /**
         * 球队色彩
         */
        String TAB_LIVE_COLORS = "colors";
        /**
         * 重大事件
         */
        String TAB_LIVE_EVENTS = "events";
        /**
         * 数据
         */
        String TAB_LIVE_DATA = "data";
        /**
         * 即时评论
         */
        String TAB_LIVE_COMMENT = "comment";

        /**
         * 直播
         */
        String TYPE_LIVE = "anilive";

        /**
         * 主直播 1
         * 球队色彩
         */
        String TYPE_LEAGUE_FOOTBALL = "1";
        int TYPE_LEAGUE_BALL = 1;

        /**
         * 主直播 8 /赛事分类(文字直播-数字直播,数字直播-文字直播) :1:足球;2:篮球
         */
        int TYPE_LEAGUE_BALL2 = 8;
    }
    /**
     * Match status codes are strings "0" to "3"; IS_FREE shares the value "1" with
     * MATCH_STATUS_LIVE, so only context tells them apart.
     */
    interface VIDEO {
        String IS_FREE = "1";
        String MATCH_STATUS_NOT_START = "0";
        String MATCH_STATUS_LIVE = "1";
        String MATCH_STATUS_LIVE_END = "2";
        String MATCH_STATUS_POSTPONE = "3";
    }
    /**
     * Values mix lowercase and uppercase forms, and CLICK_MUTE's value "MUTE" differs from its
     * name, so always use the constants.
     */
    interface SameTermMatch {
        String SAME_TERM_MATCH_ITEM_CLICK = "same_term_match_item_click";
        String CLICK_PAY_STATE = "CLICK_PAY_STATE";
        String CLICK_SWITCH_MENU = "CLICK_SWITCH_MENU";
        String CLICK_RETRY_PLAY = "click_retry_play";
        String CLICK_SEE_LIVE = "CLICK_SEE_LIVE";
        String CLICK_TRY_SEE_BUY = "CLICK_TRY_SEE_BUY";
        String CLICK_MUTE = "MUTE";
        String CLICK_FINISH = "click_finish";
    }

    /**
     * "610" is the same target that isSameClarity matches against a 50/60 fps "600" stream.
     */
    interface BID {
        String BID_610 = "610";
    }

    /**
     * Int view types starting at 0; NORMAL is the value 0.
     */
    interface ClarifyViewType {
        int NORMAL = 0;//默认
        int FOLD = 1;//折叠屏
        int AD = 2; //广告
    }

    /**
     * Clarity codes are strings, so "1080" and "108050" are separate entries even though one
     * begins with the other.
     */
    interface CLARITY {
        String CLARITY_1080 = "1080";
        String CLARITY_108050 = "108050";
        String CLARITY_108060_HDR = "108060";
        String CLARITY_720 = "720";
        String CLARITY_480 = "480";
        String CLARITY_360 = "360";

        /**
         * The 4k entries follow the same string scheme and are compared by exact value.
         */
        String CLARITY_4k = "400000"; // 4k
        String CLARITY_4k_50 = "500000"; // 4k_50fps
    }

    interface TAG {
        String PAUSE_MAX_AD = "PauseMaxAD";
        String LIVE_PLAY = "live_play";
        String LIVE_ClARIFY="live_clarify";
        String DOWNLOAD_CUBE = "download_cube";
    }

    /**
     * Area, material and media types are small ints starting at 0, and the same numbers repeat
     * across these interfaces with different meanings.
     */
    interface PauseADAreaType {
        int BACKGROUND = 0;
        int LEFT = 1;
        int RIGHT = 2;
        int PLAYER = 3;
    }

    interface PauseADMaterialType {
        int DEF = 0;
        int IMG = 1;
        int WEBP = 2;
        int GIF = 3;
        int LOTTIE_ZIP = 4;
        int LOTTIE_JSON = 5;
    }

    interface PausedADMediaType {
        int PIC = 0;
        int VIDEO = 1;
    }

    /**
     * Paused-ad kinds are strings "0" to "2", not ints like the neighbouring pause-ad types.
     */
    interface PausedADType {
        String NORMAL_AD = "0";
        String MAX_NORMAL_AD = "1";
        String MAX_BTN_JUMP_AD = "2";
    }

    /**
     * Cold and hot start are 1 and 2, so 0 matches neither.
     */
    interface APP_START {
        int APP_START = 1;
        int APP_HOT_START = 2;
    }

    /**
     * BACK_PLAY_NF's value is BACKPLAY's value with "nofoot" appended, so any prefix check would
     * match both.
     */
    interface PageSource {
        String BACKPLAY = "backplay";
        String BACK_PLAY_NF = "backplaynofoot";
        String SERIES = "series";
        String CONTINUOUS_PLAY = "newcontinuousplay";
        String FORWARD_PAGE = "forwardpage";
    }

    interface LikeType {
        String M = "M"; //赛事
        String V = "V"; //视频
        String S = "S";//评论
        String A = "A";//观点
    }

    /**
     * The ints here overlap: RED_PING and RED_STATUS_YQD are both 1, RED_COMMON and RED_STATUS_YQG
     * are both 2, so compare each only against its own field.
     */
    interface RED_PACKET {
        String CAMP_ALL = "all";//全部用户
        int RED_COMMON = 2;//普通红包
        int RED_PING = 1; //拼手气红包
        String CHAT = "1"; //聊天室红包
        int RED_STATUS_YQD = 1; //拼手气链接状态
        int RED_STATUS_YQG = 2; //拼手气链接状态


        int TYPE_FOOTBALL = 0;
        int TYPE_NO_FOOTBALL = 1;
    }

    interface VALID_COMMON_BASE_INFO {
        String TYPE_V = "V";//赛事视频
        String TYPE_A = "A";//赛事视频付费降级
        String TYPE_H5 = "h5";//内层跳链
        String TYPE_H5_OUT = "h5_out";//外层跳链
        String TYPE_LIVED = "lived";//直播回放
        String TYPE_LIVING = "living";//赛事直播
        String TYPE_SPECIAL = "special";//独家赛事
        String TYPE_SPECIAL_PROGRAM = "special_program";//独家节目
        String TYPE_CUSTOM = "custom";//自定义
        String TYPE_NO = "no";//不跳转
        String TYPE_HOT_ALBUM = "hot_album";//热门专辑
        String TYPE_BUY_MEMBER = "buy_member";//会员中心
        /**
         * "anilive" is also the value of LIVE.TYPE_LIVE and LIVE_NEW.TYPE_LIVE.
         */
        String TYPE_ANILIVE = "anilive";//数字直播(支持普通直播间)
    }

    /**
     * Follow status comes in a string form ("0"/"1") and an int form (0/1) with the same meaning;
     * use the one that matches the field's type.
     */
    interface FOLLOW_STATUS {
        String UN_FOLLOW = "0";//未关注
        String FOLLOW = "1";//已关注
        int FOLLOW_YES = 1;//已关注  int
        int FOLLOW_NO = 0;//未关注   int
    }

    /**
     * Sex codes are strings; "0" is SEX_D, distinct from "1" and "2".
     */
    interface USER_SEX {
        String SEX_M = "1";
        String SEX_W = "2";
        String SEX_D = "0";
    }

    /**
     * Download states start at 1, so 0 is none of them.
     */
    interface AD_DOWNLOAD_STATE {
        int START = 1;//开始下载
        int SUCCEED = 2;//下载成功
        int FAILED = 3;//下载失败
    }
    interface AD_DOWNLOAD_SOURCE {
        String HOME_REC = "home_rec";
        String WEB = "web";
    }

    /**
     * Constants are declared in the order TWO, ONE, THREE; their values, not their order, identify
     * each way.
     */
    interface TrySeeWay {
        String TWO = "2";//弹窗
        String ONE = "1";//顶部黄条
        String THREE = "3";//直播页面购买提示
    }


    /*支付点击方式*/
    interface PayMethodConfig {
        /**
         * PAY_METHOD_KEY names the setting; the three values after it are the choices, with "0"
         * meaning all methods.
         */
        String PAY_METHOD_KEY = "pay_method";
        String pay_method_all = "0"; //全部开放
        String pay_method_ali = "1"; //支付宝
        String pay_method_wx = "2"; //微信
    }

    // 首页底部tab配置
    interface  MAIN_TAB {
        /**
         * Tab types are strings "4" to "8", each unique within this interface.
         */
        String DATA_TAB_TYPE = "7";
        String GAME_TAB_TYPE = "6";
        String HOME_TAB_TYPE = "4";
        String VIDEO_TAB_TYPE = "5";
        String MINE_TAB_TYPE = "8";
        String MAIN_TAB_DOWNLOAD="bottomNavZip";
        String MAIN_TAB_ZIP_FILE_SUFFIX=".zip";
        String MAIN_TAB_JSON_FILE="tabbar.json";
    }

    /**
     * 礼物资源存放的文件路径
     */
    abstract class GiftPathConfig {
        // SSFile.getCachePath拼的路径 ixsatro/gift/giftId/images/
        //                          ixsatro/gift/giftId/data.json
        //                          ixsatro/gift/giftId/vap.mp4
        public static String firstRootPath = SSFile.getCachePath(SSApplication.getInstance().getApplicationContext(), "/ixsatro/");
        /**
         * firstRootPath is set at class load from SSApplication.getInstance(), so the application
         * must exist before first access. Java runs static initializers in text order, so these
         * derived fields must stay below firstRootPath or they would start with "null". The fields
         * are not final, and reassigning the root later would not update them.
         */
        public static String firstGIftPath = firstRootPath + "gift/";  //普通礼物动画资源存放路径
        public static String firstSysGIftPath = firstRootPath + "sysGift/"; //系统礼物动画资源存放路径
        public static String firstLiveGIftPath = firstRootPath + "liveGift/"; //直播间礼物动画资源存放路径
        public static String dataPathSub = "data.json";
        public static String imagesPathSub = "images/";
        public static String mp4PathSub = "vap.mp4";


        /**
         * Gives the per-gift directory with a trailing slash, e.g. giftId "42" becomes
         * firstRootPath + "gift/42/".
         */
        public static String getSecondGiftPath(String giftId) {
            return firstGIftPath + giftId + "/";
        }

        public static String getSysSecondGiftPath(String giftId) {
            return firstSysGIftPath + giftId + "/";
        }

        public static String getSecondLiveGiftPath(String giftId) {
            return firstLiveGIftPath + giftId + "/";
        }

        /**
         * Example: "42" becomes firstRootPath + "gift/42/data.json"; the mp4 and images getters
         * swap in "vap.mp4" or "images/".
         */
        public static String getGiftDataJsonPath(String giftId) {
            return getSecondGiftPath(giftId) + dataPathSub;
        }

        public static String getGiftDataMp4Path(String giftId) {
            return getSecondGiftPath(giftId) + mp4PathSub;
        }

        public static String getGiftImagesPath(String giftId) {
            return getSecondGiftPath(giftId) + imagesPathSub;
        }


        /**
         * Same layout under "sysGift/", e.g. "42" becomes firstRootPath + "sysGift/42/data.json".
         */
        public static String getSysGiftDataJsonPath(String giftId) {
            return getSysSecondGiftPath(giftId) + dataPathSub;
        }

        public static String getSysGiftDataMp4Path(String giftId) {
            return getSysSecondGiftPath(giftId) + mp4PathSub;
        }

        public static String getSysGiftImagesPath(String giftId) {
            return getSysSecondGiftPath(giftId) + imagesPathSub;
        }

        /**
         * Same layout under "liveGift/", so one gift id can have three separate resource
         * directories.
         */
        public static String getLiveGiftDataJsonPath(String giftId) {
            return getSecondLiveGiftPath(giftId) + dataPathSub;
        }

        public static String getLiveGiftDataMp4Path(String giftId) {
            return getSecondLiveGiftPath(giftId) + mp4PathSub;
        }

        public static String getLiveGiftImagesPath(String giftId) {
            return getSecondLiveGiftPath(giftId) + imagesPathSub;
        }

    }

    /**
     * 锚点礼物资源存放的文件路径
     */
    abstract class AnchorGiftPathConfig {
        // SSFile.getCachePath拼的路径 ixsatro/anchorGift/giftId/vap.mp4

        public static String firstRootPath = SSFile.getCachePath(SSApplication.getInstance().getApplicationContext(), "/ixsatro/");
        /**
         * Has its own copy of firstRootPath, computed the same way, with anchor gifts stored under
         * "anchorGift/".
         */
        public static String firstGIftPath = firstRootPath + "anchorGift/";  //锚点礼物动画资源存放路径
        /**
         * Despite its name, dataPathSub here is "vap.mp4", so getGiftDataMp4Path returns the video
         * file.
         */
        public static String dataPathSub = "vap.mp4";
        public static String imagesPathSub = "images/";

        /**
         * Example: giftId "9" becomes firstRootPath + "anchorGift/9/".
         */
        public static String getSecondGiftPath(String giftId) {
            return firstGIftPath + giftId + "/";
        }

        public static String getGiftDataMp4Path(String giftId) {
            return getSecondGiftPath(giftId) + dataPathSub;
        }

        public static String getGiftImagesPath(String giftId) {
            return getSecondGiftPath(giftId) + imagesPathSub;
        }
    }

    /**
     * vap礼物资源存放的文件路径
     */
    abstract class VapGiftPathConfig {
        // SSFile.getCachePath拼的路径 ixsatro/vapGift/giftId+md5(zipUrl)/vap.mp4

        public static String firstRootPath = SSFile.getCachePath(SSApplication.getInstance().getApplicationContext(), "/ixsatro/");
        /**
         * Holds VAP gifts under "vapGift/", again with its own root computed at class load.
         */
        public static String firstGIftPath = firstRootPath + "vapGift/";  //vap礼物动画资源存放路径
        public static String mp4PathSub = "vap.mp4";

        //区别礼物下载路径
        public static String getSecondGiftPath(String giftId, String zipUrl) {
            // A null or empty zipUrl returns "" instead of a path, so callers must check for an
            // empty result.
            if (TextUtils.isEmpty(zipUrl)) {
                return "";
            }
            // The md5 of zipUrl is appended straight after giftId with no separator and no
            // trailing slash, so a new zip URL for the same gift gives a new directory; callers
            // add "/" themselves.
            return firstGIftPath + giftId + MD5Util.toMd5(zipUrl);
        }

        public static String getGiftDataMp4Path(String giftId, String zipUrl) {
            if (TextUtils.isEmpty(zipUrl)) {
                return "";
            }
            // Adds the "/" that getSecondGiftPath leaves off, giving firstGIftPath + giftId + md5
            // + "/vap.mp4".
            return getSecondGiftPath(giftId, zipUrl) + "/" + mp4PathSub;
        }

        public static String getGiftDataMp4Path(String giftId) {
            // Looks up the zip URL through the GiftCheckUtils singleton; a gift with no known URL
            // yields "", just as the two-argument overload does.
            String zipUrl = GiftCheckUtils.getInstance().getGiftZipUrl(giftId);
            if (TextUtils.isEmpty(zipUrl)) {
                return "";
            }
            return getSecondGiftPath(giftId, zipUrl) + "/" + mp4PathSub;
        }
    }

    /**
     * 世界杯页面加载
     */
    abstract class WorldCupPathConfig {
        // SSFile.getCachePath拼的路径 ixsatro/worldCup/world_cup/index.html

        public static String firstRootPath = SSFile.getCachePath(SSApplication.getInstance().getApplicationContext(), "/ixsatro/");
        /**
         * Built from its own root at class load, like the gift path classes.
         */
        public static String firstWorldCupPathPath = firstRootPath + "worldCup/";  //世界杯路径
        public static String dataPathSub = "world_cup/index.html";

        /**
         * Returns firstRootPath + "worldCup/world_cup/index.html", a single fixed page path.
         */
        public static String getWorldCupPath() {
            return firstWorldCupPathPath + dataPathSub;
        }
    }

}
