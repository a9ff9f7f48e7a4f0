/*
 * Int codes for an ad overlay's content type and its render mode. The two sets share the values 1,
 * 2 and 4.
 */
package com.ixsatro.businessui.lib.components.player.constant;

public class AdOverlayConstants {

    /**
     * 视频类型
     */
    public static final int TYPE_VIDEO = 1;
    /**
     * 图片类型
     */
    public static final int TYPE_IMAGE = 2;

    /**
     * html类型
     */
    public static final int TYPE_HTML = 4;
    /**
     * 视频渲染方式
     */
    public static final int RENDER_VIDEO = 1;
    /**
     * 图片渲染方式
     */
    public static final int RENDER_IMG = 2;

    /**
     * HTML render mode, equal to TYPE_HTML.
     */
    public static final int RENDER_HTML = 4;

    /**
     * Native banner render mode, which has no matching content type.
     */
    public static final int RENDER_NATIVE_BANNER = 5;
}
