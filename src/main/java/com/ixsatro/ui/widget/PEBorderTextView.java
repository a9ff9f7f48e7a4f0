package com.ixsatro.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * TextView with a rounded border whose colour runs left to right through the given colours.
 */
public class PEBorderTextView extends AppCompatTextView {

    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private float mRadius;
    private int[] mColors;

    public PEBorderTextView(Context context) {
        this(context, null);
    }

    public PEBorderTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBorderPaint.setStyle(Paint.Style.STROKE);
    }

    /**
     * @param widthDp  border width in dp
     * @param radiusDp corner radius in dp
     * @param colors   border colours from left to right; one colour gives a plain border
     */
    public void setBorder(float widthDp, float radiusDp, int[] colors) {
        float density = getResources().getDisplayMetrics().density;
        mBorderPaint.setStrokeWidth(widthDp * density);
        mRadius = radiusDp * density;
        mColors = colors;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Without colours or a positive width only the text is drawn, so setBorder must be called
        // before any border shows.
        if (mColors == null || mColors.length == 0 || mBorderPaint.getStrokeWidth() <= 0) {
            return;
        }
        // A stroke is centred on its path, so the rectangle is inset by half the width to keep the
        // whole border inside the view. For example, a 2px width insets it by 1px.
        float half = mBorderPaint.getStrokeWidth() / 2;
        mRect.set(half, half, getWidth() - half, getHeight() - half);
        if (mColors.length == 1) {
            // Clearing the shader lets the plain colour replace any gradient left from an earlier
            // call.
            mBorderPaint.setShader(null);
            mBorderPaint.setColor(mColors[0]);
        } else {
            // Null positions spread the colours evenly across the full width. The gradient is
            // rebuilt on every draw, so it follows size changes.
            mBorderPaint.setShader(new LinearGradient(0, 0, getWidth(), 0, mColors, null, Shader.TileMode.CLAMP));
        }
        canvas.drawRoundRect(mRect, mRadius, mRadius, mBorderPaint);
    }
}
