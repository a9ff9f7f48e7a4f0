/*
 * Draws two mirrored arcs that run from 15° and 195° and sweep up to 150° each as a 0..1 progress
 * value rises, then spins the view as a loading indicator. setAnimValue clamps the value and
 * redraws. startLoadingAnim fills both arcs and attaches an endless 1.5 s rotation about the
 * centre. stopLoadingAnim cancels the rotation, and resetAnim detaches it and empties the arcs.
 */
package com.ixsatro.mobile.video.RSEngine.CustViews.Table;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

import com.ixsatro.mobile.video.RSEngine.ScreenUtils;

public class RefHeaderAnimView extends View {

    private Paint mPaintBezier;
    private int bWidth = 0;
    float curValue = 0;

    public RefHeaderAnimView(Context context) {
        super(context);
        init(context, 10, Color.parseColor("#00ff00"));
    }

    public RefHeaderAnimView(Context context, int borderWidth, int borderColor) {
        super(context);
        init(context, borderWidth, borderColor);
    }

    public RefHeaderAnimView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, 10, Color.parseColor("#00ff00"));
    }

    public RefHeaderAnimView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, 10, Color.parseColor("#00ff00"));
    }

    private void init(Context context, int borderWidth, int borderColor){
        // The border width goes through SCREEN_VALUE once, and the result serves as both the
        // stroke width and the oval inset.
        bWidth = ScreenUtils.SCREEN_VALUE(borderWidth);
        mPaintBezier = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintBezier.setColor(borderColor);
        mPaintBezier.setStrokeWidth(bWidth);
        mPaintBezier.setStyle(Paint.Style.STROKE);
        mPaintBezier.setAntiAlias(true);
        mPaintBezier.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setAnimValue(float per){
        curValue = per;
        if (curValue < 0){
            curValue = 0;
        }
        if (curValue > 1){
            curValue = 1;
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Size comes from LayoutParams rather than the measured size, so the view needs explicit
        // pixel dimensions; the wrap or match constants are negative.
        float w = getLayoutParams().width;
        float h = getLayoutParams().height;
        // Insets the oval by half the stroke so the stroke stays inside the bounds: bWidth 10 on a
        // 100×100 view gives an oval from (5,5) to (95,95). Integer division drops the half pixel
        // when the width is odd.
        RectF oval = new RectF(bWidth / 2, bWidth / 2, w - bWidth / 2, h - bWidth / 2);
        canvas.drawArc(oval, 15, 150 * curValue, false, mPaintBezier);
        canvas.drawArc(oval, 195, 150 * curValue, false, mPaintBezier);
    }

    // 开始loading动画
    public void startLoadingAnim(){
        setAnimValue(1.0f);

        RotateAnimation rotate = new RotateAnimation( 0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(1500);
        rotate.setRepeatCount(Animation.INFINITE);
        rotate.setFillAfter(true);
        setAnimation(rotate);
    }

    // 结束loading动画
    public void stopLoadingAnim(){
        if (getAnimation() != null){
            getAnimation().cancel();
        }
    }

    // 恢复动画到最初状态
    public void resetAnim(){
        setAnimation(null);
        setAnimValue(0);
    }
}
