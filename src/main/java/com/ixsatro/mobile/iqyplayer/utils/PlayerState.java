/*
 * Integer codes for the player lifecycle, from idle through prepare, playing, paused and stopped
 * to released.
 */
package com.ixsatro.mobile.iqyplayer.utils;

/**
 * 播放器当前状态
 *
 */
public class PlayerState {
    public static final int PS_Idle         = 0;
    public static final int PS_Prepare      = 1;
    public static final int PS_Playing      = 2;
    public static final int PS_Paused       = 3;
    public static final int PS_Stopped      = 4;
    public static final int PS_Released     = 5;

}
