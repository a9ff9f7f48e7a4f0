package com.ixsatro.mobile.video.fragment;

import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.view.EmptyLayout;
import com.velvirel.base.rsenginemodule.net.RSNetUtils;

/**
 * A fragment (usually a pager page) that loads its data only when it is first shown: lazyLoad
 * runs when the page becomes visible; it also drives an optional EmptyLayout for loading, empty and
 * error states, where the error's retry calls retryLoading.
 */
public abstract class LazyLoadFragment extends BaseFragment {

    /** Whether the page is the one the user sees. */
    public boolean isVisible;
    private EmptyLayout emptyLayout;

    /**
     * The retry only shows a toast while offline and leaves the error page up; when online it
     * shows loading and then calls retryLoading.
     */
    private final EmptyLayout.OnErrorClickListener errorClickListener = () -> {
        if (!RSNetUtils.isNetworkConnected(SSApplication.getInstance().getApplicationContext())) {
            ToastUtil.showToast(getString(R.string.common_no_net));
            return;
        }
        showLoading();
        retryLoading();
    };

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // isVisible is set before onVisible or onInvisible runs, so both can read it.
        if (isVisibleToUser) {
            isVisible = true;
            onVisible();
        } else {
            isVisible = false;
            onInvisible();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing and hiding through a transaction map onto the same visibility handling as a
        // pager's hint.
        setUserVisibleHint(!hidden);
    }

    protected void onVisible() {
        lazyLoad();
    }

    protected void onInvisible() {
    }

    /** Loads the page's data; called each time the page shows, so subclasses load once. */
    protected abstract void lazyLoad();

    protected void initEmptyLayout(EmptyLayout emptyLayout) {
        this.emptyLayout = emptyLayout;
    }

    protected void retryLoading() {
    }

    private boolean noEmptyLayout() {
        // The empty layout is skipped when none was given, when the fragment is detached
        // (mActivity null) or when the activity is finishing, so late callbacks change no views.
        return emptyLayout == null || mActivity == null || mActivity.isFinishing();
    }

    public void showLoading() {
        if (!noEmptyLayout()) {
            emptyLayout.showLoading();
        }
    }

    public void hide() {
        if (!noEmptyLayout()) {
            emptyLayout.hide();
        }
    }

    public void showEmpty() {
        if (!noEmptyLayout()) {
            emptyLayout.showEmpty(R.string.integral_null, 0, true);
        }
    }

    public void showEmpty(int msgEmpty, int imgEmpty, boolean showTextEmpty) {
        if (!noEmptyLayout()) {
            emptyLayout.showEmpty(msgEmpty, imgEmpty, showTextEmpty);
        }
    }

    /** The error page, or the no-network page when offline; both offer a retry. */
    public void showNewError() {
        if (noEmptyLayout()) {
            return;
        }
        // Checked at call time, so the message matches the network at that moment; the retry
        // checks again when tapped.
        boolean online = RSNetUtils.isNetworkConnected(SSApplication.getInstance().getApplicationContext());
        emptyLayout.showError("", R.drawable.ic_no_network, online ? R.string.fetch_data_error : R.string.no_network_new,
                R.color.color_00c000, R.drawable.shape_cor45_00c000_stroke, getString(R.string.refresh), errorClickListener);
    }
}
