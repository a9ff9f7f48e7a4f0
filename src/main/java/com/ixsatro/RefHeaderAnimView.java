/*
 * Draws a loading indicator of two arcs on opposite sides of an ellipse, each growing with a
 * progress value from 0 to 1, and can spin the whole view. setAnimValue sets the arc length
 * directly. startLoadingAnim fills both arcs and rotates the view without end, and resetAnim stops
 * the spin and shrinks the arcs to nothing. Both arcs use the one stroke paint built in init,
 * whose colour can be changed later.
 */
package com.ixsatro;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;

public class RefHeaderAnimView extends View {

    private Paint mPaintBezier;

    /**
     * Progress fraction, kept within 0..1 by setAnimValue, that scales each arc's sweep.
     */
    float curValue = 0;

    /**
     * Stroke width in pixels after screen scaling; onDraw also insets the arc bounds by half of it
     * so the round caps stay inside the view.
     */
    private int bWidth = 0;

    private RotateAnimation rotate;

    public RefHeaderAnimView(Context context)
    {
        super(context);
        init(context,10,Color.parseColor("#00ff00"));
    }


    public RefHeaderAnimView(Context context,int width,int color)
    {
        super(context);
        init(context,width,color);
    }

    public RefHeaderAnimView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context,10,Color.parseColor("#00ff00"));
    }

    public RefHeaderAnimView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init(context,10,Color.parseColor("#00ff00"));
    }

    private void init(Context ctx,int width,int color)
    {
        setLayerType(View.LAYER_TYPE_HARDWARE, null);
        // The width argument is scaled by RSScreenUtils.SCREEN_VALUE before use; the constructors
        // without a width pass 10.
        bWidth = RSScreenUtils.SCREEN_VALUE(width);
        mPaintBezier = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintBezier.setColor(color);
        mPaintBezier.setStrokeWidth(bWidth);
        mPaintBezier.setStyle(Paint.Style.STROKE);
        mPaintBezier.setAntiAlias(true);
        mPaintBezier.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setAnimValue(float value)
    {
        curValue = value;
        // Clamping keeps the sweep within bounds: 1.4 becomes 1 and -0.2 becomes 0, so an arc
        // never exceeds 150 degrees.
        if(curValue<0)
            curValue = 0;
        if(curValue>1)
            curValue = 1;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas paramCanvas)
    {
        super.onDraw(paramCanvas);

        // Bounds come from the layout params rather than the measured size, so the params must
        // hold explicit pixel sizes for the arcs to fit.
        float parentWidth = getLayoutParams().width;
        float parentHeight = getLayoutParams().height;

        RectF rect = new RectF(bWidth/2,bWidth/2,parentWidth-bWidth/2,parentHeight-bWidth/2);

        // 180/12 is integer division giving 15 degrees and the full sweep is 150, so at progress 1
        // the arcs span 15–165 and 195–345 degrees, leaving two 30-degree gaps.
        float startAngle = 180/12;
        float sweepangle = 180*(5/6f);

        // two opposite arcs
        paramCanvas.drawArc(rect,startAngle,curValue*sweepangle,false,mPaintBezier);
        paramCanvas.drawArc(rect,startAngle+180,curValue*sweepangle,false,mPaintBezier);
    }

    /**
     * 开始加载动画
     */
    public void startLoadingAnim()
    {
        setAnimValue(1);
        // The pivot is the view's own centre (0.5, 0.5 relative to self), turning once every 1500
        // ms.
        rotate = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(1500);
        rotate.setRepeatCount(Animation.INFINITE);
        rotate.setFillAfter(true);
        this.startAnimation(rotate);
    }

    public void stopLoadingAnim()
    {
        // Before the first startLoadingAnim, rotate is null and nothing happens.
        if(rotate!=null)
        {
            rotate.cancel();
        }
    }

    /**
     * 还原动画
     */
    public void resetAnim()
    {
        stopLoadingAnim();
        // With rotate cleared, stopLoadingAnim does nothing until startLoadingAnim builds a new
        // animation.
        rotate = null;
        setAnimValue(0);
    }

    public void setPaintColor(int color)
    {
        if(mPaintBezier!=null)
            mPaintBezier.setColor(color);
    }
}
