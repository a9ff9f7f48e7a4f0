/*
 * Full-size placeholder for a blogger home page: a loading-state view fills the layout, and a
 * title bar on top has a back button that finishes the host activity. Retry checks the network,
 * then asks the host BloggerHomePagerActivity to reload its data and its works.
 */
package com.ixsatro.mobile.video.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.ixsatro.mobile.video.HFJJListModule.HFJJLoadingStateView;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.phmodule.view.activity.BloggerHomePagerActivity;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.utils.Utils;
import com.ixsatro.mobile.video.widget.SSTitleBar;

public class BloggerEmptyView extends RelativeLayout implements HFJJLoadingStateView.OnRetryClickListener {
    private HFJJLoadingStateView hfjjLoadingStateView;
    private final SSTitleBar ssTitleBar;

    public BloggerEmptyView(Context context,  AttributeSet attrs) {
        super(context, attrs);
        hfjjLoadingStateView = new HFJJLoadingStateView(context);
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(hfjjLoadingStateView, layoutParams);

        ssTitleBar = new SSTitleBar(context);
        // Added after the state view, so it is drawn above it.
        this.addView(ssTitleBar);

        intiView();
        bindlistener();
    }

    private void intiView() {
        ssTitleBar.setTitleText("主页");
    }

    private void bindlistener() {
        // Assigns the listener field directly, so this view replaces any retry listener set
        // earlier.
        hfjjLoadingStateView.mListener = this;
        ssTitleBar.setLeftListener(v -> Utils.scanForActivity(getContext()).finish());
    }

    public void showErrorState() {
        hfjjLoadingStateView.showErrorState();
    }

    public void showEmptyState() {
        hfjjLoadingStateView.showEmptyState();
    }

    /**
     * The host found by Utils.scanForActivity must be a BloggerHomePagerActivity, or the cast
     * throws ClassCastException; initData runs before loadWorkData.
     */
    @Override
    public void onRetryClicked() {
        // Without a network, only a toast is shown and nothing reloads.
        if (!RSNetUtils.isNetworkConnected(getContext())) {
            ToastUtil.showShortToast(SSApplication.getInstance().getString(R.string.app_no_network));
            return;
        }
        ((BloggerHomePagerActivity) Utils.scanForActivity(getContext())).initData();
        ((BloggerHomePagerActivity) Utils.scanForActivity(getContext())).loadWorkData();
    }
}
