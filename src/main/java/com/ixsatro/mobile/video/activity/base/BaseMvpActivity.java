/*
 * Base activity that ties an MVP presenter to a shared set of placeholder states: loading, empty,
 * error and no-network pages shown through an EmptyLayout, plus header and footer handling on a
 * SuperSwipeRefreshLayout. Subclasses supply the presenter through createPresenter and register
 * their views with initRefreshView before calling any show method. Most error methods check
 * connectivity to choose between a data-error page and a no-network page. Every error page shares
 * errorClickListener, which routes taps to the overridable retryLoading. The activity also pins
 * the font scale to the default, and on destroy it cancels the pending footer update and detaches
 * the presenter.
 */
package com.ixsatro.mobile.video.activity.base;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;

import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.activity.BaseActivity;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.view.EmptyLayout;
import com.ixsatro.mobile.video.view.SuperSwipeRefreshLayout;

public abstract class BaseMvpActivity<P extends BasePresenter> extends BaseActivity implements RefreshBaseView {

    /**
     * Created once in onCreate; onDestroy detaches it but does not clear the field.
     */
    protected P mvpPresenter;
    protected EmptyLayout emptyLayout;
    private SuperSwipeRefreshLayout superSwipeRefreshLayout;
    /**
     * Only the two-argument initRefreshView creates this, so loadMoreEnd does nothing when only
     * the EmptyLayout was registered.
     */
    private Handler UIHandler;

