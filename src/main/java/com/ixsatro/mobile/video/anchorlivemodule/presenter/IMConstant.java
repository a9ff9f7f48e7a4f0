/*
 * Names the integer codes that distinguish IM message kinds for the chat room, private chat and
 * interactive live features. The values run from 1000 to 1000000, and no value appears twice, so
 * they can serve together as switch case labels. As interface fields they are implicitly public
 * static final compile-time constants. Java inlines such constants into the classes that use them,
 * so changing a value takes effect only after those classes are recompiled. Codes are grouped by
 * feature prefix (10xx, 20xx, 26xx, 40xx, 50xx, 71xx, 80xx, 91xx), but some ranges are split
 * across several places in the file.
 */
package com.ixsatro.mobile.video.anchorlivemodule.presenter;

/**
 * ChatRoom IM相关常量
 *
 */
public interface IMConstant {
    /** 提示消息 */
    public static final int MESSAGE_TYPE_TIP = 1000;
    /** 文本消息 */
    public static final int MESSAGE_TYPE_TEXT = 1001;
    /** 赞 */
    public static final int MESSAGE_TYPE_GOOD = 1002;
    /** 礼物 */
    public static final int MESSAGE_TYPE_GIFT = 1003;
    /** 结束直播 */
    public static final int MESSAGE_TYPE_ROOMCLOOSED = 1004;
    /** 禁言消息 */
    public static final int MESSAGE_TYPE_NO_SPEEK = 1005;

    /** ChatRoom机位关闭 1011 */
    public static final int MESSAGE_CHATBALL_CLOSE_CAMERA = 1011;

    /** 欢迎用户加入ChatRoom群组cmd 1009 */
    public static final int MESSAGE_CHATBALL_HOOF_MEMBER = 1009;
    /** 用户退出聊天室 1010 **/
    public static final int MESSAGE_CHATBALL_QUITE_ROOM = 1010;
    /** 显示同时间其他比赛 1012 **/
    public static final int MESSAGE_SAME_TIME_GAMES = 1012;
	/** 红包 1007 **/
    public static final int MESSAGE_TYPE_RED_PECKET = 1007;
    /** 广告消息 1008 **/
    public static final int MESSAGE_TYPE_AD = 1008;
    /** 广告消息 1018 **/
    public static final int MESSAGE_TYPE_AD_NEW = 1018;
    /** 互动消息 2019 **/
    public static final int MESSAGE_TYPE_INTERACTION = 2019;
    /** H5互动 7109 **/
    public static final int MESSAGE_TYPE_LIVE_H5 = 7109;
	/** 互动V2消息 2024 **/
    public static final int MESSAGE_TYPE_INTERACTION_V2 = 2024;
    /** 同期进球 2018 **/
    public static final int MESSAGE_TYPE_SAME_TERM_GOALS = 2018;
    /** 系统文本消息 2020 **/
    public static final int MESSAGE_TYPE_SYS_TEXT = 2020;
    /** CMD：2021 **/
    public static final int MESSAGE_TYPE_SHIM_SWITCH_POSITIVE = 2021;
    // 开播
    public static final int MESSAGE_HAS_LIVE_TAG = 3001;
    //user active offline
    public static final int MESSAGE_ACTIVE_OFFLINE = 7103;

    /** 群聊邀请 CMD：2022 **/
    public static final int MESSAGE_TYPE_GROUP_CHAT_INVITATION = 2022;

    // IM巴士
    /** 播放消息 8001 */
    public static final int MESSAGE_TYPE_IM_BUS = 8001;
    /** 直播消息 8002 **/
    public static final int MESSAGE_TYPE_IM_BUS_LIVE = 8002;
    /** IM巴士2 */
    public static final int MESSAGE_TYPE_IM_BUS_NEW = 8009;

    /** 直播竞猜信息**/
    public static final int MESSAGE_TYPE_GUESS_INFO_FOR_LIVE = 1000000;

    /** 中奖推送 **/
    public static final int MESSAGE_TYPE_WINNING_RESULTS = 9105;
    /**
     * Next code after MESSAGE_TYPE_WINNING_RESULTS (9105), under the same winning-push heading.
     */
    public static final int MESSAGE_TYPE_WINNING_RESULTS_FS = 9106;

    /** 查询中奖结果 **/
    public static final int MESSAGE_TYPE_QUERY_WINNING_RESULTS = 7106;
    /**
     * Second query code for winning results. 7107, which lies between it and 7106, is taken by
     * MESSAGE_TYPE_SEND_SMALL_EMOTICON.
     */
    public static final int MESSAGE_TYPE_QUERY_WINNING_RESULTS_V2 = 7108;

    /**
     * 7101 to 7104 are shared with MESSAGE_ACTIVE_OFFLINE (7103), declared earlier, so a new 71xx
     * code must be checked against both places.
     */
    public static final int MESSAGE_HAS_RED_PACKAGE = 7101;
    public static final int MESSAGE_WIN_THE_AWARD = 7102;
    public static final int MESSAGE_TYPE_SEND_EMOTICON = 7104;
    public static final int MESSAGE_TYPE_SEND_SMALL_EMOTICON = 7107;

    /**
     * 2602 lies between MSG_DELAY_GOAL (2601) and MSG_ENCOURAGEMENT (2603), which are declared
     * much further down.
     */
    public static final int MESSAGE_HAS_NEW_LIVE_BOX = 2602;

    /**
     * 1022 and 1023 follow MESSAGE_PUSH_CALL_AD (1021) in the 102x range.
     */
    public static final int MESSAGE_HAS_INTERACTION_LIVE_BOX = 1022;
    public static final int MESSAGE_HAS_LIVE_BOX = 1023;

