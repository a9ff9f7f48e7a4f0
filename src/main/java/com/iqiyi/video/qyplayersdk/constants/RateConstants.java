/*
 * Rate codes for this layer, plus two lookup tables that translate them to and from a second
 * numbering, filled once by the static initializer when the class loads. The tables are not
 * inverses: several local codes share one target, and the reverse table picks one of them, so a
 * round trip can change the code. SparseIntArray.get(key) returns 0 for a key with no entry, which
 * is also the value RATE_LOCAL maps to.
 */
package com.iqiyi.video.qyplayersdk.constants;

import android.util.SparseIntArray;

/**
 * 码率，为老版码率定义。
 */
public class RateConstants {
    /**
     * Keys are the RATE_ codes below; RATE_DEFAULT and RATE_AUTO have no entry, so get(RATE_AUTO)
     * yields 0 unless a default is passed to get.
     */
    public static final SparseIntArray CONSTRUCTIONCORE_TO_BIGCORE = new SparseIntArray();
    /**
     * Holds 16 entries against 20 in the forward table; key 0 is absent, yet get(0) still returns
     * 0, the RATE_LOCAL value.
     */
    public static final SparseIntArray BIGCORE_TO_CONSTRUCTIONCORE = new SparseIntArray();

    /**
     * The negative values here and RATE_AUTO are in neither table.
     */
    public static final int RATE_DEFAULT = -1;  // default rate ,used when none rate is setted
    public static final int RATE_LOCAL = 0;     // local video, play local file !
    public static final int RATE_MP4_200 = 1;   // mp4 200K
    public static final int RATE_MP4_400 = 32;  // mp4 400K
    public static final int RATE_MP4_600 = 2;   // mp4 600K
    public static final int RATE_TS_300 = 4;    // ts 300K
    public static final int RATE_TS_600 = 8;    // ts 600K
    public static final int RATE_TS_180 = 128;  // ts 180K
    public static final int RATE_TS_1080 = 512;    // ts 1080p
    public static final int RATE_TS_11 = 16;    // ts 标清
    public static final int RATE_TS_11_ORIG = 17;    // 原画
    public static final int RATE_TS_2K = 1024;  // 2K
    public static final int RATE_TS_2K_ORIG = 1034;  // 2K 原画
    public static final int RATE_TS_4K = 2048;  // 4K
    public static final int RATE_TS_8K = 4096;  // 8K

    /** 码率自适应 */
    public static final int RATE_AUTO = -2;


    /**
     * Deprecated values are still mapped in both tables, so a reverse lookup of 610 returns 522.
     */
    @Deprecated
    public static final int RATE_TS_1080_50 = 522;   // ts 1080p_50
    @Deprecated
    public static final int RATE_TS_1080_60 = 522;   // ts 1080p_60
    @Deprecated
    public static final int RATE_TS_1080_90 = 524;   // ts 1080p_90
    @Deprecated
    public static final int RATE_TS_1080_120 = 526;  // ts 1080p_120

    /** 1080p_6m */
    public static final int RATE_TS_1080_6M = 532;  // new ts 1080p_6m
    /** 1080p_8m */
    public static final int RATE_TS_1080_8M = 542;   // new ts 1080p_8m
    /** 1080p 原画码率 */
    public static final int RATE_TS_1080_ORIG = 552;   // new ts 1080p原画码率

