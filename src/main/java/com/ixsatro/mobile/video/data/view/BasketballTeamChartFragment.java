/*
 * Shows a basketball team ranking page with a left menu of categories and a right ranking list,
 * driven by a TeamChartPresenter. On the first visible load the fragment asks the presenter for
 * the menu at the url argument. The refreshData callback then reads that menu, shows the selected
 * entry and requests that entry's ranking url. getRightDataSuccess receives the ranking split into
 * scopes, shows the first two as left and right tabs, picks one through choiceMatch and fills the
 * right adapter with its rows. Menu taps, tab taps, pull-to-refresh and the error button all lead
 * back into this path, and each selection change posts an event through RSDataPost.
 */
package com.ixsatro.mobile.video.data.view;

import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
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
import com.ixsatro.mobile.video.data.adapter.BasketballTeamChartRankingAdapter;
import com.ixsatro.mobile.video.data.adapter.TeamChartLeftAdapter;
import com.ixsatro.mobile.video.data.entity.NewDataTeamRankEntity;
import com.ixsatro.mobile.video.data.entity.NewDataTeamRankMenuEntity;
import com.ixsatro.mobile.video.data.listener.ITeamChartEventListener;
import com.ixsatro.mobile.video.data.listener.ITeamChartView;
import com.ixsatro.mobile.video.data.presenter.TeamChartPresenter;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.GlideUtils;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.view.BaseRecyclerScrollListener;
import com.ixsatro.mobile.video.view.EmptyLayout;
import com.ixsatro.mobile.video.view.SuperSwipeRefreshLayout;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 篮球球队数据页
 */
