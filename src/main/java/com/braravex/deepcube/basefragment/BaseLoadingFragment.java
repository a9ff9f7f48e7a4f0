/*
 * Fragment base that lays a LoadingLayout over its content and drives it from a POST request.
 * setContentView(int) inflates the overlay, attaches it to the view whose id getLayoutIdRes()
 * returns, and shows the loading state. loadData(url, params) then sends the request and either
 * passes the raw result to onRequestCallBack or shows a failure. The last url and params are kept,
 * so a tap on the error state or a call to loadData() repeats the same request.
 */
package com.braravex.deepcube.basefragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewParent;

import com.braravex.commonlib.util.Tips;
import com.braravex.deepcube.views.LoadingLayout;
import com.braravex.xiaoning.R;

import java.util.Map;

import okgo.DataTaskListener;
import okgo.TaskError;

/**
 * 隐藏在 View的前面
 * 1 空数据
 * 2 加载数据
 * 3 错误信息
 */
public abstract class BaseLoadingFragment extends LazyFragment implements View.OnClickListener, LoadingLayout.LoadingNoDataClickLinstener {
    /**
     * Last request sent; both stay null until loadData(url, params) has run once.
     */
    private String mRequestUrl;
    private Map<String, String> mParams;


    private LoadingLayout mLoadingView;

    /**
     * Current page for paged lists, starting at 1; the fail handler reads it to choose between the
     * error layout and a tip.
     */
    public int page = 1;

    @Override
    public void noDataClick(int loadingError) {
        //没数据时的点击

    }

    public boolean isLoadMore() {
        return false;
    }

    @Override
    public void setContentView(int id) {
        super.setContentView(id);

        // The show and hide methods below all use mLoadingView, so they must not be called before
        // this method has run.
        mLoadingView = (LoadingLayout) LayoutInflater.from(getActivity()).inflate(R.layout.cubee_aiball_layout_loading, null);

        // Retrying from the error state shows loading again and repeats the last stored request.
        mLoadingView.setLoadingErrorLinstener(new LoadingLayout.LoadingErrorLinstener() {
            @Override
            public void onErrorClick() {
                //加载错误

                showLoading();
                loadData();
            }
        });

        mLoadingView.setLoadingNoDataClickLinstener(this);

        View view = getLayout();
        int idss = getLayoutIdRes();

        if (view == null)
            view = getContentView();

        // The overlay is only attached when getLayoutIdRes() returns a positive id.
        if (idss > 0)
            mLoadingView.attachViewForFragment(view, idss);

        ViewParent parent = view.getParent();

        // When getLayout() gives no view, the content view's parent, if it has one, is the view
        // passed on to setContentView.
        if (parent != null && getLayout() == null)
            view = (View) parent;

        if (getLayout() == null)
            setContentView(view);

        showLoading();
    }


    public abstract int getLayoutIdRes();

    public void setLoadingBackgroudColor(int color) {
    }

    public void setNoDataMsg(String msg) {
        mLoadingView.setNoDataText(msg);
    }

    public void setNoDataMsg(String msg, int imgId) {
        mLoadingView.setNoDataText(msg, imgId);
    }


    public void showLoading() {
        mLoadingView.showLoadingLayout();
    }

    public void showLoadingFail() {
        mLoadingView.showErrorLayout();
    }

    public void showLoadingNoData() {
        mLoadingView.showNoDataLayout();
    }

    public void hideLoading() {
        mLoadingView.hideLayout();

    }

    /**
     * 加载错误或者数据处理
     */
    protected void loadData() {
        loadData(mRequestUrl, mParams);
    }

    protected void loadData(String url, Map<String, String> params) {
        this.mRequestUrl = url;
        this.mParams = params;
        mTask.setUrl(mRequestUrl).initPOST(mParams, new DataTaskListener() {
            @Override
            public void success(String result) {
                //调用回调
                onRequestCallBack(result);
            }

            @Override
            public void fail(TaskError error) {
                error.printStackTrace();
                onFail(error);
                //存在加载更多 需要判断一页的数据
                if (isLoadMore()) {
                    if (isLoadMore()) {
                        if (page == 1) {
                            showLoadingFail();
                        } else {
                            Tips.showTips(mActivity, error.getMessage());
                        }
                    }
                } else {
                    showLoadingFail();
                }

            }
        });
    }

    public abstract void onRequestCallBack(String result);

    //子类实现
    public void onFail(TaskError error) {

    }
}
