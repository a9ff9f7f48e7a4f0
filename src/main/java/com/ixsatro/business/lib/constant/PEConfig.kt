/*
 * Collects shared constants in one interface, grouped into nested interfaces whose companion
 * objects hold only const values. The groups cover log tags, router and URI keys, menu, league,
 * match-status and project codes, view and page identifiers, event-bus and IM message codes, and
 * video settings. There are no methods, state or call order; code reads values as
 * PEConfig.Group.NAME. Most codes are strings even when they look numeric, while RouterPageType,
 * ImConfig and IMMsgType hold Int values. The same value, such as "1", recurs in several groups
 * with unrelated meaning, so a value only means something together with its group.
 */
package com.ixsatro.business.lib.constant

/**
 * 体育前端配置
 */
interface PEConfig {
    /**
     * Top-level constants sit in the interface's own companion object and are read as
     * PEConfig.NAME. Because each is const, its value is copied into every use site when that code
     * is built, so a changed value reaches only code that is rebuilt.
     */
    companion object {
        const val FROM_TVHELPER = "CastIconLaunch"  //从电视助手过来
        const val PE_OVERALL = "pe_overall"
        /**
         * The host ends with a slash, so a relative image path is appended directly; a path that
         * also starts with a slash would produce a double slash.
         */
        const val PE_IMG_HOST = "https://img.example/resource/image/app/plugin/"
        const val OVERALL_ROOM_ID = "overall_RoomId"
        /**
         * Worked value: 30*60 = 1800 seconds, which is half an hour; a timer counting milliseconds
         * needs 1800 * 1000 = 1800000.
         */
        const val SCHEDULE_PAGE_REFRESH_DURATION = 30*60   //赛事页面刷新时间间隔，单位:秒
    }
    //日志打印key
    interface LogTag {
        /**
         * Tags are plain strings that mix a pe_ prefix, snake_case and camelCase, so a log search
         * must use the exact value, e.g. "pe_2n1_pay" rather than the constant name PAY.
         */
        companion object {
            const val DEMAND_LARGE_SCREEN = "demand_large_screen"
            const val DEMAND_VIDEO_CONTROLLER = "demand_video_controller"
            const val PLAYER_STATISTIC = "player_statistic"
            const val GLOBAL_IM = "globalIm"
            const val GLOBAL_CONFIG = "globalConfig"
            const val SCHEDULE_PAGE = "schedulePage"
            const val VIDEO_LIST = "videoList"
            const val SCHEDULE_ITEM = "scheduleItem"
            const val SCHEDULE_ITEM_SCORE_HIGHLIGHT = "scheduleItemScoreHighlight"
            const val VIDEO_AUTH = "videoAuth"
            const val PRECISION_OPERATION = "precision_operation"   //精准运营
            const val LS_BRIDGE = "pe_ls_bridge"
            const val PAY = "pe_2n1_pay"                            //支付
        }
    }
    interface RouterUri{
        companion object{
            /**
             * The URI already carries the page_key= pair that URIParam.PAGE_KEY names, with
             * match_channel_edit as its value.
             */
            const val URI_MATCH_CHANNEL_EDIT= "xytynew://event?page_key=match_channel_edit"
        }
    }
    interface REP {
        companion object {
            /**
             * The value includes the curly braces, so any text match or replacement keyed on it
             * must use "{pageNum}" exactly, braces and case included.
             */
            const val PAGE_NUM = "{pageNum}"
        }
    }

    /**
     * Menu type codes are strings; six-digit values such as "100001" sit beside short ones such as
     * "1" and "27", so compare them as text rather than by numeric range.
     */
    interface MATCH_MENU {
        companion object {
            const val TYPE_1 = "1"
            const val TYPE_100001 = "100001"
            const val TYPE_2 = "2"
            const val TYPE_27 = "27"
            const val TYPE_3 = "3"
            const val TYPE_22 = "22"
            const val TYPE_28 = "28"
            const val TYPE_29 = "29"
            const val TYPE_100002 = "100002" //赛程高亮标签
            const val TYPE_100003 = "100003" //事件参与明星球衣球鞋
            const val TYPE_100004 = "100004"
        }
    }


