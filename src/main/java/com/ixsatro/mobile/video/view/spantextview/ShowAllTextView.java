package com.ixsatro.mobile.video.view.spantextview;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text cut to a number of lines with "...全文" at the end; tapping that shows the whole text.
 */
public class ShowAllTextView extends AppCompatTextView {

    private static final String SHOW_ALL = "...全文";
    private int maxShowLines = Integer.MAX_VALUE;
    private CharSequence fullText = "";

    public ShowAllTextView(Context context) {
        this(context, null);
    }

    public ShowAllTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Without a link movement method the ClickableSpan would not receive taps.
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void setMaxShowLines(int lines) {
        // Kept at 1 or more so that maxShowLines - 1 is a valid line index.
        this.maxShowLines = Math.max(1, lines);
    }

    public void setMyText(CharSequence text) {
        fullText = text == null ? "" : text;
        setText(fullText);
        // Posted so the cut runs once the view has a width; until then the full text shows.
        post(this::cutIfLong);
    }

    private void cutIfLong() {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        // Before layout the width is 0, and the text is left uncut.
        if (width <= 0) {
            return;
        }
        TextPaint paint = getPaint();
        // Uses the view's own paint and inner width, so the line breaks match what the view draws.
        StaticLayout layout = StaticLayout.Builder.obtain(fullText, 0, fullText.length(), paint, width).build();
        if (layout.getLineCount() <= maxShowLines) {
            return;
        }
        int lineStart = layout.getLineStart(maxShowLines - 1);
        int end = layout.getLineEnd(maxShowLines - 1);
        float suffixWidth = paint.measureText(SHOW_ALL);
        // The last shown line is shortened until the suffix fits behind it.
        while (end > lineStart && paint.measureText(fullText, lineStart, end) + suffixWidth > width) {
            end--;
        }
        // Keeps everything up to the shortened end of the last shown line.
        SpannableStringBuilder sb = new SpannableStringBuilder(fullText.subSequence(0, end));
        int start = sb.length();
        sb.append(SHOW_ALL);
        sb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Shows the whole text; it is not cut again until setMyText is called.
                setText(fullText);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor("#00C000"));
                ds.setUnderlineText(false);
            }
        }, start, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        setText(sb);
    }
}
