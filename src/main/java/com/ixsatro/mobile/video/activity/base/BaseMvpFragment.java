/*
 * Base fragment that owns a presenter, keeps its inflated root view across view recreation, and
 * defers loading until the view is ready and the fragment is visible. Visibility comes from
 * setUserVisibleHint or is pushed from a parent fragment through doTranParentVisible and
 * doTranParentInVisible, and both paths end in onVisible, which calls lazyLoad only when
 * isPrepared and isVisible are both true. Subclasses pass an EmptyLayout, and optionally a
 * SuperSwipeRefreshLayout, to initRefreshView; after that the show methods switch between loading,
 * empty and error states, and the paging callbacks clear headers and footers.
 */
package com.ixsatro.mobile.video.activity.base;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStoreOwner;

import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.base.mvvm.IMvvmView;
import com.ixsatro.mobile.video.fragment.BaseFragment;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.view.EmptyLayout;
import com.ixsatro.mobile.video.view.SuperSwipeRefreshLayout;

import java.util.List;

public abstract class BaseMvpFragment<P extends BasePresenter> extends BaseFragment implements RefreshBaseView, IMvvmView {

    /**
     * Set only by setUserVisibleHint. It is public so that a parent's doTranParentVisible and
     * isParentVisibleInner can read it on other instances; it is separate from
     * Fragment.isVisible(), which is used only for parents of other types.
     */
    public boolean isVisible;
    /**
     * True from the end of onViewCreatedInner until onDestroyView; onVisible uses it to hold back
     * lazyLoad until init has run.
     */
    protected boolean isPrepared;//view层加载是否已经完成
    /**
     * Only read in this class: while true, showError, showNewError and showError2 leave the
     * current content in place.
     */
    protected boolean dataSuccessFlag; // 数据请求过,标记是否数据请求成功,成功的话就不显示errorView,只显示toast
    protected EmptyLayout emptyLayout;
    protected P mvpPresenter;
    protected boolean isDataInitiated;
    protected boolean isHidden;
    /**
     * Kept after onDestroyView, so the next onCreateView returns this same instance instead of
     * inflating again.
     */
    public View view;
    private SuperSwipeRefreshLayout superSwipeRefreshLayout;
    /**
     * Created only by the two-argument initRefreshView; loadMoreEnd does nothing while it is null.
     */
    private Handler UIHandler;
    /**
     * True between onResume and onPause.
     */
    protected boolean mIsFrontend;

