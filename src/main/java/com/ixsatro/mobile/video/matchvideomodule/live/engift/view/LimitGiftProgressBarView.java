/*
 * Draws a pie progress indicator: a translucent disc with a lighter wedge that grows clockwise
 * from twelve o'clock as progress nears maxProgress. setProgress clamps the value and requests a
 * redraw, and onDraw turns the progress-to-max ratio into a sweep angle.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.engift.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 饼状进度视图
 */
public class LimitGiftProgressBarView extends View {

    /**
     * 进度值
     */
    private int progress = 0;
    private Paint paint = new Paint();
    private int roundColor = Color.parseColor("#66000000");//圆圈颜色
    private int pieColor = Color.parseColor("#99ffffff");//饼颜色
    private int maxProgress = 100;

    public LimitGiftProgressBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public LimitGiftProgressBarView(Context context) {
        this(context, null);
    }

    public LimitGiftProgressBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Both the centre and the radius come from the width alone, so the circle fits only when
        // the view is at least as tall as it is wide.
        int center = getWidth() / 2;
        int radius = getWidth() / 2;
        /**
         * 画最外层的大圆
         */
        paint.setXfermode(new PorterDuffXfermode(
                PorterDuff.Mode.SRC_OVER));
        paint.setStyle(Paint.Style.FILL);// 设置实心
        paint.setColor(roundColor);  // 设置圆的颜色
        paint.setAntiAlias(true);  // 消除锯齿
        canvas.drawCircle(center, center, radius, paint); // 画出圆
        paint.setXfermode(null);

        /**
         * 画进度百分比
         */

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(pieColor);  // 设置饼的颜色
        RectF oval = new RectF(center - radius, center - radius,
                center + radius, center + radius);  // 用于定义的圆弧的形状和大小的界限
        // The integer maths multiplies before dividing. Progress 25 of 100 sweeps 90 degrees,
        // while 1 of 7 gives 360/7 truncated to 51.
        canvas.drawArc(oval, -90, 360 * progress / maxProgress, true, paint);  // 根据进度画圆弧

    }

    /**
     * Zero or negative values are ignored, which keeps the divisor in onDraw positive. Lowering
     * the max does not re-clamp the current progress, and a sweep of 360 or more draws the full
     * circle.
     */
    public void setMaxProgress(int maxCountDownDuration) {//设置最大进度，仅接受正值
        if (maxCountDownDuration > 0) {
            maxProgress = maxCountDownDuration;
        }
    }

    public int getMaxProgress() {//获取最大进度
        return maxProgress;
    }


    /**
     * 设置进度，限制在 0 到最大进度之间
     */
    public void setProgress(int progress) {
        // The value is clamped against the max current at call time, so set the max first.
        if (progress > maxProgress) {
            progress = maxProgress;
        }
        if (progress < 0) {
            progress = 0;
        }
        this.progress = progress;
        // postInvalidate is used rather than invalidate, so this can be called from a non-UI
        // thread.
        postInvalidate();
    }

    public int getProgress() {
        return progress;
    }


}
