/*
 * Draws a round-capped arc that grows from nothing to a full circle, then shrinks away, and
 * repeats for as long as an endless ValueAnimator runs. startLoadingAnim shows the view and starts
 * an animator that goes from 0 to 2 over 3000 ms. Its update listener stores each value in
 * curValue and invalidates the view, so onDraw redraws the arc every frame. stopLoadingAnim
 * cancels the animator and hides the view, and detaching cancels a started animator and marks it
 * to start again on the next attach.
 */
package com.velvirel.base.rsenginemodule.uikit.loading;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;

/**
 * Loading动画
 */
public class RSLoadingAnim extends View {

    /**
     * Created by the first startLoadingAnim call and reused by later calls.
     */
    private ValueAnimator mValueAnimator;
    /**
     * Set by onDetachedFromWindow when it cancels a started animator; stopLoadingAnim clears it so
     * a later attach does not undo an explicit stop.
     */
    private boolean mResumeOnAttach = false;
    private Paint mPaintBezier;
    /**
     * Stroke width in pixels, scaled from the size argument; onDraw also insets the arc by half of
     * it.
     */
    private int bWidth = 0;

    public RSLoadingAnim(Context context) {
        super(context);
        this.init(context, 10, Color.parseColor("#00ff00"));
    }

    public RSLoadingAnim(Context context, int size, int color) {
        super(context);
        this.init(context, size, color);
    }

    public RSLoadingAnim(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init(context, 10, Color.parseColor("#00ff00"));
    }

    public RSLoadingAnim(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.init(context, 10, Color.parseColor("#00ff00"));
    }

    /**
     * Animation progress from 0 to 2: below 1 the arc grows and above 1 it shrinks; written by the
     * update listener and read by onDraw.
     */
    float curValue = 0;

    private void init(Context context, int size, int color) {
        bWidth = RSScreenUtils.SCREEN_VALUE(size);
        mPaintBezier = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintBezier.setColor(color);// 画笔颜色
        mPaintBezier.setStrokeWidth(bWidth);// 画笔宽度
        mPaintBezier.setStyle(Paint.Style.STROKE);
        mPaintBezier.setAntiAlias(true);// 设置画笔抗锯齿
        mPaintBezier.setStrokeCap(Paint.Cap.ROUND);// 圆角
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float curWidth = getWidth();
        float curHeight = getHeight();

        // Insets the arc by half the stroke width so the round-capped stroke stays inside the
        // view. Size comes from the width and height measured at layout.
        RectF rectF = new RectF(bWidth / 2, bWidth / 2, curWidth - bWidth / 2, curHeight - bWidth / 2);
        // Growing phase: the arc starts at 0 degrees with a sweep of 360 * curValue, so 0.25 draws
        // a 90-degree arc.
        if (curValue <= 1) {
            canvas.drawArc(rectF, 0, 360 * curValue, false, mPaintBezier);// 画Arc2
        } else {
            // Shrinking phase: the start moves ahead while the end stays at 360, so curValue 1.25
            // gives start 90 and sweep 270.
            float y2 = (curValue - 1) * 360;
            canvas.drawArc(rectF, y2, 360 - y2, false, mPaintBezier);// 画Arc2
        }
    }

    /**
     * 开始动画
     */
    public void startLoadingAnim() {
        setVisibility(VISIBLE);
        if (mValueAnimator == null) {
            mValueAnimator = ValueAnimator.ofFloat(0, 2);
            mValueAnimator.setDuration(3000);
            // With linear timing and infinite repeat, each cycle grows and then shrinks at
            // constant speed, then restarts from an empty arc.
            mValueAnimator.setRepeatCount(ValueAnimator.INFINITE);
            mValueAnimator.setInterpolator(new LinearInterpolator());
            mValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    curValue = (Float) animation.getAnimatedValue();
                    invalidate();
                }
            });
        }
        mValueAnimator.start();
    }

    /**
     * 停止动画
     */
    public void stopLoadingAnim() {
        // Cleared first so that a detach followed by an attach does not restart a stopped
        // animation.
        mResumeOnAttach = false;
        if (mValueAnimator != null) {
            mValueAnimator.cancel();
        }
        setVisibility(GONE);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // An animation cancelled at detach runs again when the view comes back.
        if (mResumeOnAttach && mValueAnimator != null) {
            mResumeOnAttach = false;
            mValueAnimator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // The endless animator is cancelled so it does not keep running and hold the view.
        if (mValueAnimator != null && mValueAnimator.isStarted()) {
            mResumeOnAttach = true;
            mValueAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }

}
