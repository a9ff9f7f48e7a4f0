/*
 * An image view whose measured width follows its measured height times a ratio, read from the
 * wh_ratio attribute or given through setRatio; without a positive ratio it measures normally.
 */
package org.velreren.basecore.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.velreren.baselib.utils.calc.FloatUtils;

import org.velreren.widget.R;

/**
 * Keeps the width at the measured height multiplied by the ratio.
 */
public class KeepHeightRatioImageView extends QiyiDraweeView {

    private float mRatio;

    public KeepHeightRatioImageView(Context context) {
        super(context);
    }

    public KeepHeightRatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context, attrs);
    }

    public KeepHeightRatioImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context, attrs);
    }

    @Override
    protected void init(Context context, AttributeSet attrs) {
        // A missing attribute gives 0, which leaves measuring to the superclass. The one-argument
        // constructor skips this step, so its ratio stays 0 until setRatio.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.KeepHeightRatioImageView, 0, 0);
        try {
            mRatio = a.getFloat(R.styleable.KeepHeightRatioImageView_wh_ratio, 0.0f);
        } finally {
            a.recycle();
        }
    }

    public void setRatio(float ratio) {
        // Relayout is requested only when the ratio actually changes.
        if (!FloatUtils.floatsEqual(mRatio, ratio)) {
            mRatio = ratio;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mRatio > 0) {
            int mHeight = MeasureSpec.getSize(heightMeasureSpec);
            // The width spec is ignored: a height of 200 px with ratio 1.5 gives a width of 300,
            // with any fraction truncated.
            int mWidth = (int) (mHeight * mRatio);
            setMeasuredDimension(mWidth, mHeight);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
