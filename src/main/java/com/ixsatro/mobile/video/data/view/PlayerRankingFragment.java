/*
 * Shows a single player ranking list for one tab and one second-level index. The adapter is built
 * on the list the presenter owns. lazyLoad requests that list once; pull-to-refresh and
 * retryLoading request it again with the same tabIndex and secondIndex. When the presenter calls
 * refreshData, the adapter is only notified. A failed load shows the full-page error view only
 * while no rows are on screen.
 */
package com.ixsatro.mobile.video.data.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.activity.base.BaseMvpFragment;
import com.ixsatro.mobile.video.activity.base.RefreshBaseView;
import com.ixsatro.mobile.video.data.adapter.DataPlayerRankingAdapter;
import com.ixsatro.mobile.video.data.presenter.PlayerRankingPresenter;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.view.BaseRecyclerScrollListener;
import com.ixsatro.mobile.video.view.EmptyLayout;
import com.ixsatro.mobile.video.view.SuperSwipeRefreshLayout;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

/**
 * 球员榜单
 */
public class PlayerRankingFragment extends BaseMvpFragment<PlayerRankingPresenter> implements RefreshBaseView {
    private final static String TAG = PlayerRankingFragment.class.getSimpleName();
    private String name;//点击的栏目名称--比分，射手榜等
    private String type;//当前的type
    private int tabIndex;//点击的角标
    private int secondIndex;//当前二级索引
    private String leagueId;
    private EmptyLayout el_empty;

    /**
     * Set by the first lazyLoad so the initial request runs only once there; later loads come from
     * pull-to-refresh or retryLoading.
     */
    private boolean mHasLoadedOnce;
    private SuperSwipeRefreshLayout swipeRefreshLayout;
    private DataPlayerRankingAdapter adapter;
    private SwipeRecyclerView recyclerView;
    private View mVFooterView;

    @Override
    protected PlayerRankingPresenter createPresenter() {
        return new PlayerRankingPresenter(this);
    }

    @Override
    protected void init() {
        super.init();
        // The arguments are required here: with no Bundle, the getString call throws before the
        // view is built.
        Bundle bundle = getArguments();
        // name, type and leagueId must be set before initView, which passes them to the adapter
        // constructor.
        name = bundle.getString("name");
        type = bundle.getString("type");
        tabIndex = bundle.getInt("tabIndex");
        secondIndex = bundle.getInt("secondIndex");
        leagueId = bundle.getString("leagueId");
        initView();
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        Logcat.d(TAG, "加载数据" + " 初次加载=" + mHasLoadedOnce + ",tabIndex=" + tabIndex);
        // Only the first call shows the loading view and requests the list. The flag is set before
        // the request, so repeat calls while it is pending do nothing.
        if (!mHasLoadedOnce) {
            el_empty.showLoading();
            mHasLoadedOnce = true;
            mvpPresenter.getData(tabIndex, secondIndex);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ranking_layout_score;
    }

    @Override
    protected void initView() {
        swipeRefreshLayout = (SuperSwipeRefreshLayout) view.findViewById(R.id.rank_list_view_frame);
        //设置headview背景颜色
        swipeRefreshLayout.setHeaderViewBackgroundColor(0xff888888);
        //设置自定义headview
        swipeRefreshLayout.setHeaderView(null);
        swipeRefreshLayout.setTargetScrollWithLayout(true);

        el_empty = (EmptyLayout) view.findViewById(R.id.el_empty);
        initRefreshView(el_empty);
        recyclerView = (SwipeRecyclerView) view.findViewById(R.id.rv_score_list);
        // The adapter holds the presenter's list itself, so refreshData only has to notify it and
        // never passes new data.
        adapter = new DataPlayerRankingAdapter(getActivity(),
                mvpPresenter.getPlayerRankList(), name, type, leagueId);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // 设置RecyclerView的footer
        mVFooterView = LayoutInflater.from(getContext()).inflate(R.layout.item_data_footer, recyclerView, false);
        recyclerView.addFooterView(mVFooterView);

        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new BaseRecyclerScrollListener());

        swipeRefreshLayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListenerAdapter() {

            @Override
            public void onRefresh() {
                // Without a network, the pull header is cleared at once; otherwise the same
                // indexes are refetched.
                if (!RSNetUtils.isNetworkConnected(SSApplication.mSSAphoneApp.getApplicationContext())) {
                    ToastUtil.showToast(getString(R.string.common_no_net));
                    swipeRefreshLayout.clearHeaderView();
                } else {
                    mvpPresenter.getData(tabIndex,secondIndex);
                }
            }

            @Override
            public void onRefreshComplete() {
                swipeRefreshLayout.setDoubleRefresh(false);
            }
        });
    }

    @Override
    public void retryLoading() {
        // Resets the base refresh state, then refetches with the same tabIndex and secondIndex.
        super.onRefresh();
        mvpPresenter.getData(tabIndex, secondIndex);
    }

    @Override
    public void onRefresh() {
        // Shows the pull header before retrying so the reload is visible to the user.
        swipeRefreshLayout.setRefreshing(true);
        retryLoading();
    }

    @Override
    public void loadMoreComplete(boolean isHasNext) {
        // Clears the header to end the pull-to-refresh animation after a load.
        swipeRefreshLayout.clearHeaderView();
    }

    @Override
    public void showEmpty() {
        if (isFinishing()) return;
        el_empty.showEmpty(R.string.integral_null,R.drawable.data_rank_empty,true);
    }

    @Override
    public void refreshData() {
        super.refreshData();
        // The presenter has already updated the list the adapter holds; notifying only redraws it.
        if (adapter!= null){
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onVisible() {
        super.onVisible();
    }

    @Override
    public void showError(String errorMsg) {
        // If rows are already shown, a failed refresh keeps them on screen instead of replacing
        // them with the error view. The error view appears only when the list is null or empty.
        if (adapter != null && adapter.getDatas() != null && adapter.getDatas().size() > 0) {
            return;
        }
        super.showError(errorMsg);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    public void report() {
        // chid joins the league id of the configured tab at tabIndex with the column name. For
        // example, league id L and name N give "L_N".
        String report = "&page=data.chid&block=&cont=&act=2011&rseat=&chid=" + SSApplication.rankDataConfig.get(tabIndex).getLeagueId()+"_"+ name;
        RSDataPost.shared().addEvent(report);
    }
}