    // 本层码率与大核码率的双向映射
    static {
        // Example: RATE_TS_1080 (512) maps to 600, and the reverse table maps 600 back to 512, a
        // clean round trip.
        CONSTRUCTIONCORE_TO_BIGCORE.put(RateConstants.RATE_TS_180, 100);
        // RATE_TS_180 and RATE_MP4_200 both map to 100; the reverse table returns RATE_TS_180, so
        // an MP4_200 round trip ends at 128 rather than 1.
        CONSTRUCTIONCORE_TO_BIGCORE.put(RateConstants.RATE_MP4_200, 100);
        // Same for 200 and 300: RATE_MP4_400 (32) comes back as RATE_TS_300 (4), and RATE_MP4_600
        // comes back as RATE_TS_600.
        CONSTRUCTIONCORE_TO_BIGCORE.put(RateConstants.RATE_MP4_400, 200);
        CONSTRUCTIONCORE_TO_BIGCORE.put(RateConstants.RATE_MP4_600, 300);
        CONSTRUCTIONCORE_TO_BIGCORE.put(RateConstants.RATE_TS_300, 200);
        CONSTRUCTIONCORE_TO_BIGCORE.put(RateConstants.RATE_TS_600, 300);
        CONSTRUCTIONCORE_TO_BIGCORE.put(RateConstants.RATE_TS_11, 500);
        CONSTRUCTIONCORE_TO_BIGCORE.put(RateConstants.RATE_TS_11_ORIG, 590);
        CONSTRUCTIONCORE_TO_BIGCORE.put(RateConstants.RATE_TS_1080, 600);
        CONSTRUCTIONCORE_TO_BIGCORE.put(RateConstants.RATE_TS_1080_50, 610);
        CONSTRUCTIONCORE_TO_BIGCORE.put(RateConstants.RATE_TS_1080_90, 612);
        CONSTRUCTIONCORE_TO_BIGCORE.put(RateConstants.RATE_TS_1080_120, 613);
        CONSTRUCTIONCORE_TO_BIGCORE.put(RateConstants.RATE_TS_1080_6M, 660);
        CONSTRUCTIONCORE_TO_BIGCORE.put(RateConstants.RATE_TS_1080_8M, 670);
        CONSTRUCTIONCORE_TO_BIGCORE.put(RateConstants.RATE_TS_1080_ORIG, 690);
        CONSTRUCTIONCORE_TO_BIGCORE.put(RateConstants.RATE_TS_4K, 800);
        CONSTRUCTIONCORE_TO_BIGCORE.put(RateConstants.RATE_TS_8K, 1001);
        CONSTRUCTIONCORE_TO_BIGCORE.put(RateConstants.RATE_TS_2K, 700);
        CONSTRUCTIONCORE_TO_BIGCORE.put(RateConstants.RATE_TS_2K_ORIG, 790);
        // The only forward entry whose value is 0.
        CONSTRUCTIONCORE_TO_BIGCORE.put(RateConstants.RATE_LOCAL, 0);


        BIGCORE_TO_CONSTRUCTIONCORE.put(100, RateConstants.RATE_TS_180);
        BIGCORE_TO_CONSTRUCTIONCORE.put(200, RateConstants.RATE_TS_300);
        BIGCORE_TO_CONSTRUCTIONCORE.put(300, RateConstants.RATE_TS_600);
        BIGCORE_TO_CONSTRUCTIONCORE.put(500, RateConstants.RATE_TS_11);
        BIGCORE_TO_CONSTRUCTIONCORE.put(590, RateConstants.RATE_TS_11_ORIG);
        BIGCORE_TO_CONSTRUCTIONCORE.put(600, RateConstants.RATE_TS_1080);
        BIGCORE_TO_CONSTRUCTIONCORE.put(610, RateConstants.RATE_TS_1080_50);
        BIGCORE_TO_CONSTRUCTIONCORE.put(612, RateConstants.RATE_TS_1080_90);
        BIGCORE_TO_CONSTRUCTIONCORE.put(613, RateConstants.RATE_TS_1080_120);
        BIGCORE_TO_CONSTRUCTIONCORE.put(660, RateConstants.RATE_TS_1080_6M);
        BIGCORE_TO_CONSTRUCTIONCORE.put(670, RateConstants.RATE_TS_1080_8M);
        BIGCORE_TO_CONSTRUCTIONCORE.put(690, RateConstants.RATE_TS_1080_ORIG);
        BIGCORE_TO_CONSTRUCTIONCORE.put(800, RateConstants.RATE_TS_4K);
        BIGCORE_TO_CONSTRUCTIONCORE.put(1001, RateConstants.RATE_TS_8K);
        BIGCORE_TO_CONSTRUCTIONCORE.put(700, RateConstants.RATE_TS_2K);
        BIGCORE_TO_CONSTRUCTIONCORE.put(790, RateConstants.RATE_TS_2K_ORIG);
    }
}
