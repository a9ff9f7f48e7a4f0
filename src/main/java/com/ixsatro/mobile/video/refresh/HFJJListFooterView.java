/*
 * Footer for paged lists: it inflates its layout and adds a green loading spinner sized 32 screen
 * units into `fr_root`. The state setters either show the running spinner with a loading message,
 * or stop and hide it for the end states.
 */
package com.ixsatro.mobile.video.refresh;

import android.content.Context;
import android.graphics.Color;
import androidx.annotation.NonNull;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.velvirel.base.rsenginemodule.uikit.loading.RSLoadingAnim;
import com.ixsatro.mobile.video.R;

public class HFJJListFooterView extends FrameLayout {
    private TextView mFooterTextView;
    private RelativeLayout mHeadContainer;
    private RSLoadingAnim mLoadingView;
    private FrameLayout mFrRoot;

    public HFJJListFooterView(@NonNull Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.layout_footer_view_new, this);
        mFooterTextView = findViewById(R.id.footer_text_view);
        mHeadContainer = findViewById(R.id.head_container);
        mFrRoot = findViewById(R.id.fr_root);
        // Square of 32 scaled units, with 5 scaled units of right margin before the text.
        LinearLayout.LayoutParams model = new LinearLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(32), RSScreenUtils.SCREEN_VALUE(32));
        model.rightMargin = RSScreenUtils.SCREEN_VALUE(5);
        mLoadingView = new RSLoadingAnim(context, 6, Color.parseColor("#00b90f"));
        mLoadingView.setLayoutParams(model);
        mFrRoot.addView(mLoadingView);
    }


    public void setLoadingState() {
        mLoadingView.startLoadingAnim();
        mLoadingView.setVisibility(VISIBLE);
        // Text reads "loading more".
        mFooterTextView.setText("正在加载更多");
    }

    public void setEndState() {
        mLoadingView.stopLoadingAnim();
        mLoadingView.setVisibility(GONE);
        // Text reads "no more content".
        mFooterTextView.setText("没有更多内容了");
    }

    /**
     * 无数据
     */
    public void setNoMoreDataState(String noDataText) {
        // Like `setEndState`, but the caller supplies the message.
        mLoadingView.stopLoadingAnim();
        mLoadingView.setVisibility(GONE);
        mFooterTextView.setText(noDataText);
    }

    /**
     * 停止加载动画
     */
    public void setLoadingEndState() {
        // Unlike the other end states, this leaves the footer text unchanged.
        mLoadingView.stopLoadingAnim();
        mLoadingView.setVisibility(GONE);
    }


}
