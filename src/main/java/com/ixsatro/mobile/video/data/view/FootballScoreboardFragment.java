/*
 * Shows a football league's standings in a pull-to-refresh list, with a footer that holds the
 * league rule text and a data-source logo. init reads the arguments, passes them to the presenter
 * and builds the views at once. The first getData call happens in lazyLoad, and only once.
 * Pull-to-refresh, retry and fold-state events all call getData again. The presenter returns
 * results through refreshData, setLeagueRule, showEmpty, showError and loadMoreComplete.
 */
package com.ixsatro.mobile.video.data.view;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.ixsatro.mobile.common.entity.DataEntity;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.activity.base.BaseMvpFragment;
import com.ixsatro.mobile.video.config.MessageEvent;
import com.ixsatro.mobile.video.data.adapter.FootBallScoreBoardAdapter;
import com.ixsatro.mobile.video.data.listener.IFootballScoreBoardView;
import com.ixsatro.mobile.video.data.presenter.FootballScoreboardPresenter;
import com.ixsatro.mobile.video.data.utils.VersusUtil;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.GlideUtils;
import com.ixsatro.mobile.video.utils.StringUtils;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.view.BaseRecyclerScrollListener;
import com.ixsatro.mobile.video.view.EmptyLayout;
import com.ixsatro.mobile.video.view.SuperSwipeRefreshLayout;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 足球联赛数据页面
 */

public class FootballScoreboardFragment extends BaseMvpFragment<FootballScoreboardPresenter> implements IFootballScoreBoardView {

    private static final String TAG = "FootballScoreboardFragment";
    /**
     * The adapter is built around this same list object, so refreshData changes it in place and
     * then tells the adapter to redraw.
     */
    private List<DataEntity.ScoreEntry> dataList = new ArrayList<>();
    private String leagueId;
    private SwipeRecyclerView rv_score_list;
    private FootBallScoreBoardAdapter adapter;
    private SuperSwipeRefreshLayout swipeRefreshLayout;
    private String name;
    /**
     * Guards lazyLoad so that the first request and its loading state happen only once.
     */
    private boolean mHasLoadedOnce;

    private EmptyLayout el_empty;

    private TextView tv_league_rule;

    private ImageView mIvFooterLogo;

    private View mVFooterView;
    /**
     * Set from SSApplication.namiDataSupport only when arguments exist. initView reads that static
     * field directly instead.
     */
    private String mDataSourceLogo;

    @Override
    protected FootballScoreboardPresenter createPresenter() {
        return new FootballScoreboardPresenter(this);
    }

    @Override
    protected void init() {
        super.init();
        EventBus.getDefault().register(this);
        // The arguments are read before initView, because the adapter is built there with leagueId
        // and with values from the presenter.
        getBundleData();
        initView();
    }

