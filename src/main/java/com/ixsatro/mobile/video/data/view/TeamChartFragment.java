/*
 * Shows a two-pane team ranking page: a left list of ranking categories and a right list with the
 * rankings of the chosen category. init reads the arguments and then builds both lists. lazyLoad
 * asks the presenter for the category menu once, through getData(url). When the presenter reports
 * back, refreshData reloads the left list and requests the right-hand data for the option at
 * selectOption. Tapping a category (choiceOption), pulling to refresh and tapping the right pane's
 * error button each re-request only the right-hand data for the current option, and each left
 * choice is sent as an RSDataPost event.
 */
package com.ixsatro.mobile.video.data.view;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.activity.base.BaseMvpFragment;
import com.ixsatro.mobile.video.data.adapter.TeamChartLeftAdapter;
import com.ixsatro.mobile.video.data.adapter.TeamChartRankingAdapter;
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

public class TeamChartFragment extends BaseMvpFragment<TeamChartPresenter> implements ITeamChartView,
        ITeamChartEventListener, EmptyLayout.OnErrorClickListener {

    private static final String TAG = "TeamChartFragment";

    /**
     * Left category list, backed by the presenter's menu list.
     */
    private SwipeRecyclerView rv_left_option;
    private SwipeRecyclerView rv_right_list;
    /**
     * el_empty covers the whole page's loading and error states, while el_right_empty covers only
     * the right pane.
     */
    private EmptyLayout el_empty;
    private EmptyLayout el_right_empty;

    //列表底部视图
    private View mVFooterView;
    /**
     * mVFooterView is assigned in both list setups, so after initView it holds the right list's
     * footer, which contains this logo.
     */
    private ImageView mIvFooterLogo;
    /**
     * 下拉刷新
     */
    private SuperSwipeRefreshLayout swipeRefreshLayout;

    private String name, type;
    /**
     * tabIndex selects the entry of SSApplication.rankDataConfig used by report().
     */
    private int tabIndex, secondIndex;
    //联赛ID
    private String leagueId;
    //请求链接
    private String url;

    /**
     * Set by leftChoiceReport and later combined with chid in getRightDataSuccess, so it names the
     * most recently reported category.
     */
    String leftChoiceName;//当前选中的名字

    /**
     * 是否已经加载过数据,true 则不再处理
     */
    private boolean mHasLoadedOnce;
    private TextView tv_choice_type;
    /**
     * Indexes options and starts at 0, so the first category is shown after the first load;
     * refreshData keeps the current value, so a reload keeps the user's choice.
     */
    private int selectOption = 0;//选择的索引

    /**
     * Stays null until refreshData runs, which is why the refresh and retry paths check it with
     * isListEmpty.
     */
    private List<NewDataTeamRankMenuEntity.NewDataTeamRankMenuBean> options;
    private TeamChartLeftAdapter teamChartLeftAdapter;

    private String chid;
    private String tabName;

    private TeamChartRankingAdapter rightDataAdapter;

    @Override
    protected TeamChartPresenter createPresenter() {
        return new TeamChartPresenter(this);
    }

    @Override
    protected void init() {
        super.init();
        // Arguments must be read before initView, because initRightRecyclerView passes name, type
        // and leagueId to the ranking adapter.
        getBundleData();
        initView();
    }

    @Override
    public void getBundleData() {
        Bundle bundle = getArguments();
        if(bundle != null){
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

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        Logcat.d(TAG,"加载数据 初次加载="+mHasLoadedOnce+",tabIndex="+tabIndex);
        if(!mHasLoadedOnce){
            el_empty.showLoading();
            mHasLoadedOnce = true;
            // Fetches the category menu; results arrive through the ITeamChartView callbacks
            // implemented below.
            mvpPresenter.getData(url);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_team_chart;
    }

    @Override
    protected void initView() {
        swipeRefreshLayout = (SuperSwipeRefreshLayout) view.findViewById(R.id.rank_list_view_frame);
        swipeRefreshLayout.setHeaderViewBackgroundColor(Color.GRAY);
        //移除刷新头部view
        swipeRefreshLayout.setHeaderView(null);
        //设置刷新view背景色
        swipeRefreshLayout.setHeaderViewBackgroundColor(Color.parseColor("#343e45"));
        swipeRefreshLayout.setTargetScrollWithLayout(true);
        el_right_empty = (EmptyLayout) view.findViewById(R.id.el_right_empty);
        el_empty = (EmptyLayout) view.findViewById(R.id.el_empty);
        initRefreshView(el_empty);
        //设置空页面背景色
        el_empty.setEmptyViewBgColor("#343e45");
        el_empty.setHintTextColorRes(R.color.white_a50);
        el_right_empty.setEmptyViewBgColor("#343e45");
        el_right_empty.setHintTextColorRes(R.color.white_a50);

        tv_choice_type = (TextView) view.findViewById(R.id.tv_choice_type);

        rv_left_option = (SwipeRecyclerView) view.findViewById(R.id.rv_left_option);
        rv_right_list = (SwipeRecyclerView) view.findViewById(R.id.rv_right_list);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Scales a 60-unit width from a 375-unit-wide layout to the screen, using integer
        // division: a 1080px screen gives 1080*60/375 = 64800/375 = 172px.
        params.width = ScreenUtils.getScreenWidth(getContext()) * (60) / 375;//设置宽度
        rv_left_option.setLayoutParams(params);

        initLeftRecyclerView();
        initRightRecyclerView();

        swipeRefreshLayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListenerAdapter() {
            @Override
            public void onRefresh() {
                // Without a network, the header is cleared so the refresh spinner does not stay
                // visible.
                if (!RSNetUtils.isNetworkConnected(SSApplication.mSSAphoneApp.getApplicationContext())) {
                    ToastUtil.showToast(getString(R.string.common_no_net));
                    swipeRefreshLayout.clearHeaderView();
                    return;
                }

                // Pull-to-refresh reloads only the right pane, not the menu, and the size check
                // avoids an out-of-range get when selectOption is past the end of options.
                if(!CommonUtils.isListEmpty(options) && options.size() > selectOption)
                    mvpPresenter.getRightData(options.get(selectOption).getUrl());
            }

            @Override
            public void onRefreshComplete() {
                swipeRefreshLayout.setDoubleRefresh(false);
            }
        });
    }

    private void initLeftRecyclerView(){
        // Passing this as the listener routes category taps to choiceOption.
        teamChartLeftAdapter = new TeamChartLeftAdapter(getActivity(), mvpPresenter.getNewDataTeamRankMenuList(), this);
        rv_left_option.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv_left_option.setAdapter(teamChartLeftAdapter);
        rv_left_option.addOnScrollListener(new BaseRecyclerScrollListener());
        // Inflated with attachToRoot false, because SwipeRecyclerView adds the view itself through
        // addFooterView.
        mVFooterView = LayoutInflater.from(getContext()).inflate(R.layout.item_data_footer_no_msg_and_pic, rv_left_option, false);
        rv_left_option.addFooterView(mVFooterView);
    }

    private void initRightRecyclerView(){
        List<NewDataTeamRankEntity.NewDataTeamRankBean> list = new ArrayList<>();
        rightDataAdapter = new TeamChartRankingAdapter(getActivity(), list, name, type, leagueId);
        rv_right_list.setLayoutManager(new LinearLayoutManager(getActivity()));
        mVFooterView = LayoutInflater.from(getContext()).inflate(R.layout.item_data_footer_no_msg, rv_right_list, false);
        mIvFooterLogo = mVFooterView.findViewById(R.id.ranking_bottom_iv);
        GlideUtils.loadImage(mActivity, com.ixsatro.mobile.video.SSApplication.namiDataSupport, mIvFooterLogo);
        // The footer is added before setAdapter in this method.
        rv_right_list.addFooterView(mVFooterView);
        rv_right_list.setAdapter(rightDataAdapter);
        rv_right_list.addOnScrollListener(new BaseRecyclerScrollListener());
    }

    @Override
    public void retryLoading() {
        // Unlike pull-to-refresh, this reloads the whole page starting from the menu URL.
        super.onRefresh();
        mvpPresenter.getData(url);
    }

    @Override
    public void onRefresh() {
        // Shows the spinner first, so the reload started by retryLoading is visible.
        swipeRefreshLayout.setRefreshing(true);
        retryLoading();
    }

    @Override
    public void loadMoreComplete(boolean autoRefresh) {
        swipeRefreshLayout.clearHeaderView();
    }

    @Override
    public void showEmpty() {
        // Skips updating views while the host is finishing.
        if (isFinishing()) {
            return;
        }
        super.showEmpty2();
    }

    @Override
    public void refreshData() {
        super.refreshData();
        options = mvpPresenter.getNewDataTeamRankMenuList();
        if(teamChartLeftAdapter != null){
            teamChartLeftAdapter.notifyDataSetChanged();
        }
        // Assumes options has an entry at selectOption; the title and the right-hand request both
        // use that entry.
        tv_choice_type.setText(options.get(selectOption).getTypeName());

        //加载右侧内容
        mvpPresenter.getRightData(options.get(selectOption).getUrl());
        // The reported index is 1-based: selectOption 0 is reported as "1".
        leftChoiceReport(selectOption + 1 + "", options.get(selectOption).getTypeName());
    }

    @Override
    protected void onVisible() {
        super.onVisible();
    }

    @Override
    public void showError(String msg) {
        super.showError2();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * 上报计数
     */
    public void report() {

        // Builds the event from the league ID of rankDataConfig at tabIndex, joined to name with
        // "_".
        String monitorUrl = "&page=data.chid&block=&cont=&act=2011&rseat=&chid=" + SSApplication.rankDataConfig.get(tabIndex).getLeagueId() + "_" + name;

        RSDataPost.shared().addEvent(monitorUrl);
    }

    @Override
    public void choiceOption(int index) {
        // Stored first, so later pull-to-refresh and error retries reuse this option.
        selectOption = index;
        if(teamChartLeftAdapter != null){
            teamChartLeftAdapter.notifyDataSetChanged();
        }
        // Only the right pane shows loading; the left list stays usable.
        el_right_empty.showLoading();
        mvpPresenter.getRightData(options.get(index).getUrl());

        tv_choice_type.setText(options.get(index).getTypeName());
        // Tapping the third category (index 2) reports rseat=3.
        leftChoiceReport((index + 1) + "", options.get(index).getTypeName());
    }


    /**
     * 左侧选项点击上报
     */
    private void leftChoiceReport(String index, String typeName) {
        try {
            // leftChoiceName is updated even if building or sending the event then throws; the
            // catch keeps a reporting failure from breaking the selection flow.
            leftChoiceName = typeName;
            String monitorUrl = "&page=data.chid&block=datatab&cont=" + tabName + "_" + typeName + "&act=3030&rseat=" + index + "&chid=" + chid + "_" + typeName;
            RSDataPost.shared().addEvent(monitorUrl);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void getRightDataSuccess(String round, List<NewDataTeamRankEntity.NewDataTeamRankBean> newDataTeamRankBeanList) {
        el_right_empty.hide();
        if(rightDataAdapter != null){
            // Inserts a blank bean at position 0 of the received list itself, so 20 teams become
            // 21 rows, the first of them blank.
            newDataTeamRankBeanList.add(0, new NewDataTeamRankEntity.NewDataTeamRankBean());
            rightDataAdapter.refreshData(newDataTeamRankBeanList);
            // Gives the adapter chid and the current category name joined by "_".
            rightDataAdapter.setChid(chid + "_" + leftChoiceName);
        }
    }

    @Override
    public void getRightDataError() {
        // Passing this as the click listener makes the refresh button call onErrorClick.
        el_right_empty.showError(getContext().getString(R.string.fetch_data_error),R.drawable.xa_state_error, R.color.white, R.drawable.shape_empty_view_refresh_bg, getContext().getString(R.string.refresh), this);

    }

    @Override
    public void showRightDataEmpty() {
        if (isFinishing()) {
            return;
        }
        // Shows the empty state inside the right pane only; the same isFinishing guard as
        // showEmpty applies.
        el_right_empty.showEmpty(R.string.integral_null,R.drawable.xa_state_empty, true, false);
    }

    @Override
    public void noNetworkError() {
        super.showNetError2();
    }

    @Override
    public void onErrorClick() {
        // Retries only the right-hand request for the current option, with the same bounds check
        // as pull-to-refresh.
        if(mvpPresenter != null){
            if(!CommonUtils.isListEmpty(options) && options.size() > selectOption)
                mvpPresenter.getRightData(options.get(selectOption).getUrl());
        }
    }
}
