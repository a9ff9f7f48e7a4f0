/*
 * Resolves a share entity's server shareType into its native share_type in two steps. The code is
 * first turned into one of the integer types in PEShareConstants, and that type then picks a style
 * string; link-like and unknown types are resolved from the entity's H5 shareStyle.
 * needsImageDownload reads the same two fields to decide whether an image has to be fetched.
 */
package com.ixsatro.business.lib.share;

import android.text.TextUtils;

import com.ixsatro.business.lib.share.entity.PEShareEntity;

/**
 * Description:分享类型映射工具
 */
public final class PEShareTypeMapper {

    private PEShareTypeMapper() {
    }

    /**
     * Writes its result back into the entity and returns nothing; a null entity is ignored.
     */
    public static void apply(PEShareEntity entity) {
        if (entity == null) return;

        String shareType = entity.shareType;
        // An empty shareType becomes "1" and is stored, so later reads, including
        // needsImageDownload, see "1".
        if (TextUtils.isEmpty(shareType)) {
            shareType = "1";
            entity.shareType = shareType;
        }

        int iqyType;
        // Example: shareType "2" gives 0 (VIDEO) and share_type "2"; "5" gives 3 (IMAGE) and
        // share_type NATIVE_SHARE_TYPE_IMAGE.
        switch (shareType) {
            case "1":
                iqyType = 4;
                break;
            case "2":
                iqyType = 0;
                break;
            case "3":
                iqyType = 1;
                break;
            case "4":
                iqyType = 2;
                break;
            case "5":
                iqyType = 3;
                break;
            // Codes outside "1" to "5" give -1, which falls to the link-style branch just as GIF
            // does.
            default:
                iqyType = -1;
                break;
        }

        String shareStyle;
        switch (iqyType) {
            case PEShareConstants.IQY_SHARE_TYPE_VIDEO:
                shareStyle = "2";
                break;
            case PEShareConstants.IQY_SHARE_TYPE_WEBPAGE:
                shareStyle = "3";
                break;
            case PEShareConstants.IQY_SHARE_TYPE_TEXT:
                shareStyle = "4";
                break;
            case PEShareConstants.IQY_SHARE_TYPE_IMAGE:
                shareStyle = PEShareConstants.NATIVE_SHARE_TYPE_IMAGE;
                break;
            default:
                // 短链及未知类型按服务侧下发的样式映射
                shareStyle = mapLinkShareStyle(entity.shareStyle);
                break;
        }
        // Only share_type is set here. For example, shareType "1" with shareStyle "12" gives GIF
        // and then share_type_video.
        entity.setShare_type(shareStyle);

    }

    /**
     * 判断是否需要下载图片
     *
     * @param entity 分享数据
     * @return true表示需要下载图片
     */
    public static boolean needsImageDownload(PEShareEntity entity) {
        // An empty or null shareType returns false here, because this method applies no "1"
        // default.
        if (entity == null) return false;
        if ("3".equals(entity.shareType) || "4".equals(entity.shareType)) {
            return true;
        }
        if ("1".equals(entity.shareType)) {
            // 短链类型，需要判断样式
            return PEShareConstants.H5_SHARE_STYLE_IMAGE.equals(entity.shareStyle);
        }
        return false;
    }

    private static String mapLinkShareStyle(String shareStyle) {
        // Null, empty, "11" and any unknown style all yield the news style.
        if (TextUtils.isEmpty(shareStyle) || PEShareConstants.H5_SHARE_STYLE_LINK.equals(shareStyle)) {
            return PEShareConstants.NATIVE_SHARE_TYPE_NEWS;
        }
        if (PEShareConstants.H5_SHARE_STYLE_VIDEO.equals(shareStyle)) {
            return PEShareConstants.NATIVE_SHARE_TYPE_VIDEO;
        }
        if (PEShareConstants.H5_SHARE_STYLE_IMAGE.equals(shareStyle)) {
            return PEShareConstants.NATIVE_SHARE_TYPE_IMAGE;
        }
        return PEShareConstants.NATIVE_SHARE_TYPE_NEWS;
    }
}
