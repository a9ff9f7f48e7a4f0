/*
 * Declares the watermark placement modes and the queries a watermark controller answers: whether
 * icons may be replaced, the current mode, and the portrait and landscape drawables.
 */
package com.iqiyi.video.qyplayersdk.watermark;

import android.graphics.drawable.Drawable;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 水印右上角,右下角模式
 */
public interface IWaterMarkController {

    int MODE_DEFAULT = 0;
    int MODE_RIGHT_BOTTOM = 1;
    int MODE_RIGHT_TOP = 2;
    int MODE_NO_WATERMARK = 3;

    /**
     * With SOURCE retention the mode check exists only for compile-time lint on annotated ints,
     * not at runtime.
     */
    @IntDef({MODE_DEFAULT, MODE_RIGHT_BOTTOM, MODE_RIGHT_TOP, MODE_NO_WATERMARK})
    @Retention(RetentionPolicy.SOURCE)
    @interface WaterMarkMode {
    }

    /**
     * 是否要支持动态替换水印图标
     *
     * @return
     */
    boolean isNeedReplaceWaterMarkResource();

    /**
     * 获取水印index
     *
     * @return
     */
    int obtainWaterMarkMode();

    /**
     * 切换竖屏状态下的水印符
     */
    Drawable[] getPotraitWaterMarkResource();

    /**
     * 切换横屏状态下的水印符
     *
     * @return
     */
    Drawable[] getLandWaterMarkResource();

}
