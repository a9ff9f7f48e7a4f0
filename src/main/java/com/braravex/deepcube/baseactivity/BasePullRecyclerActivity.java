/*
 * Builds a pull-to-refresh RecyclerView screen on top of the loading base and keeps the item list
 * that the subclass's adapter shows. setupViews sets the layout, takes the adapter from
 * getRecylerViewAdapter and adds a load-more footer when isLoadMore() is true. It maps pull-down
 * to a reload from page 1 and load-more to a request for the current page. Subclasses parse the
 * response in onRequestCallBack and pass the items to notifyDataSetChanged(List). That method
 * replaces or appends them, advances page, sets the footer and overlay state, and stops the
 * refresh spinner.
 */
package com.braravex.deepcube.baseactivity;

import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.RecyclerView;

import com.braravex.commonlib.util.Tips;
import com.braravex.deepcube.baseadpater.BaseRecyclerAdapter;
import com.braravex.deepcube.views.LoadMoreView;
import com.braravex.deepcube.views.SwipeRefreshRecyler;
import com.braravex.xiaoning.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 具有下拉刷新listview的父类
 * Recyler Adapter 配RecyclerView
 */
public abstract class BasePullRecyclerActivity<T> extends BaseLoadingActivity {
    private SwipeRefreshRecyler pullToRefreshListView;
    private List<T> beans;
    private BaseRecyclerAdapter<T> adapter;
    private LoadMoreView moreView;

    @Override
    public int getLayoutIdRes() {
        // A view id, used by the loading base to attach its overlay over the refresh list.
        return R.id.sf_listview;
    }

    public int getLayoutRes() {
        return R.layout.cubee_aiball_layout_pull_recycler;
    }

    public int getSwipeRefreshRecyler() {
        return R.id.sf_listview;
    }

    @Override
    protected void setupViews(Bundle savedInstanceState) {
        // setContentView must run first: it adds the title bar and loading overlay, and the list
        // view can only be found once the layout is set.
        setContentView(getLayoutRes());
        pullToRefreshListView=findViewById(getSwipeRefreshRecyler());
        adapter=getRecylerViewAdapter();
        // Without paging, moreView stays null, which makes loadMoreStatus and noMoreData do
        // nothing.
        if (isLoadMore()) {
            moreView = (LoadMoreView) LayoutInflater.from(BasePullRecyclerActivity.this).inflate(R.layout.cubee_aiball_layout_pull_more, null);
            adapter.setLoadMoreView(moreView);
        }
        pullToRefreshListView.setAdapter(adapter);
        pullToRefreshListView.setOnRefreshOrLoadMoreListener(new SwipeRefreshRecyler.OnRefreshOrLoadMoreListener() {
            @Override
            public void onPullDown() {
                // page is reset before loading so the next result replaces the list instead of
                // appending to it.
                page = 1;
                loadData();
            }

            @Override
            public void onLoadMore() {
                // There is no increment here, because page was already advanced when the previous
                // full page arrived.
                loadData();
            }
        });
    }

    public List<T> getBeans() {
        // The list is created on the first call; addBean, removeBean and clearBeans do nothing
        // until this has created it.
        if (beans == null) {
            beans = new ArrayList<>();
        }
        return beans;
    }

    public void addBeans(List<T> beans) {
        if (beans != null)
            this.beans.addAll(beans);
    }

    public void addBean(T bean) {
        if (beans != null)
            beans.add(bean);
    }

    public void removeBean(int position) {
        if (beans != null)
            beans.remove(position);
    }

    public void removeBean(T bean) {
        if (beans != null)
            beans.remove(bean);
    }

    public void clearBeans() {
        if (beans != null)
            beans.clear();
    }

    public void notifyDataSetChanged() {
        if (adapter != null) {
            if (isLoadMore() && page == 1) {
                clearBeans();
                adapter.notifyDataSetChanged();
            }
            adapter.notifyDataSetChanged();
        }
    }

    public void notifyDataSetChanged(List<T> beans) {
        // Example with paging on page 1: 10 items clear the old list, set footer status 2 and move
        // page to 2. A following page of 4 items is appended, shows the no-more footer and leaves
        // page at 2. Fewer than 10 items counts as the last page.
        if (adapter != null && beans != null && beans.size() > 0) {
            if (page == 1) {
                clearBeans();
                adapter.notifyDataSetChanged();
            }
            if (isLoadMore()) {
                if (beans.size() < 10) {
                    noMoreData();
                } else {
                    loadMoreStatus(2);
                    page++;
                }
            }
            addBeans(beans);
            adapter.notifyDataSetChanged();
            hideLoading();
        } else {
            // An empty or null result on page 1, or without paging, shows the no-data overlay. On
            // a later page, the listed items stay and the footer reports that nothing more is
            // left.
            if (isLoadMore()) {
                if (page == 1) {
                    showLoadingNoData();
                } else {
                    Tips.showTips(mActivity, R.string.cubee_aiball_app_no_more_data);
                    noMoreData();
                    hideLoading();
                }
            } else {
                showLoadingNoData();
            }
        }
        // This runs on every path, so the pull-down spinner always stops.
        loadComplete();
    }

    protected void loadComplete() {
        pullToRefreshListView.setRefreshing(false);
    }

    protected void loadMoreStatus(int status) {
        if (moreView != null)
            moreView.setLoadingStatus(status);
    }

    protected void noMoreData() {
        if (moreView != null)
            moreView.setLoadingStatus(4);
    }

    /**
     * Null until setupViews has found the refresh view.
     */
    public RecyclerView getRecyclerView() {
        if (pullToRefreshListView != null) {
            return pullToRefreshListView.getRecyclerView();
        }
        return null;
    }

    public abstract BaseRecyclerAdapter<T> getRecylerViewAdapter();
}
