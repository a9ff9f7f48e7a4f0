/*
 * Image span that draws its drawable with the parent's ALIGN_CENTER placement, but only when the
 * draw call's range lies within the span's own range in the text.
 */
package com.ixsatro.markdown.lib.fluid.markdown.markdown.image;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.Spanned;

/**
 * 自定义图片Span
 * 只在自身所在的区间内绘制
 */
public class CustomImageSpan extends SuperscriptImageSpan {

    public CustomImageSpan(Drawable drawable) {
        super(drawable, ALIGN_CENTER);
    }

    /**
     * Returns without drawing when isSelf rejects the range, so the drawable is not painted for a
     * range this span does not cover.
     */
    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        if (!isSelf(start, end, text, this)) {
            return;
        }
        super.draw(canvas, text, start, end, x, top, y, bottom, paint);
    }

    /**
     * Accepts when the span starts at or before start and ends no earlier than end - 1. For
     * example, a span over [5,6) passes for start 5 and end 6 but fails for start 4. text must be
     * a Spanned, or the cast throws.
     */
    private static boolean isSelf(int start, int end, CharSequence text, Object span) {
        Spanned spanned = (Spanned) text;
        int spanStart = spanned.getSpanStart(span);
        int spanEnd = spanned.getSpanEnd(span);

        if (spanStart > start || spanEnd < (end -1)) {
            return false;
        }

        return true;
    }
}
