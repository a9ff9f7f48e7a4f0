/*
 * Draws the same kind of carousel indicator row, with the selected mark 15 wide and painted in a
 * fixed colour. Painting happens in onDraw, so the framework still draws the background when the
 * count is zero. The view also redraws after a size change, and its mark height can be set through
 * setRadio.
 */
package com.ixsatro.mobile.video.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.ixsatro.mobile.video.utils.ScreenUtils;

public class DrawPoint extends View {

    private int unSelectRadio = 6;
    private int selectRadion = 15;
    private int radio = 4;
    private int padding = 5;
    private Paint unSelectedPaint;
    private Paint selectPaint;
    private int pointCount = 0;
    private int currentIndex = 0;

    public DrawPoint(Context context) {
        this(context, null);
    }

    public DrawPoint(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DrawPoint(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    //设置半径
    public void setRadio(int radio) {
        this.radio = radio;
    }

    private void init(Context context) {
        unSelectRadio = ScreenUtils.dip2px(context, unSelectRadio);
        selectRadion = ScreenUtils.dip2px(context, selectRadion);
        padding = ScreenUtils.dip2px(context, padding);

        unSelectedPaint = new Paint();
        unSelectedPaint.setStyle(Paint.Style.FILL);
        unSelectedPaint.setColor(Color.parseColor("#BBBBBB"));
        unSelectedPaint.setAntiAlias(true);

        selectPaint = new Paint();
        selectPaint.setStyle(Paint.Style.FILL);
        selectPaint.setColor(Color.parseColor("#DAB365"));
        selectPaint.setAntiAlias(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The layout matches CyclePointGroup but uses the wider selected mark. With 3 points and
        // converted values of 15, 6 and 5, this gives 10 + 15 + 2 * 11 = 47, and onDraw's cursor
        // runs 5, 25, 36, 47.
        int width = padding * 2 + selectRadion + (pointCount - 1) * (unSelectRadio + padding);
        int height = 2 * (radio + padding);

        width = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        height = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);

        setMeasuredDimension(width, height);
    }

    public void setCurrentIndex(int currentIndex) {
        if (pointCount <= 0) return;
        // A negative index gives a negative remainder, which matches no mark.
        this.currentIndex = currentIndex % pointCount;
        postInvalidate();
    }


    public void setPointCount(int pointCount) {
        // currentIndex is not clamped to the new count.
        this.pointCount = pointCount;
        requestLayout();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Posting a redraw here repaints the row against the new height, because cy is taken from
        // getHeight.
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (pointCount == 0) return;

        int cy = getHeight() / 2;

        int cursorX = padding;
        for (int i = 0; i < pointCount; i++) {
            if (i == currentIndex) {
                RectF rectF = new RectF(cursorX, cy - radio, cursorX + selectRadion, cy + radio);
                canvas.drawRoundRect(rectF, radio, radio, selectPaint);
                cursorX = cursorX + selectRadion + padding;
            } else {
                RectF rectF = new RectF(cursorX, cy - radio, cursorX + unSelectRadio, cy + radio);
                canvas.drawRoundRect(rectF, radio, radio, unSelectedPaint);
                cursorX = cursorX + unSelectRadio + padding;
            }
        }
    }
}
