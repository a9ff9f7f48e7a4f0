/*
 * Shows basketball player rankings in two panes: a left list of ranking categories and a right
 * list of ranked players, with two buttons above the right list that switch between up to two
 * scopes of the same ranking. lazyLoad asks the presenter for data from the url argument, and
 * refreshData reads the presenter's menu list into options and requests right-hand data for the
 * category at selectOption. getRightDataSuccess keeps the full scope list in allRankBeans, settles
 * the active scope in choiceMatch, styles both buttons and copies that scope's entries into
 * rankBeanList for the adapter. Category taps go through choiceOption and button taps through
 * choiceMatch, and each of them posts a tracking event through RSDataPost.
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
import com.ixsatro.mobile.video.data.adapter.BasketballPlayerChartRankingAdapter;
import com.ixsatro.mobile.video.data.adapter.PlayerChartLeftAdapter;
import com.ixsatro.mobile.video.data.entity.NewDataPlayerRankEntity;
import com.ixsatro.mobile.video.data.entity.NewDataPlayerRankMenuEntity;
import com.ixsatro.mobile.video.data.listener.IPlayerChartView;
import com.ixsatro.mobile.video.data.listener.ITeamChartEventListener;
import com.ixsatro.mobile.video.data.presenter.PlayerChartPresenter;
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
 * Acts as the presenter's view, as the left list's selection listener (choiceOption), as the retry
 * target of the right pane's error button (onErrorClick) and as the click listener of the two
 * scope buttons.
 */
