/*
 * Shows a basketball score ranking list and reloads it on demand. The presenter is built first and
 * given the fragment arguments; the first visible load then asks it for the ranking. It answers
 * through the succeed and failed callbacks, which fill the adapter or show the empty or error
 * layout. Pull-to-refresh, the retry path and a sticky fold-state event all send the same request
 * again. Tapping a team row may open a team page, and it always posts a tracking event.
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
import androidx.recyclerview.widget.RecyclerView;

import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.velvirel.base.rsenginemodule.router.RSRouter;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.activity.BaseActivity;
import com.ixsatro.mobile.video.activity.base.BaseMvpFragment;
import com.ixsatro.mobile.video.adapter.base.MultiItemTypeAdapter;
import com.ixsatro.mobile.video.config.MessageEvent;
import com.ixsatro.mobile.video.data.adapter.BasketBallScoreBoardAdapter;
import com.ixsatro.mobile.video.data.entity.RankListDTO;
import com.ixsatro.mobile.video.data.listener.IBasketballScoreRankingView;
import com.ixsatro.mobile.video.data.presenter.BasketballScoreRankingPresenter;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BasketballScoreboardFragment extends BaseMvpFragment<BasketballScoreRankingPresenter> implements IBasketballScoreRankingView
    , MultiItemTypeAdapter.OnItemClickListener {

    private static final String TAG = "BasketballScoreboardFragment";

    private View                                  mVFooterView;

    private EmptyLayout                           el_empty;

    private SwipeRecyclerView                     rv_score_list;

    //添加数据来源索引
    private ImageView                             mIvFooterLogo;
    private TextView tv_league_rule;

    private BasketBallScoreBoardAdapter adapter;

    private SuperSwipeRefreshLayout              swipeRefreshLayout;

    /**
     * Makes lazyLoad send the first request only once. It is set before the request goes out, and
     * it is reset to false on failure so the next time the page becomes visible the load is tried
     * again.
     */
    private boolean mHasLoadedOnce;

    /**
     * This same list is handed to the adapter when it is built, and onItemClick looks up rows in
     * it by adapter position.
     */
    private List<RankListDTO> dataList = new ArrayList<>();

    @Override
    protected BasketballScoreRankingPresenter createPresenter() {
        return new BasketballScoreRankingPresenter(this);
    }

    @Override
    protected void init() {
        super.init();
        // Because the subscriber method is sticky, EventBus delivers any sticky MessageEvent that
        // was already posted as soon as the fragment registers. The matching unregister is in
        // onDestroy.
        EventBus.getDefault().register(this);
        //获取数据
        getBundleData();
        //设置视图及交互事件
        initView();
    }

    @Override
    public void getBundleData() {
        Bundle argument = getArguments();
        // The arguments reach the presenter only if it already exists. initView later reads the
        // league and channel ids from the presenter, so this must run first.
        if (null != mvpPresenter) {
            mvpPresenter.initArguments(argument);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void event(MessageEvent event){
        // Only the fold-state tag is handled. The reload happens only when the device reports a
        // foldable screen, and every other tag is ignored.
        switch (event.getmTag()){
            case "fold_device_state_changed":
                if(RSScreenUtils.isFoldableScreen) onRefresh();
                break;
            default:
                break;
        }
    }

    @Override
    protected void lazyLoad(){
        super.lazyLoad();
        // On the first visible call the flag is false, so loading is shown and the request is
        // sent. Later calls do nothing until a failure clears the flag.
        if (!mHasLoadedOnce) {
            el_empty.showLoading();
            mHasLoadedOnce = true;
            mvpPresenter.requestBasketBallScoreRanking();
        }
    }

    @Override
    protected void initView() {

        swipeRefreshLayout = (SuperSwipeRefreshLayout) view.findViewById(R.id.rank_list_view_frame);
        swipeRefreshLayout.setHeaderViewBackgroundColor(Color.GRAY);
        swipeRefreshLayout.setHeaderView(null);
        swipeRefreshLayout.setHeaderViewBackgroundColor(Color.parseColor("#343e45"));
        //设置刷新下拉时，目标view是否跟随滚动
        swipeRefreshLayout.setTargetScrollWithLayout(true);

        rv_score_list = view.findViewById(R.id.rv_score_list);
        LinearLayoutManager llm = new LinearLayoutManager(mActivity);
        llm.setOrientation(LinearLayoutManager.VERTICAL);

        rv_score_list.setLayoutManager(llm);

        el_empty = view.findViewById(R.id.el_empty);
        el_empty.setEmptyViewBgColor("#2D2D2D");
        el_empty.setHintTextColorRes(R.color.white_a50);
        initRefreshView(el_empty);

        // Takes the league id and channel id from the presenter, which is why getBundleData has to
        // run before initView.
        adapter = new BasketBallScoreBoardAdapter(getContext(),dataList, mvpPresenter.getLeagueId(), mvpPresenter.getChId());

        mVFooterView = LayoutInflater.from(getContext()).inflate(R.layout.item_data_footer,
                rv_score_list, false);
        mIvFooterLogo = mVFooterView.findViewById(R.id.ranking_bottom_iv);

        tv_league_rule = mVFooterView.findViewById(R.id.tv_league_rule);
        // The rule text stays empty until a successful response fills it through
        // setTextAndVisible.
        tv_league_rule.setText("");

        rv_score_list.addFooterView(mVFooterView);

        rv_score_list.setAdapter(adapter);
        adapter.setOnItemClickListener(this);

        rv_score_list.addOnScrollListener(new BaseRecyclerScrollListener());

        swipeRefreshLayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListenerAdapter() {
            @Override
            public void onRefresh() {
                // With no network the request is skipped: a toast is shown and the header is
                // cleared so the pull indicator does not keep spinning.
                if (!RSNetUtils.isNetworkConnected(SSApplication.mSSAphoneApp.getApplicationContext())) {
                    ToastUtil.showToast(getString(R.string.common_no_net));
                    swipeRefreshLayout.clearHeaderView();
                    return;
                }
                mvpPresenter.requestBasketBallScoreRanking();
            }

            @Override
            public void onRefreshComplete() {
                // Clears the double-refresh state once the pull gesture has finished.
                swipeRefreshLayout.setDoubleRefresh(false);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports only when the page is actually visible; onVisible covers the case where the page
        // becomes visible without a resume.
        if (isVisible){
            report();
        }
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        report();
    }

    public void report() {}

    @Override
    protected int getLayoutId() {
        return R.layout.ranking_layout_score;
    }

    @Override
    public void retryLoading() {
        // Both the empty layout's retry and onRefresh lead here, so every manual reload runs the
        // base refresh handling before sending a new request.
        super.onRefresh();
        mvpPresenter.requestBasketBallScoreRanking();
    }

    @Override
    public void onRefresh() {
        // Shows the pull indicator so that a reload started from code, such as the fold event,
        // looks the same as a manual pull.
        swipeRefreshLayout.setRefreshing(true);
        retryLoading();
    }

    @Override
    public void loadMoreComplete(boolean isEnd) {
        swipeRefreshLayout.clearHeaderView();
    }

    @Override
    public void showEmpty() {
        // Returns early while the host is finishing, so no views are touched.
        if (isFinishing()){
            return;
        }

        swipeRefreshLayout.setRefreshing(false);
        showEmpty2();
    }

    @Override
    public void showError(String tag) {
        // If rows are already shown, a failed refresh keeps them and shows no error; the error
        // layout appears only when the adapter has no data.
        if (adapter != null && adapter.getDatas() != null && adapter.getDatas().size() > 0){
            return;
        }
        showError2();
    }

    @Override
    public void requestBasketballScoreRankingSucceed(List<RankListDTO> scopeListDTOS) {

        // A null or empty result shows the empty layout and leaves the adapter's current rows as
        // they are.
        if (CommonUtils.isListEmpty(scopeListDTOS)) {
           showEmpty2();
        } else {
            swipeRefreshLayout.setRefreshing(false);
            hide();
            mHasLoadedOnce = true;
            adapter.refreshData(scopeListDTOS);
            CommonUtils.setTextAndVisible(tv_league_rule, mvpPresenter.getRuleContent());
            /*加载底部数据来源logo*/
            if (!StringUtils.isEmpty(mvpPresenter.getDataSourceLogo()) && CommonUtils.isActivityValid(getActivity())) {
                GlideUtils.loadImage(getContext(), mvpPresenter.getDataSourceLogo(), mIvFooterLogo);
            }

        }
    }

    @Override
    public void requestBasketballScoreRankingFailed() {
        swipeRefreshLayout.setRefreshing(false);
        // Clearing the flag makes the next lazyLoad send the request again.
        mHasLoadedOnce = false;
        showError("");
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        RankListDTO item = dataList.get(position);
        // 256: team row view type
        if (256 == item.getViewType()) {
            // Opening the team page depends on the league having a landing page, but the tracking
            // event below is posted either way.
            if (SSApplication.hasLandingPage(item.getLeagueId())) {
                String uri = AppUtils.getTeamUri(item.getTeamId());
                if (!TextUtils.isEmpty(uri)) {
                    // The refer code in the URI is replaced with the source tag of this block
                    // before routing.
                    RSRouter.shared().jumpToWithUri(getContext(), AppUtils.replaceReferCode(uri, "data.chid-score-1"));
                }
            }
            // For team id 12 and channel id 5 this builds
            // "&page=data.chid&block=score&rseat=1&act=3030&cont=teamid_12&chid=5", followed by
            // the source parameters.
            String sb ="&page=" + "data.chid" + "&block=" + "score" + "&rseat=" + "1" +
                    "&act=" + "3030" + "&cont=" + "teamid_" + item.getTeamId() +
                    "&chid=" + mvpPresenter.getChId() + BaseActivity.getSourceParams(getContext());
            RSDataPost.shared().addEvent(sb);
        }
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        // Returning false means long presses are not consumed.
        return false;
    }
}
