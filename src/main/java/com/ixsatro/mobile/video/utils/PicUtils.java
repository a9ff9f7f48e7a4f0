package com.ixsatro.mobile.video.utils;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Asks the picture server for a picture in the size a view needs, by the size suffix of its file
 * name ("name_480_270.jpg"). The level picks the width (1: 720, 2: 480, 3: 260 px), the shape the
 * ratio (5: 16:9, 6: 1:1, 7: 3:4 portrait cover).
 */
public class PicUtils {

    /**
     * Group 1 is lazy, so an existing "_w_h" suffix lands in group 2 and is replaced, not
     * repeated. A query string is kept. URLs without one of these extensions are returned
     * unchanged.
     */
    private static final Pattern IMAGE = Pattern.compile("^(.*?)(_\\d+_\\d+)?(\\.(?:jpg|jpeg|png|webp))(\\?.*)?$", Pattern.CASE_INSENSITIVE);

    public static String convertPicUrl(int level, int shape, String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        Matcher m = IMAGE.matcher(url);
        if (!m.matches()) {
            return url;
        }
        // Any level other than 1 or 2 gives 260.
        int width = level == 1 ? 720 : level == 2 ? 480 : 260;
        int height;
        switch (shape) {
            case 6:
                height = width;
                break;
            case 7:
                height = width * 4 / 3;
                break;
            default:
                // Integer division, e.g. 720 → 405, 480 → 270, 260 → 146; shape 7 gives 960, 640,
                // 346.
                height = width * 9 / 16;
                break;
        }
        String query = m.group(4) == null ? "" : m.group(4);
        return m.group(1) + "_" + width + "_" + height + m.group(3) + query;
    }
}
