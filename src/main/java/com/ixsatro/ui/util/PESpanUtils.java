/*
 * Builds styled text by appending a run to a SpannableStringBuilder and spanning exactly that run,
 * so calls can be chained to compose a line piece by piece. Each append helper records the
 * builder's length before appending. It then covers the range from there to the new length with
 * SPAN_INCLUSIVE_EXCLUSIVE, which keeps the style off text appended later. Most helpers that take
 * text skip empty or null text without appending anything.
 */
package com.ixsatro.ui.util;

import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.widget.TextView;

import com.ixsatro.ui.widget.CenterAlignImageSpan;

public class PESpanUtils {

    /**
     * colorID goes straight into ForegroundColorSpan, which takes a color int as-is, not a
     * resource id.
     */
    public static void appendForegroundColorSpan(SpannableStringBuilder ssb, String msg, int colorID) {
        if (TextUtils.isEmpty(msg)) return;
        ForegroundColorSpan span = new ForegroundColorSpan(colorID);
        int start = ssb.length();
        ssb.append(msg);
        ssb.setSpan(span, start, ssb.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
    }

    public static void appendTextSizeSpan(SpannableStringBuilder ssb, String msg, int sizeId) {
        if (TextUtils.isEmpty(msg)) return;
        // true makes sizeId a size in dip, so 14 means 14dp scaled by screen density.
        AbsoluteSizeSpan span = new AbsoluteSizeSpan(sizeId, true);
        int start = ssb.length();
        ssb.append(msg);
        ssb.setSpan(span, start, ssb.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

    }

    public static void appendTextSizeSpan(SpannableStringBuilder ssb, String msg, int sizeId, int colorID) {
        if (TextUtils.isEmpty(msg)) return;
        int start = ssb.length();
        ssb.append(msg);
        int end = ssb.length();
        ssb.setSpan(new AbsoluteSizeSpan(sizeId, true), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new ForegroundColorSpan(colorID), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
    }

    /**
     * Styles an existing range instead of appending. start and end index ssb's current text, and
     * dip picks dp over pixels.
     */
    public static void setTextSizeSpan(SpannableStringBuilder ssb, int start,int end, int size, boolean dip) {
        if (ssb == null) return;
        ssb.setSpan(new AbsoluteSizeSpan(size, dip), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
    }

    public static void appendStyleSpan(SpannableStringBuilder ssb, String msg, int style) {
        if (TextUtils.isEmpty(msg) || ssb == null) return;
        StyleSpan span = new StyleSpan(style);
        int start = ssb.length();
        ssb.append(msg);
        ssb.setSpan(span, start, ssb.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
    }

    public static void appendUnderlineSpan(SpannableStringBuilder ssb, String msg) {
        if (TextUtils.isEmpty(msg) || ssb == null) return;
        UnderlineSpan span = new UnderlineSpan();
        int start = ssb.length();
        ssb.append(msg);
        ssb.setSpan(span, start, ssb.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
    }

    public static void appendSpan(SpannableStringBuilder ssb, Object spanObj, String tag) {
        if (null == ssb || null == spanObj) return;
        // A missing tag becomes a one-character "#" placeholder, because the span needs at least
        // one character to cover.
        tag = TextUtils.isEmpty(tag) ? "#" : tag;
        int start = ssb.length();
        ssb.append(tag);
        ssb.setSpan(spanObj, start, ssb.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
    }


    //居中的ImageSpan
    public static void appendImageSpan(TextView host, SpannableStringBuilder ssb, int res) {
        if (null == host || ssb == null) return;
        // The "*" is only a placeholder character for the image span to cover.
        String content = "*";

        Drawable drawable = host.getResources().getDrawable(res);
        if (null == drawable) {
            return;
        }
        Paint.FontMetricsInt fm = host.getPaint().getFontMetricsInt();
        int fontHeight = fm.bottom - fm.top;
        // Sizes the drawable to the font's full top-to-bottom height and keeps its aspect ratio
        // using integer math. For example, a 40 by 20 drawable under a 30px font gets bounds of 60
        // by 30. An intrinsic height of 0 would throw ArithmeticException.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth() * fontHeight / drawable.getIntrinsicHeight(), fontHeight);
        CenterAlignImageSpan span = new CenterAlignImageSpan(drawable);
        final int imageTag = ssb.length();
        ssb.append(content);
        ssb.setSpan(span, imageTag, ssb.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // Unlike the other helpers, this one also puts the builder on the TextView, so the image
        // shows without a separate setText.
        host.setText(ssb);
    }


    public static void appendClickableSpanSpan(SpannableStringBuilder ssb, String text, int color, ClickableSpan clickableSpan) {
        if (TextUtils.isEmpty(text)) return;
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
        int start = ssb.length();
        ssb.append(text);
        int end = ssb.length();
        // The click span and the color span share one range, so the clickable text takes the given
        // color.
        ssb.setSpan(clickableSpan, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ssb.setSpan(colorSpan, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
    }

    public enum NickNameSpanType {
        MATCH_CHAT_ANCHOR_GIFT,
        ANCHOR_CHAT_NORMAL,
        ANCHOR_CHAT_GIFT,
        ANCHOR_CHAT_EMOJI,
        ANCHOR_CHAT_LIKE,
        ANCHOR_CHAT_JOIN,
    }

}
