/*
 * Builds GradientDrawable backgrounds with given corner radii, either filled or drawn as an
 * outline. Filled variants get no stroke, while outline variants get a transparent fill and a
 * stroke of the given width in the given colour.
 */
package com.ixsatro.mobile.video.utils;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

import com.ixsatro.mobile.video.SSApplication;

public class DrawableUtil {
    public static GradientDrawable getRoundRectDrawable(int radio, int color, boolean isFill, int stroke){
        // GradientDrawable reads radii as x/y pairs for top-left, top-right, bottom-right and
        // bottom-left, so only the two bottom corners are rounded.
        float[] radii = {0,0,0,0,radio,radio,radio,radio};
        GradientDrawable gd = new GradientDrawable();
        gd.setCornerRadii(radii);
        gd.setColor(isFill ? color : Color.TRANSPARENT);
        gd.setStroke(isFill ? 0 : stroke, color);
        return gd;
    }

    /**
     * type 0 fills with color and draws no stroke, type 1 draws only the stroke over a transparent
     * fill, and any other value both fills and strokes.
     */
    public static GradientDrawable getRoundRectDrawable(float[] radii, int color, int type, int stroke){
        GradientDrawable gd = new GradientDrawable();
        gd.setCornerRadii(radii);
        gd.setColor(type == 1 ? Color.TRANSPARENT : color);
        gd.setStroke(type == 0 ? 0 : stroke, color);
        return gd;
    }

    /**
     * When filled, colors form a top-to-bottom gradient; otherwise a single transparent colour is
     * set and the stroke uses color.
     */
    public static GradientDrawable getRoundRectDrawableWithTrans(float[] radii, int [] colors, int color, boolean isFill, int stroke){
        GradientDrawable gd = new GradientDrawable();
        gd.setCornerRadii(radii);
        gd.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
        gd.setColors(isFill ?  colors : new int[]{Color.TRANSPARENT});
        gd.setStroke(isFill ? 0 : stroke, color);
        return gd;
    }

    public static GradientDrawable getDrawable(float[] radii,int[] colors, int strokeColor, boolean isFill, int stroke, GradientDrawable.Orientation orientation){
        GradientDrawable gd = new GradientDrawable();
        gd.setCornerRadii(radii);
        gd.setOrientation(orientation);
        gd.setColors(isFill ?  colors : new int[]{Color.TRANSPARENT});
        gd.setStroke(isFill ? 0 : stroke, strokeColor);
        return gd;
    }

    /**
     * radio goes through ScreenUtils.dip2px with the application instance first, and the result is
     * used for both axes of all four corners.
     */
    public static GradientDrawable getDrawable(float radio,int[] colors, int colorStroke, boolean isFill, int stroke, GradientDrawable.Orientation orientation){
        radio = ScreenUtils.dip2px(SSApplication.getInstance(),radio);
        float[] radii = {radio, radio, radio, radio,radio,radio,radio,radio};
        return getDrawable(radii,colors,colorStroke,isFill,stroke,orientation);
    }
}
