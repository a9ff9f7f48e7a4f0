/*
 * Defines the client rate codes and the special values default (-1), auto (-2) and local (0). At
 * class load it fills two SparseIntArray tables that convert between those codes and the level
 * values that PlayerRate ranks by. The second table mostly inverts the first, but several codes
 * share a level and only one of them maps back, and RATE_LOCAL has no reverse entry. PlayerRate
 * extends this class, so its code uses these names unqualified.
 */
package com.ixsatro.mobile.iqyplayer.utils;

import android.util.SparseIntArray;

/**
 * 码率相关常量
 *
 */
public class RateConstants {

    //默认码率
    public static final int RATE_DEFAULT = -1;

    //自动码率
    public static final int RATE_AUTO = -2;

    //本地下载码率
    public static final int RATE_LOCAL = 0;


    public static final int RATE_MP4_200 = 1;
    public static final int RATE_MP4_400 = 32;
    public static final int RATE_MP4_600 = 2;

    //TS码率
    public static final int RATE_TS_300 = 4;
    public static final int RATE_TS_600 = 8;

    public static final int RATE_TS_11 = 16;
    public static final int RATE_TS_11_ORIG = 17;
    public static final int RATE_TS_180 = 128;

    public static final int RATE_TS_1080 = 512;
    /**
     * RATE_TS_1080_50 and RATE_TS_1080_60 share 522, so both map to level 610.
     */
    @Deprecated
    public static final int RATE_TS_1080_50 = 522;
    @Deprecated
    public static final int RATE_TS_1080_60 = 522;
    @Deprecated
    public static final int RATE_TS_1080_90 = 524;
    @Deprecated
    public static final int RATE_TS_1080_120 = 526;
    public static final int RATE_TS_1080_6M = 532;
    public static final int RATE_TS_1080_8M = 542;
    public static final int RATE_TS_1080_ORIG = 552;//1080P 原码率

    public static final int RATE_TS_2K = 1024;
    public static final int RATE_TS_2K_ORIG = 1034;

    public static final int RATE_TS_4K = 2048;
    public static final int RATE_TS_8K = 4096;

    /**
     * Maps client code to level; SparseIntArray.get returns 0 for a code that was never put.
     */
    public static final SparseIntArray CONSTRUCTIONCORE_TO_BIGCORE;
    /**
     * Maps level to client code and is filled in the second static block.
     */
    public static final SparseIntArray BIGCORE_TO_CONSTRUCTIONCORE;

    static {
        CONSTRUCTIONCORE_TO_BIGCORE = new SparseIntArray();
        //低速档
        CONSTRUCTIONCORE_TO_BIGCORE.put(RATE_TS_180, 100);
        CONSTRUCTIONCORE_TO_BIGCORE.put(RATE_MP4_200, 100);

        //普清档
        CONSTRUCTIONCORE_TO_BIGCORE.put(RATE_MP4_400, 200);
        CONSTRUCTIONCORE_TO_BIGCORE.put(RATE_MP4_600, 300);
        CONSTRUCTIONCORE_TO_BIGCORE.put(RATE_TS_300, 200);
        CONSTRUCTIONCORE_TO_BIGCORE.put(RATE_TS_600, 300);

        //高清档
        CONSTRUCTIONCORE_TO_BIGCORE.put(RATE_TS_11, 500);
        CONSTRUCTIONCORE_TO_BIGCORE.put(RATE_TS_11_ORIG, 590);

        //1080P 2M
        CONSTRUCTIONCORE_TO_BIGCORE.put(RATE_TS_1080, 600);
        CONSTRUCTIONCORE_TO_BIGCORE.put(RATE_TS_1080_50, 610);
        CONSTRUCTIONCORE_TO_BIGCORE.put(RATE_TS_1080_90, 612);
        CONSTRUCTIONCORE_TO_BIGCORE.put(RATE_TS_1080_120, 613);
        //1080P 6M
        CONSTRUCTIONCORE_TO_BIGCORE.put(RATE_TS_1080_6M, 660);
        CONSTRUCTIONCORE_TO_BIGCORE.put(RATE_TS_1080_8M, 670);
        //1080P 原码率
        CONSTRUCTIONCORE_TO_BIGCORE.put(RATE_TS_1080_ORIG, 690);
        //4K
        CONSTRUCTIONCORE_TO_BIGCORE.put(RATE_TS_4K, 800);
        CONSTRUCTIONCORE_TO_BIGCORE.put(RATE_TS_8K, 1001);
        //2K
        CONSTRUCTIONCORE_TO_BIGCORE.put(RATE_TS_2K, 700);
        CONSTRUCTIONCORE_TO_BIGCORE.put(RATE_TS_2K_ORIG, 790);

        // Local downloads map to level 0, the same value get returns for an unknown code.
        CONSTRUCTIONCORE_TO_BIGCORE.put(RATE_LOCAL, 0);
    }

    static {
        BIGCORE_TO_CONSTRUCTIONCORE = new SparseIntArray();
        //TS低速档
        BIGCORE_TO_CONSTRUCTIONCORE.put(100, 128);
        //TS普清档
        BIGCORE_TO_CONSTRUCTIONCORE.put(200, 4);
        BIGCORE_TO_CONSTRUCTIONCORE.put(300, 8);
        //高清档
        BIGCORE_TO_CONSTRUCTIONCORE.put(500, 16);
        BIGCORE_TO_CONSTRUCTIONCORE.put(590, 17);
        //1080P 2M
        BIGCORE_TO_CONSTRUCTIONCORE.put(600, 512);
        // Level 610 maps back to 522, the value held by both the 1080 50 and 1080 60 names.
        BIGCORE_TO_CONSTRUCTIONCORE.put(610, 522);
        BIGCORE_TO_CONSTRUCTIONCORE.put(612, 524);
        BIGCORE_TO_CONSTRUCTIONCORE.put(613, 526);
        //1080P 6M
        BIGCORE_TO_CONSTRUCTIONCORE.put(660, 532);
        BIGCORE_TO_CONSTRUCTIONCORE.put(670, 542);
        //1080P 原码率
        BIGCORE_TO_CONSTRUCTIONCORE.put(690, 552);
        //4K
        BIGCORE_TO_CONSTRUCTIONCORE.put(800, 2048);
        BIGCORE_TO_CONSTRUCTIONCORE.put(1001, 4096);
        //2K
        BIGCORE_TO_CONSTRUCTIONCORE.put(700, 1024);
        BIGCORE_TO_CONSTRUCTIONCORE.put(790, 1034);

    }
}
