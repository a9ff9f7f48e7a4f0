/*
 * Integer stream-quality codes for resolutions, DRM variants, H265 streams and higher bit rates.
 * Each DRM variant of the three lowest levels is six above its plain code, for example BS_High is
 * 2 and BS_High_DRM is 8.
 */
package com.ixsatro.mobile.iqyplayer.utils;

public class BitStream {
    /**
     * 150
     */
    public static final int BS_Standard = 1;

    /**
     * 200
     */
    public static final int BS_High = 2;

    /**
     * 300
     */
    public static final int BS_Super = 3;

    /**
     * 720p
     */
    public static final int BS_720 = 4;

    /**
     * 1080p
     */
    public static final int BS_1080 = 5;

    /**
     * The H265 codes take 17 to 19, which is outside the 1 to 12 range and the absolute-path codes
     * 96 and 6.
     */
    public static final int BS_H265_720P = 17;
    public static final int BS_H265_1080P = 18;
    public static final int BS_H265_4K = 19;


    /**
     * 150 (drm)
     */
    public static final int BS_Standard_DRM = 7;

    /**
     * 200 (drm)
     */
    public static final int BS_High_DRM = 8;

    /**
     * 300 (drm)
     */
    public static final int BS_Super_DRM = 9;

    /**
     * 4k
     */
    public static final int BS_4K = 10;

    /**
     * 5m
     */
    public static final int BS_5M = 11;

    /**
     * 8m
     */
    public static final int BS_8M = 12;

    /**
     * 绝对路径的标准码流
     */
    public static final int BS_150 = 96;

    /**
     * 绝对路径的标准码流(drm)
     */
    public static final int BS_150_DRM = 6;
}
