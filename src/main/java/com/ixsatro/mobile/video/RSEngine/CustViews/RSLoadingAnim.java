/*
 * Draws a looping stroked-arc loading indicator whose arc grows to a full circle and then shrinks
 * away, every three seconds. startLoadingAnim makes the view visible and lazily builds one
 * ValueAnimator that runs from 0 to 2. Each update stores the value in curValue and invalidates,
 * and onDraw turns curValue into arc angles. stopLoadingAnim cancels the animation and hides the
 * view. The attach and detach hooks pause a running animation while the view is off the window and
 * start it again on return, with mResumeOnAttach carrying that state between them.
 */
package com.ixsatro.mobile.video.RSEngine.CustViews;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.ixsatro.mobile.video.RSEngine.ScreenUtils;

public class RSLoadingAnim extends View
{
    /**
     * Stroke width in pixels, scaled from layout units in init; it is also used to inset the oval
     * so the stroke stays inside the view.
     */
    private int bWidth;

    private Paint mPaintBezier;

    private ValueAnimator mValueAnimator;

    private boolean mResumeOnAttach = false;

    /**
     * Animated progress in 0..2; it keeps its last value after the animator is cancelled.
     */
    float curValue = 0f;

    public RSLoadingAnim(Context context)
    {
        super(context);
        // The constructors without a border argument all use a 10-unit green border.
        init(context, 10, Color.parseColor("#00ff00"));
    }

    public RSLoadingAnim(Context context, int borderWidth, int borderColor)
    {
        super(context);
        init(context,borderWidth,borderColor);
    }

    public RSLoadingAnim(Context context, @Nullable AttributeSet attrs)
    {
        super(context,attrs);
        init(context, 10, Color.parseColor("#00ff00"));
    }

    public RSLoadingAnim(Context context, @Nullable AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);

        init(context, 10, Color.parseColor("#00ff00"));
    }

    private void init(Context context, int borderWidth, int borderColor)
    {
        bWidth = ScreenUtils.SCREEN_VALUE(borderWidth);

        mPaintBezier = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintBezier.setColor(borderColor);
        mPaintBezier.setStrokeWidth(bWidth);
        mPaintBezier.setStyle(Paint.Style.STROKE);
        mPaintBezier.setAntiAlias(true);
        mPaintBezier.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        // Size comes from the width measured at layout.
        float w = this.getWidth();
        float h = this.getWidth();

        // Left and top are inset by half the stroke, right and bottom by the full stroke; for a
        // width of 100 and bWidth 10 the oval runs from 5,5 to 90,90.
        RectF oval = new RectF(bWidth/2,bWidth/2,w-bWidth,h-bWidth);

        // first half of the cycle grows the arc, second half shrinks it
        if(curValue <= 1f)
        {
            // Starts at 0 degrees, the three o'clock position, and sweeps clockwise; curValue 0.5
            // draws a half circle.
            canvas.drawArc(oval, 0, 360 * curValue, false, mPaintBezier);
        }
        else
        {
            float nv = curValue - 1f;
            // The start angle moves from 0 to 360 while the sweep shrinks by the same amount, so
            // the arc's end stays at 360; at curValue 1.25 the arc starts at 90 degrees and sweeps
            // 270.
            canvas.drawArc(oval, 360 * nv, 360-360 * nv, false, mPaintBezier);
        }

    }

    public void startLoadingAnim()
    {
        setVisibility(VISIBLE);

        // Built only on the first call and reused afterwards, so the update listener is added just
        // once.
        if(mValueAnimator == null)
        {
            mValueAnimator = ValueAnimator.ofFloat(0,2);
            mValueAnimator.setDuration(3000);
            // -1 is ValueAnimator.INFINITE; it repeats until stopLoadingAnim or detach cancels it.
            mValueAnimator.setRepeatCount(-1);
            mValueAnimator.setInterpolator(new LinearInterpolator());
            mValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator)
                {
                    curValue = (float)valueAnimator.getAnimatedValue();
                    invalidate();
                }
            });
        }

        mValueAnimator.start();

    }

    public void stopLoadingAnim()
    {
        // Cleared so that a stopped indicator is not restarted by a later onAttachedToWindow.
        mResumeOnAttach = false;
        if(mValueAnimator != null) mValueAnimator.cancel();

        setVisibility(GONE);
    }

    @Override
    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        // An animation cancelled at detach runs again when the view comes back.
        if(mResumeOnAttach && mValueAnimator != null)
        {
            mResumeOnAttach = false;
            mValueAnimator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow()
    {
        // The endless animator is cancelled so it does not keep running and hold the view.
        if(mValueAnimator != null && mValueAnimator.isStarted())
        {
            // Set before cancelling, because after cancel isStarted no longer reports that the
            // animation had been running.
            mResumeOnAttach = true;
            mValueAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }
}
