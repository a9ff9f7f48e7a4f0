package com.ixsatro.mobile.video.FirstModule.News.component;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The "new" (最新) label of a news row, shown in place of its time for news the server marks new.
 */
public class TYNewView extends FrameLayout {

    public TYNewView(Context context) {
        this(context, null);
    }

    public TYNewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // It reuses TYTopView's label builder, so both tags share size, padding and border and
        // differ only in text and colour.
        addView(TYTopView.label(context, "最新", Color.parseColor("#00B34A")));
    }
}
