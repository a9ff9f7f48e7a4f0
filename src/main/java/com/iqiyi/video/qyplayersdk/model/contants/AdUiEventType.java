/*
 * Integer codes naming UI events of the ad player: back, play and pause, mute and volume,
 * skipping, detail, size changes, panel and control visibility, tips, feedback, webview updates
 * and pre-roll impressions.
 */
package com.iqiyi.video.qyplayersdk.model.contants;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class AdUiEventType {

    public static final int EVENT_BACK = 1;

    public static final int EVENT_PLAY = 2;

    public static final int EVENT_PAUSE = 3;

    public static final int EVENT_MUTE = 4;

    public static final int EVENT_VOLUME = 5;

    public static final int EVENT_SKIP_AD = 6;

    public static final int EVENT_DETAIL = 7;

    public static final int EVENT_CHANGE_SIZE = 8;

    public static final int EVENT_CHANGE_SCREEN_SIZE = 9;

    public static final int EVENT_CLOSE_WHOLE_CORNER = 10;

    public static final int EVENT_AD_PANEL_CLICK = 11;

    public static final int EVENT_AD_HIDE_CONTROL = 12;

    public static final int EVENT_MUTE_FORCE = 13;

    public static final int EVENT_VOLUME_FORCE = 14;

    public static final int EVENT_SHOW_BOTTOM_TIPS = 15;

    public static final int EVENT_SHOW_NEGTIVE_FEEDBACK = 16;

    public static final int EVENT_SHOW_SKIP_AD_GUIDE = 17;

    public static final int EVENT_SHOW_CUSTOM_AD = 18;

    public static final int EVENT_USER_CLOSE_LAND_ROLL_WEBVIEW = 19;

    public static final int EVENT_AD_NOTIFY_UPDATE_PORTRAIT_WEBVIEW = 20;

    /**
     * Codes 21 and 22 are not defined here, so the numbering jumps from 20 to 23.
     */
    public static final int EVENT_PLAY_BY_USER_CLICK = 23;

    public static final int EVENT_AD_SHOW_CONTROL = 24;

    public static final int EVENT_PRE_ROLL_IMPRESSION = 25;

    public static final int EVENT_PRE_ROLL_SKIP_IMPRESSION = 26;

    /**
     * Kept only in source and declares no members, so it adds nothing at runtime and does not
     * restrict which ints are passed.
     */
    @Retention(RetentionPolicy.SOURCE)
    public static @interface adUiEventType {

    }
}
