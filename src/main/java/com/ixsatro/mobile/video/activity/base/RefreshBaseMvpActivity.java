/*
 * Base activity that creates its presenter before the superclass onCreate and acts as the
 * RefreshBaseView for paging presenters. Loading, empty and error states are shown in an
 * EmptyLayout supplied through initRefreshView, and tapping the error view with the network
 * available shows loading and calls retryLoading. onDestroy drops the pending delayed callback and
 * detaches the presenter.
 */
package com.ixsatro.mobile.video.activity.base;

import android.os.Bundle;
import android.os.Handler;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.activity.BaseActivity;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.view.EmptyLayout;

public abstract class RefreshBaseMvpActivity<P extends BasePresenter> extends BaseActivity implements RefreshBaseView {

    protected P mvpPresenter;
    private EmptyLayout emptyLayout;
    private SwipeToLoadLayout superSwipeRefreshLayout;
    private Handler UIHandler;

    private EmptyLayout.OnErrorClickListener errorClickListener = new EmptyLayout.OnErrorClickListener() {
        @Override
        public void onErrorClick() {
            // Checks connectivity at tap time. When offline it only toasts and the error view
            // stays; when online it shows loading before the subclass reloads in retryLoading.
            if (isFinishing()) {
                return;
            }
            if (!RSNetUtils.isNetworkConnected(SSApplication.mSSAphoneApp.getApplicationContext())) {
                ToastUtil.showToast(getString(R.string.common_no_net));
            } else {
                emptyLayout.showLoading();
                retryLoading();
            }
        }
    };

    protected abstract P createPresenter();

    protected void retryLoading(){

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Created before super.onCreate, so mvpPresenter is non-null during the superclass
        // onCreate and any subclass code that follows it.
        mvpPresenter = createPresenter();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the delayed runnable keeps it from running after the activity is destroyed.
        if (UIHandler!= null && runnable!= null){
            UIHandler.removeCallbacks(runnable);
        }
        if (mvpPresenter != null){
            mvpPresenter.detachView();
        }
    }

    protected void initRefreshView(EmptyLayout emptyLayout){
        this.emptyLayout = emptyLayout;
    }

    protected void initRefreshView(SwipeToLoadLayout superSwipeRefreshLayout, EmptyLayout emptyLayout){
        this.superSwipeRefreshLayout = superSwipeRefreshLayout;
        this.emptyLayout = emptyLayout;
        // The Handler binds to the looper of the thread calling initRefreshView; loadMoreEnd posts
        // only after this overload has been used.
        this.UIHandler = new Handler();
    }

    public void showLoading() {
        if (!isFinishing() && emptyLayout != null)
            emptyLayout.showLoading();
    }

    @Override
    public void hide() {
        if (!isFinishing()){
            if (emptyLayout != null){
                emptyLayout.hide();
            }
        }
    }

    @Override
    public void showEmpty() {
        if (!isFinishing()){
            if (emptyLayout != null){
                emptyLayout.showEmpty(R.string.integral_null, 0, true);
            }
        }
    }

    @Override
    public void showError(String error) {
        if (isFinishing()){
            return;
        }
        // Unlike the fragment, there is no already-loaded check here, so every error replaces the
        // content: a network error page when offline, otherwise a no-data message with retry.
        if (emptyLayout != null) {
            if (!RSNetUtils.isNetworkConnected(SSApplication.mSSAphoneApp.getApplicationContext())) {
                showNetError();
            } else {
                emptyLayout.showError(R.string.no_data_refresh, 0, true,errorClickListener);
            }
        }
    }

    public void showNetError() {
        emptyLayout.showError(R.string.task_net_error,
                R.drawable.state_network_error, true,errorClickListener);
    }

    public void showNetError(String des) {
        // Same network-error image and retry click, but shows the caller's text.
        emptyLayout.showError(des, R.drawable.state_network_error,
                true,errorClickListener);
    }

    @Override
    public void loadMoreComplete(boolean isRefresh) {
        isFinishing();
    }

    @Override
    public void loadMoreEnd(boolean isRefresh) {
        if (!isFinishing() && UIHandler != null) {
            UIHandler.postDelayed(runnable, 500);
        }
    }

    private Runnable runnable = new Runnable(){
        @Override
        public void run() {
            isFinishing();
        }

    };

    @Override
    public void refreshData() {

    }
}
