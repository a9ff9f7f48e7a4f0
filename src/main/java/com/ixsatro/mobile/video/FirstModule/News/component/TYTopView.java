package com.ixsatro.mobile.video.FirstModule.News.component;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * The "pinned" (置顶) label of a news row, shown in place of its time when the news is pinned.
 */
public class TYTopView extends FrameLayout {

    public TYTopView(Context context) {
        this(context, null);
    }

    public TYTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addView(label(context, "置顶", Color.parseColor("#F46F2C")));
    }

    /**
     * Padding, stroke and corner radius are raw pixels while the text size 10 is in sp, so only
     * the text scales with the font setting. Package-private for TYNewView.
     */
    static TextView label(Context context, String text, int color) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextSize(10);
        tv.setTextColor(color);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(6, 1, 6, 1);
        GradientDrawable bg = new GradientDrawable();
        bg.setStroke(2, color);
        bg.setCornerRadius(6);
        tv.setBackground(bg);
        tv.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL));
        return tv;
    }
}
