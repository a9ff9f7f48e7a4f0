package com.ixsatro.mobile.video.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import com.ixsatro.mobile.video.R;

/**
 * Keeps a layout at a width/height ratio: with a width-based ratio the height follows the
 * measured width (height = width / ratio), else the width follows the height. A ratio of 0 leaves
 * the measure specs as they are. Layouts set it with app:rv_ratio and app:rv_isWidthBased.
 */
public class RatioViewHelper {

    private float ratio;
    private boolean isWidthBased = true;
    private int widthMeasureSpec;
    private int heightMeasureSpec;

    public static RatioViewHelper obtain(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        RatioViewHelper helper = new RatioViewHelper();
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RatioView, defStyleAttr, defStyleRes);
            helper.ratio = a.getFloat(R.styleable.RatioView_rv_ratio, 0f);
            helper.isWidthBased = a.getBoolean(R.styleable.RatioView_rv_isWidthBased, true);
            // Without attrs, as when created in code, ratio stays 0 and nothing is enforced until
            // setRatio is called.
            a.recycle();
        }
        return helper;
    }

    public void setRatio(float ratio, boolean isWidthBased) {
        this.ratio = ratio;
        this.isWidthBased = isWidthBased;
    }

    /**
     * Call before reading the getters in the host's onMeasure; they return the specs from the
     * latest call.
     */
    public void onMeasure(int widthSpec, int heightSpec) {
        widthMeasureSpec = widthSpec;
        heightMeasureSpec = heightSpec;
        // A ratio of 0 or below passes both specs through unchanged.
        if (ratio <= 0) {
            return;
        }
        if (isWidthBased) {
            int width = View.MeasureSpec.getSize(widthSpec);
            // The width spec stays as given. Example: width 1080 and ratio 1.78 give an exact
            // height of (int)(1080 / 1.78) = 606, truncated. A size-0 width spec gives height 0.
            heightMeasureSpec = View.MeasureSpec.makeMeasureSpec((int) (width / ratio), View.MeasureSpec.EXACTLY);
        } else {
            int height = View.MeasureSpec.getSize(heightSpec);
            // Example: height 600 and ratio 1.5 give an exact width of 900.
            widthMeasureSpec = View.MeasureSpec.makeMeasureSpec((int) (height * ratio), View.MeasureSpec.EXACTLY);
        }
    }

    public int getWidthMeasureSpec() {
        return widthMeasureSpec;
    }

    public int getHeightMeasureSpec() {
        return heightMeasureSpec;
    }
}