public class BasketballPlayerChartFragment extends BaseMvpFragment<PlayerChartPresenter> implements IPlayerChartView,
        ITeamChartEventListener, EmptyLayout.OnErrorClickListener,View.OnClickListener {

    private final static String TAG = "BasketballPlayerChartFragment";

    private SuperSwipeRefreshLayout swipeRefreshLayout;
    private EmptyLayout el_empty;//加载中为空界面
    private EmptyLayout el_right_empty;//使用右边RecyclerView SwipeRecyclerView加载数据

    private SwipeRecyclerView rv_left_option;
    private PlayerChartLeftAdapter teamChartLeftAdapter;

    private SwipeRecyclerView rv_right_list;
    private BasketballPlayerChartRankingAdapter rightDataAdapter;

    private TextView tv_left, tv_right;

    /**
     * Index into options of the current category. It is kept across reloads and is read by
     * pull-to-refresh, error retry and the tracking events.
     */
    private int selectOption = 0;

    /**
     * Null until refreshData runs, so the refresh and retry paths check isListEmpty and size
     * before indexing.
     */
    private List<NewDataPlayerRankMenuEntity.NewDataPlayerRankMenuBean> options;
    private TextView tv_choice_type;

    private String name, type, url, leagueId;
    private int tabIndex;
    private int secondIndex;
    private View mVFooterView;
    private ImageView mIvFooterLogo;
    /**
     * Every scope of the last successful right-hand response. choiceMatch indexes into it when a
     * scope button is tapped.
     */
    private List<NewDataPlayerRankEntity.NewDataPlayerRankBean> allRankBeans;
    /**
     * The list handed to the right adapter. It is cleared and refilled in place on each scope or
     * category change, not replaced.
     */
    private List<NewDataPlayerRankEntity.NewDataPlayerRankBasketBean> rankBeanList = new ArrayList<>();

    private String chid;

    /**
     * Index of the active scope: 0 for tv_left, 1 for tv_right, and -1 while no response has
     * chosen one yet. It is not reset when the category changes, so a chosen scope carries over to
     * the next category if that response has enough scopes.
     */
    private int choiceMatch = -1;
    private String tabName;

    @Override
    protected PlayerChartPresenter createPresenter() {
        return new PlayerChartPresenter(this);
    }

    @Override
    protected void init() {
        super.init();
        getBundleData();
        initView();
        initListener();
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
            chid = bundle.getString("chid");
            tabName = bundle.getString("tabName");
        }
    }

    /**
     * Set before the request returns, so a failed first load is not repeated by later lazyLoad
     * calls. Reloading then has to go through retryLoading or onRefresh.
     */
    private boolean mHasLoadedOnce;

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        Logcat.d(TAG, "加载数据 初次加载=" + mHasLoadedOnce + ",tabIndex=" + tabIndex);
        // Only the first call shows the full-page loading state and fetches. Later calls, such as
        // returning to this page, keep what is already shown.
        if (!mHasLoadedOnce) {
            el_empty.showLoading();
            mHasLoadedOnce = true;
            mvpPresenter.getData(url);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_team_chart_basketball;
    }

    @Override
    protected void initView() {
        swipeRefreshLayout = view.findViewById(R.id.rank_list_view_frame);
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

        tv_choice_type = view.findViewById(R.id.tv_choice_type);

        rv_left_option = view.findViewById(R.id.rv_left_option);
        rv_right_list = view.findViewById(R.id.rv_right_list);

        tv_left = view.findViewById(R.id.tv_left);
        tv_right = view.findViewById(R.id.tv_right);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // Scales a 60-unit width from a 375-wide design to the screen with integer division. A
        // 1080 px wide screen gives 1080 * 60 / 375 = 172 px.
        params.width = ScreenUtils.getScreenWidth(getContext()) * 60 / 375;
        rv_left_option.setLayoutParams(params);

        initLeftRecyclerView();
        initRightRecyclerView();

        swipeRefreshLayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListenerAdapter() {
            @Override
            public void onRefresh() {
                // With no connection the header is retracted at once, so the pull gesture does not
                // stay stuck in its refreshing state.
                if (!RSNetUtils.isNetworkConnected(SSApplication.mSSAphoneApp.getApplicationContext())) {
                    ToastUtil.showToast(getString(R.string.common_no_net));
                    swipeRefreshLayout.clearHeaderView();
                    return;
                }

                // Pull-to-refresh reloads only the right-hand ranking for the current category,
                // not the category menu.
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


    private void initLeftRecyclerView() {
        // The adapter receives the presenter's menu list itself. refreshData and choiceOption only
        // call notifyDataSetChanged and never pass it a new list.
        teamChartLeftAdapter = new PlayerChartLeftAdapter(getActivity(), mvpPresenter.getNewDataPlayerRankMenuList(), this);
        rv_left_option.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv_left_option.setAdapter(teamChartLeftAdapter);
        rv_left_option.addOnScrollListener(new BaseRecyclerScrollListener());
    }

    private void initRightRecyclerView() {
        // The right adapter starts empty and is filled by refreshData calls from
        // getRightDataSuccess and choiceMatch.
        ArrayList<NewDataPlayerRankEntity.NewDataPlayerRankBasketBean> list = new ArrayList<>();
        rightDataAdapter = new BasketballPlayerChartRankingAdapter(getActivity(), list, name, type, leagueId);
        rv_right_list.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The footer is inflated against rv_right_list without attaching it, and is then added as
        // a footer of the SwipeRecyclerView before the adapter is set.
        mVFooterView = LayoutInflater.from(getContext()).inflate(R.layout.item_data_footer_no_msg, rv_right_list, false);
        mIvFooterLogo = mVFooterView.findViewById(R.id.ranking_bottom_iv);
        GlideUtils.loadImage(mActivity, SSApplication.namiDataSupport, mIvFooterLogo);
        rv_right_list.addFooterView(mVFooterView);

        rv_right_list.setAdapter(rightDataAdapter);
        rv_right_list.addOnScrollListener(new BaseRecyclerScrollListener());
    }

    private void initListener() {
        tv_left.setOnClickListener(this);
        tv_right.setOnClickListener(this);
        // Registers the same pull-to-refresh behaviour that initView set up, with the same network
        // check and category guard.
        swipeRefreshLayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListenerAdapter() {
            @Override
            public void onRefresh() {
                if (!RSNetUtils.isNetworkConnected(SSApplication.mSSAphoneApp.getApplicationContext())) {
                    ToastUtil.showToast(getString(R.string.common_no_net));
                    swipeRefreshLayout.clearHeaderView();
                    return;
                }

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
        // Reloads from the url argument, the same request lazyLoad makes, rather than only the
        // right-hand ranking.
        super.onRefresh();
        mvpPresenter.getData(url);
    }

    @Override
    public void onRefresh() {
        // Shows the refresh spinner before retryLoading starts the full reload.
        swipeRefreshLayout.setRefreshing(true);
        retryLoading();
    }

    @Override
    public void loadMoreComplete(boolean refresh) {
        // Retracts the pull-to-refresh header once loading finishes.
        swipeRefreshLayout.clearHeaderView();
    }

    @Override
    public void showEmpty() {
        // Skips the UI update when isFinishing reports true.
        if (isFinishing()) {
            return;
        }

        showEmpty2();
    }

    @Override
    public void refreshData() {
        super.refreshData();

        // Takes the menu list from the presenter; the same list the left adapter was built with.
        options = mvpPresenter.getNewDataPlayerRankMenuList();
        if (teamChartLeftAdapter != null) {
            teamChartLeftAdapter.notifyDataSetChanged();
        }

        // selectOption survives a reload, so the previously chosen category is requested again.
        // With a fresh fragment it is 0, the first category.
        tv_choice_type.setText(options.get(selectOption).getTypeName());
        // The right-hand data for the category at selectOption arrives through getRightDataSuccess
        // or getRightDataError.
        mvpPresenter.getRightData(options.get(selectOption).getUrl());
        //上报埋点
        leftChoiceReport(selectOption + 1 + "", options.get(selectOption).getTypeName());
    }


    @Override
    protected void onVisible() {
        super.onVisible();
    }

    @Override
    public void showError(String msg) {
        showError2();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }


    public void report() {

        // Builds an event string from the league id of rankDataConfig at tabIndex and the page
        // name, and posts it.
        String chidStr = "&page=data.chid&block=&cont=&act=2011&rseat=&chid=" + SSApplication.rankDataConfig.get(tabIndex).getLeagueId() + "_" + name;
        RSDataPost.shared().addEvent(chidStr);

    }


    @Override
    public void choiceOption(int position) {
        // Stores the new category before notifying the left adapter, so the redraw sees the new
        // selectOption.
        selectOption = position;
        if (teamChartLeftAdapter != null) {
            teamChartLeftAdapter.notifyDataSetChanged();
        }

        // Only the right pane shows loading, so the category list stays usable while the ranking
        // loads.
        el_right_empty.showLoading();

        mvpPresenter.getRightData(options.get(position).getUrl());
        tv_choice_type.setText(options.get(position).getTypeName());

        //上报埋点
        leftChoiceReport(position + 1 + "", options.get(position).getTypeName());
    }

    String leftChoiceName;

    /**
     * position is 1-based text. The name is also stored in leftChoiceName, which
     * getRightDataSuccess later passes to the right adapter's chid.
     */
    private void leftChoiceReport(String position, String name) {

        // Any exception while building or posting the event is printed and swallowed, so a
        // tracking failure never blocks the selection itself.
        try {
            leftChoiceName = name;
            String chidStr = "&page=data.chid&block=datatab&cont=" + tabName + "_" + name + "&act=3030&rseat=" + position + "&chid=" + chid + "_" + name;
            RSDataPost.shared().addEvent(chidStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getRightDataSuccess(String anchorRound, List<NewDataPlayerRankEntity.NewDataPlayerRankBean> data) {
        // Hides any loading, empty or error state on the right pane before redrawing.
        el_right_empty.hide();

        allRankBeans = data;

        if (!CommonUtils.isListEmpty(data)) {
            // A scope carried over from an earlier response may not exist here. With choiceMatch 1
            // and a one-scope response, 1 >= 1 resets it to 0.
            if (choiceMatch >= data.size()) {
                choiceMatch = 0;
            }
            for (int i = 0; i < data.size(); i++) {
                NewDataPlayerRankEntity.NewDataPlayerRankBean newDataPlayerRankBean = data.get(i);

                // With a scope already chosen, only the button at choiceMatch gets the selected
                // style (green background, white 24-unit text) and the other gets the plain style.
                if (choiceMatch > -1) {
                    if (i == 0) {
                        if (choiceMatch == 0) {
                            tv_left.setVisibility(View.VISIBLE);
                            tv_left.setText(newDataPlayerRankBean.getScopeName());

                            tv_left.setBackground(mActivity.getResources().getDrawable(R.drawable.shape_00bf50_6));
                            tv_left.setTextColor(mActivity.getResources().getColor(R.color.color_ffffff));
                            tv_left.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE(24));
                        } else {
                            tv_left.setVisibility(View.VISIBLE);
                            tv_left.setText(newDataPlayerRankBean.getScopeName());

                            tv_left.setBackground(mActivity.getResources().getDrawable(R.drawable.shape_2e3c44_6));
                            tv_left.setTextColor(mActivity.getResources().getColor(R.color.color_a8ffffff));
                            tv_left.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE(22));
                        }

                    } else if (i == 1) {
                        if (choiceMatch == 1) {
                            tv_right.setVisibility(View.VISIBLE);
                            tv_right.setText(newDataPlayerRankBean.getScopeName());

                            tv_right.setBackground(mActivity.getResources().getDrawable(R.drawable.shape_00bf50_6));
                            tv_right.setTextColor(mActivity.getResources().getColor(R.color.color_ffffff));
                            tv_right.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE(24));

                        } else {
                            tv_right.setVisibility(View.VISIBLE);
                            tv_right.setText(newDataPlayerRankBean.getScopeName());

                            tv_right.setBackground(mActivity.getResources().getDrawable(R.drawable.shape_2e3c44_6));
                            tv_right.setTextColor(mActivity.getResources().getColor(R.color.color_a8ffffff));
                            tv_right.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE(22));
                        }
                    }

                } else {
                    // With no scope chosen yet, the button whose scope equals anchorRound becomes
                    // selected and sets choiceMatch. For example, if anchorRound matches data[1],
                    // tv_left gets the plain style, tv_right is selected and choiceMatch becomes
                    // 1.
                    if (i == 0) {
                        if (anchorRound.equals(newDataPlayerRankBean.getScope())) {
                            choiceMatch = i;

                            tv_left.setVisibility(View.VISIBLE);
                            tv_left.setText(newDataPlayerRankBean.getScopeName());
                            tv_left.setBackground(mActivity.getResources().getDrawable(R.drawable.shape_00bf50_6));
                            tv_left.setTextColor(mActivity.getResources().getColor(R.color.color_ffffff));
                            tv_left.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE(24));

                        } else {
                            tv_left.setVisibility(View.VISIBLE);
                            tv_left.setText(newDataPlayerRankBean.getScopeName());

                            tv_left.setBackground(mActivity.getResources().getDrawable(R.drawable.shape_2e3c44_6));
                            tv_left.setTextColor(mActivity.getResources().getColor(R.color.color_a8ffffff));
                            tv_left.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE(22));
                        }
                    } else if (i == 1) {
                        if (anchorRound.equals(newDataPlayerRankBean.getScope())) {
                            choiceMatch = i;

                            tv_right.setVisibility(View.VISIBLE);
                            tv_right.setText(newDataPlayerRankBean.getScopeName());

                            tv_right.setBackground(mActivity.getResources().getDrawable(R.drawable.shape_00bf50_6));
                            tv_right.setTextColor(mActivity.getResources().getColor(R.color.color_ffffff));
                            tv_right.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE(24));
                        } else {
                            tv_right.setVisibility(View.VISIBLE);
                            tv_right.setText(newDataPlayerRankBean.getScopeName());

                            tv_right.setBackground(mActivity.getResources().getDrawable(R.drawable.shape_2e3c44_6));
                            tv_right.setTextColor(mActivity.getResources().getColor(R.color.color_a8ffffff));
                            tv_right.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE(22));
                        }
                    }

                }

                // Only the first two scopes get buttons; any further entries in data are never
                // shown or selectable.
                if (i == 1) {
                    break;
                }

            }

            // With a single scope only tv_left stays visible.
            if (data.size() < 2) {
                tv_right.setVisibility(View.GONE);
            }

            // anchorRound matched neither of the first two scopes, so the first scope is
            // highlighted and used.
            if (choiceMatch < 0) {
                choiceMatch = 0;
                //数据没有显示当前赛程，默认显示第一个
                NewDataPlayerRankEntity.NewDataPlayerRankBean newDataPlayerRankBean = data.get(0);
                tv_left.setVisibility(View.VISIBLE);
                tv_left.setText(newDataPlayerRankBean.getScopeName());

                tv_left.setBackground(mActivity.getResources().getDrawable(R.drawable.shape_00bf50_6));
                tv_left.setTextColor(mActivity.getResources().getColor(R.color.color_ffffff));
                tv_left.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE(24));
            }

            rankBeanList.clear();
            // choiceMatch is 0 or 1 here and within data, since a kept choice beyond this
            // response's scopes was reset to 0 above.
            rankBeanList.addAll(data.get(choiceMatch).getData());

            if (rightDataAdapter != null) {
                if (CommonUtils.isListEmpty(rankBeanList)) {
                    showRightDataEmpty();
                } else {
                    // An empty bean is inserted at position 0 ahead of the ranked entries, so the
                    // adapter's list is one longer than the scope's data.
                    NewDataPlayerRankEntity.NewDataPlayerRankBasketBean rankBasketBean = new NewDataPlayerRankEntity.NewDataPlayerRankBasketBean();
                    rankBeanList.add(0, rankBasketBean);
                    rightDataAdapter.refreshData(rankBeanList);
                    rightDataAdapter.setChid(chid + "_" + leftChoiceName);
                }
            }
        } else {
            // An empty or null response hides both scope buttons and shows the empty state on the
            // right pane.
            tv_left.setVisibility(View.GONE);
            tv_right.setVisibility(View.GONE);
            showRightDataEmpty();
        }
    }

    @Override
    public void getRightDataError() {
        // The refresh button on this error state calls onErrorClick, which retries only the
        // right-hand ranking.
        el_right_empty.showError("", R.drawable.xa_state_error, R.string.fetch_data_error,
                R.color.white,
                R.drawable.shape_empty_view_refresh_bg,
                getString(R.string.refresh), this);
    }

    @Override
    public void showRightDataEmpty() {

        if (isFinishing()) {
            return;
        }
        // Skips the update when isFinishing reports true. Otherwise it shows the empty hint only
        // on the right pane, so the category list stays visible.
        el_right_empty.showEmpty(R.string.empty_txt, R.drawable.xa_state_empty, true);
    }

    @Override
    public void noNetworkError() {
        showNetError2();
    }

    @Override
    public void onErrorClick() {
        // Retries the current category only when the presenter exists and options holds that
        // index; otherwise the click does nothing.
        if (mvpPresenter != null && !CommonUtils.isListEmpty(options) && options.size() > selectOption) {
            mvpPresenter.getRightData(options.get(selectOption).getUrl());
        }
    }

    @Override
    public void onClick(View v) {

        // tv_left maps to scope index 0 and tv_right to index 1.
        if (v.getId() == R.id.tv_left) {
            choiceMatch(0);
        } else if (v.getId() == R.id.tv_right) {
            choiceMatch(1);
        }
    }

    /**
     * Uses the tapped button's current text as cont and its 1-based position as rseat. The chid
     * combines the chid argument with the current category's type name.
     */
    private void choiceMatchReport(int position) {
        try {
            String chids = chid + "_" + options.get(selectOption).getTypeName();
            String chidStr = "&page=data.chid&block=stage&cont=" + (position == 0 ? tv_left.getText() : tv_right.getText()).toString() + "&act=3030&rseat=" + (position + 1) + "&chid=" + chids;
            RSDataPost.shared().addEvent(chidStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void choiceMatch(int position) {
        // The event is posted before any state changes, and it is posted even when only one scope
        // exists.
        choiceMatchReport(position);

        choiceMatch = position;

        // With fewer than two scopes nothing is redrawn; only choiceMatch and the event change.
        if (!CommonUtils.isListEmpty(allRankBeans) && allRankBeans.size() > 1) {
            if (position == 0) {
                tv_left.setBackground(mActivity.getResources().getDrawable(R.drawable.shape_00bf50_6));
                tv_left.setTextColor(mActivity.getResources().getColor(R.color.color_ffffff));
                tv_left.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE(24));

                tv_right.setBackground(mActivity.getResources().getDrawable(R.drawable.shape_2e3c44_6));
                tv_right.setTextColor(mActivity.getResources().getColor(R.color.color_a8ffffff));
                tv_right.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE(22));

            } else if (position == 1) {
                tv_right.setBackground(mActivity.getResources().getDrawable(R.drawable.shape_00bf50_6));
                tv_right.setTextColor(mActivity.getResources().getColor(R.color.color_ffffff));
                tv_right.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE(24));

                tv_left.setBackground(mActivity.getResources().getDrawable(R.drawable.shape_2e3c44_6));
                tv_left.setTextColor(mActivity.getResources().getColor(R.color.color_a8ffffff));
                tv_left.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE(22));
            }

            if (rightDataAdapter != null) {

                // Switches scope locally from allRankBeans without a new request, unlike
                // choiceOption.
                rankBeanList.clear();
                rankBeanList.addAll(allRankBeans.get(position).getData());
                if (CommonUtils.isListEmpty(rankBeanList)) {
                    showRightDataEmpty();
                } else {
                    // Hides a previous empty state, since getRightDataSuccess, which normally
                    // hides it, is not called on this path.
                    el_right_empty.hide();
                    NewDataPlayerRankEntity.NewDataPlayerRankBasketBean rankBasketBean = new NewDataPlayerRankEntity.NewDataPlayerRankBasketBean();
                    rankBeanList.add(0, rankBasketBean);

                    rightDataAdapter.refreshData(rankBeanList);
                }
            }
        }
    }
}
