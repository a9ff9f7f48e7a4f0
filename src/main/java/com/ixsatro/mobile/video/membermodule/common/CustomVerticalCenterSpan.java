package com.ixsatro.mobile.video.membermodule.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.ReplacementSpan;
import android.util.TypedValue;

/**
 * Draws its text at its own size (in sp), colour and weight, centred on the line's height, so a
 * larger price sits level with the smaller text around it.
 */
public class CustomVerticalCenterSpan extends ReplacementSpan {

    private final float mTextSize;
    private final int mColor;
    private final boolean mBold;

    public CustomVerticalCenterSpan(Context context, int textSizeSp, int color, boolean bold) {
        // Converted from sp with the display metrics, so the size follows the user's font scale.
        mTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSizeSp, context.getResources().getDisplayMetrics());
        mColor = color;
        mBold = bold;
    }

    private TextPaint paintFor(Paint paint) {
        // A copy, so the paint passed in keeps its size and colour for the rest of the text.
        TextPaint textPaint = new TextPaint(paint);
        textPaint.setTextSize(mTextSize);
        textPaint.setColor(mColor);
        textPaint.setTypeface(mBold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        return textPaint;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // Measured with the same paint draw uses, or the text would overlap or leave a gap.
        return (int) paintFor(paint).measureText(text, start, end);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        TextPaint textPaint = paintFor(paint);
        Paint.FontMetricsInt fm = textPaint.getFontMetricsInt();
        // Centres the glyphs' ascent-to-descent box on the line: with top 0, bottom 40, ascent -28
        // and descent 8, the baseline is 30, so the text spans 2 to 38 around 20.
        float baseline = (top + bottom) / 2f - (fm.descent + fm.ascent) / 2f;
        canvas.drawText(text, start, end, x, baseline, textPaint);
    }
}
