/*
 * Base class for cast requests that holds the query delimiters, result code strings and feature
 * bit constants used by CastM3u8Request. It also owns the shared passport adapter and two helpers:
 * one derives the user-type value and the other the k_ft1 bitmask. Subclasses combine these with
 * their own masks when building a request URL.
 */
package com.zenvilia;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ixsatro.mobile.common.config.SSPreference;

import java.util.List;

public class CastResquest {
    public static final String CAST_M3U8_REQUEST_FAILED = "1";
    public static final String CAST_M3U8_REQUEST_DEFAULT = "3";
    public static final String CAST_M3U8_REQUEST_DRM_ERROR = "2";
    public static final char AND = '&';
    public static final char EQ = '=';
    private static final String TAG = "CastResquest";
    public static final String SPLIT = ",";
    public static final String UT_SPLIT = "&ut=";

    private static final long KFT1_10_HDR = 0x0200;
    private static final long KTF2_1_H265_SPEED = 1;
    private static final long KTF2_2_H265_SMOOTH = 1 << 1;   // 流畅
    private static final long KTF2_3_H265_HD = 1 << 2;        // 高清
    private static final long KTF2_4_H265_SUPER = 1 << 3;    // 超清
    private static final long KTF2_5_H265_H720P = 1 << 4;     // 720P
    private static final long KTF2_6_H265_H1080P = 1 << 5;    // 1080P
    private static final long KTF2_7_H265_H2K = 1 << 6;       // 2K
    private static final long KTF2_8_H265_H4K = 1 << 7;       // 4K
    private static final long KTF2_9_H265_HX1080P = 1 << 8;
    private static final long KTF2_10_H265_HX4K = 1 << 9;
    private static final long KTF2_11_H265_HXR1080P = 1 << 10;
    private static final long KTF2_12_H265_HX2K = 1 << 11;
    private static final long KTF2_13_H265_H1080P50 = 1 << 12; // 1080P50帧

    public static final long KTF5_SUPER_SPORTS_VIP = 1L;
    public static final long KTF5_FIXED_PS = 1L << 5;

    public static final long KTF5_M3U8_HTTPS_CAST = 1 << 17;

    public static final long KTF5_7_VISION_CHARGE = 1 * 64;
    public static final long KTF5_29_DLNA_H265_MIX = 1L << 28;
    public static final long KTF5_36_DLNA_TRIAL = 1L << 35;
    private static final long KTF7_M3U8_FLOAT = 1 << 9;

    private static final long KBTF1_VIP_TYPE_FANS_VIP = 1 << 2;
    private static final long KBTF1_ADVANCE_VIP_MARK = 1 << 3;

    private static final long KFT1_29_TENNIS_VIP = 1 << 28;
    private static final long KFT1_37_FT_H264_TS = 1L << 36;
    private static final long KFT1_38_FT_NO_LOCAL_SERVER = 1L << 37;
    private static final long KFT1_40_SPORTS_VIP = 1L << 39;
    private static final long KFT1_45_MP4 = 1L << 44;
    private static final long KFT1_48_1080P_50FPS = 1L << 47;
    private static final long KFT1_50_USER_UNLOCK = 1L << 49;

    public static final long KTF4_4K = 1 << 3;
    public static final long KTF4_35_REPLAY = 1L << 34;
    public static final long KTF4_38_REPLAY = 1L << 37;
    public static final long KTF4_40_MULTI_VISION = 1L << 39;
    public static final long KTF4_41_PROXY_BOSS = 1L << 40;


    /**
     * Obtained from VRSConfigAdapter.getInstance() when the object is built. It supplies the UUID,
     * dfp, user id, cookie and the vfc, vf and qd_v values.
     */
    protected final VRSConfigAdapter mDlanPassportAdapter = VRSConfigAdapter.getInstance();

    /**
     * 获取UT with vip's type
     *
     * @return ut value without "ut="
     */
    protected String getUtByUserVips(int canSeeFormat) {
        JSONObject userVipsObj = new JSONObject();
        JSONArray vipTypes = new JSONArray();
        String value;


        if (SSPreference.getInstance().isVipPlus()) {
            value = "18";
        } else if (SSPreference.getInstance().isVip() || canSeeFormat >= 1080) {
            value = "14";
        } else {
            value = "0";
        }


        return value;
    }

    /**
     * Always sets bits 9, 28, 36, 37, 39, 47 and 49, and adds bit 44 when isRequestMp4 is true.
     */
    protected long getKft1ByDevice(boolean isRequestMp4) {
        return (KFT1_10_HDR
                | KFT1_29_TENNIS_VIP | KFT1_40_SPORTS_VIP
                | KFT1_37_FT_H264_TS | KFT1_38_FT_NO_LOCAL_SERVER
                | KFT1_48_1080P_50FPS | KFT1_50_USER_UNLOCK)
                | (isRequestMp4 ? KFT1_45_MP4 : 0L);

    }

    public void rankM3u8Rate(List<DlanVideoRate> mLstDlanVideoRate){};
}
