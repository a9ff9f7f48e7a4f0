/*
 * Caps a LinearLayout's measured size at optional maximum width and height, read from XML
 * attributes or set in code. The constructors chain into initConfigs, which reads both limits
 * once. onMeasure then clamps the size in each incoming measure spec to its limit before
 * LinearLayout measures. The setters store a new limit and request a fresh layout pass so it takes
 * effect.
 */
package org.teldetix.video.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import org.velreren.widget.R;

/**
 * limit the max size of linearlayout..
 */
public class LimitedLinearLayout extends LinearLayout {

    /**
     * Used when an attribute is absent, so the min() in onMeasure leaves the parent's offered size
     * unchanged.
     */
    private static final int UNLIMITED_MAX_VALUE = Integer.MAX_VALUE;

    private int mMaxHeight;
    private int mMaxWidth;

    public LimitedLinearLayout(Context context) {
        this(context, null);
    }

    public LimitedLinearLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LimitedLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initConfigs(context, attrs);
    }

    private void initConfigs(Context context, @Nullable AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs,
                R.styleable.LimitedLinearLayout);
        mMaxHeight = ta.getDimensionPixelSize(R.styleable.LimitedLinearLayout_maxHeight,
                UNLIMITED_MAX_VALUE);
        mMaxWidth = ta.getDimensionPixelSize(R.styleable.LimitedLinearLayout_maxWidth,
                UNLIMITED_MAX_VALUE);
        ta.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int expectMinWidth = MeasureSpec.getSize(widthMeasureSpec);
        int expectMinHeight = MeasureSpec.getSize(heightMeasureSpec);

        // Only the size shrinks and the original mode is kept: a parent offering 900px against
        // maxWidth 600 passes an otherwise identical spec carrying 600.
        int actualWidth = Math.min(expectMinWidth, mMaxWidth);
        int actualHeight = Math.min(expectMinHeight, mMaxHeight);

        super.onMeasure(
                MeasureSpec.makeMeasureSpec(actualWidth, MeasureSpec.getMode(widthMeasureSpec))
                , MeasureSpec.makeMeasureSpec(actualHeight, MeasureSpec.getMode(heightMeasureSpec)));
    }

    public int getMaxHeight() {
        return mMaxHeight;
    }

    public void setMaxHeight(int maxHeight) {
        this.mMaxHeight = maxHeight;
        requestLayout();
    }

    public int getMaxWidth() {
        return mMaxWidth;
    }

    public void setMaxWidth(int maxWidth) {
        this.mMaxWidth = maxWidth;
        requestLayout();
    }
}
