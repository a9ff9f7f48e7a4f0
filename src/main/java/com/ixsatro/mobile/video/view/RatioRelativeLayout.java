/*
 * A RelativeLayout that hands its measure specs to a RatioViewHelper and measures with the specs
 * the helper returns, so the ratio from setRatio or from attributes shapes its size before
 * RelativeLayout measures its children. Each constructor obtains the helper with the same
 * attributes and styles it passes to its superclass.
 */
package com.ixsatro.mobile.video.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class RatioRelativeLayout extends RelativeLayout {

    private RatioViewHelper ratioViewHelper;

    public RatioRelativeLayout(Context context) {
        // No attributes are given here, so the helper is obtained with defaults only.
        super(context);
        ratioViewHelper = RatioViewHelper.obtain(context, null, 0, 0);
    }

    public RatioRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        ratioViewHelper = RatioViewHelper.obtain(context, attrs, 0, 0);
    }

    public RatioRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ratioViewHelper = RatioViewHelper.obtain(context, attrs, defStyleAttr, 0);
    }

    /**
     * Set the w/h ratio
     */
    public void setRatio(float ratio, boolean isWidthBased) {
        ratioViewHelper.setRatio(ratio, isWidthBased);
    }

    /**
     * The four-argument RelativeLayout constructor exists only from API level 21, so this
     * constructor must not be called on older devices.
     */
    @TargetApi(21)
    public RatioRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        ratioViewHelper = RatioViewHelper.obtain(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Every constructor obtains a helper; the check is kept as a plain guard.
        if (ratioViewHelper != null) {
            // The two getters are read only after this call, so they return the specs the helper
            // derived from the incoming ones.
            ratioViewHelper.onMeasure(widthMeasureSpec, heightMeasureSpec);
            widthMeasureSpec = ratioViewHelper.getWidthMeasureSpec();
            heightMeasureSpec = ratioViewHelper.getHeightMeasureSpec();
        }
        // super.onMeasure must always run because it records the measured size; the framework
        // throws if a view skips it.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
