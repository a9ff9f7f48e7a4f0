/*
 * Builds new GradientDrawable backgrounds for views: two-color or multi-color linear gradients,
 * solid fills, stroked borders, a centered radial gradient, and a nine-patch drawable decoded from
 * a resource. Color strings go through Color.parseColor, which throws IllegalArgumentException on
 * text it cannot parse, and none of the gradient builders catch it. A single corner value is
 * passed through RSScreenUtils.SCREEN_VALUE_F before use, while float[] radii arrays and stroke
 * widths go in exactly as given. Every call returns a fresh drawable, so callers may mutate the
 * result without affecting other views.
 */
package com.velvirel.base.rsenginemodule.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.NinePatchDrawable;

import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;

public class RSDrawableFactory {


    /**
     * Both colors must be strings Color.parseColor accepts, such as "#RRGGBB", "#AARRGGBB" or a
     * named color. The first color sits at the start edge of the orientation and the second at the
     * far edge.
     */
    public static GradientDrawable getGradient(GradientDrawable.Orientation orientation, String colorStart, String colorEnd) {
        return new GradientDrawable(orientation, new int[]{Color.parseColor(colorStart), Color.parseColor(colorEnd)});
    }

    public static GradientDrawable getGradient(GradientDrawable.Orientation orientation, int colorStart, int colorEnd) {
        return new GradientDrawable(orientation, new int[]{colorStart, colorEnd});
    }



    /**
     * The corner is converted by RSScreenUtils.SCREEN_VALUE_F, so callers pass the same unit they
     * use for other SCREEN_VALUE sizes, not raw pixels.
     */
    public static GradientDrawable getGradient(GradientDrawable.Orientation orientation, int colorStart, int colorEnd, float corner) {
        GradientDrawable gd = new GradientDrawable(orientation, new int[]{colorStart, colorEnd});
        gd.setCornerRadius(RSScreenUtils.SCREEN_VALUE_F(corner));
        return gd;
    }

    /**
     * setCornerRadii expects eight values, an x and y radius for each corner starting top-left and
     * going clockwise. The array is applied without any conversion, unlike the single-radius
     * overloads.
     */
    public static GradientDrawable getGradient(GradientDrawable.Orientation orientation, int colorStart, int colorEnd, float[] corner) {
        GradientDrawable gd = new GradientDrawable(orientation, new int[]{colorStart, colorEnd});
        gd.setCornerRadii(corner);
        return gd;
    }

    public static GradientDrawable getGradient(GradientDrawable.Orientation orientation, String colorStart, String colorEnd, float corner) {
        GradientDrawable gd = new GradientDrawable(orientation, new int[]{Color.parseColor(colorStart), Color.parseColor(colorEnd)});
        gd.setCornerRadius(RSScreenUtils.SCREEN_VALUE_F(corner));
        return gd;
    }

    /**
     * The stroke width borderW is applied in raw pixels, while the corner radius is converted.
     * Mixing the two units here matters when matching this border against other scaled sizes.
     */
    public static GradientDrawable getGradient(GradientDrawable.Orientation orientation, String colorStart, String colorEnd, String borderColor, int borderW, float corner) {
        GradientDrawable gd = new GradientDrawable(orientation, new int[]{Color.parseColor(colorStart), Color.parseColor(colorEnd)});
        gd.setCornerRadius(RSScreenUtils.SCREEN_VALUE_F(corner));
        gd.setStroke(borderW, Color.parseColor(borderColor));
        return gd;
    }


    /**
     * The colors are spread evenly along the orientation in array order.
     */
    public static GradientDrawable getGradient(GradientDrawable.Orientation orientation, int[] colors) {
        return new GradientDrawable(orientation, colors);
    }

    public static GradientDrawable getGradient(GradientDrawable.Orientation orientation, int[] colors, float corner) {
        GradientDrawable gd = new GradientDrawable(orientation, colors);
        gd.setCornerRadius(RSScreenUtils.SCREEN_VALUE_F(corner));
        return gd;
    }



    public static Drawable getColorGradient(int color) {
        GradientDrawable gd = new GradientDrawable();
        gd.setColor(color);
        return gd;
    }

