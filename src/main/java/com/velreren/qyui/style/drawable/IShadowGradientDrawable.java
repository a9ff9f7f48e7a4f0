package com.velreren.qyui.style.drawable;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

/**
 * A gradient shape that may draw a shadow around itself (what the CSS rendering builds
 * backgrounds of).
 */
public interface IShadowGradientDrawable {
    /**
     * Several colours make a gradient along the orientation.
     */
    void setColors(int[] colors);

    void setColor(int color);

    /**
     * ShadowGradientDrawable ignores null here and keeps the orientation it has.
     */
    void setOrientation(GradientDrawable.Orientation orientation);

    GradientDrawable.Orientation getOrientation();

    void setCornerRadius(float radius);

    /**
     * ShadowGradientDrawable shades with the first value only.
     */
    void setCornerRadii(float[] radii);

    void setStroke(int width, int color);

    /** A shadow of blur [radius], offset by [dx]/[dy], in [color] (radius 0: none). */
    void setShadow(float radius, float dx, float dy, int color);

    /** The drawable itself. */
    Drawable get();
}
