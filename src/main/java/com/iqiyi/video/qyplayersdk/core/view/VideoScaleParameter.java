/*
 * Plain data returned by an IPreLogicWithVideoSizeChange hook. It holds a target display ratio, a
 * scale type taken from the SCALE_* constants, and the shares of video height hidden at the top
 * and bottom. It can also carry layout params with their own scale value. All fields are public
 * and mutable, and nothing here validates them.
 */
package com.iqiyi.video.qyplayersdk.core.view;

import android.view.ViewGroup;

public class VideoScaleParameter {

    //普通缩放类型，进行正常比例缩放
    public static final int SCALE_CENTER         = 0;
    //全屏缩放类型，进行全屏缩放
    public static final int SCALE_FULL           = 1;
    //横向全屏，视频左右顶满屏幕，视频按比例缩放，裁剪横向宽度，竖向进行居中对齐
    public static final int SCALE_HORIZONTAL_FULL_CENTER_CROP = 3;
    //竖向全屏，视频上下顶满屏幕，视频按比例缩放，裁剪竖向高度，横向进行居中对齐
    public static final int SCALE_VERTICAL_FULL_CENTER_CROP   = 4;

    /**
     * Defaults to -1, which no real aspect ratio can be, so a hook that never sets it returns a
     * negative value.
     */
    public float mShowAspectRatio = -1;                 // 视频尺寸比例（视频需要显示的目标比例，不是原始宽高比例）
    public int mScaleType = SCALE_CENTER;               // 默认居中显示类型
    public float mMarginTopPercentage = 0;              // 上边隐藏部分占视频总高度的百分比
    public float mMarginBottomPercentage = 0;           // 下边隐藏部分占视频总高度的百分比
    public ViewGroup.MarginLayoutParams targetLayoutParams;   // 外部需要显式视频比例，外部提供VideoView应该显示的尺寸大小
    public int scale;                                   // 外部需要显式视频比例，外部提供VideoView显示的缩放类型
}
