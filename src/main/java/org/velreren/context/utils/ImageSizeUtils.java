/*
 * Chooses a 16:9 list-image size from the screen width. getLevel sorts the width reported by
 * ScreenTool into LEVEL1 to LEVEL4 using the SCREEN_* thresholds. getSixteenByNineSizeOfListType
 * maps levels 1 and 2 to 284×160 and levels 3 and 4 to 480×270.
 */
package org.velreren.context.utils;

import android.content.Context;

import com.velreren.baselib.utils.ui.ScreenTool;

public class ImageSizeUtils {

    public static final int LEVEL1 = 1;
    public static final int LEVEL2 = 2;
    public static final int LEVEL3 = 3;
    public static final int LEVEL4 = 4;

    public static final int SCREEN_LARGE = 1080;
    public static final int SCREEN_MIDDLE = 828;
    public static final int SCREEN_SMALL = 720;

    public static class Size {

        public int width;
        public int height;

    }

    public static Size getSixteenByNineSizeOfListType(Context context){
        Size size = new Size();
        int imageLevelSize = getLevel(context);
        switch (imageLevelSize) {
            case LEVEL1:
            case LEVEL2:
                size.width = 284;
                size.height = 160;
                break;
            case LEVEL3:
            case LEVEL4:
                size.width = 480;
                size.height = 270;
                break;
        }
        return size;
    }

    /**
     * Each threshold is exclusive, so a width of 1080 gives LEVEL3, 1081 gives LEVEL4 and 720
     * gives LEVEL1. A width of 0 or less falls to LEVEL3 and therefore gets the 480×270 size.
     */
    public static int getLevel(Context context) {
        int level;
        int screenWidth = ScreenTool.getWidth(context);
        if (screenWidth > SCREEN_LARGE) {
            level = LEVEL4;
        } else if (screenWidth > SCREEN_MIDDLE) {
            level = LEVEL3;
        } else if (screenWidth > SCREEN_SMALL) {
            level = LEVEL2;
        } else if (screenWidth > 0){
            level = LEVEL1;
        } else {
            level = LEVEL3;
        }
        return level;
    }
}