    public static final int MESSAGE_SCORE_DRAW_REGISTRATION = 1101; // 进球抽奖
    /**
     * 1021, next to the live-box codes 1022 and 1023.
     */
    public static final int MESSAGE_PUSH_CALL_AD = 1021;

    //-------------------------ILR----------------------------
    public static final int MESSAGE_TYPE_LIVE_ANCHOR = 2011; // 主播消息
    /**
     * 2011 to 2014 form a consecutive block for anchor-room messages.
     */
    public static final int MESSAGE_TYPE_MSG_REPLY = 2012; // 消息回复
    public static final int MESSAGE_TYPE_MSG_CAI_ZAN = 2013; // 消息点赞
    public static final int MESSAGE_TYPE_UPDATE_SCORE = 2014; // 比分更新

    /**
     * Paired with MESSAGE_TYPE_IM_BUS_CHEER (4004) in the 400x range.
     */
    public static final int MESSAGE_TYPE_LIVE_CHAT_ROOM_CALL = 4003;
    public static final int MESSAGE_TYPE_IM_BUS_START_LIVE = 8013; // 直播开始
    public static final int MESSAGE_TYPE_IM_BUS_CHEER = 4004; // 球队加油
    public static final int MESSAGE_TYPE_ANSWER = 2101; // 竞猜答案

    public static final int MSG_TYPE_TXT = 5104; // 互动文本消息
    /**
     * 5097 and 5098 sit just below MSG_TYPE_INTERACTION (5099).
     */
    public static final int MSG_TYPE_INTERACTION_TXT = 5097;
    public static final int MSG_TYPE_INTERACTION_TXT_F = 5098;
    public static final int MSG_TYPE_ILR_SHOPPING_CART = 5010; // 带货小车数量
    public static final int MSG_TYPE_ILR_LIKE_NUMS = 5011; // 主播点赞数量
    public static final int MSG_TYPE_LUCKY_BAG = 5012; // 福袋
    /**
     * The text and single-image codes follow a P, neutral, L order: text is 5103 (P) and 5105 (L),
     * with 5104 used for interactive text; single images are 5106 (P), 5107 and 5108 (L).
     */
    public static final int MSG_TYPE_TXT_P = 5103; // p屏文本
    public static final int MSG_TYPE_SINGLE_P = 5106; // p屏单图
    public static final int MSG_TYPE_SINGLE = 5107; // 单图
    public static final int MSG_TYPE_TXT_L = 5105; // l屏文本
    public static final int MSG_TYPE_SINGLE_L = 5108; // l屏单图
    public static final int MSG_TYPE_H5 = 5089; // H5互动
    public static final int MSG_TYPE_INTERACTION = 5099; // 互动消息

    /**
     * The full-screen codes cover 5109 to 5116 but are declared out of numeric order. 5117 and
     * 5118 directly after them belong to the password lottery.
     */
    public static final int MSG_TYPE_FULL_SCREEN_P_F = 5109; //全屏竖屏
    public static final int MSG_TYPE_FULL_SCREEN_LP_PF = 5112;
    public static final int MSG_TYPE_FULL_SCREEN_L_F = 5115;
    public static final int MSG_TYPE_FULL_SCREEN_LP_F = 5111;
    public static final int MSG_TYPE_FULL_SCREEN_LP_LF = 5113;
    /**
     * 5114 is the full-screen code with no P or L suffix.
     */
    public static final int MSG_TYPE_FULL_SCREEN = 5114; // 全屏
    public static final int MSG_TYPE_FULL_SCREEN_P = 5110;
    public static final int MSG_TYPE_FULL_SCREEN_L = 5116;
    /**
     * Paired with MSG_TYPE_PASSWORD_LOTTERY_RESULT (5118).
     */
    public static final int MSG_TYPE_PASSWORD_LOTTERY = 5117; // 口令抽奖
    /**
     * 5300 stands apart from the 51xx block.
     */
    public static final int MSG_NEW_INTERACTION = 5300; // 互动按钮及游戏

    /**
     * 5021 belongs with 5010 to 5012, the other anchor-room counters.
     */
    public static final int MSG_TYPE_RANK_LIST = 5021; // 排行榜
    public static final int MSG_TYPE_PASSWORD_LOTTERY_RESULT = 5118; // 口令抽奖结果
    public static final int MSG_ANCHOR_PLAY_START_END = 5031; // 主播连麦
    /**
     * 1202 lies outside the neighbouring 5xxx and 26xx ranges.
     */
    public static final int MSG_NEW_COMING_IRL = 1202;
    public static final int MSG_DELAY_GOAL = 2601; // 延迟进球
    public static final int MSG_ENCOURAGEMENT = 2603; // 加油
    public static final int MSG_HUMAN_WAVE= 2604; // 人浪
    public static final int MSG_CUSTOM_BARRAGE = 2605; // 自定义弹幕
    /**
     * 2601 to 2606 are spread over two places in the file, with 2602 declared higher up.
     */
    public static final int MSG_NAMI_STREAMER_STATUS = 2606; // 主播状态
    /**
     * 4101 and 4102 differ only in whether the reward is the current user's own.
     */
    public static final int MSG_GIFT_ANCHOR_REWARDS = 4101; // 主播礼物打赏
    public static final int MSG_GIFT_ANCHOR_REWARDS_OWN = 4102; // 本人主播礼物打赏
    /**
     * 5200 stands apart from the 51xx block.
     */
    public static final int MSG_CALL_WIN_LIST = 5200;
}
