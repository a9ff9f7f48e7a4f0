/*
 * Integer codes 0 to 11 for the kinds of source the player can open. They run from unknown through
 * streaming kinds such as M3U8, HLS and RTMP to local and MP4 sources.
 */
package com.ixsatro.mobile.iqyplayer.utils;

/**
 * 播放器支持播放的源类型
 *
 */
public class QYPlayerSourceType {

    public static final int AT_Unknown          = 0;
    public static final int AT_IQIYI            = 1;
    public static final int AT_PPS              = 2;
    public static final int AT_M3U8             = 3;
    public static final int AT_MP4              = 4;
    public static final int AT_LIVE             = 5;
    public static final int AT_LOCAL            = 6;
    public static final int AT_PFVS             = 7;
    public static final int AT_CLOUDVIDEO       = 8;
    public static final int AT_CLOUDQSV         = 9;
    public static final int AT_HLS              = 10;
    public static final int AT_RTMP             = 11;
}
