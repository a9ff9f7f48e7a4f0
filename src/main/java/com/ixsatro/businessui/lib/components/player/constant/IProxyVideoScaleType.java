/*
 * Int codes for how the video picture is scaled in its view. Values 0 to 4 are basic aspect modes;
 * values of 100 and above are sized, filled or custom layouts.
 */
package com.ixsatro.businessui.lib.components.player.constant;

public class IProxyVideoScaleType {
    //原始比例
    public static final int VS_ORIGINAL = 0;
    //4:3
    public static final int VS_FOUR_THREE = 1;
    //16:9
    public static final int VS_SIXTEEN_NINE = 2;
    //以填充控件的方式进行裁剪填充（等比缩放、无白边）
    public static final int VS_CUSTOM_LAYOUT_PARAMS = 600;
    /**
     * Fill mode uses 3, next to the aspect values 0 to 2 and the portrait default 4.
     */
    public static final int VS_OVERSPREAD = 3;
    //需要恢复宽高比。是对VS_FOUR_THREE VS_SIXTEEN_NINE 的补缺。
    public static final int VS_IGNORE_VIDOE_WHRATIO = 300;
    //以填充控件的方式进行裁剪填充（失真填充、无白边）
    public static final int VS_OVERSPREAD_TOP_BOTTOM = 200;
    /**
     * The 50% and 75% size modes share the 100 range.
     */
    public static final int VS_SIZE_50 = 100;
    public static final int VS_SIZE_75 = 101;
    //自定义宽高比
    public static final int VS_CUSTOM_RATIO_TOP_MARGIN = 400;
    //使用默认的竖屏时的比例
    public static final int VS_SIZE_PORT_DEFAULT = 4;
}
