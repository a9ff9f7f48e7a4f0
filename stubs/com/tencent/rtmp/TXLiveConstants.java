package com.tencent.rtmp;

/**
 * Stand-in for the Tencent live-stream SDK's constants, an outside SDK that no registry serves:
 * render modes and the player events its listener is told.
 */
public class TXLiveConstants {
    public static final int RENDER_MODE_ADJUST_RESOLUTION = 1;
    public static final int RENDER_ROTATION_PORTRAIT = 0;

    /**
     * These event codes are not the SDK's.
     */
    public static final int PLAY_EVT_PLAY_BEGIN = 1;
    public static final int PLAY_EVT_PLAY_END = 2;
    public static final int PLAY_EVT_PLAY_LOADING = 3;
    public static final int PLAY_ERR_NET_DISCONNECT = -1;
}
