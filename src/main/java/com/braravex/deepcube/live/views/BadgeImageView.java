/*
 * Image view that, when enabled, paints a solid red dot in its top-right corner on top of the
 * normal image.
 */
package com.braravex.deepcube.live.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 可在右上角绘制红点角标的图片
 *
 */

public class BadgeImageView extends AppCompatImageView {

	//是否显示红点
	private boolean mIsShowBadge = false;
	private Paint mPaint = new Paint();

	public BadgeImageView(Context context){
		this(context, null);
	}

	public BadgeImageView(Context context, AttributeSet attrs){
		this(context, attrs, 0);
	}

	public BadgeImageView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		mPaint.setColor(Color.parseColor("#ff0000"));
		mPaint.setAntiAlias(true);
		mPaint.setDither(true);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if(mIsShowBadge){
			// The radius is one eighth of the width, and the centre sits one radius in from the
			// top and right edges, so the dot touches both; at width 80 that is radius 10 at (70,
			// 10). The vertical position also uses the width, not the height.
			canvas.drawCircle(getWidth()-getWidth()/8, getWidth()/8, getWidth()/8, mPaint);
		}
	}

	public void setShowBadge(boolean isShowBadge) {
		this.mIsShowBadge = isShowBadge;
		// postInvalidate queues the redraw, so this can be called from a non-UI thread.
		postInvalidate();
	}

	public boolean getBadgeShowState(){
		return mIsShowBadge;
	}
}
