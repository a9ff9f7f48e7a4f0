/*
 * Rate numbering schemes: RATE_* codes for stream types and BID_* clarity ids equal to the BR_*
 * values in PERateBidConstants. It also holds two SparseIntArray tables for translating between
 * the schemes and two stream-quality flags for casting. The tables start empty here.
 */
package com.ixsatro.businessui.lib.components.player.constant;

import android.util.SparseIntArray;

public class PERateConstants {
    /**
     * 码率缓存标识 分发地址错误导致的按码率重试
     */
    public static final int RATE_DEFAULT = -1;
    /**
     * 自动码率 (登陆级别未知所以给个自动码率，图片深度处理)
     */
    public static final int RATE_AUTO = -2;
    /**
     * 本地
     */
    public static final int RATE_LOCAL = 0;
    /**
     * The base codes 1, 2, 4, 8, 16, 32, 128, 512, 1024, 2048 and 4096 are distinct powers of two.
     * Variants such as 17, 532, 542, 552 and 1034 are not.
     */
    public static final int RATE_MP4_200 = 1;
    public static final int RATE_MP4_600 = 2;
    public static final int RATE_MP4_400=32;
    public static final int RATE_TS_180 = 128;
    public static final int RATE_TS_300 = 4;
    public static final int RATE_TS_600 = 8;
    public static final int RATE_TS_11 = 16;
    public static final int RATE_TS_11_ORIG = 17;
    public static final int RATE_TS_1080 = 512;
    @Deprecated
    public static final int RATE_TS_1080_50 = 522;
    @Deprecated
    public static final int RATE_TS_1080_60 = 522;
    @Deprecated
    public static final int RATE_TS_1080_90 = 524;
    @Deprecated
    public static final int RATE_TS_1080_120 = 526;
    public static final int RATE_TS_1080_6M = 532;//1080p六点大
    public static final int RATE_TS_1080_ORIG = 552;
    public static final int RATE_TS_2K = 1024;
    public static final int RATE_TS_2K_ORIG = 1034;
    public static final int RATE_TS_1080_8M = 542;
    public static final int RATE_TS_4K = 2048;

    public static final int RATE_TS_8K = 4096; //预留
    /**
     * 启元及bigcore清晰度
     */
    public static final int BID_100 = 100;
    public static final int BID_200 = 200;
    public static final int BID_300 = 300;
    public static final int BID_720 = 500;
    public static final int BID_1080 = 600;
    public static final int BID_1080_6M = 660;//1080p六点大
    public static final int BID_1080_ORIG = 690;
    public static final int BID_1080_8M = 670;
    public static final int BID_4K = 800;
    //特殊清晰度 帧率 极清
    public static final int CLARITY_BID_1080_60 = 610;
    public static final int CLARITY_BID_1080_90 = 612;
    public static final int CLARITY_BID_1080_120 = 613;
    /**
     * ts 清晰度和 启元的清晰度对应
     */
    public static final SparseIntArray CONSTRUCTIONCORE_TO_BIGCORE = new SparseIntArray();
    public static final SparseIntArray BIGCORE_TO_CONSTRUCTIONCORE = new SparseIntArray();

    /**
     * 投屏时嗅探的视频流的属性，高质量、低质量
     */
    public static final int VIDEO_STREAM_HIGH = 0; // 高质量的视频流
    public static final int VIDEO_STREAM_LOW = 1; // 低质量的视频流
}
