/*
 * Draws one horizontal bar split between a home share and the remainder. The full inner width is
 * drawn in the normal color, and the leading mHomeRate fraction is drawn over it in the progress
 * color. Colors and stroke width come from the AnalyzeHorizontalProgress styleable attributes,
 * falling back to the default fields, and both paints are built once from them. onMeasure stores
 * the inner width and measured height that onDraw uses, and setHomeRate updates the split and
 * requests a redraw.
 */
package com.braravex.deepcube.live.views;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.braravex.xiaoning.R;

/**
 *  类说明：横向进度条
 * */
public class AnalyzeHorizontalProgress extends View
{
    /**
     * painters of the progress lines
     */
    private Paint mProgressPaint;
    private Paint mNormalPaint;


    //进度的颜色
    private final int default_progress_color			= 0Xffffffff;
    //剩余的颜色
    private final int default_normal_color				= Color.rgb(0x00,0x00, 0x00);
    //默认最大进度
    private final int default_max						= 100;
    //进度条的大小
    private final float default_stroke_width			= dp2px( getResources(), 4 );
    //进度条的颜色
    private int progressStrokeColor;
    //宽度
    private float strokeWidth;

    private int normalStrokeColor;

    /**
     * Fraction of the inner width drawn in the progress color. Both rates stay 0.0 until
     * setHomeRate is first called.
     */
    private double mHomeRate;

    private double mAwayRate;

    public AnalyzeHorizontalProgress(Context context )
    {
        this( context, null );
    }

    public AnalyzeHorizontalProgress( Context context, @Nullable AttributeSet attrs )
    {
        this( context, attrs, 0 );
    }

    public AnalyzeHorizontalProgress( Context context, @Nullable AttributeSet attrs, int defStyleAttr )
    {
        super( context, attrs, defStyleAttr );


        final TypedArray mTypedArray = context.getTheme().obtainStyledAttributes(
                attrs, R.styleable.AnalyzeHorizontalProgress, defStyleAttr, 0 );
        initByAttributes( mTypedArray );
        mTypedArray.recycle();

        initPainters();


    }

    /**
     * dp转像素
     * */
    public float dp2px(Resources resources, float dp) {
        final float scale = resources.getDisplayMetrics().density;
        // Adds 0.5 to the scaled value but still returns a float; for example, 4 dp at density
        // 2.75 gives 11.5.
        return  dp * scale + 0.5f;
    }

    /**
     * 从属性中加载
     */
    protected void initByAttributes( TypedArray attributes )
    {
        progressStrokeColor = attributes.getColor( R.styleable.AnalyzeHorizontalProgress_analyze_horizontal_progress_color, default_progress_color );
        normalStrokeColor = attributes.getColor( R.styleable.AnalyzeHorizontalProgress_analyze_horizontal_normal_color, default_normal_color );
        // getDimension already returns pixels, so only the fallback value goes through dp2px.
        strokeWidth = attributes.getDimension( R.styleable.AnalyzeHorizontalProgress_analyze_horizontal_stroke_width, default_stroke_width );
    }

    /**
     * init painters
     */
    protected void initPainters()
    {
        mProgressPaint = new Paint();
        mProgressPaint.setColor(progressStrokeColor );
        mProgressPaint.setAntiAlias( true );
        mProgressPaint.setStrokeWidth( strokeWidth );
        mProgressPaint.setStyle( Paint.Style.STROKE );
        // Round caps extend each line half a stroke width past its ends, the same on both paints.
        mProgressPaint.setStrokeCap( Paint.Cap.ROUND );

        mNormalPaint = new Paint();
        mNormalPaint.setColor(normalStrokeColor );
        mNormalPaint.setAntiAlias( true );
        mNormalPaint.setStrokeWidth( strokeWidth );
        mNormalPaint.setStyle( Paint.Style.STROKE );
        mNormalPaint.setStrokeCap( Paint.Cap.ROUND );
    }

    public void setHomeRate(double  homeRate) {
        mHomeRate=homeRate;
        // The away share is derived from the home share, so a rate of 0.7 gives about 0.3 away,
        // and a rate of 1 gives 0, which onDraw draws as a full progress bar.
        mAwayRate=1-mHomeRate;
        postInvalidate();
    }

    public int measuredHeight;
    public int mRealWidth;

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        int width = MeasureSpec.getSize( widthMeasureSpec );

        int mode = MeasureSpec.getMode( heightMeasureSpec );
        int height = MeasureSpec.getSize( heightMeasureSpec );

        // Without an exact height, the bar asks for its stroke plus vertical padding. For example,
        // padding 2+2 with stroke 12.5 gives 16, and under AT_MOST that is capped by the parent's
        // limit.
        if ( mode != MeasureSpec.EXACTLY )
        {
            int desiredHeight = getPaddingTop() + getPaddingBottom() + (int) strokeWidth;

            if ( mode == MeasureSpec.AT_MOST )
            {
                height = Math.min( desiredHeight, height );
            }
            else
            {
                height = desiredHeight;
            }
        }

        setMeasuredDimension( width, height );

        //去掉padding，真正宽度
        mRealWidth = getMeasuredWidth()-getPaddingLeft()-getPaddingRight();
        // Kept for onDraw, which moves the origin to half this height so the line is centred
        // vertically.
        measuredHeight = getMeasuredHeight();

    }

    @Override
    protected void onDraw( Canvas canvas )
    {
        super.onDraw( canvas );
        canvas.save();
        canvas.translate( getPaddingLeft(), measuredHeight/2);

        //客队为0的时候画主队
        if(mAwayRate==0){
            // Before setHomeRate is called both rates are 0.0, so this branch runs and the whole
            // width is drawn in the progress color.
            canvas.drawLine(0,0,mRealWidth,0,mProgressPaint);
            canvas.restore();
            return;
        }

        //主队为0的时候画默认
        if(mHomeRate==0){
            canvas.drawLine(0,0,mRealWidth,0,mNormalPaint);
            canvas.restore();
            return;
        }

        // The home share is truncated to whole pixels and clamped to the inner width; for example,
        // 0.6 of 300 gives 180.
        int progressWidth=(int) (mHomeRate*mRealWidth);
        if(progressWidth>=mRealWidth){
            progressWidth=mRealWidth;
        }
        //画默认的线段
        canvas.drawLine(0,0,mRealWidth,0,mNormalPaint);
        // Drawn after the full normal line, so the progress segment covers its left part.
        canvas.drawLine(0,0,progressWidth,0,mProgressPaint);
        canvas.restore();

    }



}
