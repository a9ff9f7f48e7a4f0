/*
 * Shared share constants: the integer share types that PEShareTypeMapper derives from an entity's
 * shareType, the H5 share styles found in an entity's shareStyle, and the native style names the
 * mapper writes into share_type.
 */
package com.ixsatro.business.lib.share;

/**
 * Description:分享相关常量
 */
public class PEShareConstants {

    public static final int IQY_SHARE_TYPE_VIDEO = 0;/*Type.VIDEO*/
    public static final int IQY_SHARE_TYPE_WEBPAGE = 1;/*Type.WEBPAGE*/
    public static final int IQY_SHARE_TYPE_TEXT = 2;/*Type.TEXT*/
    public static final int IQY_SHARE_TYPE_IMAGE = 3;/*Type.IMAGE*/
    /**
     * The mapper gives this type to shareType "1". No mapper case handles it, so it takes the
     * link-style mapping.
     */
    public static final int IQY_SHARE_TYPE_GIF = 4;/*Type.GIF*/
    public static final int IQY_SHARE_TYPE_MINI_APP = 5;/*Type.MINI_APP*/
    public static final int IQY_SHARE_TYPE_FILE = 6;/*Type.FILE*/

    //服务侧返回的shareStyle
    public final static String H5_SHARE_STYLE_LINK = "11";
    public final static String H5_SHARE_STYLE_VIDEO = "12";
    public final static String H5_SHARE_STYLE_IMAGE = "13";
    public final static String NATIVE_SHARE_TYPE_NEWS = "share_type_news";//样式1，主要数据为图标，标题，链接，图片;
    public final static String NATIVE_SHARE_TYPE_VIDEO = "share_type_video";//样式2，主要数据为图标，标题，链接，样式为视频
    public final static String NATIVE_SHARE_TYPE_IMAGE = "share_type_image";//样式3，主要数据为图片

}
