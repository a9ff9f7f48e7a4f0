package com.ixsatro.mobile.video.utils;

import com.ixsatro.mobile.video.SSApplication;

/**
 * Resource values read through the application.
 */
public class ResUtil {

    public static int getDimenPx(int dimenRes) {
        // Rounded to whole pixels; a nonzero size gives at least one pixel.
        return SSApplication.getInstance().getResources().getDimensionPixelSize(dimenRes);
    }
}
