/*
 * Builds GradientDrawable backgrounds from colors, corner radii and strokes, plus a
 * NinePatchDrawable from an image resource. Every method is a static, stateless factory that
 * returns a new drawable, so callers can modify the result without affecting other views. Single
 * corner radii usually go through RSScreenUtils.SCREEN_VALUE_F, while stroke widths and float[]
 * radii are applied to the drawable unchanged.
 */
package com.ixsatro.mobile.video.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.NinePatchDrawable;

import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;

public class DrawableFactoryUtil {

    /**
     * Color.parseColor accepts strings such as "#FF0000" or "#80FF0000" and throws
     * IllegalArgumentException for an unparseable string; fc is the start color and tc the end
     * color along orien.
     */
    public static Drawable getGradient(final GradientDrawable.Orientation orien, String fc, String tc) {
        return new GradientDrawable(orien,new int[] {Color.parseColor(fc),Color.parseColor(tc)});
    }

    public static Drawable getGradient(final GradientDrawable.Orientation orien, int fc, int tc) {
        return new GradientDrawable(orien,new int[] {fc,tc});
    }

    /**
     * The corner radius passes through RSScreenUtils.SCREEN_VALUE_F, but the two colors are used
     * as given.
     */
    public static Drawable getGradient(final GradientDrawable.Orientation orien, int fc, int tc, float radio) {
        GradientDrawable result =  new GradientDrawable(orien,new int[] {fc,tc});
        result.setCornerRadius(RSScreenUtils.SCREEN_VALUE_F(radio));
        return result;
    }

    /**
     * The radius array goes to setCornerRadii as is, so it needs eight values, an x/y pair for
     * each corner in the order top-left, top-right, bottom-right, bottom-left.
     */
    public static Drawable getGradient(final GradientDrawable.Orientation orien, int fc, int tc, float[] radius) {
        GradientDrawable result =  new GradientDrawable(orien,new int[] {fc,tc});
        result.setCornerRadii(radius);
        return result;
    }

    public static Drawable getGradient(final GradientDrawable.Orientation orien, String fc, String tc, float  radio) {
        GradientDrawable result = new GradientDrawable(orien,new int[] {Color.parseColor(fc),Color.parseColor(tc)});
        result.setCornerRadius(RSScreenUtils.SCREEN_VALUE_F(radio));
        return result;
    }

    /**
     * The stroke width bw is passed to setStroke unchanged, unlike radio.
     */
    public static Drawable getGradient(final GradientDrawable.Orientation orien, String fc, String tc,String bc,int bw, float radio) {
        GradientDrawable result = new GradientDrawable(orien,new int[] {Color.parseColor(fc),Color.parseColor(tc)});
        result.setCornerRadius(RSScreenUtils.SCREEN_VALUE_F(radio));
        result.setStroke(bw,Color.parseColor(bc));
        return result;
    }

    public static Drawable getGradient(GradientDrawable.Orientation orien, int[] colors){
        return new GradientDrawable(orien,colors);
    }

    /**
     * The colors are spread evenly along orien in array order.
     */
    public static Drawable getGradient(GradientDrawable.Orientation orien, int[] colors, float radio){
        GradientDrawable result = new GradientDrawable(orien,colors);
        result.setCornerRadius(RSScreenUtils.SCREEN_VALUE_F(radio));
        return result;
    }

    public static Drawable getColorGradient(int color){
        GradientDrawable result = new GradientDrawable();
        result.setColor(color);
        return result;
    }

    public static Drawable getColorGradient(int color , float radio){
        GradientDrawable result = new GradientDrawable();
        result.setColor(color);
        // A radio of zero or less skips setCornerRadius, so the default square corners remain.
        if (radio > 0) {
            result.setCornerRadius(RSScreenUtils.SCREEN_VALUE_F(radio));
        }
        return result;
    }

