/*
 * Holds integer codes as compile-time constants in an interface's companion object; it runs no
 * logic. The codes mark kinds of chat and live-room messages, plus a separate set of small TYPE_
 * numbers near the end. Callers read them as IPEIMConstant.NAME. Because each const val is inlined
 * where it is used, changing a number only takes effect in code that is recompiled. Many numbers
 * appear under several names, an IM_/MESSAGE_ form and a PE_IM_MESSAGE_TYPE_ form, so a comparison
 * against one name also matches every other name with that value.
 */
package com.ixsatro.businessui.lib.components.chat

interface IPEIMConstant {
    /**
     * Companion members behave like static fields; as const val Ints they can serve as when
     * branches and annotation arguments.
     */
    companion object{

        //通用IM消息类型
        const val IM_MSG_TYPE_TEXT = 1001 //文本
        const val IM_MSG_TYPE_LIKE = 1002 //点赞
        const val IM_MSG_TYPE_GIFT = 1003 //赠送礼物
        const val IM_MSG_TYPE_ROOM_CLOSED = 1004 //模拟直播结束消息

        const val IM_MSG_TYPE_NO_SPEAK = 1005 //禁言消息
        /**
         * 1007 is also MESSAGE_TYPE_RED_PECKET below, so code comparing against either name cannot
         * tell these messages apart.
         */
        const val IM_MSG_TYPE_DeleteMsg = 1006//IM 删除用户消息
        const val IM_MSG_TYPE_DeleteAllMsg = 1007//IM 删除所有用户消息

        const val IM_MSG_TYPE_SAME_TERM_2018 = 2018//赛期文案
        const val IM_MSG_TYPE_MATCH_SCORE = 2014// IM消息-比分变化

        /**
         * 2001 and 2020 are separate codes; 2020 is also
         * PE_IM_MESSAGE_TYPE_INTERACT_GUIDE_SEND_TEXT.
         */
        const val IM_MSG_TYPE_RED_PAPER = 2001//红包IM消息 2001 和 2020
        const val IM_MSG_TYPE_TEXT_2020 = 2020//IM消息-文本 2001 和 2020
        const val IM_MSG_TYPE_INTERACT_2024 = 2024//IM消息-幸运抽奖中签提示

        //红包消息
        const val MESSAGE_TYPE_RED_PECKET = 1007
        //公告消息
        const val MESSAGE_TYPE_AD_NEW = 1018//公告消息类型
        /**
         * Announcements have two codes, 1018 and 1008, so a check meant to cover both has to test
         * each value.
         */
        const val MESSAGE_TYPE_AD = 1008//公告消息类型
        //提示
        const val MESSAGE_TYPE_TIP = 1

        //跑马灯
        const val IM_TYPE_AD_2008 = 2008//跑马灯文案 广告

        //VIP角标
        const val IM_TYPE_2007 = 2007//vip角标 广告

        //呼叫栏广告
        const val IM_TYPE_CALL_2009 = 2009//呼叫栏广告

        /**
         * 1202 is also PE_IM_MESSAGE_TYPE_JOIN_ROOM.
         */
        const val IM_TYPE_INTERACT_TYPE_JOIN = 1202//进入房间动画
        const val IM_TYPE_2004 = 2004//跑马灯文案
        //点赞动画
        const val IM_TYPE_INTERACT_TYPE_LIKE = 5011 //点赞
        //礼物特效
        const val IM_TYPE_INTERACT_TYPE_GIFT = 4101//专门的赠送礼物
        const val IM_TYPE_INTERACT_TYPE_SYS_GIFT = 4102//系统赠送礼物

        //购物车卡牌
        const val IM_TYPE_SHOPING_CAR_CARD = 5010//购物车卡牌
        //爆款 贡献榜
        const val IM_TYPE_INTERACT_TYPE_BAOKUANG = 2010//爆款
        /**
         * 5021, 3001, 5031 and 5301 recur later as the rank list, status update and grade update
         * PE_IM names, except 3001, which appears only here.
         */
        const val IM_TYPE_CONTRIBUTION = 5021 //贡献榜
        const val IM_TYPE_AI_3001 = 3001 //AI相关消息
        const val IM_TYPE_INTERACT_TYPE_STATE = 5031 //状态改变
        const val IM_TYPE_ANCHOR_GIFT_LEVEL = 5301//主播等级变化

        //大多数互动消息
        const val IM_MSG_TYPE_INTERACT = 2019//互动消息
        const val IM_MSG_TYPE_INTERACT_V2 = 5300//互动消息
        const val MSG_NEW_INTERACTION = 5300//互动消息
        /**
         * 5200 is shared with IM_MSG_TYPE_H5_5200 and PE_IM_MESSAGE_TYPE_MAKE_CALL_QUERY.
         */
        const val MSG_CALL_WIN_LIST = 5200//中奖人员列表
        /**
         * Each lucky-draw code here, such as 1101, 7102, 7108, 9106 or 7109, has newer 5xxx
         * counterparts. For example, the combined draw 9106 is matched by 5109 through 5116.
         */
        const val IM_MSG_TYPE_INTERACT_1101 = 1101//幸运抽奖中签消息
        const val IM_MSG_TYPE_INTERACT_7102 = 7102//幸运抽奖 单独
        const val IM_MSG_TYPE_INTERACT_7108 = 7108//幸运抽奖查询
        const val IM_MSG_TYPE_INTERACT_9106 = 9106//幸运抽奖 综合
        const val IM_MSG_TYPE_INTERACT_7109 = 7109//幸运抽奖 H5推送
        /**
         * 7101 and 9101 carry no note and have no other name in this interface.
         */
        const val IM_TYPE_7101 = 7101
        const val IM_TYPE_9101 = 9101

        /**
         * 5089 is the newer counterpart of the H5 push code 7109, as the PE_IM names below show.
         */
        const val IM_MSG_TYPE_INTERACT_5089 = 5089//通过H5传输的活动消息
        const val IM_MSG_TYPE_INTERACT_5097 = 5097 //发送文本 展开
        const val IM_MSG_TYPE_INTERACT_5098 = 5098 //发送文本 收起
        const val IM_MSG_TYPE_INTERACT_5099 = 5099 //大多数互动消息
        const val IM_MSG_TYPE_INTERACT_5103 = 5103 //中签消息（竖屏）V字体
        const val IM_MSG_TYPE_INTERACT_5104 = 5104 //中签消息 A字体
        const val IM_MSG_TYPE_INTERACT_5105 = 5105 //中签消息（横屏）
        const val IM_MSG_TYPE_INTERACT_5106 = 5106 //单独签到通知（竖屏）
        const val IM_MSG_TYPE_INTERACT_5107 = 5107 //单独签到通知 A字体
        const val IM_MSG_TYPE_INTERACT_5108 = 5108 //单独签到通知（横屏）
        /**
         * The codes 5109 through 5116 split the combined draw by layout: portrait, landscape and A
         * font, each with folded and unfolded forms.
         */
        const val IM_MSG_TYPE_INTERACT_5109 = 5109 //综合抽奖（竖屏）收起
        const val IM_MSG_TYPE_INTERACT_5110 = 5110 //综合抽奖（竖屏）展开
        const val IM_MSG_TYPE_INTERACT_5111 = 5111 //综合抽奖 A字体 收起
        const val IM_MSG_TYPE_INTERACT_5112 = 5112 //综合抽奖 A字体（竖屏）收起
        const val IM_MSG_TYPE_INTERACT_5113 = 5113 //综合抽奖 A字体（横屏）收起
        const val IM_MSG_TYPE_INTERACT_5114 = 5114 //综合抽奖 A字体 展开
        const val IM_MSG_TYPE_INTERACT_5115 = 5115 //综合抽奖（横屏）收起
        const val IM_MSG_TYPE_INTERACT_5116 = 5116 //综合抽奖（横屏）展开
        const val IM_MSG_TYPE_INTERACT_5117 = 5117 //幸运抽奖签到
        const val IM_MSG_TYPE_INTERACT_5118 = 5118 //幸运抽奖查询

        /**
         * 2101 and 2002 are gift codes separate from the 4001 and 4002 gift codes below.
         */
        const val IM_TYPE_2101 = 2101//赠送礼物
        const val IM_TYPE_2002 = 2002//赠送普通礼物

        const val IM_MSG_TYPE_H5_5200 = 5200//h5中奖名单

        /**
         * 5001 is also PE_IM_MESSAGE_TYPE_SHOW_LINE_2.
         */
        const val IM_TYPE_LINE2_TIP = 5001

        /**
         * 7104, 7107 and 5012 are repeated below as PE_IM_MESSAGE_TYPE_EMOJI,
         * PE_IM_MESSAGE_TYPE_LITTLE_EMOJI and PE_IM_MESSAGE_TYPE_LUCKY_BAG.
         */
        const val IM_MSG_TYPE_EMOJI = 7104//大表情
        const val IM_MSG_TYPE_EMOJI_SMALL = 7107//小表情
        const val IM_TYPE_LUCKY_BAG = 5012//幸运卡包 抽奖的信息
        const val IM_TYPE_MATCH_ROOM_START = 2021

        /**
         * 8001 has no note; 8002 and 8003 follow in the block further down.
         */
        const val IM_MSG_TYPE_8001 = 8001

        const val MESSAGE_ACTIVE_OFFLINE = 7103 // 活动离线
        //道具卡牌
        const val MESSAGE_HAS_LIVE_BOX = 1023
        const val MESSAGE_HAS_INTERACTION_LIVE_BOX = 1022
        //广告消息
        const val MESSAGE_PUSH_CALL_AD = 1021

        /**
         * 9105 and 7106 pair a winning result with its query.
         */
        const val MESSAGE_CHATBALL_CLOSE_CAMERA = 1011
        const val MESSAGE_TYPE_WINNING_RESULTS = 9105
        const val MESSAGE_TYPE_QUERY_WINNING_RESULTS = 7106

        //----------------------------------------------------------------------------------------
        const val MESSAGE_TYPE_IM_BUS_LIVE = 8002
        const val MESSAGE_TYPE_IM_BUS_START_LIVE = 8003
        const val MESSAGE_TYPE_IM_BUS_CHEER = 4004

        //赛期文案
        const val MESSAGE_SAME_TIME_GAMES = 1012

        /**
         * 2022 has no second name; the chat-ball codes 1009 to 1011 sit in the 1000 block next to
         * it.
         */
        const val MESSAGE_TYPE_GROUP_CHAT_INVITATION = 2022

        const val MESSAGE_CHATBALL_QUITE_ROOM = 1010
        const val MESSAGE_CHATBALL_HOOF_MEMBER = 1009
        /**
         * This duplicates IM_TYPE_LUCKY_BAG, 5012.
         */
        const val PE_IM_MESSAGE_TYPE_LUCKY_BAG = 5012
        //幸运抽奖消息
        const val PE_IM_MESSAGE_TYPE_LUCKY_DRAW_COMPLEX = 9106
        /**
         * Suffixes V, H and A stand for portrait, landscape and A font, as in the notes above; for
         * example A_H_FOLD is 5113, the A-font landscape folded code.
         */
        const val PE_IM_MESSAGE_TYPE_LUCKY_DRAW_COMPLEX_V_FOLD = 5109
        const val PE_IM_MESSAGE_TYPE_LUCKY_DRAW_COMPLEX_V_UNFOLD = 5110
        const val PE_IM_MESSAGE_TYPE_LUCKY_DRAW_COMPLEX_A_V_FOLD = 5112
        const val PE_IM_MESSAGE_TYPE_LUCKY_DRAW_COMPLEX_A_A_UNFOLD = 5114
        const val PE_IM_MESSAGE_TYPE_LUCKY_DRAW_COMPLEX_A_H_FOLD = 5113
        const val PE_IM_MESSAGE_TYPE_LUCKY_DRAW_COMPLEX_A_A_FOLD = 5111
        const val PE_IM_MESSAGE_TYPE_LUCKY_DRAW_COMPLEX_H_UNFOLD = 5116
        const val PE_IM_MESSAGE_TYPE_LUCKY_DRAW_COMPLEX_H_FOLD = 5115
        /**
         * 2024 is also IM_MSG_TYPE_INTERACT_2024. The NEW names map older codes to their 5xxx
         * forms, such as 7108 to 5118.
         */
        const val PE_IM_MESSAGE_TYPE_LUCKY_DRAW_SIGN = 2024
        const val PE_IM_MESSAGE_TYPE_LUCKY_DRAW_SIGN_NEW = 5117
        const val PE_IM_MESSAGE_TYPE_LUCKY_DRAW_SIGN_PUSH_H5 = 7109
        const val PE_IM_MESSAGE_TYPE_LUCKY_DRAW_SIGN_PUSH_H5_NEW = 5089
        const val PE_IM_MESSAGE_TYPE_LUCKY_DRAW_SIGN_SUCCESS_MESSAGE = 1101
        const val PE_IM_MESSAGE_TYPE_LUCKY_DRAW_SIGN_SUCCESS_MESSAGE_V = 5103
        const val PE_IM_MESSAGE_TYPE_LUCKY_DRAW_SIGN_SUCCESS_MESSAGE_A = 5104
        const val PE_IM_MESSAGE_TYPE_LUCKY_DRAW_SIGN_SUCCESS_MESSAGE_H = 5105
        const val PE_IM_MESSAGE_TYPE_LUCKY_DRAW_SINGLE = 7102
        const val PE_IM_MESSAGE_TYPE_LUCKY_DRAW_SINGLE_V = 5106
        const val PE_IM_MESSAGE_TYPE_LUCKY_DRAW_SINGLE_A = 5107
        const val PE_IM_MESSAGE_TYPE_LUCKY_DRAW_SINGLE_H = 5108
        const val PE_IM_MESSAGE_TYPE_LUCKY_DRAW_QUERY = 7108
        const val PE_IM_MESSAGE_TYPE_LUCKY_DRAW_QUERY_NEW = 5118

        /**
         * Older and newer interaction codes come in pairs here: 2019 with 5099, and 2020 with the
         * 5097 and 5098 unfold and fold forms.
         */
        const val PE_IM_MESSAGE_TYPE_INTERACT_GUIDE = 2019 //互动消息
        const val PE_IM_MESSAGE_TYPE_INTERACT_GUIDE_NEW = 5099 //互动消息
        const val PE_IM_MESSAGE_TYPE_INTERACT_GUIDE_SEND_TEXT = 2020 //互动消息发送文本
        const val PE_IM_MESSAGE_TYPE_INTERACT_GUIDE_SEND_TEXT_UNFOLD = 5097 //互动消息发送文本 展开
        const val PE_IM_MESSAGE_TYPE_INTERACT_GUIDE_SEND_TEXT_FOLD = 5098 //互动消息发送文本 收起
        const val PE_IM_MESSAGE_TYPE_BEAUTY_LIVE_INTERACT_GUIDE = 5300 //互动消息 互动消息新协议

        /**
         * This is the same 5200 as MSG_CALL_WIN_LIST.
         */
        const val PE_IM_MESSAGE_TYPE_MAKE_CALL_QUERY = 5200

        const val PE_IM_MESSAGE_TYPE_LITTLE_EMOJI = 7107//小表情
        const val PE_IM_MESSAGE_TYPE_EMOJI = 7104//大表情
        // 广告 跑马灯
        const val PE_IM_MESSAGE_TYPE_MARQUEE_ADVERT = 2008
        // 广告 角标
        const val PE_IM_MESSAGE_TYPE_VIP_CORNERMARK_ADVERT = 2007
        // 广告 呼叫
        const val PE_IM_MESSAGE_TYPE_CALL_BAR_ADVERT = 2009
        // 广告 大box
        const val PE_IM_MESSAGE_TYPE_BOX_ADVERT = 2011
        // 广告 大box 魅力直播模板
        const val PE_IM_MESSAGE_TYPE_BEAUTY_LIVE_BOX_ADVERT = 2010

        // 礼物 送给自己的
        const val PE_IM_MESSAGE_TYPE_GIFT_SEND_TO_ME = 4002
        // 礼物 送给别人的
        const val PE_IM_MESSAGE_TYPE_GIFT_SEND_TO_OTHERS = 4001
        // 礼物 特效 互动
        const val PE_IM_MESSAGE_TYPE_BEAUTY_LIVE_GIFT = 4101
        // 礼物 特效 系统
        const val PE_IM_MESSAGE_TYPE_BEAUTY_LIVE_SYSTEM_GIFT = 4102
        // 点赞
        const val PE_IM_MESSAGE_TYPE_BEAUTY_LIVE_PRAISE = 5011
        // 呼叫值变化
        const val PE_IM_MESSAGE_TYPE_CALL_VALUE_UPDATE = 4003
        // 购物车
        const val PE_IM_MESSAGE_TYPE_BEAUTY_LIVE_SHOP_CART = 5010
        // 主播状态变更
        const val PE_IM_MESSAGE_TYPE_BEAUTY_LIVE_STATUS_UPDATE = 5031
        // 加入房间
        const val PE_IM_MESSAGE_TYPE_JOIN_ROOM = 1202
        // 文本
        const val PE_IM_MESSAGE_TYPE_TEXT = 1001
        // 显示第二行
        const val PE_IM_MESSAGE_TYPE_SHOW_LINE_2 = 5001
        //主播等级变化
        const val PE_IM_MESSAGE_TYPE_BEAUTY_LIVE_GRADE_UPDATE = 5301
        /**
         * 5021 and 2021 match IM_TYPE_CONTRIBUTION and IM_TYPE_MATCH_ROOM_START.
         */
        const val PE_IM_MESSAGE_TYPE_BEAUTY_LIVE_RANK_LIST = 5021
        const val PE_IM_MESSAGE_TYPE_MATCH_START = 2021
        // 赛期文案
        const val PE_IM_MESSAGE_TYPE_SAME_TERM_SPLENDID = 2018
        //比分变化
        const val PE_IM_MESSAGE_TYPE_BALL_MATCH_SCORE_UPDATE = 2014

        /**
         * These numbers are far below the message codes, yet MESSAGE_TYPE_TIP is 1, close to them.
         * Within this set, 21, 22 and 31 are not assigned.
         */
        const val TYPE_HEAD = 17
        const val TYPE_TIPS = 18
        const val TYPE_SUCCESS = 19
        const val TYPE_MY_GIFT = 20
        const val TYPE_OTHER_GIFT = 23
        const val TYPE_EMOJI = 24
        const val TYPE_EMOJI_SMALL = 26
        const val TYPE_VIDEO_MOMENT = 25
        const val TYPE_VIDEO_MOMENT_CARD = 32
        const val TYPE_NORMAL = 0
        const val TYPE_MSG_NORMAL = 27
        const val TYPE_MSG_LIKE = 28
        const val TYPE_MSG_INTERACT_GIFT = 29
        const val TYPE_MSG_INTERACT_JOIN = 30

        /**
         * 4001 is also PE_IM_MESSAGE_TYPE_GIFT_SEND_TO_OTHERS.
         */
        const val IM_TYPE_GIFT_4001 = 4001//送他人礼物
        const val MESSAGE_TYPE_MSG_CAI_ZAN = 2013 //踩赞消息
        const val MESSAGE_TYPE_MSG_REPLY = 2012 //peimlive reply
        /**
         * 2011 is also IM_MSG_TYPE_2011 and PE_IM_MESSAGE_TYPE_BOX_ADVERT.
         */
        const val MESSAGE_TYPE_LIVE_ANCHOR = 2011 //peimlive
        /**
         * One million lies outside every other range here.
         */
        const val MESSAGE_TYPE_GUESS_INFO_FOR_LIVE = 1000000 //竞猜总信息

        const val IM_MSG_TYPE_2011 = 2011
        /**
         * 4003 is also PE_IM_MESSAGE_TYPE_CALL_VALUE_UPDATE.
         */
        const val IM_MSG_TYPE_4003 = 4003
    }




}
