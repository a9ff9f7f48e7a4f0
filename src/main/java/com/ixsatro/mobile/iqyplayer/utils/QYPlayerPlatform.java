/*
 * Integer codes for target platforms; the device codes run from 3 to 8 and the general mobile code
 * is 100.
 */
package com.ixsatro.mobile.iqyplayer.utils;

/**
 * 播放器支持的平台
 *
 */
public class QYPlayerPlatform {
    public static final int P_TV            = 3;
    public static final int P_Ipad          = 4;
    public static final int P_Iphone        = 5;
    public static final int P_GPhone        = 6;
    public static final int P_GPad          = 7;
    public static final int P_GStick        = 8;
    public static final int P_Mobile        = 100;

}
