/*
 * Three integer play-type codes: unknown (0), native (1) and real system (2).
 */
package com.ixsatro.mobile.iqyplayer.utils;

public class PlayType {
    public static final int E_PlayType_Unknown       = 0;
    public static final int E_PlayType_Native        = 1;
    public static final int E_PlayType_RealSystem    = 2;
}
