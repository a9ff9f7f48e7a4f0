/*
 * A row for loading older history that turns into a final message. noMore and loadFail each swap
 * the text and hide the spinner, and the click listener fires once.
 */
package com.braravex.deepcube.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.braravex.xiaoning.R;

/**
 * @desc 加载更多历史数据的小组件
 */
public class LoadingHisView extends LinearLayout implements View.OnClickListener {

    private TextView tvMore;

    private View.OnClickListener mClick;
    private ProgressBar mPro;

    public LoadingHisView(Context context) {
        super(context);
    }

    public LoadingHisView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoadingHisView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        tvMore = (TextView) findViewById(R.id.tv_more_his);
        mPro = (ProgressBar) findViewById(R.id.progressBar1);
    }

    /**
     * 无更多数据
     */
    public void noMore() {
        tvMore.setText(R.string.cubee_aiball_app_no_more_his);
        mPro.setVisibility(GONE);
    }

    /**
     * 加载失败
     */
    public void loadFail() {
        tvMore.setText(R.string.cubee_aiball_app_no_more_his_fail);
        mPro.setVisibility(GONE);
    }

    @Override
    public void setOnClickListener(View.OnClickListener l) {
        mClick = l;
        super.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (mClick != null) {
            mClick.onClick(v);
            // Passing null through the override leaves this view as the listener with no delegate,
            // so later clicks do nothing until a new listener is set.
            mClick = null;
            setOnClickListener(null);
        }
    }

}
