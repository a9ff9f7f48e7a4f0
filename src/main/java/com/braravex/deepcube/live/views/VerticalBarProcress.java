/*
 * Draws one rounded, filled bar that rises from the bottom of the padded area to a height
 * proportional to progress over max. The constructor reads progress, max and color from styled
 * attributes, then builds the paint from that color. setProgress shows the full target height at
 * once. setProgressByAnim resets the bar to empty and animates animPercent from 0 to 1 over one
 * second with a bounce, redrawing on each frame. onMeasure stores the padded width and height that
 * drawVerticalBar uses, so drawing relies on a measure pass having run first.
 */
package com.braravex.deepcube.live.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.BounceInterpolator;

import androidx.annotation.Nullable;

import com.braravex.xiaoning.R;

/**
 * 纵向动画条
 */

public class VerticalBarProcress extends  View {
    private Paint mPaint ;
    private int mProgress;//当前进度
    private int mMax;//总进度
    private int mColor;
    private RectF mRectF;
    private float mRealWidth;
    private float mRealHeight;

    private final int DEFAULT_PROGRESS = 0;
    private final int DEFAULT_MAX = 100;
    private final int DEFAULT_COLOR = Color.RED;
    /**
     * Fraction of the target height currently drawn, where 1 means the full height.
     */
    private float animPercent = 0;

    public VerticalBarProcress(Context context) {
        this(context, null);
    }

    public VerticalBarProcress(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerticalBarProcress(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        /**
         * obtainStyledAttributes方法有几个参数
         第一个参数：就是属性集合，这个参数对应View构造方法里面的attrs
         第二个参数：该declare-styleable标签名称
         第三个参数: 格式为：当前使用的Style > xml布局文件<View>中的Style > Theme中的默认Style
         第四个参数：与第三个对象，如果第三个参数为0，将使用该样式(应该为资源引用)
         */
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs , R.styleable.VerticalBarProcress,defStyleAttr , 0);

        // Reading attributes calls setProgress, which only posts a redraw, so the paint created
        // afterwards exists before the first draw.
        initByAttributes(typedArray);

        // The TypedArray must be recycled once its values are copied out.
        typedArray.recycle();

        // Paint must be built after initByAttributes because it takes mColor.
        initPaint();
    }

    private void initByAttributes(TypedArray typedArray) {
        mProgress = typedArray.getInteger(R.styleable.VerticalBarProcress_vertical_bar_progress, DEFAULT_PROGRESS);

        mMax = typedArray.getInteger(R.styleable.VerticalBarProcress_vertical_bar_max, DEFAULT_MAX);

        mColor = typedArray.getColor(R.styleable.VerticalBarProcress_vertical_bar_color, DEFAULT_COLOR);

        setProgress(mMax , mProgress);
    }

    private void initPaint() {
        mPaint = new Paint();
        mPaint.setColor(mColor);
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        mRectF = new RectF();
    }

    public void setProgress(int max , int progress){
        // Set to 1 so the bar appears at its full target height with no animation.
        this.animPercent = 1;
        this.mMax = max;
        this.mProgress = progress;
        postInvalidate();
    }

    public void setProgressByAnim(int max , int progress){
        // Reset to 0 so the animated bar starts from empty.
        this.animPercent = 0;
        this.mMax = max;
        this.mProgress = progress;
        startAnim();
    }

    public void startAnim() {

        // Each frame writes the animated value, from 0 to 1, into animPercent and posts a redraw.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1f);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                animPercent = (float) valueAnimator.getAnimatedValue();
                postInvalidate();
            }
        });
        valueAnimator.setDuration(1000);
        // The bounce interpolator makes the bar bounce as the value nears 1.
        valueAnimator.setInterpolator(new BounceInterpolator());
        valueAnimator.start();
    }

    private int getProgress() {
        return mProgress;
    }

    private int getMax() {
        return mMax;
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Size is taken straight from the specs whatever their mode, so wrap_content gets the full
        // space offered by the parent.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec) , MeasureSpec.getSize(heightMeasureSpec));
        // Drawing area excludes padding; onDraw translates the canvas by the left and top padding
        // to match.
        mRealWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        mRealHeight = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        canvas.translate(getPaddingLeft() , getPaddingTop());
        drawVerticalBar(canvas);
        canvas.restore();
    }

    private void drawVerticalBar(Canvas canvas){
        float curHeight = 0;

        // Max 0 draws the full height and avoids dividing by zero.
        if(getMax() == 0) {
            curHeight = mRealHeight;
        }else{
            // Progress 30, max 100, height 200 gives 60; with animPercent 0.5 the top lands at 200
            // - 30 = 170.
            curHeight = 1.0f * getProgress() / getMax() * 1.0f * mRealHeight;
        }

        mRectF.left = 0;
        mRectF.top = mRealHeight - curHeight * animPercent;
        mRectF.right = mRealWidth;
        mRectF.bottom = mRealHeight;

        // Corner radius is 2 pixels on both axes.
        canvas.drawRoundRect(mRectF, 2,2, mPaint);
    }
}
