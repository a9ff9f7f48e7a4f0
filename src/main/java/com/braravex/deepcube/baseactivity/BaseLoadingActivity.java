/*
 * Adds a shared loading, error and no-data overlay on top of the title-bar base and drives one
 * POST request, keeping its url and params for retries. setContentView attaches the overlay over
 * the view whose id getLayoutIdRes returns and shows the loading state at once. loadData(url,
 * params) posts through mTask and hands a success to the subclass's onRequestCallBack. A failure
 * shows either the full error layout or a short tip, depending on paging state. Tapping the error
 * layout calls loadData() again with the stored request.
 */
package com.braravex.deepcube.baseactivity;

import android.view.LayoutInflater;

import com.braravex.commonlib.util.Tips;
import com.braravex.deepcube.views.LoadingLayout;
import com.braravex.xiaoning.R;

import java.util.Map;

import okgo.DataTaskListener;
import okgo.TaskError;

/**
 * 具有loading的父类
 */
public abstract class BaseLoadingActivity extends BaseTitleActivity implements LoadingLayout.LoadingNoDataClickLinstener {
    /**
     * Created in setContentView. Every show, hide and set method here dereferences it, so they
     * need setContentView to have run first.
     */
    private LoadingLayout mLoadingView;

    /**
     * Current page for paged lists, starting at 1; subclasses reset it and advance it.
     */
    public int page = 1;

    private String mRequestUrl;

    private Map<String, String> mParams;


    @Override
    public void setContentView(int layoutResId) {
        // super runs first, so the title bar is added before the overlay is inflated and attached.
        super.setContentView(layoutResId);
        mLoadingView = (LoadingLayout) LayoutInflater.from(BaseLoadingActivity.this).inflate(R.layout.cubee_aiball_layout_loading, null);
        mLoadingView.setLoadingErrorLinstener(new LoadingLayout.LoadingErrorLinstener() {
            @Override
            public void onErrorClick() {
                loadData();
            }
        });
        mLoadingView.setLoadingNoDataClickLinstener(this);
        // This is a view id, not a layout; a value of zero or less leaves the overlay unattached.
        int resId = getLayoutIdRes();
        if (resId > 0)
            mLoadingView.attachView(getWindow().getDecorView(), resId);
        showLoading();
    }

    public abstract int getLayoutIdRes();

    public void setNoDataMsg(String msg) {
        mLoadingView.setNoDataText(msg);
    }

    public void setNoDataMsg(String msg, int resId) {
        mLoadingView.setNoDataText(msg, resId);
    }

    public void setErrorText(String text) {
        mLoadingView.setErrorText(text);
    }

    public void setLoadingBackgroudColor(int colorId) {
    }


    /**
     * 显示加载中
     */
    public void showLoading() {
        mLoadingView.showLoadingLayout();
    }

    /**
     * 显示加载错误
     */
    public void showLoadingFail() {
        mLoadingView.showErrorLayout();
    }

    /**
     * 显示无数据提示
     */
    public void showLoadingNoData() {
        mLoadingView.showNoDataLayout();
    }

    /**
     * 隐藏加载中
     */
    public void hideLoading() {
        mLoadingView.hideLayout();
    }


    protected void loadData() {
        // Before any loadData(url, params) call, both stored values are null.
        loadData(mRequestUrl, mParams);
    }

    protected void loadData(String url, Map<String, String> params) {
        mRequestUrl = url;
        mParams = params;
        mTask.setUrl(url).initPOST(params, new DataTaskListener() {

            @Override
            public void success(String data) {
                onRequestCallBack(data);
            }

            @Override
            public void fail(TaskError error) {
                error.printStackTrace();
                // This is the same as !isLoadMore() || page == 1. A failed first load replaces the
                // screen with the error layout, while a failed later page only shows a tip, so the
                // items already listed stay visible.
                if (!isLoadMore() || isLoadMore() && page == 1) {
                    showLoadingFail();
                } else {
                    Tips.showTips(mActivity, error.getMessage());
                }
                onFail(error);
            }

        });
    }

    /**
     * 加载callback
     */
    public abstract void onRequestCallBack(String data);

    public void onFail(TaskError error) {
    }

    /**
     * Subclasses return true to turn on paging, which changes how failures and empty results are
     * shown.
     */
    public boolean isLoadMore() {
        return false;
    }

    @Override
    public void noDataClick(int requestCode) {

    }

    @Override
    public void onAppTitleRightClick(int id) {

    }
}
