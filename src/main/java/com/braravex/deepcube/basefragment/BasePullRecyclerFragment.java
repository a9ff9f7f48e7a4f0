/*
 * Fragment base for a pull-to-refresh list, optionally paged, on top of the loading overlay.
 * onCreateViewLazy sets the layout, finds the SwipeRefreshRecyler, takes the adapter from
 * getRecylerViewAdapter and adds a load-more row when isLoadMore() is true. It wires pull-down to
 * reset page to 1 and reload, and load-more to reload with the current page. Results reach the
 * list through notifyDataSetChanged(list), which clears the beans on page 1, appends the new items
 * and advances page after a full page. It also switches the overlay between the content, no-data
 * and error states.
 */
package com.braravex.deepcube.basefragment;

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

public abstract class BasePullRecyclerFragment<T> extends BaseLoadingFragment {
    private SwipeRefreshRecyler pullToRefreshListView;
    private LoadMoreView moreView;
    protected BaseRecyclerAdapter<T> adapter;

    /**
     * Created lazily by getBeans(); addBeans does not create it, so getBeans() must run before
     * addBeans or addAll throws a NullPointerException.
     */
    private List<T> beans;

    /**
     * The overlay attaches to the same view id as the list, so the layout from getLayoutRes() must
     * contain that id.
     */
    @Override
    public int getLayoutIdRes() {
        return R.id.sf_listview;
    }

    public int getLayoutRes() {
        return R.layout.cubee_aiball_layout_pull_recycler;
    }

    public int getSwipeRefreshRecyler() {
        return R.id.sf_listview;
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);

        // This runs BaseLoadingFragment.setContentView, which also shows the loading state before
        // any request.
        setContentView(getLayoutRes());
        pullToRefreshListView = (SwipeRefreshRecyler) findViewById(getSwipeRefreshRecyler());
        adapter = getRecylerViewAdapter();

        // The load-more row only exists when a subclass makes isLoadMore() return true.
        if (isLoadMore()) {
            moreView = (LoadMoreView) LayoutInflater.from(mActivity).inflate(R.layout.cubee_aiball_layout_pull_more, null);
            adapter.setLoadMoreView(moreView);
        }
        pullToRefreshListView.setAdapter(adapter);
        pullToRefreshListView.setOnRefreshOrLoadMoreListener(new SwipeRefreshRecyler.OnRefreshOrLoadMoreListener() {
            @Override
            public void onPullDown() {
                // Pull-down restarts from the first page; notifyDataSetChanged(list) clears the
                // old beans when a non-empty result arrives.
                page = 1;
                loadData();
            }

            @Override
            public void onLoadMore() {
                // Load-more leaves page unchanged here; page was already advanced when the
                // previous full page arrived.
                loadData();
            }
        });

        initView();


    }

    public List<T> getBeans() {
        if (beans == null)
            beans = new ArrayList<>();
        return beans;
    }

    public void addBeans(List<T> tlist) {
        if (tlist != null) {
            beans.addAll(tlist);
        }
    }

    public void addBean(T t) {
        if (beans != null)
            beans.add(t);
    }

    public void removeBean(int index) {
        if (beans != null)
            beans.remove(index);
    }

    public void removeBean(T t) {
        if (beans != null)
            beans.remove(t);
    }

    public void clearBeans() {
        if (beans != null)
            beans.clear();
    }

    /**
     * Unlike the list version, this adds no items and leaves page unchanged; on page 1 it empties
     * the beans, then refreshes the adapter and stops the refresh indicator.
     */
    public void notifyDataSetChanged() {
        if (adapter != null) {
            if (page == 1) {
                clearBeans();
                adapter.notifyDataSetChanged();
            }
            adapter.notifyDataSetChanged();
            loadComplete();
        }
    }

    public void notifyDataSetChanged(List<T> tlist) {
        if (adapter != null && tlist != null && tlist.size() > 0) {
            if (page == 1) {
                clearBeans();
                adapter.notifyDataSetChanged();
            }

            // A page of fewer than 10 items counts as the last. Example: page 1 returns 10 items,
            // so status 2 is set and page becomes 2 for the next load-more; if page 2 then returns
            // 4 items, noMoreData() sets status 4 and page stays 2.
            if (isLoadMore()) {

                if (tlist.size() < 10) {
                    noMoreData();
                } else {
                    loadMoreStatus(2);
                    page++;
                }
            }
            addBeans(tlist);
            adapter.notifyDataSetChanged();
            hideLoading();
        } else {
            //没有数据的情况下 有两种描述 第一页的时候就是没有记录 第二页是没有更多数据
            if (isLoadMore()) {
                if (page == 1) {
                    showLoadingNoData();
                } else {
                    // On later pages the loaded rows stay visible; only a tip and the no-more
                    // state are shown.
                    Tips.showTips(mActivity, R.string.cubee_aiball_app_no_more_data);
                    noMoreData();
                    hideLoading();
                }
            } else {
                showLoadingNoData();
            }
        }
        //下拉刷新结束
        loadComplete();

    }

    /**
     * 设置加载更多视图的状态
     */
    protected void loadMoreStatus(int status) {
        // Does nothing when no load-more row was created.
        if (moreView != null)
            moreView.setLoadingStatus(status);
    }

    protected void loadComplete() {
        pullToRefreshListView.setRefreshing(false);
    }

    /**
     * 没有更多数据
     */
    protected void noMoreData() {
        pullToRefreshListView.setRefreshing(false);
        if (moreView != null)
            moreView.setLoadingStatus(4);
    }

    /**
     * Returns null until onCreateViewLazy has found the list view.
     */
    public RecyclerView getRecyclerView() {
        if (pullToRefreshListView != null)
            return pullToRefreshListView.getRecyclerView();
        return null;
    }

    //初始化Adapter同时处理数据的处理
    public abstract BaseRecyclerAdapter<T> getRecylerViewAdapter();

    /**
     * Called last in onCreateViewLazy, after the adapter and the refresh listeners are in place.
     */
    public abstract void initView();
}
