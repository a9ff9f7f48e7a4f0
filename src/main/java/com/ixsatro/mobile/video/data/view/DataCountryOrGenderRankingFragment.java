/*
 * Shows a ranking list whose data the presenter fetches and hands back through view callbacks.
 * init passes the fragment arguments to the presenter, then builds the views: a pull-to-refresh
 * frame, an empty/error layout, a publish-time row and a title row above the list, and a recycler
 * with a footer for the rule text and source logo. A request is sent on the first lazyLoad, on a
 * pull-refresh when the network is up, or after a failure through retryLoading. The success
 * callback fills the adapter, both header holders and the footer from the presenter's type, rule
 * text and logo, and row clicks come back through onItemClick.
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
import com.ixsatro.mobile.video.data.adapter.DataCountryOrGenderRankingAdapter;
import com.ixsatro.mobile.video.data.entity.DataCountryRankingEntity;
import com.ixsatro.mobile.video.data.entity.DataGenderRankingEntity;
import com.ixsatro.mobile.video.data.entity.IEntity;
import com.ixsatro.mobile.video.data.listener.IDataCountryOrGenderRankingView;
import com.ixsatro.mobile.video.data.listener.IDataItemClickListener;
import com.ixsatro.mobile.video.data.presenter.DataCountryOrGenderRankingPresenter;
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

public class DataCountryOrGenderRankingFragment extends BaseMvpFragment<DataCountryOrGenderRankingPresenter> implements IDataCountryOrGenderRankingView,
        IDataItemClickListener {


    private SuperSwipeRefreshLayout mSwipeRefreshLayout;
    private EmptyLayout mEmptyLayout;
    private View mVFooterView;
    private ImageView mIvFooterLogo;
    private TextView mTvFooterRule;
    /**
     * Kept true once a request is under way or has returned data, and cleared only by the failure
     * callback, so lazyLoad fetches again only after an error.
     */
    private boolean mHasLoadedOnce;
    private SwipeRecyclerView mSwipeRecyclerView;

    private DataCountryOrGenderRankingAdapter mDataCountryOrGenderRankingAdapter;
    /**
     * These holders wrap the views that initDataTitle adds to the title container rather than rows
     * of the adapter, and each successful response refreshes them.
     */
    private DataCountryOrGenderRankingAdapter.DataCountryPubTimeViewHolder mPublicTimeHolder;
    private DataCountryOrGenderRankingAdapter.DataCountryRankingTitleViewHolder mTitleHolder;

    @Override
    protected void init() {
        super.init();
        // Arguments reach the presenter before the views are built and before any request can be
        // sent.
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
        mEmptyLayout = (EmptyLayout) view.findViewById(R.id.el_empty);
        mEmptyLayout.setEmptyViewBgColor("#2D2D2D");
        mEmptyLayout.setHintTextColorRes(R.color.white_a50);
        initRefreshView(mEmptyLayout);
        // 排名数据的标题
        initDataTitle();
        mSwipeRecyclerView = view.findViewById(R.id.rv_score_list);
        mSwipeRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mDataCountryOrGenderRankingAdapter = new DataCountryOrGenderRankingAdapter();
        mDataCountryOrGenderRankingAdapter.setIDataItemClickListener(this);
        // The footer is inflated against the recycler for its layout params but not attached, and
        // it is added before setAdapter so the list shows it after the rows.
        mVFooterView = LayoutInflater.from(getContext()).inflate(R.layout.item_data_footer, mSwipeRecyclerView, false);
        mIvFooterLogo = mVFooterView.findViewById(R.id.ranking_bottom_iv);
        mTvFooterRule = mVFooterView.findViewById(R.id.tv_league_rule);

        mSwipeRecyclerView.addFooterView(mVFooterView);
        mSwipeRecyclerView.setAdapter(mDataCountryOrGenderRankingAdapter);
        mSwipeRecyclerView.addOnScrollListener(new BaseRecyclerScrollListener());
        mSwipeRefreshLayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListenerAdapter() {

            @Override
            public void onRefresh() {
                // With no connection the pull is cancelled at once: the header is cleared and no
                // request is sent, so nothing is left waiting for a reply.
                if (!RSNetUtils.isNetworkConnected(SSApplication.mSSAphoneApp.getApplicationContext())) {
                    ToastUtil.showToast(getString(R.string.common_no_net));
                    mSwipeRefreshLayout.clearHeaderView();
                    return;
                }
                mvpPresenter.requestRankingData();
            }

            @Override
            public void onRefreshComplete() {
                mSwipeRefreshLayout.setDoubleRefresh(false);
            }
        });
        showLoading();
    }

    private void initDataTitle() {
        // The publish-time and title rows reuse the adapter's holder classes but live in this
        // container, apart from the adapter, so list updates do not rebuild them.
        ViewGroup vgProme = view.findViewById(R.id.fl_title_container);
        View vPublicTime = LayoutInflater.from(getContext()).inflate(R.layout.item_data_pub_time,vgProme,false);
        vgProme.addView(vPublicTime);
        mPublicTimeHolder = new DataCountryOrGenderRankingAdapter.DataCountryPubTimeViewHolder(vPublicTime);

        View vTitle = LayoutInflater.from(getContext()).inflate(R.layout.item_data_country_or_gender_ranking_title, vgProme, false);
        vgProme.addView(vTitle);
        mTitleHolder = new DataCountryOrGenderRankingAdapter.DataCountryRankingTitleViewHolder(vTitle);
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        if (!mHasLoadedOnce) {
            mEmptyLayout.showLoading();
            // The flag is set before the reply arrives, so another lazyLoad during the request
            // does not send a second one.
            mHasLoadedOnce = true;
            showLoading();
            mvpPresenter.requestRankingData();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // onVisible reports on its own, so onResume reports only when the fragment is already
        // visible.
        if (isVisible) {
            report();
        }
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        report();
    }

    @Override
    protected void retryLoading() {
        super.retryLoading();
        // This refetches only after a failure, because only onRequestClubWorldRankingFailed sets
        // the flag back to false.
        lazyLoad();
    }

    @Override
    protected DataCountryOrGenderRankingPresenter createPresenter() {
        return new DataCountryOrGenderRankingPresenter(this);
    }


    @Override
    public void onRequestCountryOrGenderRankingSucceed(String upDate, List<? extends IEntity> powerEntityList) {
        // An empty list shows the empty state and stops the refresh but leaves mHasLoadedOnce
        // untouched, so a later lazyLoad does not request again.
        if (CommonUtils.isListEmpty(powerEntityList)) {
            mSwipeRefreshLayout.setRefreshing(false);
            showEmpty2();
        } else {
            // The flag is set again here because a pull-refresh can succeed without passing
            // through lazyLoad.
            mHasLoadedOnce = true;
            hide();
            mSwipeRefreshLayout.setRefreshing(false);
            // The adapter and the title holder both take the presenter's type, so the row layout
            // and the column titles follow the same type.
            mDataCountryOrGenderRankingAdapter.setData(powerEntityList, mvpPresenter.getType());
            mPublicTimeHolder.setData(upDate);
            mTitleHolder.setData(mvpPresenter.getType());
            CommonUtils.setTextAndVisible(mTvFooterRule, mvpPresenter.getRuleContent());
            // The logo loads only when a URL is present and the activity is still valid, because
            // the callback can arrive after the activity has gone.
            if (!StringUtils.isEmpty(mvpPresenter.getDataSourceLogo()) && CommonUtils.isActivityValid(getActivity())) {
                GlideUtils.loadImage(getContext(), mvpPresenter.getDataSourceLogo(), mIvFooterLogo);
            }
        }
    }

    @Override
    public void onRequestClubWorldRankingFailed() {
        // Clearing the flag lets the next lazyLoad, for example from retryLoading, send the
        // request again.
        mHasLoadedOnce = false;
        mSwipeRefreshLayout.setRefreshing(false);
        showError2();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ranking_common_layout;
    }

    public void report() {
    }

    @Override
    public void onItemClick(int dataType, int position, Object entity) {
        if (257 == dataType) {
            boolean isCountryEntity = entity instanceof DataCountryRankingEntity.RetDataDTO;
        } else if (258 == dataType) {
            if (!(entity instanceof DataGenderRankingEntity.RetDataDTO)) {
                return;
            }
            DataGenderRankingEntity.RetDataDTO dtoEntity = (DataGenderRankingEntity.RetDataDTO) entity;
            // The player page opens only when the item's league has a landing page and a non-empty
            // URI is built from its player id. The click event below is posted either way.
            if (SSApplication.hasLandingPage(dtoEntity.getLeagueId())) {
                String tennisPlayerUri = AppUtils.getPlayerUri(dtoEntity.getPlayerId());
                if (!TextUtils.isEmpty(tennisPlayerUri)) {
                    RSRouter.shared().jumpToWithUri(getContext(), AppUtils.replaceReferCode(tennisPlayerUri, "data.chid-tennis-1"));
                }
            }
            // For example, player id 42 gives cont=playerid_42, followed by the presenter's chid
            // and the source parameters from BaseActivity.
            RSDataPost.shared().addEvent("&page=data.chid&block=tennis&rseat=1&act=3030&cont=playerid_" + dtoEntity.getPlayerId() + "&chid=" + mvpPresenter.getChId() + BaseActivity
                    .getSourceParams(getContext()));
        }
    }

}
