/*
 * Shows text limited to a line count, with an ellipsis and a colored tag appended, and can make
 * one character range bold. Each measure pass builds "text + ellipsis + tag" and lays it out with
 * a StaticLayout at the measured content width. If that needs more lines than allowed, it cuts the
 * last allowed line so the ellipsis and tag still fit, then writes the result back through
 * super.setText. mOriginalText keeps the untruncated text across that write. mTextAdjusted makes
 * the measure pass triggered by the write skip adjustment, so truncation runs once per layout
 * request.
 */
package com.ixsatro.mobile.video.view.spantextview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.velvirel.base.rsenginemodule.uikit.font.TYFont;

public class ExpandableTextView extends AppCompatTextView {

    private static final String ELLIPSIS = "…";
    private static final String FULL_TEXT_TAG = "全文";

    /**
     * Untruncated text that every adjustment starts from. It is restored after the internal write
     * in setFinalText, so a later measure never truncates text that was already truncated.
     */
    private CharSequence mOriginalText;
    /**
     * Line limit used by adjustText. init reads it from the view, and the setMaxLines override
     * keeps it in step.
     */
    private int mMaxLines;
    private int mFullTextColor;
    /**
     * Bold range in character offsets of the original text, end exclusive. -1 means no range,
     * which every bold helper tests through mBoldStart >= 0.
     */
    private int mBoldStart = -1;
    private int mBoldEnd = -1;
    /**
     * Raised by setFinalText so that the measure pass caused by its own text change returns early
     * instead of truncating again. onMeasure and onTextChanged clear it.
     */
    private boolean mTextAdjusted = false;

    /**
     * Requested line height in pixels, -1 until setLineHeight is called. When positive,
     * createLayout derives the trial layout's spacing from it.
     */
    private int mLineHeight = -1;


    public ExpandableTextView(Context context) {
        super(context);
        init();
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mMaxLines = getMaxLines();
        mFullTextColor = Color.parseColor("#00AB47");
        mOriginalText = getText();
    }

    /**
     * Every outside text change replaces the source text and requests layout, so truncation is
     * redone against the new text at the next measure.
     */
    @Override
    public void setText(CharSequence text, BufferType type) {
        mOriginalText = text;
        super.setText(text, type);
        requestLayout();
    }

    /**
     * Ranges with a negative start or an end not after the start are ignored and keep the previous
     * range. The end is not checked against text length here; the helpers check it later.
     */
    public void setBoldRange(int start, int end) {
        if (start >= 0 && end > start) {
            mBoldStart = start;
            mBoldEnd = end;
            requestLayout();
        }
    }

    public void setFullTextColor(int color) {
        mFullTextColor = color;
        requestLayout();
    }

    @Override
    public void setMaxLines(int maxlines) {
        super.setMaxLines(maxlines);
        mMaxLines = maxlines;
        requestLayout();
    }

