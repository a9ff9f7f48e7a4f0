package org.teldetix.video.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The type Battery level view.
 */
public class BatteryLevelView extends ImageView {

    private float mPercent = 0.00f;

    private Paint paint = new Paint();
    private RectF mRect = new RectF();


    public BatteryLevelView(Context context) {
        super(context);
    }

    public BatteryLevelView(Context context, final AttributeSet attrs) {
        super(context, attrs, 0);
    }

    /**
     * Sets fill percent.
     *
     * @param percent the percent
     */
    public void setFillPercent(float percent) {
        // Taken as a fraction from 0 to 1, not 0 to 100; a redraw is requested so the new fill
        // shows.
        this.mPercent = percent;
        invalidate();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        // The background is drawn by hand first so the fill rectangle sits on top of it.
        this.getBackground().draw(canvas);

        int viewW = this.getWidth();

        // Skips the first 3/25 of the width, 12px on a 100px view, and leaves a 2px inset on the
        // right, top and bottom.
        float rectLeft = 3 * viewW / 25.0f;
        // The fill is anchored on the right and grows leftward: at 0.5 on a 100px view, left is 12
        // + 86 * 0.5 = 55.
        mRect.left = rectLeft + (viewW - rectLeft - 2) * (1 - mPercent);
        mRect.right = viewW - 2;

        mRect.top = 2;
        mRect.bottom = this.getHeight() - 2;

        paint.setAlpha(254);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xFFB0B0B0);

        canvas.drawRect(mRect, paint);
    }
}