    /**
     * Project codes run from "1" to "5" and share values with other groups, such as
     * MATCH_MENU.TYPE_1, so a bare "1" means nothing without knowing which field it came from.
     */
    interface ProjectType {
        companion object {
            const val TYPE_MEN_SINGLE = "1"     //Men's Singles 男单
            const val TYPE_WOMEN_SINGLE = "2"   //Women's Singles 女单
            const val TYPE_MEN_DOUBLE = "3"     //Men's Doubles 男双
            const val TYPE_WOMEN_DOUBLE = "4"   //Women's Doubles 女双
            const val TYPE_MIXED_DOUBLE = "5"   //Mixed Doubles 混双
        }
    }
    //  String  联赛类型：
    //  1:PC足球
    //  2:PC网球
    //  3:PC高尔夫
    //  6:其他类型
    //  8:NBA
    //
    //  轮播推荐：  TypeId
    //    1 - 足球
    //    2 - 网球
    //    3 - 高尔夫
    //    6 - 搏击
    //    8 - 篮球
    //    9 - 其他
    interface LeagueType{
        /**
         * These string values follow the numbering listed in the comment above (1, 2, 3, 6, 8, 9);
         * a code outside that set, such as "4", matches none of them.
         */
        companion object{
            const val TYPE_LEAGUE_SOCCER = "1"   //足球的联赛类型
            const val TYPE_LEAGUE_TENNIS = "2"   //网球的联赛类型
            const val TYPE_LEAGUE_GOLF = "3"     //高尔夫的联赛类型
            const val TYPE_LEAGUE_FIGHT = "6"    //搏击的联赛类型
            const val TYPE_LEAGUE_BASKET = "8"   //篮球的联赛类型
            const val TYPE_LEAGUE_OTHER = "9"    //其他赛事的联赛类型
        }
    }


    /**
     * Statuses are the strings "0" to "3"; an Int 1 will not equal STATUS_LIVING, and any other
     * value matches none of the four.
     */
    interface MatchStatus{
        companion object{
            const val STATUS_UNSTART = "0"   //未开赛
            const val STATUS_LIVING = "1"    //进行中
            const val STATUS_COMPLETED = "2"    //已结束
            const val STATUS_DELAY = "3"        //延期
        }

    }


    /**
     * Each view identifier's string equals its constant name, so renaming the constant leaves the
     * emitted value unchanged, while editing the string changes it.
     */
    interface VIEW {
        companion object {
            const val VIDEO_LIST_3 = "VIDEO_LIST_3"    //单一个url列表
            const val VIDEO_LIST_ITEM_HF = "VIDEO_LIST_ITEM_HF"    //回放（列表主动作）
            const val VIDEO_LIST_ITEM_JJ = "VIDEO_LIST_ITEM_JJ"    //精简（列表主动作）
            const val VIDEO_LIST_ITEM_REPLAY = "VIDEO_LIST_ITEM_REPLAY"    //精简（列表角标）
            const val VIDEO_LIST_ITEM_SHARE = "VIDEO_LIST_ITEM_SHARE"    //分享
            const val VIDEO_LIST_ITEM_OTHER = "VIDEO_LIST_ITEM_OTHER"    //分享以外的其它位置

            const val VIDEO_LIST_1 = "VIDEO_LIST_1"   //标签
            const val VIDEO_LIST_2 = "VIDEO_LIST_2"   //无内容的提示


            const val EPISODE_LIST = "EPISODE_LIST"//选集控件，没有找到
            const val BUY1 = "BUY1"//-->点击半屏会员入口
            const val BUY2 = "BUY2"//-->点击半屏单片付费入口


            const val MATCH_CARD = "MATCH_CARD"    //赛事卡片
            const val REACT = "REACT"    //react互动
            const val TAB = "TAB"//tab标签
            const val LIST = "LIST"//列表
            const val LOGIN = "LOGIN"//登录

            const val MENU_TAB_1 = "MENU_TAB_1"  //tab
            const val MENU_TAB_2 = "MENU_TAB_2" // 进入选项tab
            const val MENU_TAB_3 = "MENU_TAB_3" // 产品能力位 type 100004

            const val MENU_FUN_SAILI = "MENU_FUN_SAILI" // 点击选择赛事

            const val XYTY1101 = "XYTY1101"
            const val XYTY1102 = "XYTY1102"
            const val XYTY1103 = "XYTY1103"
            const val XYTY1104 = "XYTY1104"
            const val XYTY1105 = "XYTY1105"
            const val XYTY1106 = "XYTY1106"
            const val XYTY1107 = "XYTY1107"
            const val XYTY1108 = "XYTY1108"
            const val JXH_001 = "JXH_001" // 会员抽屉框
            const val JXH_002 = "JXH_002" // 会员抽屉框->列表
            const val JXH_003 = "JXH_003" // 会员抽屉框->查看权益
            const val JXH_004 = "JXH_004" // 单集购买抽屉
            const val JXH_005 = "JXH_005" // 单集购买抽屉超前点播
            const val JXH_006 = "JXH_006" //单集购买抽屉超前点播->观看
            const val BFQ1 = "BFQ1"

        }
    }