    @Override
    public void setLineHeight(int lineHeight) {
        if (mLineHeight != lineHeight) {
            mLineHeight = lineHeight;
            // Extra spacing is the line height minus the paint's integer font height, with
            // multiplier 1. For example, lineHeight 60 with a font height of 45 gives 15 extra
            // pixels. The guard skips relayout when the same value is set again.
            float add = lineHeight - getPaint().getFontMetricsInt(null);
            super.setLineSpacing(add, 1);
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // This first measure supplies the width that adjustText reads. After adjustText has
        // swapped in the final text, the second call measures that text, so the reported size fits
        // what is shown.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // A pass caused by setFinalText's own write arrives with this flag set. The flag is
        // consumed and adjustment is skipped, which breaks the measure, set text, request layout
        // loop.
        if (mTextAdjusted) {
            mTextAdjusted = false;
            return;
        }

        adjustText();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void adjustText() {
        // Line width is the measured width minus horizontal padding. Nothing changes when it is
        // not positive or when there is no text.
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        if (width <= 0 || TextUtils.isEmpty(mOriginalText)) return;

        SpannableString processedOriginal = applyBoldStyle();
        SpannableString fullText = createFullTextSpan();
        SpannableStringBuilder fullTextToShow = new SpannableStringBuilder()
                .append(processedOriginal)
                .append(ELLIPSIS)
                .append(fullText);

        ensureBoldStyleInPrecomputed(fullTextToShow, processedOriginal.length());

        // Trial layout of content plus ellipsis plus tag. If it fits within mMaxLines, that
        // combined text is shown as is; otherwise it is truncated.
        StaticLayout layout = createLayout(fullTextToShow, width);
        int lineCount = layout.getLineCount();

        CharSequence finalText;
        int full_textStart = fullTextToShow.length() + 1;
        // For example, with mMaxLines 2 and a 4-line trial layout, handleTruncation cuts inside
        // line index 1.
        if (lineCount > mMaxLines) {
            finalText = handleTruncation(processedOriginal, fullTextToShow, layout, width, false);
        } else {
            finalText = fullTextToShow;
            // When the trial fits, the last line is inspected. If full_textStart falls inside it
            // and the line is wider than 95% of (width - 1), truncation is rerun with
            // isNeedNewLine true.
            int hang = lineCount - 1;
            if (hang >= 0) {
                int lineStart = layout.getLineStart(hang);
                int lineEnd = layout.getLineEnd(hang);
                if (full_textStart >= lineStart && full_textStart < lineEnd) {
                    float lineWidth = layout.getLineWidth(hang);
                    if (lineWidth > (width - 1) * 0.95f) {
                        finalText = handleTruncation(processedOriginal, fullTextToShow, layout, width, true);
                    }
                }
            }
        }

        setFinalText(finalText);
    }

    /**
     * Adds the bold span to the combined builder only when the range ends inside the content and
     * no bold StyleSpan already lies there. textStart is the content length, so the ellipsis and
     * tag are never made bold by this step.
     */
    private void ensureBoldStyleInPrecomputed(SpannableStringBuilder precomputedText, int textStart) {
        boolean hasBoldStyle = false;
        StyleSpan[] spans = precomputedText.getSpans(0, textStart, StyleSpan.class);
        for (StyleSpan span : spans) {
            if (span.getStyle() == TYFont.shared().bold.getStyle()) {
                hasBoldStyle = true;
                break;
            }
        }

        if (!hasBoldStyle && mBoldStart >= 0 && mBoldEnd <= textStart) {
            precomputedText.setSpan(new StyleSpan(TYFont.shared().bold.getStyle()), mBoldStart, mBoldEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * Keeps the original from its start up to a cut point on the last allowed line. That line's
     * text gets the content width minus the ellipsis and tag widths; for example, width 300,
     * ellipsis 10 and tag 40 leave 250 px. When the cut point is not greater than zero, only the
     * colored tag is returned.
     */
    private CharSequence handleTruncation(SpannableString processedOriginal,
                                          SpannableStringBuilder precomputedText, StaticLayout precomputedLayout, int width,boolean isNeedNewLine) {
        TextPaint paint = getPaint();
        SpannableString fullText = createFullTextSpan();
        float fullTextWidth = paint.measureText(FULL_TEXT_TAG);
        float ellipsisWidth = paint.measureText(ELLIPSIS);
        // contentEnd is where the tag begins, so the scan stops before the tag and the cut lands
        // in the original text or on the ellipsis.
        int contentEnd = precomputedText.length() - fullText.length();
        // The last allowed line, or the last existing line when the layout has fewer lines than
        // mMaxLines.
        int targetLine = Math.min(mMaxLines, precomputedLayout.getLineCount()) - 1;
        int lineStart = precomputedLayout.getLineStart(targetLine);
        int lineEnd = Math.min(precomputedLayout.getLineEnd(targetLine), contentEnd);
        float lineWidth = precomputedLayout.getLineWidth(targetLine);

        int cutIndex = findSafeCutPosition(precomputedText, lineStart, lineEnd, paint, width - ellipsisWidth - fullTextWidth);
        if (cutIndex > 0) {
            // cutIndex is an offset in precomputedText, which begins with processedOriginal, so it
            // indexes the original directly. The min clips a cut that landed on the ellipsis.
            CharSequence processedText = processedOriginal.subSequence(0, Math.min(cutIndex, processedOriginal.length()));
            SpannableStringBuilder truncatedBuilder = new SpannableStringBuilder()
                    .append(processedText)
                    .append(ELLIPSIS);
            // A line break goes between ellipsis and tag only on the rerun path, only on the last
            // allowed line, and only when at least five characters of the original lie beyond the
            // cut.
            boolean is_neadNewLine = isNeedNewLine && targetLine == mMaxLines - 1 && cutIndex < processedOriginal.length() - 4;
            if (is_neadNewLine)
                truncatedBuilder.append("\n");
            truncatedBuilder.append(fullText);
            // Bold is laid afresh on the new builder, and only when the range ends within the kept
            // text.
            applyBoldStyleToText(truncatedBuilder, processedText.length());
            return truncatedBuilder;
        }

        return fullText;
    }

    /**
     * Adds up character widths from start and returns the offset just after the last character
     * that still fits in maxWidth. It returns end when all fit and -1 when the budget is not
     * positive. Example: start 40, 20 px per character, budget 50; chars 40 and 41 sum to 40,
     * adding 42 gives 60 > 50, so 42 is returned. A return of start means nothing fit on the line.
     */
    private int findSafeCutPosition(Spannable text, int start, int end, TextPaint paint, float maxWidth) {
        if (maxWidth <= 0) return -1;

        float accumulatedWidth = 0;
        int lastSafePosition = start;

        for (int i = start; i < end; i++) {
            char c = text.charAt(i);

            // 检查当前字符位置是否有粗体样式
            boolean isBold = false;
            // Each character is measured alone, wrapped in the bold style span when the source
            // carries one at that offset.
            StyleSpan[] spans = text.getSpans(i, i + 1, StyleSpan.class);
            for (StyleSpan span : spans) {
                if (span.getStyle() == TYFont.shared().bold.getStyle()) {
                    isBold = true;
                    break;
                }
            }


            String charString = String.valueOf(c);
            SpannableString charSpan = new SpannableString(charString);
            if (isBold) {
                charSpan.setSpan(new StyleSpan(TYFont.shared().bold.getStyle()), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }


            accumulatedWidth += paint.measureText(charSpan, 0, charSpan.length());


            if (accumulatedWidth > maxWidth) {
                return lastSafePosition;
            }
            lastSafePosition = i + 1;
        }
        return lastSafePosition;
    }

    /**
     * Removes every StyleSpan in the builder and sets one bold span, clipped to the builder
     * length. Nothing happens when the range ends past contentLength.
     */
    private void applyBoldStyleToText(SpannableStringBuilder text, int contentLength) {
        if (mBoldStart >= 0 && mBoldEnd <= contentLength) {

            StyleSpan[] spans = text.getSpans(0, text.length(), StyleSpan.class);
            for (StyleSpan span : spans) {
                text.removeSpan(span);
            }

            text.setSpan(new StyleSpan(TYFont.shared().bold.getStyle()),
                    Math.min(mBoldStart, text.length()),
                    Math.min(mBoldEnd, text.length()),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
    }

    private SpannableString applyBoldStyle() {
        // Spans go onto this copy, not onto mOriginalText. The bold span is added only when the
        // range fits in the text length.
        SpannableString processedOriginal = new SpannableString(mOriginalText);
        if (mBoldStart >= 0 && mBoldEnd <= mOriginalText.length()) {
            processedOriginal.setSpan(
                    new StyleSpan(TYFont.shared().bold.getStyle()), mBoldStart, mBoldEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return processedOriginal;
    }

    private StaticLayout createLayout(CharSequence text, int width) {
        float add;
        float mult;
        // With a line height set, spacing is the line height minus the full ascent-to-descent
        // height, with multiplier 1. Otherwise the view's current extra spacing and multiplier are
        // used.
        if (mLineHeight > 0) {
            Paint.FontMetrics fontMetrics = getPaint().getFontMetrics();
            float fontHeight = Math.abs(fontMetrics.descent - fontMetrics.ascent);
            add = mLineHeight - fontHeight;
            mult = 1;
        }else {
            add = getLineSpacingExtra();
            mult = getLineSpacingMultiplier();
        }
        return new StaticLayout(
                text,
                getPaint(),
                width,
                Layout.Alignment.ALIGN_NORMAL,
                mult,
                add,
                false
        );
    }


    private SpannableString createFullTextSpan() {
        // The tag carries only a color span and no bold. handleTruncation locates it by its
        // length, not by its span.
        SpannableString fullText = new SpannableString(FULL_TEXT_TAG);
        fullText.setSpan(new ForegroundColorSpan(mFullTextColor), 0, FULL_TEXT_TAG.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return fullText;
    }

    private void setFinalText(CharSequence finalText) {


        // Every result of adjustText is a SpannableString or SpannableStringBuilder, so bold is
        // always reapplied here.
        if (finalText instanceof Spannable) {
            Spannable spannable = (Spannable) finalText;
            applyBoldStyleToProcessedText(spannable);
        }


        // This super.setText bypasses the override, but onTextChanged still fires and overwrites
        // mOriginalText with the truncated text, so the full text is restored afterwards.
        CharSequence originalText = mOriginalText;
        super.setText(finalText, BufferType.SPANNABLE);
        mOriginalText = originalText;
        // Raised after the write, because onTextChanged cleared it during the write. The measure
        // pass scheduled by the change then skips adjustment.
        mTextAdjusted = true;
    }


    private void applyBoldStyleToProcessedText(Spannable spannable) {
        // Clips the range to the final text; for example, bold 5..20 on a 12-character result
        // becomes 5..12. If clipping leaves it empty nothing changes; otherwise all StyleSpans are
        // replaced by one bold span.
        if (mBoldStart >= 0 && mBoldEnd <= mOriginalText.length()) {

            int adjustedBoldEnd = Math.min(mBoldEnd, spannable.length());
            int adjustedBoldStart = Math.min(mBoldStart, adjustedBoldEnd);


            if (adjustedBoldStart < adjustedBoldEnd) {
                // 先移除原有的粗体样式
                StyleSpan[] spans = spannable.getSpans(0, spannable.length(), StyleSpan.class);
                for (StyleSpan span : spans) {
                    spannable.removeSpan(span);
                }

                // 重新应用粗体样式
                spannable.setSpan(
                        new StyleSpan(TYFont.shared().bold.getStyle()),
                        adjustedBoldStart,
                        adjustedBoldEnd,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                );
            }
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Runs for every text change, including the truncated text set in setFinalText, which
        // restores mOriginalText afterwards.
        mOriginalText = text;
        // Any text change makes the next measure adjust again. setFinalText raises the flag again
        // after its own write.
        mTextAdjusted = false;
    }
}
