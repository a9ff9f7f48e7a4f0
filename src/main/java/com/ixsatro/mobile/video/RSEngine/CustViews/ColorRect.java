/*
 * Draws a solid rectangle that fills the view in one stored color, with all, some or none of its
 * corners rounded according to a type code. Callers set the color, radius and type through setup,
 * and can place and size the view through setFrame. onDraw then compares the type with the TYPE_
 * constants and either fills the full bounds or fills a rounded path built from them.
 */
package com.ixsatro.mobile.video.RSEngine.CustViews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.ixsatro.mobile.video.RSEngine.RSEngine;
import com.ixsatro.mobile.video.RSEngine.RSRect;
import com.ixsatro.mobile.video.RSEngine.ScreenUtils;

public class ColorRect extends View
{
    private int mColor;

    /**
     * Corner radius in real pixels, already scaled from layout units by ScreenUtils.SCREEN_VALUE.
     */
    private int mRad;

    /**
     * Compared against the TYPE_ values; the default 0 equals TYPE_RECT, and a value matching none
     * of them makes onDraw draw nothing.
     */
    private int mType;

    public static int TYPE_RECT = 0;

    public static int TYPE_A_ROUND_RECT = 1;

    public static int TYPE_B_ROUND_RECT = 2;

    public static int TYPE_LT_RB_ROUND_RECT = 3;

    public static int TYPE_RT_LB_ROUND_RECT = 4;

    public ColorRect(Context context)
    {
        super(context);

        init(context);
    }

    public ColorRect(Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);

        init(context);
    }

    public ColorRect(Context context, @Nullable AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);

        init(context);
    }

    public void init(Context context)
    {

    }

    /**
     * The layout params come from RSEngine.getFrame; a null rect leaves the current layout
     * untouched.
     */
    public void setFrame(RSRect rect)
    {
        if(rect != null)
        {
            FrameLayout.LayoutParams lp = RSEngine.getFrame(rect);

            this.setLayoutParams(lp);
        }
    }

    /**
     * Only stores the values; the change appears on the next onDraw, so a view already on screen
     * needs invalidate to repaint.
     */
    public void setup(int color, int rad, int type)
    {
        mColor = color;

        // On a screen 1080 pixels wide, rad 20 becomes round(20*1080/750) = 29 pixels.
        mRad = ScreenUtils.SCREEN_VALUE(rad);

        mType = type;
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);

        Paint mPaint = new Paint();
        mPaint.setColor(mColor);

        if(mType == TYPE_RECT)
        {
            canvas.drawRect(new RectF(0,0,this.getWidth(),this.getHeight()) ,mPaint);
        }
        else if(mType == TYPE_A_ROUND_RECT)
        {
            Path path = new Path();
            // The radii come in x,y pairs for top-left, top-right, bottom-right and bottom-left,
            // so here all four corners are rounded.
            path.addRoundRect(new RectF(0,0,this.getWidth(),this.getHeight()),new float[]{mRad,mRad,mRad,mRad,mRad,mRad,mRad,mRad}, Path.Direction.CW);

            canvas.drawPath(path,mPaint);

            path.close();
        }
        else if(mType == TYPE_B_ROUND_RECT)
        {
            Path path = new Path();
            // Zeros in the first two pairs leave the top corners square, so only bottom-right and
            // bottom-left are rounded.
            path.addRoundRect(new RectF(0,0,this.getWidth(),this.getHeight()),new float[]{0,0,0,0,mRad,mRad,mRad,mRad}, Path.Direction.CW);

            canvas.drawPath(path,mPaint);

            path.close();
        }
        else if(mType == TYPE_LT_RB_ROUND_RECT)
        {
            Path path = new Path();
            // Rounds top-left and bottom-right and keeps the other diagonal square.
            path.addRoundRect(new RectF(0,0,this.getWidth(),this.getHeight()),new float[]{mRad,mRad,0,0,mRad,mRad,0,0}, Path.Direction.CW);

            canvas.drawPath(path,mPaint);

            path.close();
        }
        else if(mType == TYPE_RT_LB_ROUND_RECT)
        {
            Path path = new Path();
            // Rounds top-right and bottom-left and keeps top-left and bottom-right square.
            path.addRoundRect(new RectF(0,0,this.getWidth(),this.getHeight()),new float[]{0,0,mRad,mRad,0,0,mRad,mRad}, Path.Direction.CW);

            canvas.drawPath(path,mPaint);

            path.close();
        }


    }

}
