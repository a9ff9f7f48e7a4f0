/*
 * Holds shared ad constants: a preroll type name, three video-state codes kept as strings, and one
 * click-area id.
 */
package com.iqiyi.video.qyplayersdk.cupid.constant;

public class AdConstants {

    public static String AD_TYPE_PREROLL = "preroll";
    public static String VIDEO_DEFAULT = "0";
    public static String VIDEO_LIVED = "1";
    public static String VIDEO_LIVEING = "2";


    public static final int AD_CLICK_AREA_DETAIL_BUTTON = 12;


}