    /**
     * Page types are Int codes 1 to 4, unlike most groups here, which use strings.
     */
    interface RouterPageType {
        companion object {
            const val P1_DEMAND = 1
            const val P2_NEWS = 2
            const val P3_BACKVIDEO = 3
            const val P4_LIVEVIDEO = 4
        }
    }
    /**
     * STATE_FAILED and TYPE_GLOBAL are both 0, and STATE_SUCCESS and TYPE_IM are both 1, so a
     * state cannot be told from a type by value alone; keep each in its own field.
     */
    interface ImConfig {
        companion object {
            const val STATE_SUCCESS = 1
            const val STATE_FAILED = 0
            const val TYPE_GLOBAL = 0
            const val TYPE_IM = 1
        }
    }
    interface URIParam {
        companion object {
            /**
             * PAGE_KEY and FUNC_NAME include the trailing '=', so a value concatenated after one
             * forms a key=value pair, e.g. PAGE_KEY + "share" gives "page_key=share". The other
             * entries have no '=' and are bare values.
             */
            const val PAGE_KEY = "page_key="
            const val SHARE = "share"
            const val FUNC_NAME = "func_name="
            const val SEND_EMOJI = "send_emoji"
            const val SEND_MESSAGE = "send_message"
            const val TOAST = "toast"
            const val BUY = "buy"
            const val CREATE_ORDER = "createOrder"
            const val AIDOU_SHOP = "aidouShop"
            const val WEBBUY = "webbuy"
            const val PURE_PAY = "purePay"
            const val HALFPAY = "halfPay"
            const val NOTICE_SETTING = "notice_setting"
            const val LIVE_JUMP_TAB = "live_jump_tab"

            //im透传
            const val SEND_IM_MSG = "sendIMMsg"
            const val SEND_GIFT = "send_gift"
            const val SHOW_GIFT = "show_gift"
            const val LUCKY_BAG_TIME_LEFT = "setLuckyBagTimeLeft"
            const val TOKEN_EXPIRED = "token_expired"
            const val NET_STATE = "net_state"

            //h5业务回传
            const val SHOW_ANCHOR = "show_anchor"
            const val BOOK_MATCH = "book_match"
            const val UN_BOOK_MATCH = "un_book_match"
            const val USER_INFO = "user_info"
            const val REQUEST = "request"
            const val TOLOGIN = "toLogin"
            const val OPEN_H5 = "open_h5"
            const val SUBSCRIBE = "subscribe"
            const val REFRESH = "refresh"
            const val REAUTH = "reauth"
            const val NOTREFRESH = "notRefresh"
            const val REQUEST_AUTH = "request_auth"
            const val CLOSE_PAGE = "close_page"
        }
    }

    interface EventBus{
        companion object{
            /**
             * The suffixes _8009 and _8013 in these keys equal the IMMsgType codes 8009 and 8013,
             * and IM_BUS_LIVE_8002 matches 8002. The keys are plain strings, so the number inside
             * them is never parsed.
             */
            const val IM_BUS_MATCHES_INFO_CHANGED = "im_bus_matches_info_changed_8009"
            const val IM_BUS_MATCHES_INFO_CHANGED_H5 = "im_bus_matches_info_changed_8013"
            const val IM_BUS_CHEER = "im_bus_cheer"
            const val IM_BUS_LIVE_8002 = "im_bus_live_8002"
            const val IM_BUS_LIVING_SIZE = "im_bus_live_size"

            const val IM_BUS_LIVING_MATCHES_CHANGED_8013 = "im_bus_living_matches_changed_8013"

            const val MATCH_DOUBLE_REFRESH = "match_double_refresh"
            const val UPDATE_MATCH_SUBSCRIBE_STATES = "update_match_subscribe_states"

        }
    }
    /**
     * Message types are Int codes whose numbers also appear in the EventBus key strings, so
     * changing a code here leaves the matching key string as it was.
     */
    interface IMMsgType{
        companion object{
            const val MESSAGE_TYPE_IM_BUS_8009 = 8009  //im赛程相关退推送
            const val MESSAGE_TYPE_IM_BUS_CHEER = 4004  //im应援
            const val MESSAGE_TYPE_IM_BUS_LIVE_8002 = 8002//im 大总统 拍卖倒计时

            const val MESSAGE_TYPE_IM_BUS_8001 = 8001  //im ai绘圈
            const val MESSAGE_TYPE_IM_BUS_START_LIVE_8013 = 8013  //im开赛通知
        }
    }
    interface SpKey{
        companion object{
            /**
             * The stored string lacks the _OPENED part of the constant name; only the string value
             * identifies the entry.
             */
            const val SCHEDULE_SCORE_DISTURB_OPENED = "schedule_score_disturb"//赛程进球免打扰
        }
    }

