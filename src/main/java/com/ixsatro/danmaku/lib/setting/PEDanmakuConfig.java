/*
 * Constants for danmaku settings: setting type ids, defaults per type, display areas and slider
 * limits. It also holds five-step speed and font-size tables and the two cache types that select a
 * settings file.
 */
package com.ixsatro.danmaku.lib.setting;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class PEDanmakuConfig {

    @IntDef({CFG_TYPE_SPEED, CFG_TYPE_ALPHA, CFG_TYPE_SCALE, CFG_TYPE_H_RATE, CFG_TYPE_RESET, CFG_TYPE_SWITCH})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
    }

    public static final int CFG_TYPE_SPEED = 2;
    public static final int CFG_TYPE_ALPHA = 1;
    public static final int CFG_TYPE_SCALE = 3;
    public static final int CFG_TYPE_H_RATE = 4;
    public static final int CFG_TYPE_RESET = 5;
    public static final int CFG_TYPE_SWITCH = 6;


    /**
     * The Integer is unboxed by the switch, so null throws NullPointerException; RESET, SWITCH and
     * unknown ids reach the default branch and return 0.
     */
    public static Float getDefault(@Type Integer type) {
        float defaultValue = 0.5f;
        switch (type) {
            case CFG_TYPE_SPEED:
                defaultValue = 0.5f;
                break;
            case CFG_TYPE_ALPHA:
                defaultValue = 0.8f;
                break;
            case CFG_TYPE_SCALE:
                defaultValue = 0.5f;
                break;
            case CFG_TYPE_H_RATE:
                defaultValue = 0.25f;
                break;
            default:
                defaultValue = 0f;
                break;
        }
        return defaultValue;
    }

    //弹幕区域
    public static final int BARRAGE_AREA_BOTTOM = 2;
    public static final int BARRAGE_AREA_TOP = 1;
    public static final int BARRAGE_AREA_FULL = 0;

    //滑块
    public static final float SPEED_MAX = 2;
    public static final float SPEED_MIN = 0.2f;
    public static final int SPEED_UNIT = 1;
    public static final float V_MIN_ALPHA  = 0.1f;
    public static final Float V_MAX_ALPHA = 1f;


    public static final int[] DEFAULT_SPEED_VALUES = new int[]{5, 9, 12, 16, 20};

    //弹幕速度
    public static final float[] SPEED_KEYS = new float[]{0.125f, 0.375f, 0.625f, 0.875f, 1};
    /**
     * Index i lines up across SPEED_KEYS, SPEED_VALUES and SPEED_NAMES. Every key but the last is
     * the midpoint of two adjacent values; for example, 0.375 lies halfway between 0.25 and 0.5.
     * Names run from fastest at 0 to slowest at 1.
     */
    public static final float[] SPEED_VALUES = new float[]{0.00f, 0.25f, 0.5f, 0.75f, 1f};
    public static final String[] SPEED_NAMES = new String[]{"很快", "快", "正常", "慢", "很慢"};

    //字体尺寸
    public static final float[] FONT_SIZE_KEYS = new float[]{0.125f, 0.375f, 0.625f, 0.875f, 1};
    /**
     * Same layout as the speed tables, with names running from smallest at 0 to largest at 1.
     */
    public static final float[] FONT_SIZE_VALUES = new float[]{0.00f, 0.25f, 0.5f, 0.75f, 1f};
    public static final String[] FONT_SIZE_NAMES = new String[]{"很小", "小", "标准", "大", "很大"};

    public static final int CACHE_TYPE_LIVE = 1;//直播
    public static final int CACHE_TYPE_SERIES = 2;//剧集

    /**
     * PEDanmakuSettingManager.getInstance uses this type to choose between the live and series
     * settings files.
     */
    @IntDef({CACHE_TYPE_LIVE, CACHE_TYPE_SERIES})
    @Retention(RetentionPolicy.SOURCE)
    public @interface CacheType {
    }




}
