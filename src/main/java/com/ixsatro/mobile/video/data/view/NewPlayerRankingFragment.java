/*
 * Shows a scrollable player ranking list for one league tab, with pull-to-refresh, an empty,
 * loading and error layout, and a fixed footer logo. Bundle arguments set the url and the name,
 * type and league id given to the adapter. The first visible lazyLoad, each pull refresh and each
 * retry call the presenter's getNewData(url). The presenter then calls back refreshData, showEmpty
 * or showError. refreshData passes no new list to the adapter; it only calls notifyDataSetChanged
 * on the adapter built from the presenter's getPlayerRankList.
 */
package com.ixsatro.mobile.video.data.view;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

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
import com.ixsatro.mobile.video.utils.GlideUtils;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.view.BaseRecyclerScrollListener;
import com.ixsatro.mobile.video.view.EmptyLayout;
import com.ixsatro.mobile.video.view.SuperSwipeRefreshLayout;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class NewPlayerRankingFragment extends BaseMvpFragment<PlayerRankingPresenter> implements RefreshBaseView {
    private static final String TAG = NewPlayerRankingFragment.class.getSimpleName();
    private String name;
    private String type;
    private int tabIndex;
    private int secondIndex;
    private String leagueId;
    private String url;
    private DataPlayerRankingAdapter adapter;
    private SwipeRecyclerView recyclerView;
    private SuperSwipeRefreshLayout swipeRefreshLayout;
    private EmptyLayout el_empty;
    private boolean mHasLoadedOnce;
    private boolean mIsGuideViewDelay = false;

    @Override
    protected PlayerRankingPresenter createPresenter() {
        return new PlayerRankingPresenter(NewPlayerRankingFragment.this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ranking_layout_score;
    }

    @Override
    protected void init() {
        super.init();
        // Bundle values must be read before initView, because the adapter is built there with
        // name, type and leagueId; the pull refresh listener is also attached in initView.
        getBundleData();
        initView();
    }

    @Override
    public void getBundleData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            name = bundle.getString("name");
            type = bundle.getString("type");
            tabIndex = bundle.getInt("tabIndex");
            secondIndex = bundle.getInt("secondIndex");
            leagueId = bundle.getString("leagueId");
            url = bundle.getString("url");
        }
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        Logcat.d(TAG, "加载数据 初次加载=" + mHasLoadedOnce + ",tabIndex=" + tabIndex);
        // The flag is set before the request, so only the first lazyLoad loads; later reloads come
        // from pull refresh or retryLoading.
        if (!mHasLoadedOnce) {
            el_empty.showLoading();
            mHasLoadedOnce = true;
            mvpPresenter.getNewData(url);
        }
    }

    @Override
    protected void initView() {
        swipeRefreshLayout = (SuperSwipeRefreshLayout) view.findViewById(R.id.rank_list_view_frame);
        swipeRefreshLayout.setHeaderViewBackgroundColor(Color.GRAY);
        swipeRefreshLayout.setHeaderView(null);
        // This second background call comes after the gray one, so this color is the one that
        // takes effect.
        swipeRefreshLayout.setHeaderViewBackgroundColor(Color.parseColor("#343e45"));
        swipeRefreshLayout.setTargetScrollWithLayout(true);

        el_empty = (EmptyLayout) view.findViewById(R.id.el_empty);
        el_empty.setEmptyViewBgColor("#343e45");
        el_empty.setHintTextColorRes(R.color.white_a50);
        initRefreshView(el_empty);

        recyclerView = view.findViewById(R.id.rv_score_list);
        adapter = new DataPlayerRankingAdapter(getActivity(), mvpPresenter.getPlayerRankList(), name, type, leagueId);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Inflated against the list with attachToRoot false to get its layout params, and added as
        // a footer before setAdapter.
        mVFooterView = LayoutInflater.from(getContext()).inflate(R.layout.item_data_footer_no_msg, recyclerView, false);
        ImageView mIvFooterLogo = mVFooterView.findViewById(R.id.ranking_bottom_iv);
        GlideUtils.loadImage(mActivity,  SSApplication.namiDataSupport, mIvFooterLogo);
        recyclerView.addFooterView(mVFooterView);
        recyclerView.setAdapter(adapter);

        recyclerView.addOnScrollListener(new BaseRecyclerScrollListener());

        swipeRefreshLayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListenerAdapter() {
            @Override
            public void onRefresh() {
                // Without a network the request is skipped and the header is cleared, so the
                // refresh indicator does not hang.
                if (!RSNetUtils.isNetworkConnected(SSApplication.mSSAphoneApp.getApplicationContext())) {
                    ToastUtil.showToast(getString(R.string.common_no_net));
                    swipeRefreshLayout.clearHeaderView();
                    return;
                }
                mvpPresenter.getNewData(url);
            }

            @Override
            public void onRefreshComplete() {
                swipeRefreshLayout.setDoubleRefresh(false);
            }
        });
    }

    private View mVFooterView;

    @Override
    public void retryLoading() {
        // Also the retry action of the error view initialised in initView; unlike the pull
        // listener, it does not check the network first.
        super.onRefresh();
        mvpPresenter.getNewData(url);
    }

    @Override
    public void onRefresh() {
        swipeRefreshLayout.setRefreshing(true);
        retryLoading();
    }

    @Override
    public void loadMoreComplete(boolean success) {
        swipeRefreshLayout.clearHeaderView();
    }

    @Override
    public void showEmpty() {
        if (isFinishing()) {
            return;
        }
        showEmpty2();
    }

    @Override
    public void refreshData() {
        super.refreshData();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onVisible() {
        super.onVisible();
    }

    @Override
    public void showError(String message) {
        // The error view replaces the list only when nothing is shown yet: if a refresh fails
        // while 20 rows are already displayed, the list stays on screen and no error view appears.
        if (adapter == null || adapter.getDatas() == null || adapter.getDatas().size() <= 0) {
            showError2();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    public void report() {
        // The event's chid is the league id of the tabIndex-th rank config entry joined to this
        // tab's name, so tabIndex must be a valid index into that config.
        String rv = "&page=" + "data" + ".chid&block=&cont=&act=2011&rseat=&chid=" + SSApplication.rankDataConfig.get(tabIndex).getLeagueId() + "_" + name;
        RSDataPost.shared().addEvent(rv);
    }
}
