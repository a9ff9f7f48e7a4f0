/*
 * Integer constants for player configuration: mute modes, screen orientation, player kind, render
 * view type, play-request policy, subtitle strategy and error-code version. Values are plain ints,
 * so callers compare by value and the groups are independent of each other.
 */
package com.ixsatro.businessui.lib.components.player.constant;

public class QYPlayerControlConfig {
    private static final String TAG = "QYPlayerControlConfig ";

    /**
     * Mute modes run 0 to 2, with 0 meaning muting is off and 2 reserved for ads.
     */
    public static final int MUTE_TYPE_CLOSE = 0;
    public static final int MUTE_TYPE_EFFECT = 1;
    /**
     * 广告静音
     */
    public static final int MUTE_TYPE_AD = 2;

    /**
     * 屏幕竖屏
     */
    public static final int ORI_PORT = 1;
    /**
     * 屏幕横屏
     */
    public static final int ORI_LAND = 2;

    /**
     * 默认视屏播放器
     */
    public static final int NORMAL_VIDEO_PLAYER = 1;
    /**
     * Feed视频播放器
     */
    public static final int FEED_VIDEO_PLAYER = 2;

    /**
     * SurfaceView
     */
    public static final int TYPE_SURFACEVIEW = 1;

    /**
     * TextureView
     */
    public static final int TYPE_TEXTUREVIEW = 2;

    public static final int SUPPORT_QIBUBBLE = 1;

    /**
     * Play-request policies take the values 0, 1 and 2, where 0 is the default behaviour.
     */
    public static final int VPLAY_POLICY_DEFAULT = 0;

    public static final int VPLAY_POLICY_NO_REQUEST_IF_CAN_PLAY = 1;

    public static final int VPLAY_POLICY_NO_REQUEST = 2;

    public static final int SUPPORT_PRE_QIBUBBLE = 1;

    public static final int SUBTITLE_STRATEGY_DEFAULT = 0;
    public static final int SUBTITLE_STRATEGY_CUSTOM = 1;
    /**
     * 关闭字幕
     */
    public static final int SUBTITLE_STRATEGY_CLOSE = 2;

    /**
     * Marked deprecated, so references to version 1 are flagged; ERROR_CODE_VERSION_2 is the other
     * value in this group.
     */
    @Deprecated
    public static final int ERROR_CODE_VERSION_1 = 1;
    public static final int ERROR_CODE_VERSION_2 = 2;

    private static final int SWITCH_STATE_SHIFT = 10;
    private static final int SWITCH_SUB_STATE_MASK = 3;
    private static final int SWITCH_STATE_OFF = 0;

}
