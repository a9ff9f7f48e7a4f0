/*
 * Draws a row of pill-shaped indicator marks for a carousel, one per item, with the mark at
 * currentIndex drawn wider and in the app colour. setPointCount stores the count and requests a
 * layout, onMeasure sizes the view to fit the row exactly, and setCurrentIndex wraps the index and
 * schedules a redraw.
 */
package com.ixsatro.mobile.video.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.utils.ScreenUtils;

// 轮播图，小圆点显示
public class CyclePointGroup extends View {

    /**
     * Widths of an unselected mark and of the selected mark, and the gap between marks; init runs
     * these three through ScreenUtils.dip2px, while radio, the half-height and corner radius, is
     * used as given.
     */
    private int unSelectRadio = 6;
    private int selectRadion = 12;
    private int radio = 4;
    private int padding = 5;
    private Paint unSelectedPaint;
    private Paint selectPaint;
    private int pointCount = 0;
    private int currentIndex = 0;

    public CyclePointGroup(Context context) {
        this(context, null);
    }

    public CyclePointGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CyclePointGroup(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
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
        selectPaint.setColor(getResources().getColor(R.color.app_color));
        selectPaint.setAntiAlias(true);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The row is a leading gap, then each mark followed by a gap, so the last gap forms the
        // right margin. With 3 points and converted values of 12, 6 and 5, this gives 10 + 12 + 2
        // * 11 = 44, which matches draw, whose cursor runs 5, 22, 33, 44. The parent's specs are
        // overridden.
        int width = padding * 2 + selectRadion + (pointCount - 1) * (unSelectRadio + padding);
        int height = 2 * (radio + padding);

        width = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        height = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);

        setMeasuredDimension(width, height);
    }

    public void setCurrentIndex(int currentIndex) {
        if (pointCount <= 0) return;
        // A negative index leaves a negative remainder, so no mark matches and none is
        // highlighted.
        this.currentIndex = currentIndex % pointCount;
        postInvalidate();
    }


    public void setPointCount(int pointCount) {
        // currentIndex is left unchanged, so if it is at or past the new count, no mark is
        // highlighted until setCurrentIndex is called again.
        this.pointCount = pointCount;
        requestLayout();
    }

    @Override
    public void draw(Canvas canvas) {
        // This returns before super.draw, so with zero points even the view's background is
        // skipped.
        if (pointCount == 0) return;

        // The view's own background and content are drawn first, so the points are painted over
        // them.
        super.draw(canvas);

        int cy = getHeight() / 2;

        int cursorX = padding;
        for (int i = 0; i < pointCount; i++) {
            if (i == currentIndex) {
                // Each rectangle is 2 * radio tall with corner radius radio, so its ends are half
                // circles whenever it is at least that wide.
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
