/*
 * RelativeLayout subclass whose constructors and drawing overrides only call the base class, so
 * children are laid out and drawn exactly as RelativeLayout does.
 */
package com.iqiyi.video.qyplayersdk.watermark;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class WaterMarkLayout extends RelativeLayout{


	public WaterMarkLayout(Context context) {
		super(context);
	}
	
	public WaterMarkLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public WaterMarkLayout(Context context, AttributeSet attrs, int defStyle)
	{
	    super(context, attrs, defStyle);
	}
	
	 

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
	}

	@Override
	protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
		return super.drawChild(canvas, child, drawingTime);
	}
}
