/*
 * Maps layout values from a 750-unit-wide design space onto the device's pixel width, using
 * display metrics that setup stores in static fields. setup must run before the converters,
 * because they multiply or divide by the stored width and density. On non-foldable devices the
 * stored width and height are put in portrait order, so scaling does not change with rotation.
 * checkIsFoldDefaultLan reads the metrics again on foldables.
 */
package com.velvirel.base.rsenginemodule.screen;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

import com.velvirel.base.rsenginemodule.device.RSDeviceUtil;

public class RSScreenUtils {
    private static final String TAG = "RSScreenUtils";
    /**
     * ScreenWidth and ScreenHeight keep the raw metrics, while screenWidthPx and screenHeightPx
     * may be swapped into portrait order.
     */
    public static int ScreenWidth = 0;
    public static int ScreenHeight = 0;
    public static String whb = "";
    public static String fbl = "";
    private static int screenWidthPx = 0;
    private static int screenHeightPx = 0;
    private static float density;
    private static float densityDpi;
    /**
     * Design-space width that every scaled value is relative to.
     */
    private static int ResuW = 750;
    private static boolean isFoldDefaultLan = false;
    public static boolean isLargeScreen = false;
    public static boolean isFoldableScreen = false;
    public static void setup(Context context) {
        isLargeScreen = RSDeviceUtil.isLargeScreenDevice(context);
        isFoldableScreen= RSDeviceUtil.isFoldDevice(context);

        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        screenWidthPx = dm.widthPixels;
        screenHeightPx = dm.heightPixels;
        ScreenWidth = screenWidthPx;
        ScreenHeight = screenHeightPx;
        if ((!isFoldableScreen) && screenHeightPx < screenWidthPx) { // use portrait orientation on non-foldable devices
            screenHeightPx = dm.widthPixels;
            screenWidthPx = dm.heightPixels;
        }

        density = dm.density;
        densityDpi = dm.densityDpi;
        // The ratio is truncated to two decimals, e.g. 1080/2340 = 0.4615 gives "0.46"; strings
        // longer than four characters are cut to four, shorter ones such as "0.5" are kept.
        String ratio = String.valueOf((float) (int) Math.floor(((float) screenWidthPx / (float) screenHeightPx) * 100) / 100);
        whb = ratio.length() > 4 ? ratio.substring(0,4) : ratio;
    }

    public static void checkIsFoldDefaultLan(Activity ctx){
        // True only for foldables whose default orientation is landscape; on foldables the metrics
        // are reread so they match the current screen.
        isFoldDefaultLan = (isFoldableScreen && RSDeviceUtil.isLandscapeDefault(ctx));
        if (isFoldableScreen) {
            setup(ctx);
        }

    }

    public static int SCREEN_WIDTH_PX(){
        return ResuW;
    }

    public static int SCREEN_HEIGHT_PX() {
        if (screenWidthPx == 0)
            return 0;

        // Design height for the current aspect ratio, e.g. 1080×2340 px gives 750*2340/1080 =
        // 1625.
        return (ResuW*screenHeightPx/screenWidthPx);
    }

    public static int SCREEN_WIDTH() {
        return screenWidthPx;
    }

    public static int SCREEN_HEIGHT() {
        return screenHeightPx;
    }

    public static float SCREEN_DENSITY() {
        return density;
    }

    public static int PX_TO_DIP(int px) {
        return Math.round((float)px/density);
    }

    public static int DIP_TO_SCREEN_PX(int dip) {
        // Converts dip to device pixels, rounding half up, then into design units; the integer
        // division truncates the result.
        return ((int)(dip * density + 0.5F)*ResuW/screenWidthPx);
    }

    public static int DIP_TO_PX(int dip) {
        // Inverse of SCREEN_VALUE: scales by 750 over the screen width, so 144 maps back to 100 on
        // a 1080-px-wide screen.
        return Math.round((float)dip*SCREEN_WIDTH_PX()/SCREEN_WIDTH());
    }

    public static int SCREEN_VALUE(int i) {
        // Design units to device pixels, rounded: on a 1080-px-wide screen 100 becomes 144
        // (100*1080/750).
        return Math.round((float)i*SCREEN_WIDTH()/SCREEN_WIDTH_PX());
    }

    public static float SCREEN_VALUE_F(float i) {
        return (i*(float)SCREEN_WIDTH()/(float) SCREEN_WIDTH_PX());
    }

    public static int SCREEN_VALUE_T(int i) {
        return Math.round((float)i*SCREEN_WIDTH()/SCREEN_WIDTH_PX());
    }

    public static String WHB(){
        return whb;
    }

}
