/*
 * Draws its text as white glyphs with a black outline by running the TextView drawing twice per
 * frame with different paint settings. onMeasure also schedules a redraw each time the view is
 * measured. The layout-parameter and onLayout overrides only delegate to the base class.
 */
package com.iqiyi.video.qyplayersdk.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;

public class StrokeTextView extends AppCompatTextView
{
    public StrokeTextView(final Context context)
    {
        super(context);
    }

    public StrokeTextView(final Context context, final AttributeSet attrs)
    {
        super(context, attrs);
    }

    public StrokeTextView(final Context context, final AttributeSet attrs, final int defStyle)
    {
        super(context, attrs, defStyle);
    }

    @Override
	public void setLayoutParams(ViewGroup.LayoutParams params)
    {
    	super.setLayoutParams(params);
    }
    
    @Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
    	postInvalidate();
    	super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
    
    @Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom)
    {
    	super.onLayout(changed, left, top, right, bottom);
    }
    
	@Override
	protected void onDraw(Canvas canvas)
    {
        // first pass: black stroked outline, second pass: white fill on top
        setTextColorUseReflection(0xFF000000);
        // The 3 px stroke, together with FILL_AND_STROKE and fake bold, widens the black glyphs so
        // their edge shows around the white pass. The shadow uses colour 0, which is fully
        // transparent.
        getPaint().setStrokeWidth(3);
        getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
        getPaint().setFakeBoldText(true);
        getPaint().setShadowLayer(1, 0, 0, 0);
        super.onDraw(canvas);

        setTextColorUseReflection(Color.WHITE);

        // Resetting stroke, bold and shadow here also leaves the shared paint in its plain state
        // after each draw.
        getPaint().setStrokeWidth(0);
        getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
        getPaint().setFakeBoldText(false);
        getPaint().setShadowLayer(0, 0, 0, 0);
        super.onDraw(canvas);
    }
    
    /**
     * Sets both the view's text colour and the paint's colour, so the next drawing pass uses the
     * given colour.
     */
    private void setTextColorUseReflection(int color)
    {
        setTextColor(color);
        getPaint().setColor(color);
    }

}
