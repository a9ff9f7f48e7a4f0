/*
 * Defines the player's bitrate level codes and HDR mode values, plus two static SparseIntArray
 * tables that translate between those levels and a second numeric rate code set. The tables are
 * filled once at class load and read with get(key). SparseIntArray.get returns 0 for a key with no
 * entry. Both tables are final only as references, so any caller can still change their contents.
 */
package com.iqiyi.video.qyplayersdk.model;

import android.util.SparseIntArray;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@SuppressWarnings("all")
public class BitRateConstants
{
    public static final int BR_150 = 100;
    public static final int BR_STANDARD = 200;
    public static final int BR_HIGH = 300;
    /**
     * BR_SUPER (400) has no entry in either table below, so looking it up yields the default 0.
     */
    public static final int BR_SUPER = 400;
    public static final int BR_720P = 500;
    public static final int BR_1080P = 600;
    public static final int BR_1080P_6M = 660;
    public static final int BR_1080P_8M = 670;
    public static final int BR_2K = 700;
    public static final int BR_4K = 800;
    public static final int BR_8K = 1001;

    /**
     * The deprecated levels are still in both tables, so codes 522, 524 and 526 still translate to
     * and from them.
     */
    @Deprecated
    public static final int BR_1080P_60 = 610;
    @Deprecated
    public static final int BR_1080P_90 = 612;
    @Deprecated
    public static final int BR_1080P_120 = 613;// 已废弃
    public static final int BR_720P_ORIG = 590;
    public static final int BR_1080P_ORIG = 690;
    public static final int BR_2K_ORIG = 790;

    /** HDR OFF */
    public static final int HDR_CLOSE = -1;

    /** HDR ON */
    public static final int HDR_OPEN = 2;

    /** EDR ON */
    public static final int EDR_OPEN = 4;

    /** 杜比视界 */
    public static final int DOLBY_VISION = 1;

    /**
     * Many-to-one mapping. Besides the current codes, the old codes 1, 32 and 2 also map to
     * BR_150, BR_STANDARD and BR_HIGH, and 0 maps to 0.
     */
    public static final SparseIntArray V_CTRL_CODEC_RATE_TO_BIGCORE_RATE;

    /**
     * Inverse direction, with one code per level. It returns only the current codes, so a round
     * trip normalizes an old code: 1 becomes 100, which becomes 128. It has no entry for 0, but
     * get(0) still gives 0 through the default.
     */
    public static final SparseIntArray BIGCORE_RATE_TO_V_CTRL_CODEC_RATE;
    
    /**
     * HDR类型
     */
    @IntDef({HDR_CLOSE, DOLBY_VISION, HDR_OPEN, EDR_OPEN})
    @Retention(RetentionPolicy.SOURCE)
    public @interface HdrType {
    }

    static {
        V_CTRL_CODEC_RATE_TO_BIGCORE_RATE = new SparseIntArray();
        V_CTRL_CODEC_RATE_TO_BIGCORE_RATE.put(128, BR_150);
        V_CTRL_CODEC_RATE_TO_BIGCORE_RATE.put(4, BR_STANDARD);
        V_CTRL_CODEC_RATE_TO_BIGCORE_RATE.put(8, BR_HIGH);
        V_CTRL_CODEC_RATE_TO_BIGCORE_RATE.put(16, BR_720P);
        V_CTRL_CODEC_RATE_TO_BIGCORE_RATE.put(17, BR_720P_ORIG);
        V_CTRL_CODEC_RATE_TO_BIGCORE_RATE.put(512, BR_1080P);
        V_CTRL_CODEC_RATE_TO_BIGCORE_RATE.put(522, BR_1080P_60);
         // 1080P 90/120 使用特殊位来标识
        V_CTRL_CODEC_RATE_TO_BIGCORE_RATE.put(524, BR_1080P_90);
        V_CTRL_CODEC_RATE_TO_BIGCORE_RATE.put(526, BR_1080P_120);

        V_CTRL_CODEC_RATE_TO_BIGCORE_RATE.put(532, BR_1080P_6M);
        V_CTRL_CODEC_RATE_TO_BIGCORE_RATE.put(542, BR_1080P_8M);
        V_CTRL_CODEC_RATE_TO_BIGCORE_RATE.put(552, BR_1080P_ORIG);

        V_CTRL_CODEC_RATE_TO_BIGCORE_RATE.put(1024, BR_2K);
        V_CTRL_CODEC_RATE_TO_BIGCORE_RATE.put(1034, BR_2K_ORIG);
        V_CTRL_CODEC_RATE_TO_BIGCORE_RATE.put(2048, BR_4K);
        V_CTRL_CODEC_RATE_TO_BIGCORE_RATE.put(4096, BR_8K);
        /**
         * 老RATE
         */
        V_CTRL_CODEC_RATE_TO_BIGCORE_RATE.put(1, BR_150);
        V_CTRL_CODEC_RATE_TO_BIGCORE_RATE.put(32, BR_STANDARD);
        V_CTRL_CODEC_RATE_TO_BIGCORE_RATE.put(2, BR_HIGH);
        // 自适应码率
        V_CTRL_CODEC_RATE_TO_BIGCORE_RATE.put(0, 0);
        // Mirrors the forward table except for the old codes and the 0 entry, which have no
        // reverse counterpart.
        BIGCORE_RATE_TO_V_CTRL_CODEC_RATE = new SparseIntArray();
        BIGCORE_RATE_TO_V_CTRL_CODEC_RATE.put(BR_150, 128);
        BIGCORE_RATE_TO_V_CTRL_CODEC_RATE.put(BR_STANDARD, 4);
        BIGCORE_RATE_TO_V_CTRL_CODEC_RATE.put(BR_HIGH, 8);
        BIGCORE_RATE_TO_V_CTRL_CODEC_RATE.put(BR_720P, 16);
        BIGCORE_RATE_TO_V_CTRL_CODEC_RATE.put(BR_720P_ORIG, 17);

        BIGCORE_RATE_TO_V_CTRL_CODEC_RATE.put(BR_1080P, 512);
        BIGCORE_RATE_TO_V_CTRL_CODEC_RATE.put(BR_1080P_60, 522);
       // 1080P_90 使用特殊位来表示
        BIGCORE_RATE_TO_V_CTRL_CODEC_RATE.put(BR_1080P_90, 524);
        BIGCORE_RATE_TO_V_CTRL_CODEC_RATE.put(BR_1080P_120, 526);
        BIGCORE_RATE_TO_V_CTRL_CODEC_RATE.put(BR_1080P_6M, 532);
        BIGCORE_RATE_TO_V_CTRL_CODEC_RATE.put(BR_1080P_8M, 542);
        BIGCORE_RATE_TO_V_CTRL_CODEC_RATE.put(BR_1080P_ORIG, 552);

        // Insertion order does not affect lookups, because SparseIntArray keeps its keys sorted
        // internally.
        BIGCORE_RATE_TO_V_CTRL_CODEC_RATE.put(BR_2K_ORIG, 1034);
        BIGCORE_RATE_TO_V_CTRL_CODEC_RATE.put(BR_2K, 1024);
        BIGCORE_RATE_TO_V_CTRL_CODEC_RATE.put(BR_4K, 2048);
        BIGCORE_RATE_TO_V_CTRL_CODEC_RATE.put(BR_8K, 4096);
    }
}
