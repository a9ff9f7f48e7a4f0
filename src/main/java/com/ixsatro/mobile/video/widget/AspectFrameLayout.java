/*
 * Sizes a FrameLayout from XML attributes rather than from its parent's limits. The width can be a
 * fraction of the screen width, and the height can follow from that width through an aspect ratio.
 * The status bar height can be added to the height and kept free as top padding. The attributes
 * and the screen width are read once, in the constructors that take an AttributeSet. onMeasure
 * then forces both sizes with EXACTLY specs, and the padding is set after inflation or in
 * setStatusHeightPadding.
 */
package com.ixsatro.mobile.video.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.utils.ScreenUtils;

public class AspectFrameLayout extends FrameLayout {
    /**
     * A value of -1 means unset; any positive value scales the screen width in onMeasure.
     */
    private float ratioWS = -1.0f;
    private float ratioAspect = -1.0f;
    private boolean statusHeightPadding = false;
    /**
     * Filled only by analysisAttr, so it stays 0 after the one-argument constructor, where ratioWS
     * also stays unset.
     */
    private int DIM_SCREEN_WIDTH;
    public AspectFrameLayout(Context context) {
        super(context);
    }

    public AspectFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        analysisAttr(attrs);
    }

    public AspectFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        analysisAttr(attrs);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int originalWidth = MeasureSpec.getSize(widthMeasureSpec);
        int originalHeight = MeasureSpec.getSize(heightMeasureSpec);

        int width = originalWidth;
        int height = originalHeight;

        // Example: a screen width of 1080 and ratioWS 0.5 give a width of 540. Without a ratio,
        // the parent's size is kept whatever its mode.
        if (ratioWS > 0) {
            width = (int)( DIM_SCREEN_WIDTH * ratioWS);
        }

        // Height is width divided by the width:height ratio, e.g. 540 / 1.5 = 360. Without a ratio
        // the parent's height is used. In both cases the status bar height is added when the flag
        // is set, matching the top padding.
        if(ratioAspect > 0){
            height = (int) (width / ratioAspect);
            // 计算高度的时候，是否考虑顶部状态栏的高度
            if(statusHeightPadding){
                height += getStatuBarHeight();
            }
        } else {
            if(statusHeightPadding){
                height += getStatuBarHeight();
            }
        }

        // Both specs are EXACTLY, so children measure against the computed size whatever the
        // parent asked for.
        super.onMeasure(
                MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        Log.e(getClass().getName(), "width:" + statusHeightPadding + "|height:" + getStatuBarHeight());

        // The top padding equals the status bar height that onMeasure adds, so the content area
        // keeps the computed size.
        if(statusHeightPadding){
            setPadding(0, getStatuBarHeight(), 0, 0);
        } else {
            setPadding(0, 0, 0, 0);
        }

    }

    // 读取宽度比例、宽高比以及是否留出状态栏高度
    private void analysisAttr(AttributeSet attrs) {
        // Indexes 2, 0 and 1 are positions in the AspectFrameLayout styleable array. Absent
        // attributes fall back to -1 or false.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.AspectFrameLayout);
        ratioWS = typedArray.getFloat(2, -1f);
        ratioAspect = typedArray.getFloat(0, -1f);
        statusHeightPadding = typedArray.getBoolean(1, false);
        typedArray.recycle();

        // 获取屏幕宽度
        DIM_SCREEN_WIDTH = ScreenUtils.getScreenWidth(getContext());
    }

    /**
     * Returns 0 below KitKat, so on those versions neither the padding nor the measured height
     * changes.
     */
    public int getStatuBarHeight(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return ScreenUtils.getStatusBarHeight(getContext());
        }else{
            return 0;
        }
    }

    /**
     * Applies the same padding rule as onFinishInflate, so changing the flag at runtime keeps the
     * padding in step with the extra height added in onMeasure.
     */
    public void setStatusHeightPadding(boolean statusHeightPadding) {
        this.statusHeightPadding = statusHeightPadding;

        if(statusHeightPadding){
            setPadding(0, getStatuBarHeight(), 0, 0);
        } else {
            setPadding(0, 0, 0, 0);
        }

    }
}
