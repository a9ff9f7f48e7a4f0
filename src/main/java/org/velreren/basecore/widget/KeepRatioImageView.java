/*
 * An image view whose measured height is its measured width times a ratio, read from the ratio
 * attribute or given through setHeightRatio; a ratio of 0 or less means normal measuring.
 */
package org.velreren.basecore.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import org.velreren.widget.R;

public class KeepRatioImageView extends QiyiDraweeView{

    private float mRatio;

    public KeepRatioImageView(Context context) {
        // No attributes are read here, so the ratio stays 0 until setHeightRatio is called.
        super(context);
    }

    public KeepRatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.KeepRatioImageView, 0, 0);
        try {
            mRatio = a.getFloat(R.styleable.KeepRatioImageView_ratio, 0.0f);
        } finally {
            a.recycle();
        }
    }

    public void setHeightRatio(float ratio) {
        // Changes smaller than 0.000001 are ignored and trigger no relayout.
        if(Math.abs(mRatio-ratio)>0.000001f) {
            mRatio = ratio;
            requestLayout();
        }
    }

    public double getHeightRatio() {
        return mRatio;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if(mRatio>0) {
            int mWidth = MeasureSpec.getSize(widthMeasureSpec);
            // The height spec is ignored: a width of 400 px with ratio 0.5 gives a height of 200.
            int mHeight = (int)(mWidth*mRatio);
            setMeasuredDimension(mWidth, mHeight);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
