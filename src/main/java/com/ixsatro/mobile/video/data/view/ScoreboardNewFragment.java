/*
 * Shows one score-ranking list, chosen by the main and secondary tab indexes passed in the
 * fragment arguments, and lets the presenter fill it. init reads the arguments and then builds the
 * views. The first lazyLoad, a pull-to-refresh and retryLoading all ask the presenter for data for
 * the same tabIndex and secondIndex. The presenter answers through refreshData, setLeagueRule,
 * showEmpty, showError and loadMoreComplete. The "guide_score" guide is shown through the parent
 * fragment, or flagged so onVisible tries again when it cannot be shown yet.
 */
package com.ixsatro.mobile.video.data.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.ixsatro.mobile.common.entity.DataEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.activity.base.BaseMvpFragment;
import com.ixsatro.mobile.video.data.adapter.ScoreBoardAdapter;
import com.ixsatro.mobile.video.data.listener.ScoreBoardView;
import com.ixsatro.mobile.video.data.presenter.ScoreboardPresenter;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.view.BaseRecyclerScrollListener;
import com.ixsatro.mobile.video.view.EmptyLayout;
import com.ixsatro.mobile.video.view.SuperSwipeRefreshLayout;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class ScoreboardNewFragment extends BaseMvpFragment<ScoreboardPresenter> implements ScoreBoardView {

    private static final String TAG = ScoreboardNewFragment.class.getSimpleName();
    /**
     * The adapter holds this same list, so refreshData replaces its contents in place rather than
     * assigning a new list.
     */
    private List<DataEntity.ScoreEntry> dataList = new ArrayList<>();
    private SuperSwipeRefreshLayout swipeRefreshLayout;//转圈
    private SwipeRecyclerView rv_score_list;//数据列表
    private EmptyLayout el_empty;//加载失败
    private ScoreBoardAdapter adapter;//适配器
    /**
     * Set by the first lazyLoad so the initial fetch runs only once; after that, data is reloaded
     * only by pull-to-refresh or retryLoading.
     */
    private boolean mHasLoadedOnce;
    private int tabIndex;//主Tab index
    private int secondIndex;//副Tab index
    private String name;
    private String leagueId;
    private TextView tv_league_rule;
    /**
     * Set when showGuideView could not show the guide yet, so that onVisible calls it again.
     */
    private boolean mIsGuideViewDelay = false;
    private View mVFooterView;

    @Override
    protected ScoreboardPresenter createPresenter() {
        return new ScoreboardPresenter(this);
    }

    @Override
    protected void init() {
        super.init();
        // The arguments must contain "name", because initView calls name.equals and a missing key
        // would give null. Missing int keys read as 0.
        Bundle arguments = getArguments();
        tabIndex = arguments.getInt("tabIndex");
        secondIndex = arguments.getInt("secondIndex");
        name = arguments.getString("name");
        leagueId = arguments.getString("leagueId");
        // Runs after the arguments are read, because initView passes leagueId to the adapter and
        // checks name.
        initView();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.ranking_layout_score;
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        Logcat.d(TAG,"加载数据 初次加载=" + mHasLoadedOnce + ",tabIndex=" + tabIndex + "，secondIndex=" + secondIndex+"name="+name);
        if (!mHasLoadedOnce) {
            // The loading state stays until the presenter reports data, an empty result or an
            // error.
            el_empty.showLoading();
            mHasLoadedOnce = true;
            mvpPresenter.getData(tabIndex,secondIndex);
        }
    }

    @Override
    protected void initView() {

        swipeRefreshLayout = view.findViewById(R.id.rank_list_view_frame);

        // 下拉刷新颜色
        swipeRefreshLayout.setHeaderViewBackgroundColor(0xFF888888);
        //将Header置空
        swipeRefreshLayout.setHeaderView(null);
        swipeRefreshLayout.setTargetScrollWithLayout(true);


        rv_score_list = view.findViewById(R.id.rv_score_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_score_list.setLayoutManager(linearLayoutManager);

        el_empty = view.findViewById(R.id.el_empty);
        initRefreshView(el_empty);

        // The adapter gets the dataList reference itself, which is how refreshData's clear and
        // addAll become visible after notifyDataSetChanged.
        adapter = new ScoreBoardAdapter(mActivity, dataList, leagueId);
        // Inflated with attachToRoot false so it takes the list's layout params without being
        // added to it yet.
        mVFooterView = LayoutInflater.from(getContext()).inflate(R.layout.item_data_footer, rv_score_list, false);
        tv_league_rule = mVFooterView.findViewById(R.id.tv_league_rule);
        // Starts blank; setLeagueRule later fills it, or hides it when the rule is empty.
        tv_league_rule.setText("");
        // Only the list whose name is exactly "积分榜" gets the league-rule footer.
        if (name.equals("积分榜")) {
            rv_score_list.addFooterView(mVFooterView);
        } else {
            rv_score_list.removeFooterView(mVFooterView);
        }
        rv_score_list.setAdapter(adapter);

        rv_score_list.addOnScrollListener(new BaseRecyclerScrollListener());

        swipeRefreshLayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListenerAdapter() {
            @Override
            public void onRefresh() {
                // Offline, no request is made; clearing the header ends the pull gesture that
                // would otherwise stay open.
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
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }


    /**
     * Builds a query-style event string and queues it. chid joins the league id of the config
     * entry at tabIndex with the name, for example "L1" and "A" give "&chid=L1_A". tabIndex must
     * be a valid index into rankDataConfig.
     */
    public void report() {
        String etvAct = "&page=data.chid" +
                "&block=" +
                "&cont=" +
                "&act=2011" +
                "&rseat=" +
                "&chid=" +
                SSApplication.rankDataConfig.get(tabIndex).getLeagueId() + "_" + name;
        RSDataPost.shared().addEvent(etvAct);
    }

    @Override
    public void retryLoading() {
        // Calls the base class onRefresh, not this class's own, because this class's onRefresh
        // calls retryLoading and would loop forever.
        super.onRefresh();
        mvpPresenter.getData(tabIndex, secondIndex);
    }

    /**
     * 刷新
     */
    @Override
    public void onRefresh() {
        // Shows the spinner first; retryLoading then triggers the fetch.
        swipeRefreshLayout.setRefreshing(true);
        retryLoading();
    }

    /**
     * 加载完毕
     *
     * @param isLoadAll 是否加载全部
     */
    @Override
    public void loadMoreComplete(boolean isLoadAll) {
        // isLoadAll is ignored; this only closes the pull-to-refresh header.
        swipeRefreshLayout.clearHeaderView();
    }

    @Override
    public void showEmpty() {
        // Returns early while the host is finishing, so no views are updated.
        if (isFinishing()) {
            return;
        }

        // An empty list has nothing to point at, so any guide already shown is reset first.
        resetGuideView();

        el_empty.showEmpty(R.string.integral_null, R.drawable.data_rank_empty, true);
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Shows a guide that was deferred while this fragment or its parents were hidden.
        if (mIsGuideViewDelay) {
            showGuideView();
        }
    }

    private void showGuideView() {
        // With a DataTabSubFragment parent, the grandparent's visibility is checked only when it
        // is a DataFragment; any other grandparent counts as visible. A parent of any other type
        // shows nothing and sets no flag.
        if (isVisible && isParentVisible()) {
            Fragment parentFragment = getParentFragment();
            if (parentFragment instanceof DataSubFragment) {
                ((DataSubFragment) parentFragment).showGuideView("guide_score");
            } else if (parentFragment instanceof DataTabSubFragment) {
                boolean isVisibleToUser = true;
                if (parentFragment.getParentFragment() instanceof DataFragment) {
                    isVisibleToUser = ((DataFragment)parentFragment.getParentFragment()).isVisibleToUser();
                }
                if (isVisibleToUser) {
                    ((DataTabSubFragment) parentFragment).showGuideView("guide_score");
                } else {
                    mIsGuideViewDelay = true;
                }
            }
        } else {
            mIsGuideViewDelay = true;
        }
    }

    private void resetGuideView() {
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof DataSubFragment) {
            ((DataSubFragment) parentFragment).resetGuideView();
        } else if (parentFragment instanceof DataTabSubFragment) {
            ((DataTabSubFragment) parentFragment).resetGuideView();
        }
    }

    @Override
    public void refreshData(List<DataEntity.ScoreEntry> entities) {
        // Before initView creates the adapter, the result is dropped. entities must not be null,
        // because addAll would throw.
        if (adapter != null) {
            showGuideView();
            dataList.clear();
            dataList.addAll(entities);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setLeagueRule(String rule) {
        if (tv_league_rule != null) {
            // A null or empty rule hides the footer text; any other rule shows it.
            tv_league_rule.setVisibility(TextUtils.isEmpty(rule) ? View.GONE : View.VISIBLE);
            tv_league_rule.setText(rule);
        }
    }

    @Override
    public void showError(String msg) {
        // When rows are already on screen, the error is not shown, so the old data stays visible
        // instead of the error layout.
        if (adapter != null && adapter.getDatas() != null && adapter.getDatas().size() > 0) {
            return;
        }
        super.showError(msg);
    }
}
