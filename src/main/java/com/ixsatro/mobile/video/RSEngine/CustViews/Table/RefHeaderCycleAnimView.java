/*
 * Draws a filled disc that grows from the centre and then a two-segment line traced progressively
 * over it, as a one-shot animation. startLoadingAnim runs a 1 s animator. The first 20% scales the
 * disc diameter from 0 to the view's layout width, and the remaining 80% reveals the line from
 * none to its full length. On the last frame it notifies animListener; resetAnim cancels the
 * animator and clears both values.
 */
package com.ixsatro.mobile.video.RSEngine.CustViews.Table;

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

import com.ixsatro.mobile.video.RSEngine.ScreenUtils;

public class RefHeaderCycleAnimView extends View {

    private Paint mPaintCycle;
    private Paint mPaintLine;
    private ValueAnimator animater;

    /**
     * curZJ is the disc diameter in pixels; curLine is the fraction of the line path to draw, from
     * 0 to 1.
     */
    float curZJ = 0;
    float curLine = 0;

    Path linePath = new Path();
    Path dst = new Path();

    PathMeasure measure = null;

    public RefHeaderBase.RefHeaderAnimInterface animListener = null;

    public RefHeaderCycleAnimView(Context context) {
        super(context);
        init(context);
    }

    public RefHeaderCycleAnimView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RefHeaderCycleAnimView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context){
        mPaintCycle = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintCycle.setColor(Color.parseColor("#00b90f"));
        mPaintCycle.setStyle(Paint.Style.FILL);
        mPaintCycle.setAntiAlias(true);
        mPaintCycle.setStrokeCap(Paint.Cap.ROUND);

        mPaintLine = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintLine.setColor(Color.parseColor("#FFFFFF"));
        mPaintLine.setStyle(Paint.Style.STROKE);
        mPaintLine.setAntiAlias(true);
        mPaintLine.setStrokeWidth(ScreenUtils.SCREEN_VALUE(6));
        mPaintLine.setStrokeCap(Paint.Cap.ROUND);

        // The path points are fixed values passed through SCREEN_VALUE and do not follow the
        // view's layout size; the PathMeasure is bound once here and reused on every frame.
        linePath.moveTo(ScreenUtils.SCREEN_VALUE(15), ScreenUtils.SCREEN_VALUE(31));
        linePath.lineTo(ScreenUtils.SCREEN_VALUE(27), ScreenUtils.SCREEN_VALUE(41));
        linePath.lineTo(ScreenUtils.SCREEN_VALUE(45),ScreenUtils.SCREEN_VALUE(17));

        measure = new PathMeasure();
        measure.setPath(linePath, false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getLayoutParams().width;
        float h = getLayoutParams().height;
        RectF oval = new RectF(w / 2 - curZJ / 2, h / 2 - curZJ / 2, w / 2 + curZJ / 2, h / 2 + curZJ / 2);
        canvas.drawArc(oval, 0, 360, false, mPaintCycle);
        if (curLine > 0){
            dst.reset();
            // getSegment appends to dst, so dst is reset on every frame; the lineTo(0,0) is the
            // common workaround for getSegment output that does not draw on some older Android
            // versions.
            dst.lineTo(0, 0);
            measure.getSegment(0, measure.getLength() * curLine, dst, true);
            canvas.drawPath(dst, mPaintLine);
        }

    }

    // 开始loading动画
    public void startLoadingAnim(){
        setVisibility(View.VISIBLE);

        // The animator and its listener are built only on the first call, and mW is captured then,
        // so later width changes do not resize the disc.
        if (animater == null){
            animater = ValueAnimator.ofFloat(0, 1);
            animater.setDuration(1000);
            int mW = getLayoutParams().width;
            animater.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    float curValue = (float)valueAnimator.getAnimatedValue();
                    // With mW 60, a value of 0.1 gives a 30-pixel disc and no line; 0.6 gives the
                    // full 60-pixel disc with curLine at 0.5.
                    if (curValue < 0.2f){
                        curZJ = mW * (curValue / 0.2f);
                        curLine = 0;
                    }else{
                        curZJ = mW;
                        curLine = (curValue - 0.2f) / 0.8f;
                    }
                    // Only a run that reaches 1 notifies animListener; a cancelled run stops short
                    // of it.
                    if (curValue == 1){
                        curZJ = mW;
                        curLine = 1;
                        invalidate();

                        if (animListener != null){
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

    // 结束loading动画
    public void stopLoadingAnim(){
        if (animater != null){
            animater.cancel();
        }
    }

    // 恢复动画到最初状态
    public void resetAnim(){
        stopLoadingAnim();

        curZJ = 0;
        curLine = 0;
        dst.reset();
        dst.lineTo(0, 0);
        invalidate();
    }
}
