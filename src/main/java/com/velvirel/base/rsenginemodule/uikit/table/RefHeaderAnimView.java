/*
 * Draws a loading indicator made of two opposite arcs, whose length follows a progress value
 * clamped to 0..1. The header can call setAnimValue while it is pulled to grow the arcs.
 * startLoadingAnim fills them and spins the view endlessly, and resetAnim stops the spin and
 * empties them again.
 */
package com.velvirel.base.rsenginemodule.uikit.table;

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

    float curValue = 0;
    private int bWidth = 0;

    public RefHeaderAnimView(Context context) {
        super(context);
        init(context, 10, Color.parseColor("#00ff00"));
    }

    public RefHeaderAnimView(Context context, int bWidth1, int rintColor) {
        super(context);
        init(context, bWidth1, rintColor);
    }

    public RefHeaderAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, 10, Color.parseColor("#00ff00"));
    }

    public RefHeaderAnimView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, 10, Color.parseColor("#00ff00"));
    }

    private void init(Context context, int bWidth1, int rintColor) {
        setLayerType(View.LAYER_TYPE_HARDWARE, null);
        // The stroke width is scaled by RSScreenUtils, and half of it insets the arc bounds in
        // onDraw.
        bWidth = RSScreenUtils.SCREEN_VALUE(bWidth1);
        mPaintBezier = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintBezier.setColor(rintColor);
        mPaintBezier.setStrokeWidth(bWidth);
        mPaintBezier.setStyle(Paint.Style.STROKE);
        mPaintBezier.setAntiAlias(true);
        mPaintBezier.setStrokeCap(Paint.Cap.ROUND);
    }

    /**
     * Clamps to 0..1, e.g. 1.4 becomes 1 and -0.2 becomes 0, then redraws.
     */
    public void setAnimValue(float value){
        curValue = value;
        if(curValue < 0){
            curValue = 0;
        }
        if(curValue > 1){
            curValue = 1;
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Reads the size from the layout params rather than the measured size, so the view needs
        // explicit pixel dimensions.
        float w = getLayoutParams().width;
        float h = getLayoutParams().height;
        // Insets by half the stroke so the round-capped line stays inside the view.
        RectF oval = new RectF(bWidth / 2, bWidth / 2, w - bWidth / 2, h - bWidth / 2);
        // Each arc sweeps curValue * 150 degrees. At 1 the arcs span 15 to 165 and 195 to 345,
        // leaving 30-degree gaps on the right and left; at 0.5 each spans 75 degrees.
        canvas.drawArc(oval, 15, curValue * 150, false, mPaintBezier);
        canvas.drawArc(oval, 195, curValue * 150, false, mPaintBezier);
    }

    private RotateAnimation rotate;
    public void startLoadingAnim(){
        setAnimValue(1);
        // Rotates around the view centre once every 1500 ms without end.
        rotate = new RotateAnimation(0f, 360f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(1500);
        rotate.setRepeatCount(Animation.INFINITE);
        rotate.setFillAfter(true);
        startAnimation(rotate);
    }

    /**
     * Cancels the spin but keeps the arcs full; resetAnim also clears them.
     */
    public void stopLoadingAnim(){
        if(rotate != null) {
            rotate.cancel();
        }
    }

    public void resetAnim(){
        stopLoadingAnim();
        rotate = null;
        setAnimValue(0);
    }

    public void setPaintColor(int color){
        if(mPaintBezier != null) {
            mPaintBezier.setColor(color);
        }
    }
}
