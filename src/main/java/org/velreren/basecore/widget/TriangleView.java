/*
 * Fills an isosceles triangle over the view's full bounds, pointing up by default or down when the
 * reverse attribute is true. The colour comes from the color attribute and the path is rebuilt
 * from the current size on each draw.
 */
package org.velreren.basecore.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import org.velreren.widget.R;

public class TriangleView extends View {

    /**
     * Stays 0, a fully transparent colour, when no color attribute is given.
     */
    private int mColor;
    //true 表示倒置等腰三角形，false 表示正向等腰三角形，默认正向，即false
    private boolean mIsReverse;

    private Paint mPaint;

    private Path mPath;

    /**
     * Reads no attributes, so the colour stays 0 and the triangle points up.
     */
    public TriangleView(Context context) {
        super(context);
    }

    public TriangleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TriangleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Each attribute is read only when present, so absent ones keep the field defaults.
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.TriangleView);
        if (mTypedArray.hasValue(R.styleable.TriangleView_color)) {
            mColor = mTypedArray.getColor(R.styleable.TriangleView_color, 0);
        }
        if (mTypedArray.hasValue(R.styleable.TriangleView_reverse)) {
            mIsReverse = mTypedArray.getBoolean(R.styleable.TriangleView_reverse, false);
        }
        mTypedArray.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The colour is copied into the paint only when the paint is first created on the first
        // draw.
        if (null == mPaint) {
            mPaint = new Paint();
            mPaint.setColor(mColor);
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setAntiAlias(true);
        }
        if (null == mPath) {
            mPath = new Path();
        }
        // The path is cleared so that only the triangle for the current size is drawn.
        mPath.reset();
        int measuredHeight = getHeight();
        int measuredWidth = getWidth();
        // Example with width 40 and height 20: reversed runs (0,0), (20,20), (40,0), while upright
        // runs (0,20), (20,0), (40,20). Integer halving puts the apex at 20 for a width of 41.
        if (mIsReverse) {
            mPath.moveTo(0, 0);
            mPath.lineTo(measuredWidth / 2, measuredHeight);
            mPath.lineTo(measuredWidth, 0);
            mPath.lineTo(0, 0);
        } else {
            mPath.moveTo(0, measuredHeight);
            mPath.lineTo(measuredWidth / 2, 0);
            mPath.lineTo(measuredWidth, measuredHeight);
            mPath.lineTo(0, measuredHeight);
        }
        mPath.close();
        canvas.drawPath(mPath, mPaint);
    }

    /**
     * Only the field changes here, with no invalidate. It reaches the paint only if set before the
     * first onDraw.
     */
    public void setColor(int color) {
        mColor = color;
    }
}
