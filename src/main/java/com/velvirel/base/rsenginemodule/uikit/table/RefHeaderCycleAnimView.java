/*
 * Custom view that draws a filled circle and then traces a stroked two-segment polyline, both
 * driven by one 1000 ms ValueAnimator. onDraw reads curZJ and curLine, which the animator updates
 * each frame, and the animator tells animListener when it reaches the end. resetAnim cancels and
 * zeroes both fields so the next startLoadingAnim starts from an empty view.
 */
package com.velvirel.base.rsenginemodule.uikit.table;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;

public class RefHeaderCycleAnimView extends View {
    public RefHeaderCycleAnimView(Context context) {
        super(context);
        init(context);
    }

    public RefHeaderCycleAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RefHeaderCycleAnimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private Paint mPaintCycle,mPaintLine;
    /**
     * Circle diameter in pixels, from 0 up to the layout width captured by the animator.
     */
    float curZJ=0f;
    /**
     * Share of the polyline's length that is drawn, from 0 to 1.
     */
    float curLine=0f;
    Path linePath = new Path();
    Path dst = new Path();
    PathMeasure measure = null;

    private void init(Context context) {
        this.setLayerType(LAYER_TYPE_HARDWARE, null);
        mPaintCycle = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintCycle.setColor(Color.parseColor("#00E043"));
        mPaintCycle.setStyle(Paint.Style.FILL);
        mPaintCycle.setAntiAlias(true);
        mPaintCycle.setStrokeCap(Paint.Cap.ROUND);





        mPaintLine = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintLine.setColor(Color.parseColor("#FFFFFF"));
        mPaintLine.setStyle(Paint.Style.STROKE);
        mPaintLine.setAntiAlias(true);
        mPaintLine.setStrokeWidth(RSScreenUtils.SCREEN_VALUE(6));
        mPaintLine.setStrokeCap(Paint.Cap.ROUND);

        linePath.moveTo(RSScreenUtils.SCREEN_VALUE(15),RSScreenUtils.SCREEN_VALUE(31));
        linePath.lineTo(RSScreenUtils.SCREEN_VALUE(27),RSScreenUtils.SCREEN_VALUE(41));
        linePath.lineTo(RSScreenUtils.SCREEN_VALUE(45),RSScreenUtils.SCREEN_VALUE(17));
        measure = new PathMeasure();
        measure.setPath(linePath,false);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Size comes from the layout params, not the measured size, so the view needs explicit
        // pixel width and height; MATCH_PARENT or WRAP_CONTENT would give negative sizes here.
        float mw =getLayoutParams().width;
        float mh = getLayoutParams().height;
        // A square of side curZJ centred in the view; a full 360-degree arc with the FILL paint
        // gives a solid circle.
        RectF rr = new RectF(mw/2f-curZJ/2,mh/2f-curZJ/2,mw/2f+curZJ/2,mh/2f+curZJ/2);
        canvas.drawArc(rr,0,360f,false,mPaintCycle);

        // Copies the first curLine share of the path into dst; with a path length of 100 and
        // curLine 0.5, the first 50 pixels are drawn.
        if(curLine > 0) {
            dst.reset();
            dst.lineTo(0,0);
            float length = measure.getLength();
            float end = length *curLine;
            measure.getSegment(0, end, dst, true);
            canvas.drawPath(dst,mPaintLine);
        }
    }


    private ValueAnimator animater;
    public RefHeaderBase.RefHeaderAnimInterface animListener = null;


    /**
     * The animator and its listener are built only on the first call and reused afterwards, so mW
     * keeps the width from that call.
     */
    public void startLoadingAnim(){
        setVisibility(VISIBLE);
        if(animater == null) {
            animater = ValueAnimator.ofFloat(0, 1);
            animater.setDuration(1000);
            int mW = getLayoutParams().width;

            animater.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    float value = (Float) valueAnimator.getAnimatedValue();
                    // The first fifth of the run grows the circle and the rest traces the line;
                    // value 0.1 gives a diameter of half of mW, and value 0.6 gives curLine
                    // (0.6-0.2)/0.8 = 0.5.
                    if(value < 0.2f){
                        float p = (0 + mW) *(value /0.2f);
                        curZJ = p;
                        curLine = 0f;
                    }else{
                        curZJ = mW;
                        curLine = (value - 0.2f) / 0.8f;
                    }
                    // Only a frame whose value is exactly 1 pins both fields to their end values
                    // and notifies animListener.
                    if(value == 1){
                        curZJ = mW;
                        curLine = 1;
                        invalidate();

                        if(animListener != null){
                            animListener.onAnimDone();
                        }
                    }else{
                        invalidate();
                    }
                }
            });

        }


        animater.start();
    }

    public void stopLoadingAnim(){
        if(animater != null){
            animater.cancel();
        }
    }


    /**
     * Cancels first so no pending frame overwrites the zeroed fields, then redraws the empty
     * state.
     */
    public void resetAnim(){
        stopLoadingAnim();
        curZJ=0f;
        curLine=0f;
        dst.reset();
        dst.lineTo(0,0);
        invalidate();

    }

    /**
     * New colours show on the next draw; this method does not invalidate the view.
     */
    public void setPaintColor(int cycleColor,int linecolor){
        if(mPaintCycle != null){
            mPaintCycle.setColor(cycleColor);
        }
        if(mPaintLine != null){
            mPaintLine.setColor(linecolor);
        }
    }
}
