/*
 * Holds compile-time constants for the player UI: string codes for click and exposure reporting,
 * logging block and rseat names, animation file names, setting keys and two orientation flags.
 * Because each one is a const val, its value is inlined into callers at compile time, so changing
 * one needs a rebuild of every module that uses it.
 */
package com.ixsatro.businessui.lib.components.player.constant

/**
 * 描述：业务相关常量
 */
object PEPlayerConstants {

    /**
     * 直播
     */
    const val ACT_PLAYER_1103 = "1103"//跳转网页获取会员信息埋点
    const val ACT_PLAYER_1104 = "1104"//获取会员信息结果埋点


    /**
     * 电视助手
     */
    const val ACT_TVHELPER_1105 = "1105"
    /**
     * These codes are strings, so any comparison against them has to be a string comparison.
     */
    const val ACT_TVHELPER_1106 = "1106"
    const val ACT_TVHELPER_1107 = "1107"
    const val ACT_TVHELPER_1108 = "1108"
    const val ACT_TVHELPER_1109 = "1109"

    const val SPIN_LOADING_JSON = "pe_spin_loading.json"
    const val PLAYER_LOADING_JSON = "pe_player_loading.json"
    const val PAUSE_TO_PLAY_ANIM_JSON = "pe_player_pause_to_play_anim_v2.json"

    /**
     * 播放时长筛选
     */
    const val LOG_BLOCK_S1001 = "S1001"//起播时长（播放时间）
    const val LOG_BLOCK_S1002 = "S1002"//起播时长（播放时间）_75回播
    const val LOG_BLOCK_S1003 = "S1003"//中插广告观看数量
    const val LOG_BLOCK_S1004 = "S1004"//起播时长（播放时间）_数据
    const val LOG_BLOCK_S1005 = "S1005"//中插广告的中插监播链接
    const val LOG_BLOCK_S1006 = "S1006"//中插广告的中插点击链接
    const val LOG_BLOCK_S1008 = "S1008"//独立计划中插广告上报

    const val LOG_RSEAT_LIJIGOUMAI = "lijigoumai"//立即购买

    const val LOG_BLOCK_S2001 = "S2001"//播放器直播（设备）

    /**
     * 直播间
     */
    const val HORIZONTAL_BLOCK = "horizontal"//直播间横屏栏目


    const val PLAYER_ITEM_IS_MUTE = "player_item_is_mute"//是否静音


    /**
     * 播放器设置
     */
    const val SHOW_VIDEO_MORE_PON: String = "show_video_more_pon" //点播右上角更多功能是否显示
    const val SHOW_LONG_PRESS_SPEED_GUIDE = "show_long_press_speed_guide"//长按倍速引导展示
    /**
     * The orientation flags are Int, not strings, and 1 and 2 are the only values defined here.
     */
    const val ORI_PORT = 1 //强制竖屏
    const val ORI_LAND = 2 //强制横屏
    const val PLAYER_LONG_SPEED_JSON = "pe_player_land_speed_long_press_anim.json"//播放器播放速度引导
    const val SHOW_NETWORK_LINE2 = "show_network_line2"

}
