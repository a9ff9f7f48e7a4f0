/*
 * Shows a market-value ranking as a list. A title row sits in its own container above a
 * SwipeRecyclerView, and a footer below the list holds a rule text and a data-source logo.
 * lazyLoad asks the presenter for data once, and the presenter answers through
 * onRequestMarketRankingSucceed or onRequestMarketRankingFailed, which fill the adapter and footer
 * or show the empty or error state. Pull-to-refresh sends the same request when the device is
 * online. Taps on player rows open the player page when one applies, and each tap posts a click
 * event.
 */
package com.ixsatro.mobile.video.data.view;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.velvirel.base.rsenginemodule.router.RSRouter;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.activity.BaseActivity;
import com.ixsatro.mobile.video.activity.base.BaseMvpFragment;
import com.ixsatro.mobile.video.data.adapter.DataMarketRankingAdapter;
import com.ixsatro.mobile.video.data.entity.DataMarketRankingEntity;
import com.ixsatro.mobile.video.data.listener.IDataItemClickListener;
import com.ixsatro.mobile.video.data.listener.IDataMarketRankingView;
import com.ixsatro.mobile.video.data.presenter.DataMarketRankingPresenter;
import com.ixsatro.mobile.video.phmodule.view.utils.AppUtils;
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

/**
 * @des :市值榜
 */
public class DataMarketRankingFragment extends BaseMvpFragment<DataMarketRankingPresenter> implements IDataMarketRankingView, IDataItemClickListener {
    private SwipeRecyclerView mSwipeRecyclerView;
    private SuperSwipeRefreshLayout mSwipeRefreshLayout;
    private EmptyLayout mEmptyLayout;
    private DataMarketRankingAdapter mDataMarketRankingAdapter;
    /**
     * Gates lazyLoad. It is set before the first request and again on a non-empty success, and
     * cleared only on failure, so a later lazyLoad or retry fetches again.
     */
    private boolean mHasLoadedOnce;
    /**
     * The title row is bound outside the adapter, in the fl_title_container view, and is filled
     * once in initDataTitle.
     */
    private DataMarketRankingAdapter.DataMarketRankingTitleViewHolder mTitleHolder;
    private View mVFooterView;
    private TextView mTvFooterRule;
    private ImageView mIvFooterLogo;

    @Override
    protected void init() {
        super.init();
        initArguments();
        initView();
    }

    //设置所有参数
    private void initArguments() {
        // Hands the fragment arguments to the presenter; init runs this before initView.
        mvpPresenter.initArguments(getArguments());
    }

