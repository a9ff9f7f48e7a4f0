/*
 * Classifies ad overlay resources: the two suffix checks compare an uppercased extension, dot
 * included, against fixed lists, and isH5Url treats any http or https address not ending in ".apk"
 * as a web page.
 */
package com.ixsatro.businessui.lib.components.player.util;

import android.text.TextUtils;

public class AdOverlayUtils {

    public static boolean isImage(String suffix) {
        // The suffix must be non-null and include its leading dot, so ".png" and ".Png" both
        // match.
        suffix = suffix.toUpperCase();
        return (".PNG".equals(suffix) || ".JPG".equals(suffix) || ".JPEG".equals(suffix)) ||
               (".BMP".equals(suffix) || ".SVG".equals(suffix) || ".WEBP".equals(suffix));
    }

    public static boolean isGif(String suffix) {
        suffix = suffix.toUpperCase();
        return ".GIF".equals(suffix);
    }

    public static boolean isH5Url(String url, int statusCode) {

        if (TextUtils.isEmpty(url)) {
            return false;
        }

        boolean isH5Url = false;
        int dotIndex = url.lastIndexOf(".");
        String suffix = "";
        if (dotIndex != -1) {
            suffix = url.substring(dotIndex);
        }

        if (!TextUtils.isEmpty(url) && (url.startsWith("http://") || url.startsWith("https://")) &&
                !".apk".equals(suffix)) {
            isH5Url = true;
        }

        return isH5Url;
    }
}
