/*
 * Appends text to a SpannableStringBuilder and marks only that appended range as both clickable
 * and colored.
 */
package com.ixsatro.businessui.lib.components.player.util;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;

public class SpanUtils {
    public static void appendClickableSpanSpan(SpannableStringBuilder builder, String value, int color, ClickableSpan clickableSpan) {
        if (TextUtils.isEmpty(value)) {
            return;
        }
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(color);
        // The start is taken before appending so both spans cover just the new text; e.g. length 5
        // plus "abc" spans 5 to 8.
        int index = builder.length();
        builder.append(value);
        builder.setSpan(clickableSpan, index, builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.setSpan(foregroundColorSpan, index, builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
    }
}
