/*
 * Records the device screen size in portrait orientation and converts lengths between a layout 750
 * units wide and real pixels. setup must run first: it fills SW, SH and the density from the
 * display metrics and derives the fbl and whb strings. Until then SW is 0, so SCREEN_HEIGHT_PX
 * throws ArithmeticException and SCREEN_VALUE returns 0.
 */
package com.ixsatro.mobile.video.RSEngine;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;

public class ScreenUtils
{
    private static int SW = 0;
    private static int SH = 0;
    private static float SD = 0f;
    private static float SDPI = 0f;
    /**
     * Width of the reference layout in units; SCREEN_VALUE maps this width onto the real screen
     * width.
     */
    private static int ResuW = 750;

    private static String whb = "";

    public static String fbl = "";

    public static void setup(Context cont)
    {
        DisplayMetrics metric = cont.getResources().getDisplayMetrics();
        SW = metric.widthPixels;
        SH = metric.heightPixels;

        // always keep portrait orientation: width is the shorter side
        if(SH < SW)
        {
            SH = metric.widthPixels;
            SW = metric.heightPixels;
        }


        SD = metric.density;
        SDPI = metric.densityDpi;


        // For a 1080x1920 screen this gives "750*1333", since 1920*750/1080 is truncated by
        // integer division.
        fbl = SCREEN_WIDTH_PX() + "*" + SCREEN_HEIGHT_PX();

        // For 1080x1920: 0.5625 floors to 0.56, whose string "0.56" has length 4, so it is kept
        // as "0.56".
        float b = (0.0f+SW)/SH;
        int bi = (int)Math.floor(b*100);
        float bf = (0.0f + bi)/100;
        String bs = String.valueOf(bf);
        // Ratios whose string has more than four characters are cut to four; shorter ones such as
        // "0.5" are kept.
        whb = bs.length() > 4 ? bs.substring(0,4) : bs;
        Log.i("------------", "setup: SW = " + SW);
        Log.i("------------", "setup: SH = " + SH);
        Log.i("------------", "setup: whb = " + b);
    }

    public static int SCREEN_WIDTH_PX()
    {
        return ResuW;
    }

    public static int SCREEN_HEIGHT_PX()
    {
        // Scales the real height by the same factor as the width, which keeps the aspect ratio;
        // the integer division truncates.
        return (SH * ResuW)/(SW);
    }


    public static int SCREEN_WIDTH()
    {
        return SW;
    }

    public static int SCREEN_HEIGHT()
    {
        return SH;
    }

    public static float SCREEN_DENSITY()
    {
        return SD;
    }

    public static int PX_TO_DIP(int pxv)
    {
        // Multiplies by the display density, so 10 at density 3 gives 30.
        return Math.round((0.0f+pxv)*SCREEN_DENSITY());
    }

    public static int DIP_TO_PX(int dpv)
    {
        // Maps real pixels back to layout units; 1080 on a 1080-wide screen gives 750.
        float pxv = (0.0f+dpv)*SCREEN_WIDTH_PX()/SCREEN_WIDTH();
        return Math.round(pxv);
    }



    public static int SCREEN_VALUE(int pxv)
    {
        // Real pixels for a layout length; 375 on a 1080-wide screen gives 540.
        float dpxv = (0.0f+pxv)*SCREEN_WIDTH()/SCREEN_WIDTH_PX();
        return Math.round(dpxv);
    }

    public static float SCREEN_VALUE_F(float pxv)
    {
        return SCREEN_WIDTH()*pxv/SCREEN_WIDTH_PX();
    }

    public static int SCREEN_VALUE_T(int pxv)
    {
        float dpxv = (0.0f+pxv)*SCREEN_WIDTH()/SCREEN_WIDTH_PX();
        return Math.round(dpxv);
    }

    /**
     * The width-to-height ratio string built by setup; it stays empty until setup runs.
     */
    public static String WHB() {
        return whb;
    }
}