    /**
     * A corner of zero or less skips setCornerRadius, so the default square corners remain.
     */
    public static Drawable getColorGradient(int color,float corner) {
        GradientDrawable gd = new GradientDrawable();
        gd.setColor(color);
        if (corner>0)
            gd.setCornerRadius(RSScreenUtils.SCREEN_VALUE_F(corner));
        return gd;
    }

    /**
     * The flag s selects the unit of the corner: true converts it with SCREEN_VALUE_F, false uses
     * it as pixels. For example, corner 8 with s false gives an 8-pixel radius.
     */
    public static Drawable getColorGradient(int color,float corner,boolean s) {
        GradientDrawable gd = new GradientDrawable();
        gd.setColor(color);
        if (corner>0)
            gd.setCornerRadius(s?RSScreenUtils.SCREEN_VALUE_F(corner):corner);
        return gd;
    }

    /**
     * The radii array is applied as given, in the eight-value layout setCornerRadii uses.
     */
    public static Drawable getColorGradient(int color,float[] radiis,boolean s) {
        GradientDrawable gd = new GradientDrawable();
        gd.setColor(color);
        gd.setCornerRadii(radiis);
        return gd;
    }

    public static Drawable getColorGradient(String color,float corner) {
        GradientDrawable gd = new GradientDrawable();
        gd.setColor(Color.parseColor(color));
        if (corner>0)
            gd.setCornerRadius(RSScreenUtils.SCREEN_VALUE_F(corner));
        return gd;
    }



    /**
     * No fill color is set, so only the outline of width b pixels, in the parsed color, is drawn.
     */
    public static Drawable getBorderGradient(String color,int b,float corner) {
        GradientDrawable gd = new GradientDrawable();
        if (corner>0)
            gd.setCornerRadius(RSScreenUtils.SCREEN_VALUE_F(corner));
        gd.setStroke(b,Color.parseColor(color));
        return gd;
    }


    /**
     * ca is the fill color and cb the stroke color, both parsed as color strings; b is the stroke
     * width in pixels.
     */
    public static Drawable getBorderGradient(String ca,String cb,int b,float corner) {
        GradientDrawable gd = new GradientDrawable();
        if (corner>0)
            gd.setCornerRadius(RSScreenUtils.SCREEN_VALUE_F(corner));
        gd.setColor(Color.parseColor(ca));
        gd.setStroke(b,Color.parseColor(cb));
        return gd;
    }


    public static Drawable getTagColorGradient(String color,float[] corner) {
        GradientDrawable gd = new GradientDrawable();
        gd.setColor(Color.parseColor(color));
        gd.setCornerRadii(corner);
        return gd;
    }


    /**
     * The 30-pixel gradient radius and the scaled 30 corner are fixed in the body.
     */
    public static Drawable getCenterGradient(int[] colors) {
        // Turning off useLevel keeps the drawable's level from changing how the radial gradient is
        // drawn.
        GradientDrawable gd = new GradientDrawable();
        gd.setGradientType(GradientDrawable.RADIAL_GRADIENT);
        gd.setUseLevel(false);
        gd.setGradientRadius(30);
        gd.setCornerRadius(RSScreenUtils.SCREEN_VALUE_F(30));
        gd.setColors(colors);
        // Center (0.5, 0.5) is the relative middle of the bounds, so the colors radiate from the
        // middle outward.
        gd.setGradientCenter(0.5f,0.5f);
        return gd;
    }


    /**
     * A failed decode, which yields a null bitmap, and any exception during decoding or
     * construction both produce null. Callers must therefore check the result before using it.
     */
    public static Drawable getNightPatchDrawable(Context context, int drawableId) {
        try {
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), drawableId);
            if (bitmap != null) {
                // The chunk comes from the decoded bitmap, and an empty Rect is passed as the
                // padding.
                final byte[] chunk = bitmap.getNinePatchChunk();
                return new NinePatchDrawable(context.getResources(), bitmap, chunk, new Rect(), null);
            } else {
                return null;
            }
        } catch (Exception e) {
            return null;
        }
    }


}
