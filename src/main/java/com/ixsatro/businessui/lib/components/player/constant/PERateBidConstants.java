/*
 * Bitrate ids per clarity level, source type flags, and two SparseIntArray tables for converting
 * between bitrate systems during casting. Both tables are created empty here and are public static
 * and mutable. Until some code puts entries into them, a lookup returns SparseIntArray's default.
 */
package com.ixsatro.businessui.lib.components.player.constant;

import android.util.SparseIntArray;

public class PERateBidConstants {
    //清晰度码率
    public static final int BR_8K = 1001;//8k 2000 //预留
    /**
     * Higher values mean higher clarity: BR_150 is 100, BR_4K is 800 and BR_8K is 1001.
     */
    public static final int BR_4K = 800;//4k 1400
    public static final int BR_2K_ORIG = 790;//2k高码率 1000
    public static final int BR_2K = 700;//2k 800
    public static final int BR_1080P_ORIG = 690;//1080p高码率 850
    public static final int BR_1080P_8M = 670;//1080p八点大码率 非区块链。为4k超分做的
    public static final int BR_1080P_6M = 660;//1080p六点大码率 非区块链。为4k超分做的
    public static final int BR_1080P = 600;//1080p 290
    @Deprecated
    public static final int BR_1080P_60 = 610;
    @Deprecated
    public static final int BR_1080P_90 = 612;
    @Deprecated
    public static final int BR_1080P_120 = 613;
    public static final int BR_720P_ORIG = 590;//720高码率
    public static final int BR_720P = 500;//720p 200
    //客户端商宽相关定义，主要用于清洗时明确含义
    public static final int BR_SUPER = 400;
    public static final int BR_HIGH = 300;
    public static final int BR_STANDARD = 200;
    public static final int BR_150 = 100;//流畅
    //StreamProxy下片源类型
    public static final int DOLBY_VISION = 1;
    public static final int HDR_OPEN = 2;
    public static final int HDR_CLOSE = -1;
    public static final int EDR_OPEN = 4;

    //投屏时vedio控制核心结合bigCore码率 降级转换成 vCodec码率。isTV使用
    public static final SparseIntArray V_CTRL_CODEC_RATE_TO_BIGCORE_RATE = new SparseIntArray();

    //vCodec码率  升级转换成 bigCore码率。 isTV使用
    public static final SparseIntArray BIGCORE_RATE_TO_V_CTRL_CODEC_RATE = new SparseIntArray();
}