    public BaseMvpActivity() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Built before super.onCreate so the presenter is already non-null during everything
        // BaseActivity.onCreate runs.
        mvpPresenter = createPresenter();
        super.onCreate(savedInstanceState);
    }

    protected abstract P createPresenter();

    protected void initRefreshView(EmptyLayout emptyLayout) {
        this.emptyLayout = emptyLayout;
    }

    /**
     * Registers both views and creates a Handler bound to the calling thread's Looper, which is
     * the main thread when called during activity setup; the delayed footer update in loadMoreEnd
     * is posted to this Handler.
     */
    protected void initRefreshView(SuperSwipeRefreshLayout refreshLayout, EmptyLayout emptyLayout) {
        this.superSwipeRefreshLayout = refreshLayout;
        this.emptyLayout = emptyLayout;
        UIHandler = new Handler();
    }

    @Override
    public void refreshData() {
    }

    /**
     * This and most state methods below return early once the activity is finishing, so results
     * arriving after finish() leave the views alone; they also do nothing when no EmptyLayout was
     * registered.
     */
    public void showLoading() {
        if(isFinishing()){
            return;
        }
        if (emptyLayout != null) {
            emptyLayout.showLoading();
        }
    }

    @Override
    public void hide() {
        if(isFinishing()){
            return;
        }
        if (emptyLayout != null) {
            emptyLayout.hide();
        }
    }

    @Override
    public void showEmpty() {
        if(isFinishing()){
            return;
        }
        if (emptyLayout != null) {
            emptyLayout.showEmpty(R.string.integral_null, 0, true);
        }
    }


    public void showEmpty(int  messageResId, int imageRedId, boolean isShowImg,String btnTxt,int btnBgId ,int btnTxtColorId){
        if(isFinishing()){
            return;
        }
        if (emptyLayout != null) {
            emptyLayout.showEmpty(messageResId,imageRedId ,isShowImg,btnTxt,btnBgId ,btnTxtColorId);
        }
    }

    /**
     * Despite its name, this renders through showError with the caller's message and image and a
     * null click listener, so taps are not routed to retryLoading.
     */
    public void showEmpty(String message, int imageRedId, boolean isShowImg){
        if(isFinishing()){
            return;
        }
        if (emptyLayout != null) {
            emptyLayout.showError(message,imageRedId ,isShowImg,null);
        }
    }

    @Override
    public void showError(String errorMsg) {
        if (isFinishing()) {
            return;
        }
        if (emptyLayout != null) {
            if(RSNetUtils.isNetworkConnected(SSApplication.mSSAphoneApp.getApplicationContext())){
                emptyLayout.showError(R.string.no_data_refresh, 0,
                        true, errorClickListener);
            }else{
                showNetError();
            }
        }
    }

    /**
     * Green-styled variant: online it shows a fetch-error page with a refresh button bound to
     * errorClickListener, offline it delegates to showNewNetError, which uses the same styling.
     */
    public void showNewError() {
        if (isFinishing()) {
            return;
        }
        if (emptyLayout != null) {
            if(RSNetUtils.isNetworkConnected(SSApplication.mSSAphoneApp.getApplicationContext())){
                emptyLayout.showError("", R.drawable.ic_no_network, R.string.fetch_data_error,  R.color.color_00c000,R.drawable.shape_cor45_00c000_stroke, getString(R.string.refresh),
                        errorClickListener);
            }else{
                showNewNetError();
            }
        }
    }

    /**
     * Same as showNewError, except the caller chooses the image resource.
     */
    public void showNewError(int reid) {
        if (isFinishing()) {
            return;
        }
        if (emptyLayout != null) {
            if(RSNetUtils.isNetworkConnected(SSApplication.mSSAphoneApp.getApplicationContext())){
                emptyLayout.showError("", reid, R.string.fetch_data_error,  R.color.color_00c000,R.drawable.shape_cor45_00c000_stroke, getString(R.string.refresh),
                        errorClickListener);
            }else{
                showNewNetError();
            }
        }
    }

    /**
     * Unlike the guarded methods, showEmpty2 and the net-error helpers below assume emptyLayout is
     * set and the activity is still running, so call them only after initRefreshView.
     */
    public void showEmpty2() {
        emptyLayout.showEmpty(R.string.private_chat_no_data, R.drawable.xa_state_empty, true);
    }

    public void showEmpty2(int reId) {
        emptyLayout.showEmpty(reId, R.drawable.xa_state_empty, true);
    }

    /**
     * White-styled variant using the xa_state images, matching the not-yet-loaded branch of
     * BaseMvpComponent.showError; offline it falls through to showNetError2.
     */
    public void showError2() {
        if (isFinishing()) {
            return;
        }
        if (emptyLayout != null) {
            if(RSNetUtils.isNetworkConnected(SSApplication.mSSAphoneApp.getApplicationContext())){
                emptyLayout.showError("", R.drawable.xa_state_error, R.string.fetch_data_error, R.color.white,R.drawable.shape_empty_view_refresh_bg, getString(R.string.refresh),
                        errorClickListener);
            }else{
                showNetError2();
            }
        }
    }

    public void showNetError2() {
        emptyLayout.showError("", R.drawable.xa_state_no_net, R.string.no_network_new, R.color.white,R.drawable.shape_empty_view_refresh_bg, getString(R.string.refresh),
                errorClickListener);
    }

    public void showPinchFaceNewError() {
        if (isFinishing()) {
            return;
        }
        if (emptyLayout != null) {
            if(RSNetUtils.isNetworkConnected(SSApplication.mSSAphoneApp.getApplicationContext())){
                emptyLayout.showError("", R.drawable.ic_no_network, R.string.fetch_data_error, R.color.color_00c000,R.drawable.shape_cor45_00c000_stroke, getString(R.string.refresh),
                        errorClickListener);
            }else{
                showPinchFaceNewNetError();
            }
        }
    }


    public void showNewNetError() {
        emptyLayout.showError("", R.drawable.ic_no_network, R.string.no_network_new, R.color.color_00c000, R.drawable.shape_cor45_00c000_stroke, getString(R.string.refresh),
                errorClickListener);
    }

    /**
     * Same styling as showNewNetError, but with its own image and a literal message string where
     * the others pass an empty one.
     */
    public void showPinchFaceNewNetError() {
        emptyLayout.showError("刷新试试", R.drawable.ic_pinch_face_no_net, R.string.no_network_new, R.color.color_00c000, R.drawable.shape_cor45_00c000_stroke, getString(R.string.refresh),
                errorClickListener);
    }

    public void showNetError() {
        emptyLayout.showError(R.string.task_net_error, R.drawable.state_network_error, true,
                errorClickListener);
    }

    public void showNetError(String errorMsg) {
        emptyLayout.showError(errorMsg, R.drawable.state_network_error, true,
                errorClickListener);
    }

    /**
     * Shared retry handler for every error page here. Offline taps only toast and leave the error
     * page up. Online taps switch to the loading state before calling retryLoading, so an override
     * should end with hide, an empty method or an error method to leave that state.
     */
    public EmptyLayout.OnErrorClickListener errorClickListener = new EmptyLayout.OnErrorClickListener() {
        @Override
        public void onErrorClick() {
            if (isFinishing()) {
                return;
            }
            if(!RSNetUtils.isNetworkConnected(SSApplication.mSSAphoneApp.getApplicationContext())) {
                ToastUtil.showToast(getString(R.string.common_no_net));
                return;
            }
            emptyLayout.showLoading();
            retryLoading();
        }
    };

    /**
     * isRefresh selects which indicator to dismiss: true clears the pull-down header, false clears
     * the load-more footer.
     */
    @Override
    public void loadMoreComplete(boolean isRefresh) {
        if(isFinishing()){
            return;
        }
        if (superSwipeRefreshLayout != null) {
            if (isRefresh) {
                superSwipeRefreshLayout.clearHeaderView();
            } else {
                superSwipeRefreshLayout.clearFooterView();
            }
        }
    }

    @Override
    public void loadMoreEnd(boolean isRefresh) {
        if(isFinishing()){
            return;
        }
        if (UIHandler != null) {
            // Defers the no-more-data footer by 500 ms. Each call queues another post of the same
            // runnable, and onDestroy removes all of them.
            UIHandler.postDelayed(runnable, 500);
        }

    }

    /**
     * Hook for the retry tap; the default does nothing, which leaves the loading state shown by
     * errorClickListener in place.
     */
    protected void retryLoading() {
    }

    private Runnable runnable = new Runnable() {
        public void run() {
            if(isFinishing()){
                return;
            }
            // Runs on the Handler's thread after the delay; the finishing check covers an activity
            // that ends within the 500 ms window.
            superSwipeRefreshLayout.clearFooterView2(true, getResources().getString(R.string.already_down));
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the queued runnable stops it from firing against a destroyed activity; the
        // presenter is then told through detachView that its view is gone.
        if(UIHandler != null && runnable != null) {
            UIHandler.removeCallbacks(runnable);
        }
        if (mvpPresenter != null) {
            mvpPresenter.detachView();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Calls getResources for its side effect, resetting a non-default font scale before the
        // superclass handles the change.
        if(newConfig.fontScale != 1) {//非默认值
            getResources();
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public Resources getResources() {
        // Whenever the configuration reports a font scale other than 1, the whole configuration is
        // reset to defaults and applied, not just fontScale, so text ignores the system font size.
        // For example, a user scale of 1.3 reads as 1.0 after the next call.
        Resources res = super.getResources();
        if(res.getConfiguration().fontScale != 1) {//非默认值
            Configuration newConfig = new Configuration();
            newConfig.setToDefaults();//设置默认
            res.updateConfiguration(newConfig, res.getDisplayMetrics());
        }

        return res;
    }


    /**
     * 判断网络是否有效，如果无效，会自动提示
     *
     * @return 网络有效性（true：网络有效）
     */
    protected boolean isNetConnect() {
        if (!RSNetUtils.isNetworkConnected(SSApplication.getInstance().getApplicationContext())) {
            ToastUtil.showShortToast(R.string.app_no_network);
            return false;
        }
        return true;
    }
}
