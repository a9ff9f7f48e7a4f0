/*
 * Draws a white stroked circle centered in the view and a short diagonal line from a fixed start
 * point. curCycle and curLine, each from 0 to 1, set how wide the circle is and how much of the
 * line is shown. onDraw only reads those two fields. startLoadingAnim drives them with one
 * reusable 800 ms animator that either grows the circle and then the line, or shrinks the line and
 * then the circle. resetAnim cancels the animator and clears both fields to zero.
 */
package com.ixsatro.mobile.video.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;

class SearchAnim extends View {

    //圈的最大直径
    private static float cycleSize = RSScreenUtils.SCREEN_VALUE(30);
    private Paint mPaintCycle = null;
    private Paint mPaintLine = null;

    //数值：0,1
    float curCycle = 0; //当前的圈
    float curLine = 0;  //当前直线

    /**
     * linePath holds the whole line; dstPath is rebuilt on each frame with only its visible part,
     * and measure supplies the line's length.
     */
    Path linePath = new Path();
    Path dstPath = new Path();
    PathMeasure measure = null;

    private boolean isShowState = false;

    private int strokeWidth = RSScreenUtils.SCREEN_VALUE(4);

    private float lineStart = RSScreenUtils.SCREEN_VALUE(36);

    private ValueAnimator mValueAnimator;

    public SearchAnim(Context context) {
        super(context);
        init(context);
    }

    public SearchAnim(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SearchAnim(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context) {

        mPaintCycle = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintCycle.setColor(Color.parseColor("#ffffff"));
        mPaintCycle.setStyle(Paint.Style.STROKE);
        mPaintCycle.setAntiAlias(true);
        mPaintCycle.setStrokeCap(Paint.Cap.ROUND);
        mPaintCycle.setStrokeWidth(strokeWidth);

        mPaintLine = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintLine.setColor(Color.parseColor("#ffffff"));
        mPaintLine.setStyle(Paint.Style.STROKE);
        mPaintLine.setAntiAlias(true);
        mPaintLine.setStrokeWidth(strokeWidth);
        mPaintLine.setStrokeCap(Paint.Cap.ROUND);

        // The line runs from (36,36) to (46,46) in screen units, a 45-degree stroke about 14.1
        // units long.
        linePath.moveTo(lineStart, lineStart);
        linePath.lineTo(RSScreenUtils.SCREEN_VALUE(46), RSScreenUtils.SCREEN_VALUE(46));

        measure = new PathMeasure();
        measure.setPath(linePath, false);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The center is taken from the layout params, so this view needs exact pixel sizes there,
        // as SearchButton gives it.
        float w = getLayoutParams().width;
        float h = getLayoutParams().height;

        //圈直径
        float radius = cycleSize * curCycle;
        // The value is used as a diameter, with half of it on each side of the center; at curCycle
        // 0.5 the circle is 15 of its 30 units wide.
        RectF rectf = new RectF((w/2)-(radius/2),(h/2)-(radius/2),(w/2)+(radius/2),(h/2)+(radius/2));
        canvas.drawArc(rectf, 0, 360, false, mPaintCycle);

        if(curLine>0){
            dstPath.reset();

            dstPath.moveTo(lineStart, lineStart);

            // Copies the first curLine fraction of the line, so at 0.5 the half nearest the start
            // point is drawn.
            measure.getSegment(0, measure.getLength() * curLine, dstPath, true);

            canvas.drawPath(dstPath, mPaintLine);
        }

    }

    /**
     * Sets the frame opposite to the target first, empty before showing and full before hiding, so
     * each run starts from a known state.
     */
    public void startLoadingAnim(boolean _isShowState){
        isShowState = _isShowState;
        if(isShowState){
            curCycle = 0;
            curLine = 0;
            invalidate();
        }else {
            curCycle = 1;
            curLine = 1;
            invalidate();
        }
        stopLoadingAnim();
        //动画 Hide Show: 800 时长
        if(mValueAnimator == null){
            // Built once and reused; the listener reads isShowState on each update, so one
            // animator serves both directions. The range 0 to 80 splits into 50 units for the
            // circle and 30 for the line, about 500 ms and 300 ms of the 800.
            mValueAnimator = ValueAnimator.ofInt(0,80);
            mValueAnimator.setDuration(800);
            mValueAnimator.setInterpolator(new LinearInterpolator());
            mValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int animatedValue = (int) animation.getAnimatedValue();
                    if(isShowState){
                        // Show: the circle grows first, then the line; value 25 gives curCycle
                        // 0.5, and value 65 gives curLine 0.5.
                        if(animatedValue<50){
                            curCycle = (animatedValue+0f) /50f;
                            curLine = 0;
                        }else {
                            curCycle = 1;
                            curLine = (animatedValue+0f-50f) /30f;
                        }
                        if(animatedValue==80){
                            curCycle = 1;
                            curLine = 1;
                        }
                    }else {
                        // Hide reverses the order: the line shrinks over the first 30 units, then
                        // the circle; value 55 gives curCycle 0.5.
                        if(animatedValue<30){
                            curCycle = 1f;
                            curLine = 1f - (animatedValue+0f)/30f;
                        }else {
                            curCycle = 1f - (animatedValue+0f-30f)/50f;
                            curLine = 0f;
                        }
                        if(animatedValue==80){
                            curCycle = 0;
                            curLine = 0;
                        }
                    }

                    invalidate();
                }
            });
        }
        mValueAnimator.start();
    }

    public void stopLoadingAnim(){
        if(mValueAnimator!=null){
            mValueAnimator.cancel();
        }
    }

    public void resetAnim(){
        stopLoadingAnim();
        curCycle = 0;
        curLine = 0;
        invalidate();
    }
}