    @Override
    public void getBundleData() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            name = arguments.getString("name");
            leagueId = arguments.getString("leagueId");
            mDataSourceLogo = SSApplication.namiDataSupport;
        }
        if (mvpPresenter != null) {
            // The presenter receives the arguments even when they are null.
            mvpPresenter.initArguments(arguments);
        }

    }

    /**
     * 页面onDestroy调用
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * With sticky delivery, a fold-state event posted before registration still reaches this
     * fragment. On foldable screens it leads to a full refresh.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void event(MessageEvent messageEvent) {
        switch (messageEvent.getmTag()) {
            //折叠屏设备状态切换
            case "fold_device_state_changed": {
                if (RSScreenUtils.isFoldableScreen) {
                    onRefresh();
                }
                break;
            }
        }
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        // Shows the empty layout's loading state before the first request.
        if (!mHasLoadedOnce) {
            el_empty.showLoading();
            mHasLoadedOnce = true;
            mvpPresenter.getData();
        }
    }

    @Override
    protected void initView() {
        VersusUtil.changeRatio(false);
        swipeRefreshLayout = (SuperSwipeRefreshLayout) view.findViewById(R.id.rank_list_view_frame);
        swipeRefreshLayout.setHeaderViewBackgroundColor(Color.GRAY);
        swipeRefreshLayout.setHeaderView(null);
        swipeRefreshLayout.setHeaderViewBackgroundColor(Color.parseColor("#343e45"));
        swipeRefreshLayout.setTargetScrollWithLayout(true);
        rv_score_list = (SwipeRecyclerView) view.findViewById(R.id.rv_score_list);
        LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_score_list.setLayoutManager(manager);

        el_empty = (EmptyLayout) view.findViewById(R.id.el_empty);
        el_empty.setEmptyViewBgColor("#2D2D2D");
        el_empty.setHintTextColorRes(R.color.white_a50);
        initRefreshView(el_empty);
        // The adapter gets the shared dataList, plus leagueId and the presenter's channel id and
        // league flag.
        adapter = new FootBallScoreBoardAdapter(mActivity, dataList, leagueId, mvpPresenter.getChId(), mvpPresenter.isLeagueMatch());

        //add footer
        mVFooterView = LayoutInflater.from(getContext()).inflate(R.layout.item_data_footer, rv_score_list, false);
        tv_league_rule = mVFooterView.findViewById(R.id.tv_league_rule);
        mIvFooterLogo = mVFooterView.findViewById(R.id.ranking_bottom_iv);
        tv_league_rule.setText("");
        rv_score_list.addFooterView(mVFooterView);

        rv_score_list.setAdapter(adapter);
        rv_score_list.addOnScrollListener(new BaseRecyclerScrollListener());
        swipeRefreshLayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListenerAdapter() {
            @Override
            public void onRefresh() {
                // With no network, a toast is shown and the pull header is cleared, so the spinner
                // does not hang, and no request is sent.
                if (!RSNetUtils.isNetworkConnected(SSApplication.mSSAphoneApp.getApplicationContext())) {
                    ToastUtil.showToast(getString(R.string.common_no_net));
                    swipeRefreshLayout.clearHeaderView();
                    return;
                }
                mvpPresenter.getData();
            }

            @Override
            public void onRefreshComplete() {
                swipeRefreshLayout.setDoubleRefresh(false);
            }
        });

        // The logo only loads when the URL is non-empty and the activity is still valid for image
        // loading.
        if (!StringUtils.isEmpty(SSApplication.namiDataSupport) && CommonUtils.isActivityValid(getActivity())) {
            GlideUtils.loadImage(getContext(), SSApplication.namiDataSupport, mIvFooterLogo);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ranking_layout_score;
    }


    public void report() {
    }


    @Override
    public void retryLoading() {
        // Calls the base class onRefresh rather than this class's override, so retry does not turn
        // on the spinner again, and then requests the data.
        super.onRefresh();
        mvpPresenter.getData();
    }


    @Override
    public void onRefresh() {
        // Shows the pull spinner and then reloads. Before initView has run this does nothing.
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(true);
            retryLoading();
        }
    }

    @Override
    public void loadMoreComplete(boolean status) {
        // The pull header is cleared whatever the status, so the spinner stops on both success and
        // failure.
        swipeRefreshLayout.clearHeaderView();
    }

    /**
     * 页面为空时
     */
    @Override
    public void showEmpty() {
        // Once the host is finishing, no empty layout is shown.
        if (isFinishing()) {
            return;
        }
        showEmpty2();
    }
    @Override
    protected void onVisible() {
        super.onVisible();
        report();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isVisible) {
            report();
        }
    }

    /**
     * 刷新数据
     *
     * @param scoreEntries
     */
    @Override
    public void refreshData(List<DataEntity.ScoreEntry> scoreEntries) {
        // An empty or null result shows the empty layout. A non-empty one replaces dataList's
        // contents, but only after the adapter exists.
        if (CommonUtils.isListEmpty(scoreEntries)) {
            showEmpty2();
        } else {
            if (adapter != null) {
                dataList.clear();
                dataList.addAll(scoreEntries);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void setLeagueRule(String leagueRule) {
        if (tv_league_rule != null) {
            // The rule footer is hidden when the text is empty and shown otherwise.
            tv_league_rule.setVisibility(TextUtils.isEmpty(leagueRule) ? View.GONE : View.VISIBLE);
            tv_league_rule.setText(leagueRule);
        }
    }

    @Override
    public void showError(String err) {
        // If rows are already on screen, an error keeps them and no error layout is shown. The
        // error layout only appears when nothing is listed.
        if (null != adapter && null != adapter.getDatas() && adapter.getDatas().size() > 0) {
            return;
        }
        showError2();
    }
}
