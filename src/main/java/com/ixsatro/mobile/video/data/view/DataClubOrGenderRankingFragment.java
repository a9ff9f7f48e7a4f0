/*
 * Lists a club or gender ranking in a pull-to-refresh recycler, with a title row above it and a
 * footer holding rule text and a data source logo. The presenter receives the fragment arguments
 * and performs the requests; the fragment receives the results through the view interface. Success
 * fills the adapter and the footer, while failure shows the error state and clears mHasLoadedOnce.
 * Loading is lazy: the first lazyLoad sends a single request, and after that only a
 * pull-to-refresh or a retry after a failure sends another. Item clicks may open a team page and
 * always post a data event.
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
import com.ixsatro.mobile.video.data.adapter.DataClubOrGenderRankingAdapter;
import com.ixsatro.mobile.video.data.entity.DataClubOrGenderRankingEntity;
import com.ixsatro.mobile.video.data.listener.IDataClubOrGenderRankingView;
import com.ixsatro.mobile.video.data.listener.IDataItemClickListener;
import com.ixsatro.mobile.video.data.presenter.DataClubOrGenderRankingPresenter;
import com.ixsatro.mobile.video.phmodule.view.utils.AppUtils;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.GlideUtils;
import com.ixsatro.mobile.video.utils.StringUtils;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.view.BaseRecyclerScrollListener;
import com.ixsatro.mobile.video.view.EmptyLayout;
import com.ixsatro.mobile.video.view.SuperSwipeRefreshLayout;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.List;

public class DataClubOrGenderRankingFragment extends BaseMvpFragment<DataClubOrGenderRankingPresenter> implements IDataClubOrGenderRankingView, IDataItemClickListener {

    private EmptyLayout mEmptyLayout;
    private SwipeRecyclerView mSwipeRecyclerView;
    private SuperSwipeRefreshLayout mSwipeRefreshLayout;
    private View mVFooterView;
    private TextView mTvFooterRule;
    private ImageView mIvFooterLogo;
    private DataClubOrGenderRankingAdapter mDataClubOrGenderRankingAdapter;
    private DataClubOrGenderRankingAdapter.DataClubOrGenderRankingTitleViewHolder mTitleHolder;
    /**
     * Guards lazyLoad against repeated requests; it is set true as the request starts and reset
     * only by a failure.
     */
    private boolean mHasLoadedOnce;

    @Override
    protected void init() {
        super.init();
        // The presenter gets the arguments before anything else, so the requests it makes later
        // can read them.
        initArguments();
        initView();
    }

    private void initArguments() {
        mvpPresenter.initArguments(getArguments());
    }

    @Override
    protected void initView() {
        super.initView();

        mSwipeRefreshLayout = view.findViewById(R.id.rank_list_view_frame);
        mSwipeRefreshLayout.setHeaderViewBackgroundColor(Color.GRAY);
        mSwipeRefreshLayout.setHeaderView(null);
        mSwipeRefreshLayout.setHeaderViewBackgroundColor(Color.parseColor("#343e45"));
        mSwipeRefreshLayout.setTargetScrollWithLayout(true);

        mEmptyLayout = view.findViewById(R.id.el_empty);
        mEmptyLayout.setEmptyViewBgColor("#2D2D2D");
        mEmptyLayout.setHintTextColorRes(R.color.white_a50);
        initRefreshView(mEmptyLayout);

        initDataTitle();

        mSwipeRecyclerView = (SwipeRecyclerView) view.findViewById(R.id.rv_score_list);
        mSwipeRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mDataClubOrGenderRankingAdapter = new DataClubOrGenderRankingAdapter();
        mDataClubOrGenderRankingAdapter.setIDataItemClickListener(this);
        // The footer is inflated without attaching it, then added through addFooterView so that it
        // sits after the ranking rows.
        mVFooterView = LayoutInflater.from(getContext()).inflate(R.layout.item_data_footer, mSwipeRecyclerView, false);
        mIvFooterLogo = mVFooterView.findViewById(R.id.ranking_bottom_iv);
        mTvFooterRule = mVFooterView.findViewById(R.id.tv_league_rule);
        mSwipeRecyclerView.addFooterView(mVFooterView);
        mSwipeRecyclerView.setAdapter(mDataClubOrGenderRankingAdapter);
        mSwipeRecyclerView.addOnScrollListener(new BaseRecyclerScrollListener());
        mSwipeRefreshLayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListenerAdapter() {
            @Override
            public void onRefresh() {
                // With no network, the refresh is cancelled with a toast and the header is
                // cleared, and no request is sent.
                if (!RSNetUtils.isNetworkConnected(SSApplication.mSSAphoneApp.getApplicationContext())) {
                    ToastUtil.showToast(getString(R.string.common_no_net));
                    mSwipeRefreshLayout.clearHeaderView();
                } else {
                    mvpPresenter.requestClubWorldRankingData();
                }
            }

            @Override
            public void onRefreshComplete() {
                mSwipeRefreshLayout.setDoubleRefresh(false);
            }
        });
    }

    private void initDataTitle() {
        ViewGroup viewGroup = (ViewGroup) view.findViewById(R.id.fl_title_container);
        // Inflating with attachToRoot set to true adds the title row directly to
        // fl_title_container instead of making it a list row.
        View titleView = LayoutInflater.from(getContext()).inflate(R.layout.item_data_club_or_gender_ranking_title, viewGroup, true);
        mTitleHolder = new DataClubOrGenderRankingAdapter.DataClubOrGenderRankingTitleViewHolder(titleView);
        mTitleHolder.setData();
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();

        if (!mHasLoadedOnce) {
            // Both the empty layout's loading view and the base loading indicator are shown while
            // the first request runs.
            mEmptyLayout.showLoading();
            // The flag is set before the request so that another lazyLoad during the request sends
            // nothing more.
            mHasLoadedOnce = true;
            showLoading();
            mvpPresenter.requestClubWorldRankingData();
        }
    }

    @Override
    protected void retryLoading() {
        super.retryLoading();
        // lazyLoad requests again only when mHasLoadedOnce is false, which only a failed request
        // sets.
        lazyLoad();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (isVisible) {
            report();
        }
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        report();
    }

    public void report() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ranking_common_layout;
    }

    @Override
    protected DataClubOrGenderRankingPresenter createPresenter() {
        return new DataClubOrGenderRankingPresenter(this);
    }

    @Override
    public void onRequestClubWorldRankingSucceed(List<DataClubOrGenderRankingEntity.RetDataDTO> retData) {
        // An empty list shows the empty state and stops the refresh header.
        // mHasLoadedOnce stays true from lazyLoad, so no automatic reload happens.
        if (CommonUtils.isListEmpty(retData)) {
            mSwipeRefreshLayout.setRefreshing(false);
            showEmpty2();
            return;
        }
        mHasLoadedOnce = true;
        hide();
        mSwipeRefreshLayout.setRefreshing(false);
        // The presenter's type is passed along with the rows to the adapter.
        mDataClubOrGenderRankingAdapter.setData(retData,mvpPresenter.getType());

        /**
         * 底部规则说明
         */
        CommonUtils.setTextAndVisible(mTvFooterRule, mvpPresenter.getRuleContent());
        /**
         * 底部dataSourceLogo
         */
        if (!StringUtils.isEmpty(mvpPresenter.getDataSourceLogo())) {
            // The logo is loaded only when its URL is non-empty and the hosting activity is still
            // valid for Glide.
            if (CommonUtils.isActivityValid(getActivity())) {
                GlideUtils.loadImage(getContext(), mvpPresenter.getDataSourceLogo(), mIvFooterLogo);
            }
        }
    }

    @Override
    public void onRequestClubWorldRankingFailed() {
        mSwipeRefreshLayout.setRefreshing(false);
        // Clearing the flag lets the next lazyLoad or retry send the request again.
        mHasLoadedOnce = false;
        showError2();
    }

    @Override
    public void onItemClick(int viewType, int position, Object obj) {
        // 256: click on a ranking item
        if (256 == viewType) {
            // Any other payload is ignored, so no navigation happens and no event is posted.
            if (!(obj instanceof DataClubOrGenderRankingEntity.RetDataDTO)) return;
            DataClubOrGenderRankingEntity.RetDataDTO itemData = (DataClubOrGenderRankingEntity.RetDataDTO) obj;
            // Navigation happens only for leagues that have a landing page and when a non-empty
            // team URI exists; the URI's refer code is replaced with "data.chid-hotlist-1".
            if (SSApplication.hasLandingPage(itemData.getLeagueId())) {
                String uri = AppUtils.getTeamUri(itemData.getTeamId());
                if (!TextUtils.isEmpty(uri)) {
                    RSRouter.shared().jumpToWithUri(getContext(), AppUtils.replaceReferCode(uri, "data.chid-hotlist-1"));
                }
            }
            // The event is posted for every valid ranking-item click, whether or not navigation
            // happened, and carries the team id, the presenter's channel id and the source params.
            RSDataPost.shared().addEvent(
                    "&page=data.chid&block=hotlist&rseat=1&act=3030&cont=teamid_" + itemData.getTeamId() +
                            "&chid=" + mvpPresenter.getChId() +
                            BaseActivity.getSourceParams(getContext()));

        }
    }

}
