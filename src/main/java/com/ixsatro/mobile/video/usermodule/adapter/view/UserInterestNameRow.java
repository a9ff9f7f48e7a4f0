/*
 * A single-label row: centered 36dp-high text with a 1dp divider drawn under it. Both views are
 * built once in init, and setContent only replaces the text.
 */
package com.ixsatro.mobile.video.usermodule.adapter.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ixsatro.mobile.video.utils.ScreenUtils;

public class UserInterestNameRow extends FrameLayout {

    private Context mContext = null;
    private TextView textView;

    public UserInterestNameRow(Context context) {
        super(context);
        init(context);
    }

    public UserInterestNameRow(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public UserInterestNameRow(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }


    private void init(Context context) {
        mContext = context;
        textView = new TextView(mContext);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, ScreenUtils.dip2px(mContext, 36));
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        textView.setTextColor(Color.parseColor("#A8212121"));
        textView.setTypeface(Typeface.DEFAULT);
        textView.setLayoutParams(lp);
        addView(textView);

        View lineView = new View(getContext());
        LayoutParams lineLp = new LayoutParams(LayoutParams.MATCH_PARENT, ScreenUtils.dip2px(mContext, 1));
        // A FrameLayout stacks its children, so this 36dp top margin, equal to the text height,
        // moves the divider below the text.
        lineLp.topMargin = ScreenUtils.dip2px(mContext, 36);
        lineView.setLayoutParams(lineLp);
        lineView.setBackgroundColor(Color.parseColor("#FFEAECEF"));
        addView(lineView);
    }


    /**
     * Can be called any number of times; the views stay the same and only the text changes.
     * setText shows null as empty text.
     */
    public void setContent(String text) {
        textView.setText(text);
    }

}
