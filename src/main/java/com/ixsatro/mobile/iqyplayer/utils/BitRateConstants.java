/*
 * Defines bit-rate level codes, HDR mode codes and two lookup tables that translate between those
 * levels and a second set of hex rate codes. The static initializer fills both SparseIntArray
 * tables once, when the class loads, so they are complete before any caller reads them. The
 * forward table goes from hex code to level and the reverse table goes from level back to hex
 * code.
 */
package com.ixsatro.mobile.iqyplayer.utils;

import android.util.SparseIntArray;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class BitRateConstants {
    /**
     * Level values rise with resolution: every 720p value (500, 590) is below every 1080p value
     * (600 to 690), and the values keep rising up to 1001 for 8K.
     */
    public static final int BR_150 = 100;
    public static final int BR_STANDARD = 200;
    public static final int BR_HIGH = 300;
    public static final int BR_SUPER = 400;

    // 720p
    public static final int BR_720P_ORIG = 590;
    public static final int BR_720P = 500;

    // 1080p
    public static final int BR_1080P_ORIG = 690;
    public static final int BR_1080P = 600;

    /**
     * Deprecated levels still have entries in both lookup tables, so codes 0x20A, 0x20C and 0x20E
     * still resolve to 610, 612 and 613.
     */
    @Deprecated
    public static final int BR_1080P_60 = 610;
    public static final int BR_1080P_6M = 660;
    public static final int BR_1080P_8M = 670;
    @Deprecated
    public static final int BR_1080P_90 = 612;
    @Deprecated
    public static final int BR_1080P_120 = 613;

    // 2k
    public static final int BR_2K_ORIG = 790;
    public static final int BR_2K = 700;

    public static final int BR_4K = 800;

    // 8k
    public static final int BR_8K = 1001;

    /**
     * Source-retention annotation with no elements; the compiler discards it, so it leaves nothing
     * in class files or at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface HdrType {

    }

    /**
     * HDR mode codes: the three enabled modes are distinct powers of two (1, 2, 4), and -1 marks
     * HDR as off.
     */
    public static final int DOLBY_VISION = 1;
    public static final int HDR_OPEN = 2;
    public static final int EDR_OPEN = 4;
    public static final int HDR_CLOSE = -1;

    /**
     * Maps a hex rate code to a level, for example get(0x20C) returns BR_1080P_90 (612).
     */
    public static final SparseIntArray V_CTRL_CODEC_RATE_TO_BIGCORE_RATE;
    /**
     * Maps a level back to its hex rate code, for example get(600) returns 0x200.
     */
    public static final SparseIntArray BIGCORE_RATE_TO_V_CTRL_CODEC_RATE;
    static {
        V_CTRL_CODEC_RATE_TO_BIGCORE_RATE = new SparseIntArray();
        V_CTRL_CODEC_RATE_TO_BIGCORE_RATE.put(0x80, BR_150);
        V_CTRL_CODEC_RATE_TO_BIGCORE_RATE.put(0x4, BR_STANDARD);
        V_CTRL_CODEC_RATE_TO_BIGCORE_RATE.put(0x8, BR_HIGH);
        V_CTRL_CODEC_RATE_TO_BIGCORE_RATE.put(0x10, BR_720P);
        V_CTRL_CODEC_RATE_TO_BIGCORE_RATE.put(0x11, BR_720P_ORIG);
        V_CTRL_CODEC_RATE_TO_BIGCORE_RATE.put(0x200, BR_1080P);
        V_CTRL_CODEC_RATE_TO_BIGCORE_RATE.put(0x20A, BR_1080P_60);
        V_CTRL_CODEC_RATE_TO_BIGCORE_RATE.put(0x20C, BR_1080P_90);
        V_CTRL_CODEC_RATE_TO_BIGCORE_RATE.put(0x20E, BR_1080P_120);
        V_CTRL_CODEC_RATE_TO_BIGCORE_RATE.put(0x214, BR_1080P_6M);
        V_CTRL_CODEC_RATE_TO_BIGCORE_RATE.put(0x21E, BR_1080P_8M);
        V_CTRL_CODEC_RATE_TO_BIGCORE_RATE.put(0x228, BR_1080P_ORIG);
        V_CTRL_CODEC_RATE_TO_BIGCORE_RATE.put(0x400, BR_2K);
        V_CTRL_CODEC_RATE_TO_BIGCORE_RATE.put(0x40A, BR_2K_ORIG);
        V_CTRL_CODEC_RATE_TO_BIGCORE_RATE.put(0x800, BR_4K);
        V_CTRL_CODEC_RATE_TO_BIGCORE_RATE.put(0x1000, BR_8K);
        // These three keys repeat levels that are already mapped above, so the forward table has
        // 20 entries and the reverse table has 16. A round trip is therefore not exact: 0x1 gives
        // 100, and 100 maps back to 0x80, not to 0x1.
        V_CTRL_CODEC_RATE_TO_BIGCORE_RATE.put(0x1, BR_150);
        V_CTRL_CODEC_RATE_TO_BIGCORE_RATE.put(0x20, BR_STANDARD);
        V_CTRL_CODEC_RATE_TO_BIGCORE_RATE.put(0x2, BR_HIGH);
        // This explicit 0 matches SparseIntArray.get's default of 0 for absent keys, so code 0x00
        // and any unlisted code both yield level 0.
        V_CTRL_CODEC_RATE_TO_BIGCORE_RATE.put(0x00, 0);

        // The reverse table holds one code per level, and each of its pairs inverts a forward
        // pair: 612 maps to 0x20C, and 0x20C maps back to 612.
        BIGCORE_RATE_TO_V_CTRL_CODEC_RATE = new SparseIntArray();
        BIGCORE_RATE_TO_V_CTRL_CODEC_RATE.put(BR_150, 0x80);
        BIGCORE_RATE_TO_V_CTRL_CODEC_RATE.put(BR_STANDARD, 0x4);
        BIGCORE_RATE_TO_V_CTRL_CODEC_RATE.put(BR_HIGH, 0x8);
        BIGCORE_RATE_TO_V_CTRL_CODEC_RATE.put(BR_720P, 0x10);
        BIGCORE_RATE_TO_V_CTRL_CODEC_RATE.put(BR_720P_ORIG, 0x11);
        BIGCORE_RATE_TO_V_CTRL_CODEC_RATE.put(BR_1080P, 0x200);
        BIGCORE_RATE_TO_V_CTRL_CODEC_RATE.put(BR_1080P_60, 0x20A);
        BIGCORE_RATE_TO_V_CTRL_CODEC_RATE.put(BR_1080P_90, 0x20C);
        BIGCORE_RATE_TO_V_CTRL_CODEC_RATE.put(BR_1080P_120, 0x20E);
        BIGCORE_RATE_TO_V_CTRL_CODEC_RATE.put(BR_1080P_6M, 0x214);
        BIGCORE_RATE_TO_V_CTRL_CODEC_RATE.put(BR_1080P_8M, 0x21E);
        BIGCORE_RATE_TO_V_CTRL_CODEC_RATE.put(BR_1080P_ORIG, 0x228);
        BIGCORE_RATE_TO_V_CTRL_CODEC_RATE.put(BR_2K_ORIG, 0x40A);
        BIGCORE_RATE_TO_V_CTRL_CODEC_RATE.put(BR_2K, 0x400);
        BIGCORE_RATE_TO_V_CTRL_CODEC_RATE.put(BR_4K, 0x800);
        BIGCORE_RATE_TO_V_CTRL_CODEC_RATE.put(BR_8K, 0x1000);
    }

}
