/*
 * Negative int error codes for player and engine setup, playback security and token failures.
 */
package com.ixsatro.businessui.lib.components.player.constant;

public class ErrorConstant {

    // 播放器初始化失败
    public static int ERROR_CODE_PLAYER_INIT_FAILURE = -10010;
    // 播放器引擎初始化失败
    public static final int ERROR_CODE_ENGIN_INIT = -10011;
    /**
     * The security failure starts the -10020 group, together with the token error.
     */
    public static final int ERROR_CODE_PLAY_SECURITY_FAILURE = -10020;
    //token错误
    public static final int ERROR_CODE_TOKEN_ERROR = -10021;
}
