package com.ixsatro.markdown.lib.core.markwon.utils;

import android.text.Spanned;

public class SpanUtils {

    /**
     * Whether a draw call for [start, end) of text belongs to the span's own range (the end may
     * lie one character past it). A span is drawn once per line segment, and only this call
     * should draw.
     */
    public static boolean isSelf(int start, int end, CharSequence text, Object span) {
        // Text without spans can hold no span, so no call counts as the span's own.
        if (!(text instanceof Spanned)) {
            return false;
        }
        Spanned spanned = (Spanned) text;
        int spanStart = spanned.getSpanStart(span);
        int spanEnd = spanned.getSpanEnd(span);
        // For example, a span over 10..20 matches a call for [10, 21), but not one starting at 9.
        return spanStart <= start && spanEnd >= end - 1;
    }
}
