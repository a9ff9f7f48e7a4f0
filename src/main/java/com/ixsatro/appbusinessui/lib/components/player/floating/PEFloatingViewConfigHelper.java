/*
 * Holds sizing values for the floating player window. Pixel constants are converted from dp with
 * the host app context once, when the class loads, and the current screen width and height sit in
 * static fields. The service calls init when it is created and onScreenSizeChanged when the screen
 * watcher reports a new size, so the stored size follows the live screen.
 */
package com.ixsatro.appbusinessui.lib.components.player.floating;

import android.content.Context;
import android.graphics.Rect;

import com.ixsatro.base.lib.utils.PEScreenUtils;
import com.ixsatro.business.lib.api.PEBusinessLib;

public class PEFloatingViewConfigHelper {
    static int sScreenW, sScreenH;
    /**
     * These dp values are converted only once, at class load, so the host app context must already
     * be available the first time this class is touched.
     */
    public  static final int
            MAX_WIDTH = PEScreenUtils.INSTANCE.dip2px(PEBusinessLib.INSTANCE.getHostApi().getAppContext(), 261),
            MAX_HEIGHT = PEScreenUtils.INSTANCE.dip2px(PEBusinessLib.INSTANCE.getHostApi().getAppContext(), 147),
            CONTROLLER_OUTTIME_MS = 3000,
            DEF_POS_X = 0,
            DEF_POS_Y = 0;
    /**
     * Float division gives about 0.5625; without the f suffix, 9/16 would be integer 0.
     */
    public static final float HWRatio = 9/16f;
    static boolean IS_STICk_EDGE_FORCE = true;
    static final int  PX_10_DP = PEScreenUtils.INSTANCE.dip2px(PEBusinessLib.INSTANCE.getHostApi().getAppContext(), 10),
            MIN_MARGIN = PX_10_DP;
    /**
     * Keeps MIN_MARGIN at the left and right, none at the top, and twice MIN_MARGIN at the bottom.
     */
    private static final Rect MIN_MARGIN_RECT = new Rect(MIN_MARGIN, 0, MIN_MARGIN, MIN_MARGIN*2);
    static final int STICk_EDGE_DIFF = MIN_MARGIN*2;
    static boolean IS_STICK_HAFT_ENABLE = true;
    static int STICK_HAFT_WIDTH = PEScreenUtils.INSTANCE.dip2px(PEBusinessLib.INSTANCE.getHostApi().getAppContext(), 20);

    public static int STOP_TIME = 400;

    public static void init(Context context) {
        sScreenW = PEScreenUtils.INSTANCE.getScreenWidth(context);
        sScreenH = PEScreenUtils.INSTANCE.getScreenHeight(context);
    }

    public static void onScreenSizeChanged(int w, int h) {
        sScreenW = w; sScreenH = h;
    }
}
