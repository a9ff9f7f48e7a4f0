/*
 * Inflates a time-row layout into itself and shows a time string supplied by the caller in its
 * text view.
 */
package com.ixsatro.mobile.video.FirstModule.News.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixsatro.mobile.video.R;

//时间轴控件
public class TYTimeView extends FrameLayout {
    private LinearLayout llNewsLine;
    private TextView txtTime;

    public TYTimeView(Context context) {
        super(context);
        init();
    }

    public TYTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Passing this as the root attaches the layout directly under the frame.
        LayoutInflater.from(getContext()).inflate(R.layout.item_news_time, this);
        llNewsLine = findViewById(R.id.ll_news_line);
        txtTime = findViewById(R.id.txt_time);
    }

    /**
     * Only the text changes here, and the row's visibility is left to the caller.
     */
    public void setData(String time) {
        txtTime.setText(time);
    }
}
