/*
 * Draws a square loading spinner made of two 90-degree arcs on opposite sides of a circle, turned
 * as a whole by a repeating RotateAnimation. onMeasure sets the size and the arc bounds, onDraw
 * paints the arcs, and startAnimation and endAnimation control the spin.
 */
package com.ixsatro.mobile.video.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import com.ixsatro.mobile.video.R;

public class RefreshCircleView extends View {

    /**
     * Size in pixels used when the parent does not fix one. The drawing rect follows the measured
     * size.
     */
    private static final int SIZE = 65;//view大小
    private Paint mPaint;
    /**
     * 360 and 180 - 360 = -180 fall at 0 and 180 degrees, so the arcs span 0 to 90 and 180 to 270
     * and face each other.
     */
    private float mStartAngle = 360;
    private float mEndAngle = 180 - 360;
    /**
     * Reset in onMeasure to the measured size.
     */
    private RectF rect = new RectF(0, 0, SIZE, SIZE);
    private RotateAnimation rotateAnimation;

    public RefreshCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(5);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(context.getResources().getColor(R.color.refresh_loading_color));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = measureWidth(widthMeasureSpec);
        // The height ignores its own spec and equals the width, keeping the view square.
        setMeasuredDimension(width, width);
        rect.set(0, 0, width, width);
    }

    private int measureWidth(int measureSpec) {
        int result = SIZE;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        // Only an exact spec is honoured; AT_MOST and UNSPECIFIED both give SIZE.
        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;//直接精确
        }
        return result;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawArc(rect, mStartAngle, 90, false, mPaint);
        canvas.drawArc(rect, mEndAngle, 90, false, mPaint);
    }

    public void startAnimation() {
        // Ending first clears any running spin, so repeated starts never stack animations.
        endAnimation();
        // Pivots at the centre and turns once per 1000 ms at an even linear speed; the repeat
        // count keeps it going until endAnimation.
        rotateAnimation = new RotateAnimation(0, 360, RotateAnimation.RELATIVE_TO_SELF, 0.5F, RotateAnimation.RELATIVE_TO_SELF, 0.5F);
        rotateAnimation.setRepeatCount(Integer.MAX_VALUE);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setDuration(1000);
        startAnimation(rotateAnimation);
    }

    public void endAnimation() {
        clearAnimation();
        if (rotateAnimation != null) {
            rotateAnimation.cancel();
            rotateAnimation = null;
        }
    }

    public void setPaintColor(int color) {
        if (mPaint != null) {
            mPaint.setColor(color);
        }
    }
}
