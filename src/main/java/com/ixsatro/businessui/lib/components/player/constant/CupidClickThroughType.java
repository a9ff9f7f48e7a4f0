/*
 * Deprecated ad click-through response types, each with an int code read through value(). Codes
 * run from -1 to 14 in declaration order, then jump to 67 for registration. ordinal() therefore
 * never equals the code.
 */
package com.ixsatro.businessui.lib.components.player.constant;

/**
 * 点击行为response类型
 */
@Deprecated
public enum CupidClickThroughType {
    CLICK_THROUGH_TYPE_UNKNOWN(-1),
    CLICK_THROUGH_TYPE_DEFAULT(0),
    CLICK_THROUGH_TYPE_WEBVIEW(1),
    CLICK_THROUGH_TYPE_BROWSER(2),
    CLICK_THROUGH_TYPE_VIP(3),
    CLICK_THROUGH_TYPE_DOWNLOAD(4),
    CLICK_THROUGH_TYPE_VIDEO(5),
    CLICK_THROUGH_TYPE_PREDOWNLOAD(6),
    CLICK_THROUGH_TYPE_APP_CENTER(7),
    CLICK_THROUGH_TYPE_MOVIE_TICKET(8),
    CLICK_THROUGH_TYPE_QIXIU(9),
    CLICK_THROUGH_TYPE_INNER_START(10),
    CLICK_THROUGH_TYPE_DIRECT_DOWNLOAD(11),
    CLICK_THROUGH_TYPE_IMAGE(12),
    CLICK_THROUGH_TYPE_CAROUSEL_STATION(13),
    CLICK_THROUGH_TYPE_DEEPLINK(14),
    CLICK_THROUGH_TYPE_REGISTRATION(67);
    /**
     * Set once by the constructor; the enum has no lookup from a code back to its constant.
     */
    private int value;

    CupidClickThroughType(int value){ this.value = value;}

    public int value() {
        return value;
    }
}
