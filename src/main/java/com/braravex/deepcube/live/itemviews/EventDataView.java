/*
 * Binds an EventBean to a row showing its message and its minute in brackets with a prime, e.g.
 * minute 67 reads "(67')".
 */
package com.braravex.deepcube.live.itemviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braravex.deepcube.live.bean.EventBean;
import com.braravex.xiaoning.R;

public class EventDataView extends LinearLayout {
    private TextView tvContext;
    private TextView tvTime;

    public EventDataView(Context context) {
        super(context);
    }

    public EventDataView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EventDataView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The text views are found after inflation, so setData needs a layout inflated with
        // tv_info and tv_time children.
        tvContext = (TextView) findViewById(R.id.tv_info);
        tvTime = (TextView) findViewById(R.id.tv_time);
    }


    public void setData(EventBean data) {
        // A null bean leaves the previous text in place.
        if (data == null) {
            return;
        }
        tvContext.setText(data.msg);
        tvTime.setText("(" + data.minute + "')");
    }
}
