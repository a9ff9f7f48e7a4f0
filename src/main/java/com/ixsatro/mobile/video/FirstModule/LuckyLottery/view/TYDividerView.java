package com.ixsatro.mobile.video.FirstModule.LuckyLottery.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A divider line, solid (type 0) or dashed (type 1), across the view's width, or down its height
 * when the view is taller than wide.
 */
public class TYDividerView extends View {

    public static final int TYPE_SOLID = 0;
    public static final int TYPE_DASH = 1;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mDividerType = TYPE_SOLID;
    private int mDashLength = 4;
    private int mDashGap = 4;

    public TYDividerView(Context context) {
        this(context, null);
    }

    public TYDividerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(0xFFE5E5E5);
    }

    /**
     * Any value other than TYPE_DASH draws a solid line.
     */
    public void setDividerType(int type) {
        mDividerType = type;
        invalidate();
    }

    public void setDashLength(int length) {
        // A dash is at least 1 long, so it stays visible; a gap of 0 makes the dashed line look
        // solid.
        mDashLength = Math.max(1, length);
        invalidate();
    }

    public void setDashGap(int gap) {
        mDashGap = Math.max(0, gap);
        invalidate();
    }

    public void setDividerColor(int color) {
        mPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A square view counts as horizontal. The stroke fills the short side and is at least 1
        // px, so a 300x2 view draws a 2 px line along y = 1.
        boolean vertical = getHeight() > getWidth();
        float stroke = vertical ? getWidth() : getHeight();
        mPaint.setStrokeWidth(Math.max(1f, stroke));
        // The effect is rebuilt on each draw, so dash and gap changes show at the next invalidate.
        // The default is 4 on, 4 off.
        mPaint.setPathEffect(mDividerType == TYPE_DASH
                ? new DashPathEffect(new float[]{mDashLength, mDashGap}, 0) : null);
        if (vertical) {
            canvas.drawLine(getWidth() / 2f, 0, getWidth() / 2f, getHeight(), mPaint);
        } else {
            canvas.drawLine(0, getHeight() / 2f, getWidth(), getHeight() / 2f, mPaint);
        }
    }
}
