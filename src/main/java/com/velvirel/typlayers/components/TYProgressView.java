/*
 * Draws a horizontal progress bar: this frame shows the background color and holds one
 * left-to-right gradient child, whose width setPercent sets as a fraction of this view's measured
 * width.
 */
package com.velvirel.typlayers.components;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.widget.FrameLayout;

import com.velvirel.base.rsenginemodule.common.RSDrawableFactory;
import com.velvirel.base.rsenginemodule.common.RSEngine;

public class TYProgressView extends FrameLayout {
    private FrameLayout pro = null;
    private FrameLayout.LayoutParams flp = null;

    public TYProgressView(Context context, int bgColor, int startColor, int endColor) {
        super(context);
        init(context, bgColor, startColor, endColor);
    }

    public void init(Context context, int bgColor, int startColor, int endColor) {
        setBackgroundColor(bgColor);
        FrameLayout frameLayout = new FrameLayout(context);
        this.pro = frameLayout;
        // The params are kept in flp so that setPercent can change the width in place.
        FrameLayout.LayoutParams frame = RSEngine.getFrame(0, 0, 0, 4, true);
        this.flp = frame;
        frameLayout.setLayoutParams(frame);
        this.pro.setBackground(RSDrawableFactory.getGradient(GradientDrawable.Orientation.LEFT_RIGHT, startColor, endColor));
        addView(this.pro);
    }

    /**
     * f is not clamped. Before this view is measured, getMeasuredWidth is 0, so the bar stays
     * empty. Example: a measured width of 700 and f of 0.25 give a bar 175 pixels wide.
     */
    public void setPercent(float f) {
        int measuredWidth = (int) (getMeasuredWidth() * f);
        FrameLayout.LayoutParams layoutParams = this.flp;
        layoutParams.width = measuredWidth;
        this.pro.setLayoutParams(layoutParams);
        this.pro.requestLayout();
    }
}
