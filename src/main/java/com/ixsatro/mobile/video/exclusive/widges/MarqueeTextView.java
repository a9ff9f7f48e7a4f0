package com.ixsatro.mobile.video.exclusive.widges;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A one-line text view that layouts can hold and that keeps its text scrolling (marquee) without
 * needing real focus, so that long narrator or topic names run through a narrow row.
 */
public class MarqueeTextView extends AppCompatTextView {

    public MarqueeTextView(Context context) {
        this(context, null);
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Marquee scrolling needs a single line and horizontal scrolling; text that wraps does not
        // scroll.
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // a limit of -1 repeats the marquee forever
        setMarqueeRepeatLimit(-1);
        setHorizontallyScrolling(true);
        // Focusable so that the view can hold focus at all; isFocused below keeps the marquee
        // running even without focus.
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    /** Marquee text only runs in a focused view: this one always says it is. */
    @Override
    public boolean isFocused() {
        return true;
    }
}
