/*
 * Base FrameLayout that gives an embeddable view the same MVP and placeholder-state behavior as
 * the activity base. From its constructor it inflates the subclass layout, creates the presenter,
 * then runs initView and initData in that order. Host code drives its lifecycle by calling
 * onResume, onPause, onStop and onDestroyView, which track whether the view is in front and
 * release the presenter. Error handling depends on dataSuccessFlag: before a successful load,
 * failures show a full error or no-network page with retry; afterwards they at most toast about
 * connectivity.
 */
package com.ixsatro.mobile.video.activity.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.view.EmptyLayout;
import com.ixsatro.mobile.video.view.SuperSwipeRefreshLayout;

public abstract class BaseMvpComponent<P extends BasePresenter> extends FrameLayout implements RefreshBaseView {

    /**
     * True between onResume and the next onPause or onDestroyView.
     */
    protected boolean mIsFrontend;
    private ViewGroup mRootContentView = null;
    protected P mvpPresenter;
    protected EmptyLayout emptyLayout;
    private SuperSwipeRefreshLayout superSwipeRefreshLayout;
    // 数据已加载成功后，出错时只提示无网络，不再显示错误页
    protected boolean dataSuccessFlag;

    /**
     * Constructor used when creating the view from code.
     *
     * @param context The Context the view is running in.
     */
    public BaseMvpComponent(Context context) {
        super(context);
        init(context, null, 0);
    }

    /**
     * Constructor used when inflating the view from XML.
     *
     * @param context The Context the view is running in.
     * @param attrs   The attributes of the XML tag that is inflating the view.
     */
    public BaseMvpComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    /**
     * Constructor used when inflating the view from XML with a default style.
     *
     * @param context  The Context the view is running in.
     * @param attrs    The attributes of the XML tag that is inflating the view.
     * @param defStyle The default style to apply to this view.
     */
    public BaseMvpComponent(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    /**
     * Every constructor calls this, so createPresenter, initView and initData run before subclass
     * field initializers and constructor bodies; those overrides must not rely on subclass fields
     * set that way.
     */
    protected void init(Context context, AttributeSet attrs, int defStyle) {
        // Inflation comes first so initView can look up child views inside the root.
        mRootContentView = onCreateView(LayoutInflater.from(context), this);
        if (mvpPresenter == null) {
            mvpPresenter = createPresenter();
        }

        initView();
        initData();
    }

    public ViewGroup onCreateView(LayoutInflater inflater,
                                  ViewGroup container) {
        // An existing root is detached from its current parent and re-added here rather than
        // inflated again. On the constructor path it is still null, so the layout is inflated with
        // attachToRoot false and then added explicitly as the single child.
        if (null != mRootContentView) {
            ViewGroup parent = (ViewGroup) mRootContentView.getParent();
            if (null != parent) {
                parent.removeView(mRootContentView);
            }
        } else {
            mRootContentView = (ViewGroup) inflater.inflate(getLayoutId(), container, false);
        }

        if (mRootContentView != null) {
            addView(mRootContentView);
        }

        return mRootContentView;
    }

    public ViewGroup getRootContentView() {
        return mRootContentView;
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    public void onResume() {
        mIsFrontend = true;
    }

    public void onPause() {
        mIsFrontend = false;
    }

    /**
     * Detaches and clears the presenter, so a repeated call skips the detach; no new presenter is
     * created afterwards because init only runs from the constructors.
     */
    public void onDestroyView() {
        mIsFrontend = false;
        if (mvpPresenter != null) {
            mvpPresenter.detachView();
            mvpPresenter = null;
        }
    }

    protected abstract P createPresenter();

    protected void initRefreshView(EmptyLayout emptyLayout) {
        this.emptyLayout = emptyLayout;
    }

    protected void initRefreshView(SuperSwipeRefreshLayout refreshLayout, EmptyLayout emptyLayout) {
        this.superSwipeRefreshLayout = refreshLayout;
        this.emptyLayout = emptyLayout;
    }

    protected void retryLoading() {
    }

    @Override
    public void refreshData() {
    }

    public void showLoading() {
        if (emptyLayout == null) {
            return;
        }
        emptyLayout.showLoading();
    }

    @Override
    public void hide() {
        if (emptyLayout == null) {
            return;
        }
        emptyLayout.hide();
    }

    @Override
    public void showEmpty() {
        if (emptyLayout == null) {
            return;
        }
        emptyLayout.showEmpty(R.string.private_chat_no_data, R.drawable.xa_state_empty, true);
    }

    /**
     * With dataSuccessFlag set, a failure keeps the loaded content: offline shows a toast, online
     * shows nothing. Without it, connectivity selects the full error page with retry or the
     * no-network page, and the text comes from resources rather than errorMsg.
     */
    @Override
    public void showError(String errorMsg) {
        if (emptyLayout == null) return;
        if(dataSuccessFlag){
            if(!RSNetUtils.isNetworkConnected(SSApplication.mSSAphoneApp.getApplicationContext())){
                ToastUtil.showToast(getContext().getString(R.string.common_no_net));
                return;
            }
        }else{
            if(RSNetUtils.isNetworkConnected(SSApplication.mSSAphoneApp.getApplicationContext())){
                emptyLayout.showError("", R.drawable.xa_state_error, R.string.fetch_data_error, R.color.white,R.drawable.shape_empty_view_refresh_bg, getContext().getString(R.string.refresh),
                        errorClickListener);
            }else{
                showNetError();
            }
        }
    }

    /**
     * Has no null check on emptyLayout, so initRefreshView must have registered one before this is
     * called.
     */
    public void showNetError() {
        emptyLayout.showError("", R.drawable.xa_state_no_net, R.string.no_network_new, R.color.white,R.drawable.shape_empty_view_refresh_bg, getContext().getString(R.string.refresh),
                errorClickListener);
    }

    /**
     * Offline taps only toast and keep the error page up. Online taps show loading and call
     * retryLoading, which then has to move the view out of that loading state.
     */
    protected EmptyLayout.OnErrorClickListener errorClickListener = new EmptyLayout.OnErrorClickListener() {
        @Override
        public void onErrorClick() {
            if(!RSNetUtils.isNetworkConnected(SSApplication.mSSAphoneApp.getApplicationContext())) {
                ToastUtil.showToast(getContext().getString(R.string.common_no_net));
                return;
            }
            emptyLayout.showLoading();
            retryLoading();
        }
    };

    @Override
    public void loadMoreComplete(boolean isRefresh) {
        if (superSwipeRefreshLayout == null) {
            return;
        }
        if (isRefresh) {
            superSwipeRefreshLayout.clearHeaderView();
        } else {
            superSwipeRefreshLayout.clearFooterView();
        }
    }

    /**
     * Unlike the activity base, this switches the footer to the no-more-data text immediately, and
     * isRefresh is ignored.
     */
    @Override
    public void loadMoreEnd(boolean isRefresh) {
        if (superSwipeRefreshLayout == null) {
            return;
        }
        superSwipeRefreshLayout.clearFooterView2(true, getResources().getString(R.string.already_down));
    }

    /**
     * Completes the host-driven lifecycle alongside onResume and onPause; each subclass must
     * implement it.
     */
    public abstract void onStop();
}