    interface PAGE {
        companion object {
            const val S2 = "S2"
            const val S3 = "S3"

            const val SPORTS_WEB = "sports_web"//H5落地页
            const val SPORTS_DEMAND = "sports_demand"
            const val SPORTS_CALENDAR = "sports_calendar"
            const val SPORTS_IMAGE = "sports_image"
            const val SPORTS_NEWS_INFO = "sports_news_info"
            const val SPORTS_SCFOLLOWEDIT = "sports_scfollowedit"
        }
    }

    /**
     * Types are the strings "0" to "2"; compare them as text, not as numbers.
     */
    interface VvType {
        companion object {
            const val MAIN_CONTENT = "0" //主内容
            const val TRIAL_WATCH = "1" //试看
            const val ADVERTISEMENT = "2" //广告
        }
    }

    interface LIVE {
        companion object {
            const val TYPE_LEAGUE_FOOTBALL = "1"//轮播推荐：1 - 足球
            /**
             * This group mixes types: TYPE_LEAGUE_FOOTBALL is the String "1" while
             * TYPE_LEAGUE_BALL is the Int 1. A String-to-Int equality check between them fails, so
             * compare each constant only against data of its own type.
             */
            const val TYPE_LEAGUE_BALL = 1 //1-足球
            const val TYPE_LEAGUE_BALL2 = 8 //8-篮球
            const val TAB_LIVE_DATA = "data"//tab 数据
            const val TAB_LIVE_VIEW = "view"//tab 直播
            const val TAB_LIVE_COMMENT = "comment"//tab 留言
            const val TAB_LIVE_AIQIU = "aiqiu"//tab 爱球局
            const val TAB_LIVE_COLORS = "colors"//tab 球衫
            const val TAB_LIVE_EVENTS = "events"//tab 事件
            const val TYPE_LIVE = "anilive"//痛觉标识 直播

        }
    }

    /**
     * The two ad slot flags differ only in their trailing digit, "databanner1" versus
     * "databanner5", so the full string must be compared.
     */
    interface AdTYPE {
        companion object {
            const val AD_TYPE_GAMES = "databanner1"//赛果广告位标志
            const val AD_TYPE_HANDLES = "databanner5" //功能广告位标志
        }
    }
    /**
     * Play modes are strings, and none of them is "1", so a mode value of "1" matches none of
     * these constants.
     */
    interface PlayMode {
        companion object {
            const val USER_MANUAL_PLAY = "0"//用户手动播放
            const val LIST_AUTO_PLAY = "2" //列表页播放(从选集、队列过来)
            const val FOCUS_AUTO_PLAY = "3" //焦点图自动播放
            const val IMMERSIVE_PLAY = "4"  //沉浸式播放
            const val FEED_PLAY = "5" //信息流播放
            const val SOCIAL_AUTO_PLAY = "6" //社区自动播放
            const val HOME_KEY_EVENT = "7" // 统计播放模式:栏目页播放-业务
        }
    }

    /**
     * Clarity codes are strings, so sorting them as text misorders them: "1080" sorts before
     * "360". Parse them to numbers before any size comparison.
     */
    interface CLARITY {
        companion object {
            const val CLARITY_360 = "360"
            const val CLARITY_480 = "480"
            const val CLARITY_720 = "720"
            const val CLARITY_1080 = "1080"
            const val CLARITY_4k = "400000"
            const val CLARITY_4k_50 = "500000"
            const val CLARITY_108050 = "108050"//1080P高码
            const val CLARITY_108060_HDR = "108060"//1080p、60帧、Vivid（高清HDR）
        }
    }
    /**
     * Here "1" means ended and "2" means living, the reverse of MatchStatus, where "1" is living
     * and "2" completed. A status from one group must never be checked with the other group's
     * constants.
     */
    interface VideoConfig{
        companion object{
            const val VIDEO_DEFAULT="0"     // 默认值
            const val VIDEO_LIVED="1"       // 已结束
            const val VIDEO_LIVING="2"      // 直播中
            const val VIDEO_REMOTE_TYPE_REVIEW = "review"      // 回看
            const val VIDEO_REMOTE_TYPE_HL = "highlight"      //  集锦
            /**
             * The f suffix makes this float division, so 9/16f is 0.5625, whereas 9/16 on two Ints
             * would be 0; multiplying a width of 1080 by it gives 607.5.
             */
            const val VIDEO_ASPECT_RATIO=9/16f
        }
    }
}
