package com.ixsatro.mobile.video.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text with a red badge at its top right that shows a count (unread messages); no badge at 0,
 * "99+" above 99.
 */
public class DotTextView extends AppCompatTextView {

    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint numPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int tipsCount;

    public DotTextView(Context context) {
        this(context, null);
    }

    public DotTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dotPaint.setColor(Color.parseColor("#FF3B30"));
        numPaint.setColor(Color.WHITE);
        numPaint.setTextAlign(Paint.Align.CENTER);
        // 9sp: scaledDensity makes the count follow the user's font size setting.
        numPaint.setTextSize(9 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setTipsCount(int count) {
        // Negative counts are stored as 0, so they hide the badge rather than showing a minus
        // sign.
        this.tipsCount = Math.max(0, count);
        invalidate();
    }

    public int getTipsCount() {
        return tipsCount;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (tipsCount <= 0) {
            return;
        }
        String text = tipsCount > 99 ? "99+" : String.valueOf(tipsCount);
        // An 8dp radius with the centre one radius in from the top and right, so the circle
        // touches both edges.
        float radius = 8 * getResources().getDisplayMetrics().density;
        float cx = getWidth() - radius;
        float cy = radius;
        canvas.drawCircle(cx, cy, radius, dotPaint);
        Paint.FontMetrics fm = numPaint.getFontMetrics();
        // Moving the baseline by half of (ascent + descent) centres the text on cy; ascent is
        // negative, so this moves the baseline down.
        canvas.drawText(text, cx, cy - (fm.ascent + fm.descent) / 2, numPaint);
    }
}
