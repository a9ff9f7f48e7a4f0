/*
 * Shows one basketball league's schedule, grouped into rounds. The round buttons sit in a
 * horizontal strip and the chosen round's matches fill a list below it. The first load happens
 * once, in lazyLoad. Pull-to-refresh and retry fetch again from the same url through the
 * presenter. The presenter then calls refreshData, which reads the parsed data back from it, picks
 * the round to show, rebuilds the strip and binds that round's matches. Tapping a round button
 * calls choiceMatch, which swaps the list and restyles the buttons. selectInd is the shared state
 * that keeps the chosen round across refreshes.
 */
package com.ixsatro.mobile.video.data.view;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.activity.base.BaseMvpFragment;
import com.ixsatro.mobile.video.activity.base.RefreshBaseView;
import com.ixsatro.mobile.video.data.adapter.BasketballDataMatchChartAdapter;
import com.ixsatro.mobile.video.data.entity.NewDataMatchEntity;
import com.ixsatro.mobile.video.data.presenter.BasketballMatchChartPresenter;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.GlideUtils;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.view.BaseRecyclerScrollListener;
import com.ixsatro.mobile.video.view.EmptyLayout;
import com.ixsatro.mobile.video.view.SuperSwipeRefreshLayout;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class BasketballMatchChartFragment extends BaseMvpFragment<BasketballMatchChartPresenter> implements RefreshBaseView {

    private final static String TAG = "BasketballMatchChartFragment";

    private String chid;
    private SuperSwipeRefreshLayout swipeRefreshLayout;
    private EmptyLayout el_empty;
    private EmptyLayout el_empty_inner;
    private SwipeRecyclerView rv_match_list;

    private BasketballDataMatchChartAdapter dataMatchChartAdapter;
    private String url;
    private LinearLayoutManager layoutManager;

    /**
     * Index of the chosen round in the presenter's round list. While it is -1, refreshData
     * searches for the anchor round; once it is set, a pull-to-refresh keeps the user's choice.
     */
    private int selectInd=-1;

    /**
     * Set in lazyLoad so the first fetch runs only once per fragment instance; later fetches come
     * from the refresh and retry paths.
     */
    private boolean mHasLoadedOnce;
    private int tabIndex;
    private int secondIndex;
    private String leagueId;
    private String name;
    private String type;
    private NewDataMatchEntity.NewDataMatchDTO newDataMatchDTO;
    /**
     * Matches of the currently shown round; toLocation scans this list for the match to scroll to.
     */
    private List<NewDataMatchEntity.RoundMatchBean> allRoundMatchBeans;

    private HorizontalScrollView hsv_basketball;
    private LinearLayout ll_basketball;
    private ImageView mIvFooterLogo;
    private View mVFooterView;

    @Override
    protected BasketballMatchChartPresenter createPresenter() {
        return new BasketballMatchChartPresenter(this);
    }

    @Override
    protected void init() {
        // Arguments must be read before initView, because initRecyclerView passes leagueId to the
        // adapter; initListener comes last because it uses swipeRefreshLayout, which initView
        // assigns.
        super.init();
        getBundleData();
        initView();
        initListener();
    }

    // 接收参数
    @Override
    public void getBundleData() {
        // Keys that are absent leave the strings null and the ints at 0, so with no arguments
        // getData receives a null url.
        Bundle bundle = getArguments();
        if (null != bundle) {
            name = bundle.getString("name");
            type = bundle.getString("type");
            tabIndex = bundle.getInt("tabIndex");
            secondIndex = bundle.getInt("secondIndex");
            leagueId = bundle.getString("leagueId");
            url = bundle.getString("url");
            chid = bundle.getString("chid");
        }
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        Logcat.d(TAG, "加载数据 初次加载=" + mHasLoadedOnce + ",tabIndex=" + tabIndex);
        // The loading view is shown before the request so the page is not blank while the data
        // comes in.
        if (!mHasLoadedOnce) {
            el_empty.showLoading();
            mHasLoadedOnce = true;
            mvpPresenter.getData(url);
        }
    }

    // 初始化 view
    @Override
    protected void initView() {
        swipeRefreshLayout = view.findViewById(R.id.srl_match_list);
        swipeRefreshLayout.setHeaderView(null);
        // 设置下拉刷新背景
        swipeRefreshLayout.setHeaderViewBackgroundColor(Color.parseColor("#343e45"));
        // 只让TargetView滑动
        swipeRefreshLayout.setTargetScrollWithLayout(true);

        el_empty_inner = view.findViewById(R.id.el_empty_inner);
        el_empty = view.findViewById(R.id.el_empty);
        // The outer empty layout covers the whole page; the inner one only covers the match list
        // when a round has no matches.
        initRefreshView(el_empty);

        el_empty.setEmptyViewBgColor("#343e45");
        el_empty.setHintTextColorRes(R.color.white_a50);

        el_empty_inner.setEmptyViewBgColor("#343e45");
        el_empty_inner.setHintTextColorRes(R.color.white_a50);

        hsv_basketball = view.findViewById(R.id.hsv_basketball);
        ll_basketball = view.findViewById(R.id.ll_basketball);
        rv_match_list = view.findViewById(R.id.rv_match_list);
        initRecyclerView();
    }

    private void initListener() {
        swipeRefreshLayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListenerAdapter() {
            @Override
            public void onRefresh() {
                // 判断网络
                if (!RSNetUtils.isNetworkConnected(SSApplication.mSSAphoneApp.getApplicationContext())) {
                    // With no network no request is sent, and clearing the header stops the pull
                    // animation instead of leaving it spinning.
                    ToastUtil.showToast(getString(R.string.common_no_net));
                    // 清除 heard 动画
                    swipeRefreshLayout.clearHeaderView();
                } else {
                    // 刷新数据
                    mvpPresenter.getData(url);
                }
            }

            @Override
            public void onRefreshComplete() {
                swipeRefreshLayout.setDoubleRefresh(false);
            }
        });
    }

    private void initRecyclerView() {
        // 设置 list
        List<NewDataMatchEntity.RoundMatchBean> data = new ArrayList<>();
        dataMatchChartAdapter = new BasketballDataMatchChartAdapter(getActivity(), data, leagueId);
        layoutManager = new LinearLayoutManager(getActivity());
        rv_match_list.setLayoutManager(layoutManager);
        // The footer is inflated against the list but not attached, so it gets the list's layout
        // params and is added only through addFooterView.
        mVFooterView = LayoutInflater.from(getContext()).inflate(R.layout.item_data_footer_no_msg, rv_match_list, false);
        mIvFooterLogo = mVFooterView.findViewById(R.id.ranking_bottom_iv);
        GlideUtils.loadImage(mActivity, SSApplication.namiDataSupport, mIvFooterLogo);
        rv_match_list.addFooterView(mVFooterView);
        rv_match_list.setAdapter(dataMatchChartAdapter);
        rv_match_list.addOnScrollListener(new BaseRecyclerScrollListener());
    }

    @Override
    public void retryLoading() {
        // This calls the superclass onRefresh, not this class's onRefresh, because this class's
        // onRefresh calls retryLoading and the two would call each other forever.
        super.onRefresh();
        mvpPresenter.getData(url);
    }

    @Override
    public void onRefresh() {
        // Shows the refresh spinner before the same fetch that a retry performs.
        swipeRefreshLayout.setRefreshing(true);
        retryLoading();
    }

    @Override
    public void loadMoreComplete(boolean isRefresh) {
        swipeRefreshLayout.clearHeaderView();
    }

    // 显示空白页
    @Override
    public void showEmpty() {
        if (isFinishing()) return;
        showEmpty2();
    }

    public void showInnerEmpty() {
        el_empty_inner.showEmpty(R.string.integral_null, R.drawable.ic_net_error_dark_mode, true, false);
    }

    // 完成刷新
    @Override
    public void refreshData() {
        super.refreshData();
        // The presenter owns the parsed response; a null here means nothing is rebound and the
        // current screen stays as it is.
        newDataMatchDTO = mvpPresenter.getNewDataMatchDTO();
        if (newDataMatchDTO == null) return;
        String anchorRound = newDataMatchDTO.getAnchorRound();
        // The anchor round is searched only before any round has been chosen. For example, round
        // scopes "1","2","3" with anchorRound "2" give selectInd 1. If nothing matches, selectInd
        // stays -1.
        if (!TextUtils.isEmpty(anchorRound) && selectInd < 0) {
            if (!CommonUtils.isListEmpty(newDataMatchDTO.getList())) {
                for (int i = 0; i < newDataMatchDTO.getList().size(); i++) {
                    NewDataMatchEntity.BasketballRoundMatchDTO roundMatchDTO = newDataMatchDTO.getList().get(i);
                    if (roundMatchDTO != null && anchorRound.equals(roundMatchDTO.getScope())) {
                        selectInd = i;
                        break;
                    }
                }
            }
        }

        if (!CommonUtils.isListEmpty(newDataMatchDTO.getList())) {
            // Clamps the index into range: -1 becomes 0, and an index past the end of a shorter
            // refreshed list (say 5 with 3 rounds) falls back to 0.
            selectInd = Math.max(selectInd, 0);
            if (selectInd >= newDataMatchDTO.getList().size()) {
                selectInd = 0;
            }
            setupScopeTabs(newDataMatchDTO.getList());
        } else {
            // With no rounds, the buttons are removed but selectInd is kept as it is; the match
            // list below is still rebound.
            if (ll_basketball != null) {
                ll_basketball.removeAllViews();
            }
        }

        // Math.max keeps the index passed to getAllRoundMatch from being negative.
        allRoundMatchBeans = mvpPresenter.getAllRoundMatch(Math.max(selectInd, 0));
        bindMatchList();
    }

    private void setupScopeTabs(List<NewDataMatchEntity.BasketballRoundMatchDTO> roundList) {
        if (ll_basketball == null || mActivity == null) return;
        ll_basketball.removeAllViews();

        int itemWidth = getResources().getDimensionPixelSize(R.dimen.size_65);
        int itemHeight = getResources().getDimensionPixelSize(R.dimen.size_26);
        int itemMargin = getResources().getDimensionPixelSize(R.dimen.size_12);

        for (int index = 0; index < roundList.size(); index++) {
            NewDataMatchEntity.BasketballRoundMatchDTO roundMatchDTO = roundList.get(index);
            if (roundMatchDTO == null) continue;
            TextView tvScope = new TextView(mActivity);
            LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(itemWidth, itemHeight);
            // The margin depends on how many buttons were already added, not on the index, so a
            // skipped null round never leaves a gap before the first button.
            if (ll_basketball.getChildCount() > 0) {
                itemParams.leftMargin = itemMargin;
            }
            tvScope.setLayoutParams(itemParams);
            tvScope.setGravity(Gravity.CENTER);
            tvScope.setText(roundMatchDTO.getScopeName());
            // The tag stores the index in the round list, which differs from the child position
            // once null rounds are skipped; findTabByIndex and updateTabStyles match on this tag.
            tvScope.setTag(index);
            applyTabStyle(tvScope, index == selectInd);
            // A fixed copy of the loop index for the click lambda, so each button selects its own
            // round.
            int currentIndex = index;
            tvScope.setOnClickListener(v -> choiceMatch(currentIndex));
            ll_basketball.addView(tvScope);
        }

        // Posting waits until layout, when getLeft and getWidth have real values. Index 0 is
        // already in view at the start. Example: a button at left 400, width 100, in a 300-wide
        // strip gives 400 - (300 - 100) / 2 = 300, which centres it.
        if (hsv_basketball != null && selectInd > 0) {
            hsv_basketball.post(() -> {
                View targetView = findTabByIndex(selectInd);
                if (targetView != null) {
                    int scrollX = targetView.getLeft() - (hsv_basketball.getWidth() - targetView.getWidth()) / 2;
                    hsv_basketball.smoothScrollTo(Math.max(scrollX, 0), 0);
                }
            });
        }
    }

    private View findTabByIndex(int targetIndex) {
        if (ll_basketball == null) return null;
        for (int i = 0; i < ll_basketball.getChildCount(); i++) {
            View child = ll_basketball.getChildAt(i);
            // Views without an Integer tag are skipped, so the cast after the instanceof check
            // cannot fail.
            if (child != null && child.getTag() instanceof Integer && (int) child.getTag() == targetIndex) {
                return child;
            }
        }
        return null;
    }

    /**
     * The selected button gets the green background, white text and the larger size; the others
     * get the dark background, dimmer text and the smaller size. Sizes are set in pixels scaled by
     * RSScreenUtils.
     */
    private void applyTabStyle(TextView tabView, boolean selected) {
        if (tabView == null || mActivity == null) return;
        if (selected) {
            tabView.setBackground(mActivity.getResources().getDrawable(R.drawable.shape_00bf50_6));
            tabView.setTextColor(mActivity.getResources().getColor(R.color.color_ffffff));
            tabView.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE(24));
        } else {
            tabView.setBackground(mActivity.getResources().getDrawable(R.drawable.shape_2e3c44_6));
            tabView.setTextColor(mActivity.getResources().getColor(R.color.color_a8ffffff));
            tabView.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE(22));
        }
    }

    private void updateTabStyles() {
        if (ll_basketball == null) return;
        for (int i = 0; i < ll_basketball.getChildCount(); i++) {
            View child = ll_basketball.getChildAt(i);
            if (!(child instanceof TextView)) continue;
            // Restyles in place instead of rebuilding the strip, so the scroll position of the
            // strip is kept.
            boolean selected = child.getTag() instanceof Integer && (int) child.getTag() == selectInd;
            applyTabStyle((TextView) child, selected);
        }
    }

    private void bindMatchList() {
        // The adapter here gets the plain chid, while choiceMatch passes chid plus "_" plus name.
        if (CommonUtils.isListEmpty(allRoundMatchBeans)) {
            showInnerEmpty();
        } else {
            el_empty_inner.hide();
            if (dataMatchChartAdapter != null) {
                dataMatchChartAdapter.setData(allRoundMatchBeans);
                dataMatchChartAdapter.setChid(chid);
                toLocation();
            }
        }
    }

    @Override
    protected void onVisible() {
        super.onVisible();
    }

    // 显示错误页
    @Override
    public void showError(String errorMsg) {
        showError2();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    public void report() {
        // The league id comes from SSApplication.rankDataConfig at tabIndex rather than from this
        // fragment's leagueId argument, joined to name with "_".
        String returntext = "&page=data.chid&block=&cont=&act=2011&rseat=&chid="
                + SSApplication.rankDataConfig.get(tabIndex).getLeagueId() + "_" + name;
        RSDataPost.shared().addEvent(returntext);
    }

    // 选择对应轮次的赛程
    public void choiceMatch(int index) {
        // Tapping the button that is already selected does nothing. The new round's matches are
        // fetched before selectInd changes, and the buttons are then restyled.
        if (selectInd == index) return;
        allRoundMatchBeans = mvpPresenter.getAllRoundMatch(index);
        selectInd = index;
        updateTabStyles();
        if (CommonUtils.isListEmpty(allRoundMatchBeans)) {
            showInnerEmpty();
        } else {
            el_empty_inner.hide();
            if (dataMatchChartAdapter != null) {
                dataMatchChartAdapter.setData(allRoundMatchBeans);
                dataMatchChartAdapter.setChid(chid + "_" + name);
                toLocation();
            }
        }
    }

    /**
     * 跳转到当前比赛的位置
     */
    public void toLocation() {
        try {
            if (!CommonUtils.isListEmpty(allRoundMatchBeans)) {
                for (int i = 0; i < allRoundMatchBeans.size(); i++) {
                    NewDataMatchEntity.RoundMatchBean roundMatchBean = allRoundMatchBeans.get(i);
                    // Scrolls so the first match with status "B" sits at the top of the list; if
                    // no match has that status, the list keeps its position.
                    if (roundMatchBean != null && "B".equals(roundMatchBean.getVC2STATUS())) {
                        if (layoutManager != null) {
                            layoutManager.scrollToPositionWithOffset(i, 0);
                        }
                        break;
                    }
                }
            }
        } catch (Exception e) {
            // Any exception while scrolling is only printed, so a failed jump never stops the list
            // from being shown.
            e.printStackTrace();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_basketball_match_chart;
    }

}