    public static Drawable getColorGradient(int color , float radio,boolean auto){
        GradientDrawable result = new GradientDrawable();
        result.setColor(color);
        if (radio > 0) {
            // When auto is true the radius goes through SCREEN_VALUE_F; when it is false it is
            // used as is, so radio 8 gives a radius of 8.
            result.setCornerRadius(auto ? RSScreenUtils.SCREEN_VALUE_F(radio) :radio);
        }
        return result;
    }

    /**
     * The radius array is applied unchanged and must hold the eight per-corner values that
     * setCornerRadii expects.
     */
    public static Drawable getColorGradient(int color , float[] radio,boolean auto){
        GradientDrawable result = new GradientDrawable();
        result.setColor(color);
        result.setCornerRadii(radio);
        return result;
    }

    public static Drawable getColorGradient(String color , float radio){
        GradientDrawable result = new GradientDrawable();
        result.setColor(Color.parseColor(color));
        if (radio > 0) {
            result.setCornerRadius(RSScreenUtils.SCREEN_VALUE_F(radio));
        }
        return result;
    }

    /**
     * bc is the stroke color string, bs the stroke width, and fc/tc the gradient colors along
     * orien.
     */
    public static Drawable getBorderAndGradient(String bc,int bs,final GradientDrawable.Orientation orien, int fc, int tc, float radio) {
        GradientDrawable result =  new GradientDrawable(orien,new int[] {fc,tc});
        result.setCornerRadius(RSScreenUtils.SCREEN_VALUE_F(radio));
        if (radio > 0) {
            result.setCornerRadius(RSScreenUtils.SCREEN_VALUE_F(radio));
        }
        result.setStroke(bs,Color.parseColor(bc));
        return result;
    }

    /**
     * No fill color is set, so only the outline of width pixels in color is drawn.
     */
    public static Drawable getBorderGradient(String color,int width, float radio){
        GradientDrawable result = new GradientDrawable();
        if (radio > 0) {
            result.setCornerRadius(RSScreenUtils.SCREEN_VALUE_F(radio));
        }
        result.setStroke(width,Color.parseColor(color));
        return result;
    }

    /**
     * mc sets the fill color and bc the stroke color, and both are parsed with Color.parseColor.
     */
    public static Drawable getBorderGradient(String mc ,String bc,int width, float radio){
        GradientDrawable result = new GradientDrawable();
        if(radio > 0){
            result.setCornerRadius(RSScreenUtils.SCREEN_VALUE_F(radio));
        }
        result.setColor(Color.parseColor(mc));
        result.setStroke(width,Color.parseColor(bc));
        return result;
    }

    public static Drawable getTagColorGradient(String color, float[] radio){
        GradientDrawable result = new GradientDrawable();
        result.setColor(Color.parseColor(color));
        result.setCornerRadii(radio);
        return result;
    }

    //径向渐变色
    public static Drawable getCenterGradient(int[] colors){
        GradientDrawable gradientDrawable = new GradientDrawable();
        //类型
        gradientDrawable.setGradientType(GradientDrawable.RADIAL_GRADIENT);
        // With setUseLevel(false) the radial gradient is drawn in full no matter what level the
        // drawable has.
        gradientDrawable.setUseLevel(false);
        //半径
        gradientDrawable.setGradientRadius(30.0f);
        //圆角半径
        gradientDrawable.setCornerRadius(RSScreenUtils.SCREEN_VALUE_F(30));
        //从里到外 颜色
        gradientDrawable.setColors(colors);
        //设置中心点位置
        gradientDrawable.setGradientCenter(0.5f,0.5f);
        return gradientDrawable;
    }


    /**
     * Returns null when the resource can't be decoded or when decoding throws, so callers must
     * check for null.
     */
    public static Drawable getNightPatchDrawable(Context context, int imageResId){
        try {
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), imageResId);
            if(bitmap != null) {
                // getNinePatchChunk returns the stretch data stored in a compiled nine-patch
                // image.
                byte[] chunk = bitmap.getNinePatchChunk();
                // An empty Rect gives the drawable zero padding.
                return new NinePatchDrawable(context.getResources(), bitmap, chunk, new Rect(), null);
            }
        } catch (Exception e) {
        }
        return null;
    }
}