public class BasketballTeamChartFragment extends BaseMvpFragment<TeamChartPresenter> implements
        ITeamChartView, ITeamChartEventListener, EmptyLayout.OnErrorClickListener, View.OnClickListener {

    private static final String TAG = BasketballTeamChartFragment.class.getSimpleName();
    /**
     * Arguments read once by getBundleData. They stay null or 0 when no Bundle was supplied; name,
     * type and leagueId are passed on to the right adapter.
     */
    private String name;
    private String type;
    private int tabIndex;
    private int secondIndex;
    private String leagueId;
    private String url;
    private String chid;
    private String tabName;

    private SuperSwipeRefreshLayout swipeRefreshLayout;//刷新
    private EmptyLayout el_empty;
    private SwipeRecyclerView rv_left_option;
    private SwipeRecyclerView rv_right_list;
    private BasketballTeamChartRankingAdapter rightDataAdapter;
    private TeamChartLeftAdapter teamChartLeftAdapter;
    /**
     * Menu entries taken from the presenter in refreshData. This is null until then, which is why
     * the pull-refresh and error-retry paths check it before indexing.
     */
    private List<NewDataTeamRankMenuEntity.NewDataTeamRankMenuBean> options;
    /**
     * Index into options of the highlighted menu entry. It is kept across reloads, so a refresh
     * requests the same category again.
     */
    private int selectOption = 0;
    private TextView tv_choice_type;
    private TextView tv_left, tv_right;
    /**
     * Rows handed to the right adapter. The list is cleared and refilled on every scope change,
     * with an extra empty bean inserted at index 0.
     */
    private List<NewDataTeamRankEntity.NewDataTeamRankBasketBean> rankBeanList = new ArrayList<>();
    private int choiceMatch = -1; // 0 左侧, 1 右侧, -1 未选择
    /**
     * Last scope list from getRightDataSuccess, kept so that a tab tap can switch scope without a
     * new request.
     */
    private List<NewDataTeamRankEntity.NewDataTeamRankBean> allRankBeans;
    private EmptyLayout el_right_empty;
    /**
     * Guards lazyLoad so the menu request goes out on the first visible load only.
     */
    private boolean mHasLoadedOnce;
    private View mVFooterView;
    private ImageView mIvFooterLogo;
    /**
     * Menu name recorded by leftChoiceReport and appended to chid when the right adapter is
     * refreshed.
     */
    String leftChoiceName;


    @Override
    protected TeamChartPresenter createPresenter() {
        return new TeamChartPresenter(this);
    }

    @Override
    protected void init() {
        super.init();

        // Bundle values must be read before initView, because initRightRecyclerView passes name,
        // type and leagueId to the adapter. Listeners come last because they attach to views that
        // initView finds.
        getBundleData();
        initView();
        initListener();


    }

    public void getBundleData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            this.name = bundle.getString("name");
            this.type = bundle.getString("type");
            this.tabIndex = bundle.getInt("tabIndex");
            this.secondIndex = bundle.getInt("secondIndex");
            this.leagueId = bundle.getString("leagueId");
            this.url = bundle.getString("url");
            this.chid = bundle.getString("chid");
            this.tabName = bundle.getString("tabName");
        }
    }


    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        Logcat.d(TAG, "加载数据 初次加载=" + mHasLoadedOnce + ",tabIndex=" + tabIndex);
        // The flag is set together with the request, so later visibility changes reuse the loaded
        // page instead of sending the menu request again.
        if (!mHasLoadedOnce) {
            el_empty.showLoading();
            mHasLoadedOnce = true;
            mvpPresenter.getData(url);

        }

    }

    @Override
    protected void initView() {
        swipeRefreshLayout = (SuperSwipeRefreshLayout) view.findViewById(R.id.rank_list_view_frame);
        swipeRefreshLayout.setHeaderViewBackgroundColor(Color.GRAY);
        swipeRefreshLayout.setHeaderView(null);
        swipeRefreshLayout.setHeaderViewBackgroundColor(Color.parseColor("#343e45"));
        swipeRefreshLayout.setTargetScrollWithLayout(true);

        el_right_empty = view.findViewById(R.id.el_right_empty);

        el_empty = view.findViewById(R.id.el_empty);

        initRefreshView(el_empty);

        el_empty.setEmptyViewBgColor("#343e45");
        el_empty.setHintTextColorRes(R.color.white_a50);

        el_right_empty.setEmptyViewBgColor("#343e45");
        el_right_empty.setHintTextColorRes(R.color.white_a50);

        tv_choice_type = (TextView) view.findViewById(R.id.tv_choice_type);
        rv_left_option = (SwipeRecyclerView) view.findViewById(R.id.rv_left_option);
        rv_right_list = (SwipeRecyclerView) view.findViewById(R.id.rv_right_list);
        tv_left = (TextView) view.findViewById(R.id.tv_left);
        tv_right = (TextView) view.findViewById(R.id.tv_right);

        // Scales a 60-unit design width on a 375-unit screen. On a 1080 px wide screen this gives
        // 1080*60/375 = 172 px. The multiplication comes first because the integer 60/375 would
        // truncate to 0.
        int width = ScreenUtils.getScreenWidth(getContext()) * 60 / 375;
        LinearLayout.LayoutParams leftLay = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        leftLay.width = width;
        rv_left_option.setLayoutParams(leftLay);


        initLeftRecyclerView();
        initRightRecyclerView();


    }

    private void initLeftRecyclerView() {
        // Passing this as the listener routes menu taps back into choiceOption.
        teamChartLeftAdapter = new TeamChartLeftAdapter(getActivity(), mvpPresenter.getNewDataTeamRankMenuList(), this);
        rv_left_option.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv_left_option.setAdapter(teamChartLeftAdapter);
        rv_left_option.addOnScrollListener(new BaseRecyclerScrollListener());
    }

    private void initRightRecyclerView() {
        // Starts empty. Rows arrive later through refreshData in getRightDataSuccess or
        // choiceMatch.
        List<NewDataTeamRankEntity.NewDataTeamRankBasketBean> data = new ArrayList<>();
        rightDataAdapter = new BasketballTeamChartRankingAdapter(getActivity(), data, name, type, leagueId);
        rv_right_list.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Inflated against rv_right_list without attaching, so it gets the list's layout params
        // and is then added only once, as the footer.
        mVFooterView = LayoutInflater.from(getContext()).inflate(R.layout.item_data_footer_no_msg,
                rv_right_list, false);
        mIvFooterLogo = mVFooterView.findViewById(R.id.ranking_bottom_iv);
        GlideUtils.loadImage(mActivity, SSApplication.namiDataSupport, mIvFooterLogo);
        // The footer is added before the adapter is set on the list.
        rv_right_list.addFooterView(mVFooterView);
        rv_right_list.setAdapter(rightDataAdapter);
        rv_right_list.addOnScrollListener(new BaseRecyclerScrollListener());
    }

    private void initListener() {

        tv_right.setOnClickListener(this);
        tv_left.setOnClickListener(this);

        // 下拉刷新监听
        swipeRefreshLayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListenerAdapter() {
            @Override
            public void onRefresh() {
                // Without a network connection the header is cleared here, because no request will
                // run to end the pull gesture.
                if (!RSNetUtils.isNetworkConnected(SSApplication.mSSAphoneApp.getApplicationContext())) {
                    ToastUtil.showToast(getString(R.string.common_no_net));
                    swipeRefreshLayout.clearHeaderView();
                    return;
                }

                // Skips the request while the menu is still unloaded or when selectOption lies
                // past the end of a shorter menu.
                if (!CommonUtils.isListEmpty(options) && options.size() > selectOption) {
                    mvpPresenter.getRightData(options.get(selectOption).getUrl());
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
        // Reloads the whole menu rather than only the right list, so refreshData runs again and
        // re-requests the ranking for selectOption.
        super.onRefresh();
        mvpPresenter.getData(url);
    }

    @Override
    public void onRefresh() {
        // Shows the refresh spinner before the reload starts.
        swipeRefreshLayout.setRefreshing(true);
        retryLoading();
    }

    @Override
    public void loadMoreComplete(boolean lastPage) {
        // Collapses the pull-refresh header once the presenter reports that loading has finished.
        swipeRefreshLayout.clearHeaderView();
    }

    /**
     * 展示数据源为空的界面
     */
    @Override
    public void showEmpty() {
        // Skips the update when the host is finishing, so no empty view is drawn on a page that is
        // going away.
        if (isFinishing()) {
            return;
        }
        showEmpty2();
    }

    @Override
    public void refreshData() {
        super.refreshData();
        // options is replaced, but selectOption is not reset. With selection 2 and a new menu,
        // entry 2 of the new menu is requested.
        options = mvpPresenter.getNewDataTeamRankMenuList();
        if (teamChartLeftAdapter != null) {
            teamChartLeftAdapter.notifyDataSetChanged();
        }
        tv_choice_type.setText(options.get(selectOption).getTypeName());
        mvpPresenter.getRightData(options.get(selectOption).getUrl());
        // rseat is 1-based: with selectOption 0 the event carries "1".
        leftChoiceReport(selectOption + 1 + "", options.get(selectOption).getTypeName());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_team_chart_basketball;
    }

    @Override
    protected void onVisible() {
        super.onVisible();
    }


    /**
     * 展示出错界面
     */
    @Override
    public void showError(String errMsg) {
        showError2();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    public void report() {
        String rseat = "";
        String block = "";
        String contt = "";
        // The chid value joins the league id of the rankDataConfig entry at tabIndex with this
        // page's name, as "leagueId_name". The block, cont and rseat values stay empty.
        String tabCont = SSApplication.rankDataConfig.get(tabIndex).getLeagueId() + "_" + this.name;
        String eventId = "2011";
        String url = "&page=data.chid&block=" + block + "&cont=" + contt
                + "&act=" + eventId + "&rseat=" + rseat + "&chid=" + tabCont;
        RSDataPost.shared().addEvent(url);

    }

    @Override
    public void choiceOption(int position) {
        // selectOption is updated before the left list is redrawn and before the request, so both
        // use the new entry.
        selectOption = position;
        if (teamChartLeftAdapter != null) {
            teamChartLeftAdapter.notifyDataSetChanged();
        }
        // Only the right pane shows loading. The left menu stays usable while the ranking loads.
        el_right_empty.showLoading();
        mvpPresenter.getRightData(options.get(position).getUrl());
        tv_choice_type.setText(options.get(position).getTypeName());
        // Example: tapping position 2 reports rseat "3" with that entry's type name.
        leftChoiceReport(position + 1 + "", options.get(position).getTypeName());

    }

    private void leftChoiceReport(String rseat, String name) {
        // Exceptions are caught and printed, so a failure while reporting never interrupts the
        // selection that triggered it.
        try {
            // Recorded first so the setChid call in getRightDataSuccess uses the latest menu name.
            leftChoiceName = name;
            String block = "datatab";
            String contt = tabName + "_" + name;
            String eventId = "3030";
            String tabCont = this.chid + "_" + name;
            String url = "&page=data.chid&block=" + block + "&cont=" + contt
                    + "&act=" + eventId + "&rseat=" + rseat + "&chid=" + tabCont;
            RSDataPost.shared().addEvent(url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getRightDataSuccess(String anchorRound, List<NewDataTeamRankEntity.NewDataTeamRankBean> rankBeans) {
        // Hides the loading or error state of the right pane before the response is drawn.
        el_right_empty.hide();

        // Kept for tab taps, which re-slice this list without a request.
        allRankBeans = rankBeans;
        if (!CommonUtils.isListEmpty(rankBeans)) {
            // A choice kept from an earlier response may not exist in this one. For example, a
            // choice of 1 with a single-scope response falls back to 0.
            if (choiceMatch >= rankBeans.size()) {
                choiceMatch = 0;
            }

            // The loop breaks after index 1, so only the first two scopes ever become tabs and any
            // further scopes are never shown.
            for (int i = 0; i < rankBeans.size(); i++) {
                NewDataTeamRankEntity.NewDataTeamRankBean bean = rankBeans.get(i);
                // Branch for a choice that already exists: the chosen tab is drawn highlighted at
                // size 24 and the other plain at size 22.
                if (choiceMatch > -1) {
                    if (i == choiceMatch) {
                        if (choiceMatch == 0) {
                            tv_left.setVisibility(View.VISIBLE);
                            tv_left.setText(bean.getScopeName());
                            tv_left.setBackground(mActivity.getResources().getDrawable(R.drawable.shape_00bf50_6));
                            tv_left.setTextColor(mActivity.getResources().getColor(R.color.color_ffffff));
                            tv_left.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE(24));
                        } else {
                            tv_right.setVisibility(View.VISIBLE);
                            tv_right.setText(bean.getScopeName());
                            tv_right.setBackground(mActivity.getResources().getDrawable(R.drawable.shape_00bf50_6));
                            tv_right.setTextColor(mActivity.getResources().getColor(R.color.color_ffffff));
                            tv_right.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE(24));
                        }
                    } else if (i == 0) {
                        tv_left.setVisibility(View.VISIBLE);
                        tv_left.setText(bean.getScopeName());
                        tv_left.setBackground(mActivity.getResources().getDrawable(R.drawable.shape_2e3c44_6));
                        tv_left.setTextColor(mActivity.getResources().getColor(R.color.color_a8ffffff));
                        tv_left.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE(22));
                    } else if (i == 1) {
                        tv_right.setVisibility(View.VISIBLE);
                        tv_right.setText(bean.getScopeName());
                        tv_right.setBackground(mActivity.getResources().getDrawable(R.drawable.shape_2e3c44_6));
                        tv_right.setTextColor(mActivity.getResources().getColor(R.color.color_a8ffffff));
                        tv_right.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE(22));
                    }
                } else {
                    // Branch with no choice yet: a tab whose scope equals anchorRound becomes the
                    // choice. If scope 0 matches, choiceMatch becomes 0 at i=0, and at i=1 the
                    // branch above draws the right tab plain.
                    if (i == 0) {
                        if (anchorRound.equals(bean.getScope())) {
                            choiceMatch = i;
                            tv_left.setVisibility(View.VISIBLE);
                            tv_left.setText(bean.getScopeName());
                            tv_left.setBackground(mActivity.getResources().getDrawable(R.drawable.shape_00bf50_6));
                            tv_left.setTextColor(mActivity.getResources().getColor(R.color.color_ffffff));
                            tv_left.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE(24));
                        } else {
                            tv_left.setVisibility(View.VISIBLE);
                            tv_left.setText(bean.getScopeName());
                            tv_left.setBackground(mActivity.getResources().getDrawable(R.drawable.shape_2e3c44_6));
                            tv_left.setTextColor(mActivity.getResources().getColor(R.color.color_a8ffffff));
                            tv_left.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE(22));
                        }
                    } else if (i == 1) {
                        if (anchorRound.equals(bean.getScope())) {
                            choiceMatch = i;
                            tv_right.setVisibility(View.VISIBLE);
                            tv_right.setText(bean.getScopeName());
                            tv_right.setBackground(mActivity.getResources().getDrawable(R.drawable.shape_00bf50_6));
                            tv_right.setTextColor(mActivity.getResources().getColor(R.color.color_ffffff));
                            tv_right.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE(24));
                        } else {
                            tv_right.setVisibility(View.VISIBLE);
                            tv_right.setText(bean.getScopeName());
                            tv_right.setBackground(mActivity.getResources().getDrawable(R.drawable.shape_2e3c44_6));
                            tv_right.setTextColor(mActivity.getResources().getColor(R.color.color_a8ffffff));
                            tv_right.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE(22));
                        }
                    }
                }
                if (i == 1) {
                    break;
                }
            }

            // With one scope, the right tab is hidden even if an earlier response had shown it.
            if (rankBeans.size() < 2) {
                tv_right.setVisibility(View.GONE);
            }

            // Reached when neither of the first two scopes equals anchorRound.
            if (choiceMatch < 0) { // 没有与 anchorRound 匹配的项时默认选中第一项
                choiceMatch = 0;
                NewDataTeamRankEntity.NewDataTeamRankBean bean = rankBeans.get(0);
                tv_left.setVisibility(View.VISIBLE);
                tv_left.setText(bean.getScopeName());
                tv_left.setBackground(mActivity.getResources().getDrawable(R.drawable.shape_00bf50_6));
                tv_left.setTextColor(mActivity.getResources().getColor(R.color.color_ffffff));
                tv_left.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE(24));
            }
            rankBeanList.clear();
            // choiceMatch is 0 or 1 here and within rankBeans, since a kept choice beyond this
            // response's scopes was reset to 0 above.
            rankBeanList.addAll(rankBeans.get(choiceMatch).getData());
            if (rightDataAdapter != null) {
                if (CommonUtils.isListEmpty(rankBeanList)) {
                    showRightDataEmpty();
                } else {
                    // The empty bean at index 0 makes the adapter receive one more item than the
                    // scope holds: 10 teams become 11 entries.
                    NewDataTeamRankEntity.NewDataTeamRankBasketBean bean = new NewDataTeamRankEntity.NewDataTeamRankBasketBean();
                    rankBeanList.add(0, bean);
                    rightDataAdapter.refreshData(rankBeanList);
                    // The adapter's chid joins this page's chid with the menu name last recorded
                    // by leftChoiceReport.
                    rightDataAdapter.setChid(this.chid + "_" + leftChoiceName);
                }
            }
        } else {
            // An empty or null response hides both tabs and leaves choiceMatch unchanged for the
            // next response.
            tv_left.setVisibility(View.GONE);
            tv_right.setVisibility(View.GONE);
            showRightDataEmpty();
        }

    }


    @Override
    public void getRightDataError() {
        // The refresh button's listener is this fragment, so tapping it goes to onErrorClick.
        el_right_empty.showError("", R.drawable.xa_state_error, R.string.fetch_data_error,
                R.color.white, R.drawable.shape_empty_view_refresh_bg, getString(R.string.refresh), this);
    }

    /**
     * 展示右侧数据为空的界面
     */
    @Override
    public void showRightDataEmpty() {
        if (isFinishing()) {
            return;
        }
        el_right_empty.showEmpty(R.string.empty_txt, R.drawable.xa_state_empty, true);
    }

    /**
     * 展示网络出错界面
     */
    @Override
    public void noNetworkError() {
        showNetError2();
    }

    @Override
    public void onErrorClick() {
        // Retries only the right ranking for the current menu entry; the menu itself is not
        // reloaded.
        if (mvpPresenter != null) {
            if (!CommonUtils.isListEmpty(options) && options.size() > selectOption) {
                mvpPresenter.getRightData(options.get(selectOption).getUrl());
            }
        }
    }

    @Override
    public void onClick(View v) {
        // tv_left maps to scope index 0 and tv_right to scope index 1, the same order
        // getRightDataSuccess uses.
        if (v.getId() == R.id.tv_left) {
            choiceMatch(0);
        } else if (v.getId() == R.id.tv_right) {
            choiceMatch(1);
        }

    }


    private void choiceMatchReport(int index) {
        try {
            String block = "stage";
            // The cont value is the label of the tapped tab. The chid value joins chid with the
            // type name of the selected menu entry.
            String contt = index == 0 ? tv_left.getText().toString() : tv_right.getText().toString();
            String eventId = "3030";
            String tabCont = this.chid + "_" + options.get(selectOption).getTypeName();
            // 1-based seat: the left tab reports "1" and the right tab reports "2".
            String rseat = (index + 1) + "";
            String url = "&page=data.chid&block=" + block + "&cont=" + contt
                    + "&act=" + eventId + "&rseat=" + rseat + "&chid=" + tabCont;
            RSDataPost.shared().addEvent(url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void choiceMatch(int index) {
        // Reported before the guard below, so taps are counted even when there is only one scope
        // to switch to.
        choiceMatchReport(index);

        // Stored before the early return, so getRightDataSuccess keeps this choice on the next
        // response and resets it to 0 when that response has fewer scopes.
        choiceMatch = index;

        // With no scopes or a single scope there is nothing to switch, so styles and rows stay as
        // they are.
        if (CommonUtils.isListEmpty(allRankBeans) || allRankBeans.size() <= 1) {
            return;
        }

        if (index == 0) {
            tv_left.setBackground(mActivity.getResources().getDrawable(R.drawable.shape_00bf50_6));
            tv_left.setTextColor(mActivity.getResources().getColor(R.color.color_ffffff));
            tv_left.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE(24));

            tv_right.setBackground(mActivity.getResources().getDrawable(R.drawable.shape_2e3c44_6));
            tv_right.setTextColor(mActivity.getResources().getColor(R.color.color_a8ffffff));
            tv_right.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE(22));
        } else if (index == 1) {
            tv_right.setBackground(mActivity.getResources().getDrawable(R.drawable.shape_00bf50_6));
            tv_right.setTextColor(mActivity.getResources().getColor(R.color.color_ffffff));
            tv_right.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE(24));

            tv_left.setBackground(mActivity.getResources().getDrawable(R.drawable.shape_2e3c44_6));
            tv_left.setTextColor(mActivity.getResources().getColor(R.color.color_a8ffffff));
            tv_left.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE(22));
        }

        if (rightDataAdapter != null) {
            rankBeanList.clear();
            // Takes the rows of the tapped scope from the stored response. The index is 0 or 1,
            // and the guard above ensures at least two scopes.
            rankBeanList.addAll(allRankBeans.get(index).getData());
            if (CommonUtils.isListEmpty(rankBeanList)) {
                showRightDataEmpty();
            } else {
                // Hidden here because switching away from an empty scope may leave its empty view
                // showing.
                el_right_empty.hide();
                NewDataTeamRankEntity.NewDataTeamRankBasketBean bean = new NewDataTeamRankEntity.NewDataTeamRankBasketBean();
                // The same empty leading bean as in getRightDataSuccess, so both paths hand the
                // adapter the same layout.
                rankBeanList.add(0, bean);
                rightDataAdapter.refreshData(rankBeanList);
            }
        }

    }

}