    @Override
    protected void initView() {
        super.initView();
        mSwipeRefreshLayout = (SuperSwipeRefreshLayout) view.findViewById(R.id.rank_list_view_frame);
        mSwipeRefreshLayout.setHeaderViewBackgroundColor(Color.GRAY);
        mSwipeRefreshLayout.setHeaderView(null);
        mSwipeRefreshLayout.setHeaderViewBackgroundColor(Color.parseColor("#343e45"));
        mSwipeRefreshLayout.setTargetScrollWithLayout(true);
        mEmptyLayout = view.findViewById(R.id.el_empty);
        mEmptyLayout.setEmptyViewBgColor("#2D2D2D");
        mEmptyLayout.setHintTextColorRes(R.color.white_a50);
        initRefreshView(mEmptyLayout);

        initDataTitle();

        mSwipeRecyclerView = view.findViewById(R.id.rv_score_list);
        mSwipeRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        mDataMarketRankingAdapter = new DataMarketRankingAdapter();
        mDataMarketRankingAdapter.setIDataItemClickListener(this);

        // The parent supplies layout params, and attachToRoot is false because addFooterView
        // attaches the view itself.
        mVFooterView = LayoutInflater.from(getContext()).inflate(R.layout.item_data_footer, mSwipeRecyclerView, false);
        mIvFooterLogo = mVFooterView.findViewById(R.id.ranking_bottom_iv);
        mTvFooterRule = mVFooterView.findViewById(R.id.tv_league_rule);
        mSwipeRecyclerView.addFooterView(mVFooterView);

        mSwipeRecyclerView.setAdapter(mDataMarketRankingAdapter);

        mSwipeRecyclerView.addOnScrollListener(new BaseRecyclerScrollListener());

        mSwipeRefreshLayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListenerAdapter() {

            @Override
            public void onRefresh() {
                // When offline, the toast is shown and the header cleared, and the method returns
                // before any request, so the indicator does not wait on a call that never starts.
                if (!RSNetUtils.isNetworkConnected(SSApplication.mSSAphoneApp.getApplicationContext())) {
                    ToastUtil.showToast(getString(R.string.common_no_net));
                    mSwipeRefreshLayout.clearHeaderView();
                    return;
                }
                mvpPresenter.requestMarketRankingData();
            }

            @Override
            public void onRefreshComplete() {
                // Clears the double-refresh flag after each refresh finishes.
                mSwipeRefreshLayout.setDoubleRefresh(false);
            }
        });
    }

    private void initDataTitle() {
        ViewGroup titleContainer = view.findViewById(R.id.fl_title_container);
        // With attachToRoot true, inflate returns titleContainer rather than the row, so the
        // holder is built on the container and finds its views beneath it.
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.item_data_club_or_gender_ranking_title, titleContainer, true);
        mTitleHolder = new DataMarketRankingAdapter.DataMarketRankingTitleViewHolder(inflate);
        mTitleHolder.setData();
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        // Only the first visible call loads; loading is shown both in the empty layout and through
        // the base fragment's showLoading.
        if (!mHasLoadedOnce) {
            mEmptyLayout.showLoading();
            // Set before the request, so another lazyLoad arriving while the call is in flight
            // does not send a second one.
            mHasLoadedOnce = true;
            showLoading();
            mvpPresenter.requestMarketRankingData();
        }
    }

    @Override
    protected void retryLoading() {
        super.retryLoading();
        // Reloads only if a failure has cleared mHasLoadedOnce; after an empty result the flag
        // stays true, so this call sends nothing.
        lazyLoad();
    }


    @Override
    protected DataMarketRankingPresenter createPresenter() {
        return new DataMarketRankingPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ranking_common_layout;
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume and onVisible both lead to report; the isVisible check keeps a resume of a
        // hidden page from reporting.
        if (isVisible) {
            report();
        }
    }


    public void report() {
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        report();
    }

    @Override
    public void onRequestMarketRankingSucceed(List<DataMarketRankingEntity.RetDataDTO> data) {
        // An empty list stops the refresh indicator, clears the previous adapter data and shows
        // the empty state.
        if (CommonUtils.isListEmpty(data)) {
            mSwipeRefreshLayout.setRefreshing(false);
            mDataMarketRankingAdapter.setData(new ArrayList<>(), mvpPresenter.getType());
            showEmpty2();
            return;
        }
        // A non-empty result marks the data as loaded even if the first lazyLoad had not run.
        mHasLoadedOnce = true;
        hide();
        mSwipeRefreshLayout.setRefreshing(false);

        mDataMarketRankingAdapter.setData(data, mvpPresenter.getType());

        // The footer rule text comes from the presenter and is updated on each successful load.
        CommonUtils.setTextAndVisible(mTvFooterRule, mvpPresenter.getRuleContent());

        // The logo load needs a non-empty URL and a valid activity; otherwise the footer image
        // keeps whatever it showed before.
        if (!StringUtils.isEmpty(mvpPresenter.getDataSourceLogo()) && CommonUtils.isActivityValid(getActivity())) {
            GlideUtils.loadImage(getContext(), mvpPresenter.getDataSourceLogo(), mIvFooterLogo);
        }

    }

    @Override
    public void onRequestMarketRankingFailed() {
        // Cleared so that retryLoading, which calls lazyLoad, issues the request again.
        mHasLoadedOnce = false;
        mSwipeRefreshLayout.setRefreshing(false);
        showError2();
    }

    @Override
    public void onItemClick(int subType, int position, Object obj) {
        // 256: player item
        if (256 == subType) {
            // Any object that is not a ranking entry is ignored, and no event is posted for it.
            if (!(obj instanceof DataMarketRankingEntity.RetDataDTO)) return;
            DataMarketRankingEntity.RetDataDTO data = (DataMarketRankingEntity.RetDataDTO) obj;
            // Navigation needs both a landing page for the entry's league and a non-empty player
            // URI. The event below is posted whether or not navigation happens.
            if (SSApplication.hasLandingPage(data.getLeagueId())) {
                String playerUri = AppUtils.getPlayerUri(data.getPlayerId());
                if (!TextUtils.isEmpty(playerUri)) {
                    RSRouter.shared().jumpToWithUri(getContext(), AppUtils.replaceReferCode(playerUri, "data.chid-hotlist-1"));
                }
            }
            // The event query carries the player id, the presenter's channel id and the source
            // parameters from BaseActivity.
            RSDataPost.shared().addEvent("&page=data.chid&block=hotlist&rseat=1&act=3030&cont=playerid_" + data.getPlayerId() + "&chid=" + mvpPresenter.getChId() + BaseActivity.getSourceParams(getContext()));
        }
    }
}
