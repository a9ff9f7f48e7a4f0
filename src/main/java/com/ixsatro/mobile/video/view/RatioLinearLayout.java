/*
 * A LinearLayout that passes each pair of measure specs through RatioViewHelper and measures with
 * the specs it returns. The helper is created only by the constructors that receive attributes;
 * the code-only constructor leaves it null, so that layout measures like a plain LinearLayout. The
 * helper's onMeasure must run before its getters are read, since they return the specs it derived
 * from that call.
 */
package com.ixsatro.mobile.video.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 按比例自适应的LinearLayout
 */
public class RatioLinearLayout extends LinearLayout {
    private RatioViewHelper ratioViewHelper;

    public RatioLinearLayout(Context context) {
        super(context);
    }

    public RatioLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // No default style attribute or style resource is given, so both are 0.
        ratioViewHelper = RatioViewHelper.obtain(context,attrs,0,0);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public RatioLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ratioViewHelper = RatioViewHelper.obtain(context,attrs,defStyleAttr,0);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public RatioLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        ratioViewHelper = RatioViewHelper.obtain(context,attrs,defStyleAttr,defStyleRes);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (ratioViewHelper != null){
            // The helper's onMeasure runs first; the getters then return the specs it derived,
            // which replace the incoming ones.
            ratioViewHelper.onMeasure(widthMeasureSpec,heightMeasureSpec);
            widthMeasureSpec = ratioViewHelper.getWidthMeasureSpec();
            heightMeasureSpec = ratioViewHelper.getHeightMeasureSpec();
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
