/*
 * Footer view for a paged list that switches between a spinning loading indicator with a loading
 * message and a static end message. The constructor inflates the layout and adds a code-built
 * 32-unit loading animation to the fr_root container. The state setters use that animation, so
 * they depend on the constructor having run. Each end-type setter stops the animation and hides it
 * with GONE. They differ only in whether the text changes and what it says.
 */
package com.ixsatro.mobile.video.view.refresh;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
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

    public HFJJListFooterView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.layout_footer_view_new, this);
        mFooterTextView = (TextView) this.findViewById(R.id.footer_text_view);
        mHeadContainer = (RelativeLayout) this.findViewById(R.id.head_container);
        mFrRoot = (FrameLayout) this.findViewById(R.id.fr_root);

        LinearLayout.LayoutParams frLayoutParams = new LinearLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(32), RSScreenUtils.SCREEN_VALUE(32));
        frLayoutParams.rightMargin = RSScreenUtils.SCREEN_VALUE(5);
        mLoadingView = new RSLoadingAnim(context, 6, Color.parseColor("#00b90f"));
        mLoadingView.setLayoutParams(frLayoutParams);
        mFrRoot.addView(mLoadingView);
    }

    /**
     * Starts the animation before showing it; the message is fixed here rather than supplied by
     * the caller.
     */
    public void setLoadingState() {
        mLoadingView.startLoadingAnim();
        mLoadingView.setVisibility(View.VISIBLE);
        mFooterTextView.setText("正在加载更多");
    }

    public void setEndState() {
        mLoadingView.stopLoadingAnim();
        mLoadingView.setVisibility(View.GONE);
        mFooterTextView.setText("没有更多内容了");
    }

    /**
     * Unlike setEndState, this leaves the footer text unchanged, for callers that only need the
     * spinner gone.
     */
    public void setLoadingEndState() {
        mLoadingView.stopLoadingAnim();
        mLoadingView.setVisibility(View.GONE);
    }

    /**
     * Same as setEndState except the caller supplies the end-of-list message.
     */
    public void setNoMoreDataState(String data){
        mLoadingView.stopLoadingAnim();
        mLoadingView.setVisibility(View.GONE);
        mFooterTextView.setText(data);
    }
    public void setBottomTxtColor(int color){
        mFooterTextView.setTextColor(color);
    }
}
