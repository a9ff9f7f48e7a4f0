package org.velreren.basecore.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Loading indicator: an arc that turns while the view is shown.
 */
public class CircleLoadingView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private float mAngle;

    public CircleLoadingView(Context context) {
        this(context, null);
    }

    public CircleLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setColor(Color.parseColor("#00CC36"));
        // 3 dp in pixels, e.g. on a density 2 screen the stroke is 6 px.
        mPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    public void setLoadingColor(int color) {
        mPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = mPaint.getStrokeWidth();
        // Inset by the stroke width so the stroke, drawn centred on the oval, stays inside the
        // view.
        mRect.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        // A 270° arc that starts at mAngle, leaving a 90° gap.
        canvas.drawArc(mRect, mAngle, 270, false, mPaint);
        if (getVisibility() == VISIBLE) {
            // 8° a frame gives one turn in 45 frames. Only a visible view asks for the next frame,
            // so the spin stops when hidden and resumes at the next draw.
            mAngle = (mAngle + 8) % 360;
            postInvalidateOnAnimation();
        }
    }
}
