/*
 * A single-line TextView whose text scrolls as an endless marquee; because isFocused always
 * returns true, the marquee keeps running even when another view holds focus.
 */
package com.ixsatro.mobile.video.MultiVideoModule;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

public class MarqueeTextView extends TextView {

    public MarqueeTextView(Context con)
    {
        super(con);
        this.setFocusable(true);
        this.setFocusableInTouchMode(true);
        this.setMaxLines(1);
        this.setMarqueeRepeatLimit(-1);
        this.setHorizontallyScrolling(true);
        this.setEllipsize(TextUtils.TruncateAt.MARQUEE);
    }

    @Override
    public boolean isFocused()
    {
        return true;
    }
}
