/*
 * A list footer that shows the state of paged loading as text. setLoadingStatus maps one of four
 * codes to a message and visibility and sets isMoreStatus, which callers read back through
 * getMoreStatus or overwrite directly.
 */
package com.braravex.deepcube.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braravex.xiaoning.R;

public class LoadMoreView extends LinearLayout {
    private TextView tvLoading;
    public static final int LOAD_LOADING = 1;
    public static final int LOAD_COMPLETE = 2;
    public static final int LOAD_FIAL = 3;
    public static final int LOAD_NO_MORE = 4;
    /**
     * True after a complete or failed load, and false while loading or when there is no more data.
     */
    private boolean isMoreStatus = false;

    public LoadMoreView(Context context) {
        super(context);
    }

    public LoadMoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        tvLoading = (TextView) findViewById(R.id.tv_loading);
    }

    public void setLoadingStatus(int code) {
        // The text is made visible first, so any other code shows it with its text and flag
        // unchanged.
        tvLoading.setVisibility(VISIBLE);
        switch (code) {
            case LOAD_COMPLETE:
                //加载完成
                tvLoading.setText(R.string.cubee_aiball_app_loading_complete);
                isMoreStatus = true;
                break;
            case LOAD_NO_MORE:
                //没有更多
                tvLoading.setText(R.string.cubee_aiball_app_no_more_data);
                // The no-more text is set but then hidden.
                tvLoading.setVisibility(GONE);
                isMoreStatus = false;
                break;
            case LOAD_LOADING:
                //正在加载
                tvLoading.setText(R.string.cubee_aiball_app_loading);
                isMoreStatus = false;
                break;
            case LOAD_FIAL:
                //加载失败
                tvLoading.setText(R.string.cubee_aiball_app_fail);
                isMoreStatus = true;
                break;
        }
    }

    public boolean getMoreStatus() {
        return isMoreStatus;
    }

    /**
     * Sets the flag directly, bypassing the code mapping.
     */
    public void isMoreStatus(boolean b) {
        isMoreStatus = b;
    }
}