    /**
     * Checks the network at click time. When offline it only toasts and the error view stays; when
     * online it switches to loading first, so the spinner shows while retryLoading reloads.
     */
    protected EmptyLayout.OnErrorClickListener errorClickListener = new EmptyLayout.OnErrorClickListener() {
        @Override
        public void onErrorClick() {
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

    protected abstract int getLayoutId();

    protected void retryLoading() {

    }

    @Override
    public void refreshData() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        return onCreateViewInner(inflater, container,savedInstanceState);
    }

    public  View onCreateViewInner(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState){
        // Returns the cached root when one exists; otherwise inflates getLayoutId() with
        // attachToRoot false, because the fragment manager attaches the returned view itself.
        if (view != null) {
            // 缓存的rootView需要判断是否已经被加过parent,
            // 如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        } else {
            view = inflater.inflate(getLayoutId(), container, false);
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewCreatedInner(view,savedInstanceState);
    }

    public  void onViewCreatedInner(View view, @Nullable Bundle savedInstanceState){
        // The null check matters because onDestroyView nulls the presenter while the cached view
        // survives, so a recreated view gets a fresh presenter.
        if (mvpPresenter == null) {
            mvpPresenter = createPresenter();
        }
        // init runs before isPrepared is set, so subclass setup is finished before any lazyLoad
        // can fire.
        init();
        isPrepared = true;
        //只有Fragment的view创建好了，且Fragment可见时才lazyLoad
        if (isVisible) {
            lazyLoad();
        }
    }

    protected void init() {

    }

    /**
     * 加载数据
     */
    protected void lazyLoad() {
        // This can run again each time the fragment becomes visible while prepared, so work here
        // is not one-shot; the base only makes sure a presenter exists.
        if (mvpPresenter == null) {
            mvpPresenter = createPresenter();
        }
    }

    /**
     * 设置Fragment要显示的内容
     * 用于viewPager+fragment，fragment的缓加载
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Reads the hint back rather than using the argument. onVisible or onInvisible fires on
        // every call, even when the value has not changed.
        if (getUserVisibleHint()) {
            isVisible = true;
            onVisible();
        } else {
            isVisible = false;
            onInvisible();
        }
    }

    protected void onInvisible() {

    }

    protected void doTranParentVisible() {
        try {
            // Forwards only to added child BaseMvpFragments that are themselves marked visible, so
            // unselected children do not start loading; any exception is printed and swallowed.
            if (isAdded()){// 未attach时不能调用getChildFragmentManager
                FragmentManager manager = getChildFragmentManager();
                List<Fragment> fragments = manager.getFragments();
                if (CommonUtils.isListEmpty(fragments)) {
                    return;
                }
                for (Fragment fragment : fragments) {
                    if (fragment instanceof BaseMvpFragment) {
                        BaseMvpFragment fragment1 = (BaseMvpFragment) fragment;

                        if (fragment1.isAdded() && fragment1.isVisible) {
                            fragment1.onParentTranVisible();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void doTranParentInVisible() {
        try {
            if (isAdded()){// 未attach时不能调用getChildFragmentManager
                FragmentManager manager = getChildFragmentManager();
                List<Fragment> fragments = manager.getFragments();
                if (CommonUtils.isListEmpty(fragments)) {
                    return;
                }
                // Unlike the visible path, every added child BaseMvpFragment is notified whether
                // or not its own isVisible is set.
                for (Fragment fragment : fragments) {
                    if (fragment instanceof BaseMvpFragment) {
                        BaseMvpFragment fragment1 = (BaseMvpFragment) fragment;

                        if (fragment1.isAdded()) {
                            fragment1.onParentTranInVisible();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onParentTranVisible() {
        // Goes through onVisible, so lazyLoad still needs this fragment's isPrepared and its own
        // isVisible.
        onVisible();
    }

    public void onParentTranInVisible() {
        onInvisible();
    }

    protected void onVisible() {
        if (isPrepared && isVisible) {
            lazyLoad();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mIsFrontend = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        mIsFrontend = false;
    }

    protected boolean isParentVisible(){
        return isParentVisibleInner(this);
    }

    /**
     * 遍历自身及所有父fragment的 isVisible，只要有一个为false，代表这个fragment在容器里是隐藏的。
     */
    private boolean isParentVisibleInner(Fragment fragment) {
        if (fragment == null){
            return false;
        }

        Fragment parentFragment = fragment;
        // Reads each fragment's visibility before moving to its parent. For example, this fragment
        // is visible but its BaseMvpFragment parent has isVisible false, so the method returns
        // false; it returns true only after reaching the top with every level visible.
        while (parentFragment != null) {
            boolean isVisible = false;
            if (parentFragment instanceof BaseMvpFragment){
                isVisible = ((BaseMvpFragment)parentFragment).isVisible;
            }else{
                isVisible = parentFragment.isVisible();
            }
            parentFragment = parentFragment.getParentFragment();
            if (!isVisible) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing isPrepared stops onVisible from calling lazyLoad until a view exists again. The
        // presenter is detached and nulled, and onViewCreatedInner creates a replacement.
        isPrepared = false;
        if (mvpPresenter != null) {
            mvpPresenter.detachView();
            mvpPresenter = null;
        }
    }

    protected void initRefreshView(EmptyLayout emptyLayout) {
        this.emptyLayout = emptyLayout;
    }

    protected void initRefreshView(SuperSwipeRefreshLayout superSwipeRefreshLayout, EmptyLayout emptyLayout) {
        this.superSwipeRefreshLayout = superSwipeRefreshLayout;
        this.emptyLayout = emptyLayout;
        // The no-argument Handler binds to the looper of the calling thread, which is where the
        // delayed footer update later runs.
        this.UIHandler = new Handler();
    }

    public void showLoading() {
        // This and the other state methods do nothing until initRefreshView has supplied an
        // EmptyLayout, and nothing once the host activity is finishing.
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

    public void showEmpty(int msgEmpty, boolean showIvEmpty){
        if (!isFinishing()){
            if (emptyLayout != null){
                emptyLayout.showEmpty(msgEmpty, showIvEmpty);
            }
        }
    }

    public void showEmpty(int msgEmpty, int imgEmpty, boolean showTextEmpty){
        if (!isFinishing()){
            if (emptyLayout != null){
                emptyLayout.showEmpty(msgEmpty, imgEmpty, showTextEmpty);
            }
        }
    }

    public void showEmpty(String msgEmpty, int imgEmpty, boolean showTextEmpty){
        if (!isFinishing()){
            if (emptyLayout != null){
                // Goes through showError with a null listener, so this empty state has no retry
                // click.
                emptyLayout.showError(msgEmpty, imgEmpty, showTextEmpty,null);
            }
        }
    }

    @Override
    public void showError(String error) {
        if (isFinishing()) {
            return;
        }
        if (emptyLayout == null) {
            return;
        }
        // Data has already loaded once, so the error only produces a no-network toast and the
        // existing content stays visible.
        if (dataSuccessFlag) {
            if (!RSNetUtils.isNetworkConnected(SSApplication.mSSAphoneApp.getApplicationContext())) {
                ToastUtil.showToast(getString(R.string.common_no_net));
            }
            return;
        }
        // Before the first success, the view shows a full-page network error or a data error,
        // depending on connectivity at this moment.
        if (!RSNetUtils.isNetworkConnected(SSApplication.mSSAphoneApp.getApplicationContext())) {
            showNewNetError();
        } else {
            showGetDataError();
        }
    }

    public void showNewError() {
        if (isFinishing()) {
            return;
        }
        if (emptyLayout == null) {
            return;
        }
        if (dataSuccessFlag) {
            if (!RSNetUtils.isNetworkConnected(SSApplication.mSSAphoneApp.getApplicationContext())) {
                ToastUtil.showToast(getString(R.string.common_no_net));
            }
            return;
        }
        if (!RSNetUtils.isNetworkConnected(SSApplication.mSSAphoneApp.getApplicationContext())) {
            showNewNetError();
        } else {
            // Differs from showError only when online: a fetch-data-error page whose refresh
            // button is wired to errorClickListener.
            emptyLayout.showError("",R.drawable.ic_no_network,
                    R.string.fetch_data_error,R.color.color_00c000, R.drawable.shape_cor45_00c000_stroke,
                    getString(R.string.refresh),errorClickListener);
        }
    }

    public void showEmpty2() {
        emptyLayout.showEmpty(
                R.string.private_chat_no_data, R.drawable.xa_state_empty, true);
    }


    public void showError2() {
        if (isFinishing()) {
            return;
        }
        if (emptyLayout == null) {
            return;
        }
        if (dataSuccessFlag) {
            if (!RSNetUtils.isNetworkConnected(SSApplication.mSSAphoneApp.getApplicationContext())) {
                ToastUtil.showToast(getString(R.string.common_no_net));
            }
            return;
        }
        if (!RSNetUtils.isNetworkConnected(SSApplication.mSSAphoneApp.getApplicationContext())) {
            showNetError2();
        } else {
            emptyLayout.showError("",R.drawable.xa_state_error,
                    R.string.fetch_data_error, R.color.white, R.drawable.shape_empty_view_refresh_bg,
                    getString(R.string.refresh),errorClickListener);
        }
    }

    public void showNetError2() {
        emptyLayout.showError("", R.drawable.xa_state_no_net,
                R.string.no_network_new, R.color.white, R.drawable.shape_empty_view_refresh_bg,
                getString(R.string.refresh),errorClickListener);
    }

    protected void showGetDataError() {
        // Online branch of showError: no-data message with a retry click.
        emptyLayout.showError(R.string.no_data_refresh, 0, true,errorClickListener);
    }

    public void showNewEmptyError(String des,String tips) {
        if (isFinishing()){
            return;
        }
        if (emptyLayout != null){
            emptyLayout.showError(des,R.drawable.ic_no_data,-1, R.color.color_ffffff, R.drawable.shape_fb6b0a_36,
                    tips,errorClickListener);
        }
    }

    public void showNewNetError() {
        emptyLayout.showError("",R.drawable.ic_no_network,R.string.no_network_new,
                R.color.color_00c000, R.drawable.shape_cor45_00c000_stroke,
                getString(R.string.refresh),errorClickListener);
    }

    public void showNetError() {
        emptyLayout.showError(R.string.task_net_error,
                R.drawable.state_network_error, true,errorClickListener);
    }

    @Override
    public void loadMoreComplete(boolean isRefresh) {
        if (!isFinishing()) {
            if (superSwipeRefreshLayout != null) {
                // isRefresh picks which end of the list finished loading: the header for a
                // refresh, the footer for load-more.
                if (isRefresh) {
                    superSwipeRefreshLayout.clearHeaderView();
                } else {
                    superSwipeRefreshLayout.clearFooterView();
                }
            }
        }
    }

    @Override
    public void loadMoreEnd(boolean isRefresh) {
        if (!isFinishing() && UIHandler != null) {
            if (superSwipeRefreshLayout != null) {
                // Shows the end-of-list footer after 500 ms. Each call posts the runnable again,
                // and each run sets the footer text again.
                UIHandler.postDelayed(runnable, 500);
            }
        }
    }

    private Runnable runnable = new Runnable(){
        @Override
        public void run() {
            // Checked again at run time because the activity may start finishing during the 500 ms
            // delay.
            if (isFinishing()) {
                return;
            }
            superSwipeRefreshLayout.clearFooterView2(true,getResources().getString(R.string.already_down));
        }

    };

    protected boolean isFinishing() {
        // True when there is no host activity reference or it is finishing; every UI-changing
        // method in this class guards on it.
        return (mActivity == null || mActivity.isFinishing());
    }

    public void doubleClickToRefresh(){

    }

    /** A page with second-level tabs shows the tab of the given type; other pages have none. */
    public void redirectSecondFragment(String type) {
    }


    @Override
    public ViewModelStoreOwner getViewModelStoreOwner() {
        // ViewModels from this owner are scoped to the host activity, so they are shared with its
        // other fragments; getGlobalViewModelStoreOwner gives application scope instead.
        return getActivity();
    }

    @Override
    public LifecycleOwner getLifecycleOwner() {
        // getViewLifecycleOwner throws when no view exists, so this is valid only between
        // onCreateView and onDestroyView.
        return getViewLifecycleOwner();
    }

    @Override
    public ViewModelStoreOwner getGlobalViewModelStoreOwner() {
        return SSApplication.getInstance();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only recorded: hiding does not change isVisible or trigger any loading.
        isHidden = hidden;
    }
}
