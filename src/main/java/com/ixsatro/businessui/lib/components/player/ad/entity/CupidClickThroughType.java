/*
 * Enum of ad click-through behaviours, each bound to an integer code; fromValue turns a code back
 * into its constant.
 */
package com.ixsatro.businessui.lib.components.player.ad.entity;

public enum CupidClickThroughType {
    /**
     * 点击类型查询
     */
    CLICK_THROUGH_TYPE_UNKNOWN(-1),            // 未知类型

    CLICK_THROUGH_TYPE_DEFAULT(0),            // 默认类型

    CLICK_THROUGH_TYPE_WEBVIEW(1),             // web页

    CLICK_THROUGH_TYPE_BROWSER(2),             // 外部浏览器

    CLICK_THROUGH_TYPE_VIP(3),                 // VIP业务

    CLICK_THROUGH_TYPE_DOWNLOAD(4),            // 下载

    CLICK_THROUGH_TYPE_VIDEO(5),               // 视频

    CLICK_THROUGH_TYPE_PREDOWNLOAD(6),        //预定

    CLICK_THROUGH_TYPE_APP_CENTER(7),          // 应用中心

    CLICK_THROUGH_TYPE_MOVIE_TICKET(8),        //电影票

    CLICK_THROUGH_TYPE_QIXIU(9),               //奇秀直播

    CLICK_THROUGH_TYPE_INNER_START(10),        //打开游戏

    CLICK_THROUGH_TYPE_DIRECT_DOWNLOAD(11),    //直接下载

    CLICK_THROUGH_TYPE_IMAGE(12),              //打开图片

    CLICK_THROUGH_TYPE_CAROUSEL_STATION(13),   //打开电台

    CLICK_THROUGH_TYPE_DEEPLINK(14),           //打开三方app

    CLICK_THROUGH_TYPE_REGISTRATION(67),

    CLICK_THROUGH_TYPE_AD_PAUSE(69) //暂停图片
    ;

    /**
     * Integer code used for lookup; no two constants share a code, so fromValue matches at most
     * one.
     */
    private final int value;

    private CupidClickThroughType(int value) {
        this.value = value;
    }

    public int value() {
        return this.value;
    }

    /**
     * Scans values() in order; a code missing from the table, such as 15 or 68, falls back to
     * CLICK_THROUGH_TYPE_UNKNOWN, which is also what -1 itself returns.
     */
    public static CupidClickThroughType fromValue(int value) {
        for (CupidClickThroughType type : CupidClickThroughType.values()) {
            if (type.value() == value) {
                return type;
            }
        }
        return CLICK_THROUGH_TYPE_UNKNOWN;
    }
}
