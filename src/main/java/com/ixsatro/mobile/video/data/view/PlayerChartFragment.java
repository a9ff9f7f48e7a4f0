/*
 * Shows a two-pane player ranking: a left list of ranking categories and a right list of ranked
 * players for the chosen category. The first lazyLoad asks the presenter for the category menu at
 * the bundle url. When the presenter calls refreshData, the menu is read back, the title of the
 * current category is shown, and its ranking url is fetched; rows come back in
 * getRightDataSuccess. Tapping a category goes through choiceOption. Pull-to-refresh and the right
 * pane's error button refetch only the right list, while retryLoading reloads the whole menu. Each
 * category change posts an analytics event through RSDataPost.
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
import com.ixsatro.mobile.video.data.adapter.PlayerChartLeftAdapter;
import com.ixsatro.mobile.video.data.adapter.PlayerChartRankingAdapter;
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

//球员榜
public class PlayerChartFragment extends BaseMvpFragment<PlayerChartPresenter> implements IPlayerChartView,ITeamChartEventListener,EmptyLayout.OnErrorClickListener{
    private final static String TAG = PlayerChartFragment.class.getSimpleName();
    private String name;//点击的栏目名称--比分，射手榜等
    private String url;
    private int secondIndex;//当前的二级索引--即球队还是球员
    private String type;//当前的type
    private int tabIndex;//点击的角标
    private String leagueId;
    private EmptyLayout el_empty;
    private EmptyLayout el_right_empty;
    private String tabName;//当前一级菜单的栏目名称---中超,英超..
    private String chid;//用于上报
    /**
     * Name of the last reported category; it is appended to chid and passed to the ranking adapter
     * in getRightDataSuccess.
     */
    String leftChoiceName;

    /**
     * Set by the first lazyLoad so the menu request runs only once there; later reloads go through
     * retryLoading or the pull listener.
     */
    private boolean mHasLoadedOnce;
    private SuperSwipeRefreshLayout swipeRefreshLayout;
    private PlayerChartLeftAdapter teamChartLeftAdapter;
    private PlayerChartRankingAdapter rightDataAdapter;
    private SwipeRecyclerView rv_left_option;
    private SwipeRecyclerView rv_right_list;
    /**
     * Filled from the presenter in refreshData and null until then, which is why the refresh and
     * error handlers check it before indexing.
     */
    private List<NewDataPlayerRankMenuEntity.NewDataPlayerRankMenuBean> options;
    private TextView tv_choice_type;
    /**
     * Both init methods assign this field, so after initView it holds the right list's footer.
     */
    private View mVFooterView;
    private ImageView mIvFooterLogo;//底部的赞助商图标

    /**
     * Index into options. It starts at 0, so the first category loads after the menu arrives, and
     * it is kept across full reloads.
     */
    private int selectOption = 0;//当前选中的左侧选项

    @Override
    protected PlayerChartPresenter createPresenter() {
        return new PlayerChartPresenter(this);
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
        // With no arguments, every field keeps its default: null strings and zero indexes.
        if (bundle != null){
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
        Logcat.d(TAG, "加载数据"+" 初次加载="+mHasLoadedOnce+",tabIndex="+tabIndex);
        // Only the first call shows the full-page loading view and fetches the menu. The flag is
        // set before the request, so a repeat call while it is pending does not issue another.
        if (!mHasLoadedOnce){
            el_empty.showLoading();
            mHasLoadedOnce = true;
            mvpPresenter.getData(url);
        }
    }

    @Override
    protected void initView() {
        swipeRefreshLayout = (SuperSwipeRefreshLayout)view.findViewById(R.id.rank_list_view_frame);
        //设置headview背景颜色
        swipeRefreshLayout.setHeaderViewBackgroundColor(0xff888888);
        //设置自定义headview
        swipeRefreshLayout.setHeaderView(null);

        swipeRefreshLayout.setHeaderViewBackgroundColor(Color.parseColor("#343e45"));
        swipeRefreshLayout.setTargetScrollWithLayout(true);

        el_right_empty = (EmptyLayout)view.findViewById(R.id.el_right_empty);
        el_empty = (EmptyLayout)view.findViewById(R.id.el_empty);
        initRefreshView(el_empty);
        //设置背景颜色
        el_empty.setEmptyViewBgColor("#343e45");
        el_empty.setHintTextColorRes(R.color.white_a50);
        el_right_empty.setEmptyViewBgColor("#343e45");
        el_right_empty.setHintTextColorRes(R.color.white_a50);
        tv_choice_type = (TextView)view.findViewById(R.id.tv_choice_type);
        rv_left_option = (SwipeRecyclerView)view.findViewById(R.id.rv_left_option);
        rv_right_list = (SwipeRecyclerView)view.findViewById(R.id.rv_right_list);
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The left column width scales with screen width against a 375-unit base. On a 1080 px
        // wide screen it is 1080*60/375 = 172 px, with integer division dropping the .8.
        int itemWidth = ScreenUtils.getScreenWidth(getContext()) * 60 / 375;
        param.width = itemWidth;
        rv_left_option.setLayoutParams(param);

        initLeftRecyclerView();
        initRightRecyclerView();

        swipeRefreshLayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListenerAdapter() {
            @Override
            public void onRefresh() {
                // With no network, the header is cleared at once instead of waiting on a request
                // that is never sent.
                if (!RSNetUtils.isNetworkConnected(SSApplication.mSSAphoneApp.getApplicationContext())) {
                    ToastUtil.showToast(getString(R.string.common_no_net));
                    swipeRefreshLayout.clearHeaderView();
                } else {
                    // Pull-to-refresh reloads only the ranking of the selected category. The check
                    // skips it when the menu has not loaded or the index is out of range.
                    if (!CommonUtils.isListEmpty(options) && options.size() > selectOption){
                        mvpPresenter.getRightData(options.get(selectOption).getUrl());
                    }
                }
            }

            @Override
            public void onRefreshComplete() {
                swipeRefreshLayout.setDoubleRefresh(false);
            }
        });
    }

    private void initLeftRecyclerView(){
        // The adapter gets the presenter's menu list and this fragment as its listener, which is
        // how taps reach choiceOption.
        teamChartLeftAdapter = new PlayerChartLeftAdapter(getActivity(),mvpPresenter.getNewDataPlayerRankMenuList(),this);
        rv_left_option.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv_left_option.setAdapter(teamChartLeftAdapter);
        rv_left_option.addOnScrollListener(new BaseRecyclerScrollListener());

        // 设置RecyclerView的footer
        mVFooterView = LayoutInflater.from(getContext()).inflate(R.layout.item_data_footer_no_msg_and_pic, rv_left_option,false);
        rv_left_option.addFooterView(mVFooterView);
    }

    private void initRightRecyclerView(){
        // The right list starts empty; getRightDataSuccess later replaces its rows.
        List<NewDataPlayerRankEntity.NewDataPlayerRankBean> datas = new ArrayList<>();
        rightDataAdapter = new PlayerChartRankingAdapter(getActivity(),datas,name,type,leagueId);
        rv_right_list.setLayoutManager(new LinearLayoutManager(getActivity()));
        // 设置RecyclerView的footer
        mVFooterView = LayoutInflater.from(getContext()).inflate(R.layout.item_data_footer_no_msg, rv_right_list,false);
        mIvFooterLogo = (ImageView) mVFooterView.findViewById(R.id.ranking_bottom_iv);

        // 赞助商的图标
        GlideUtils.loadImage(mActivity, SSApplication.namiDataSupport, mIvFooterLogo);
        rv_right_list.addFooterView(mVFooterView);

        rv_right_list.setAdapter(rightDataAdapter);
        rv_right_list.addOnScrollListener(new BaseRecyclerScrollListener());
    }

    @Override
    public void retryLoading() {
        // Resets the base refresh state, then reloads the whole menu; through refreshData this
        // also reloads the right ranking.
        super.onRefresh();
        mvpPresenter.getData(url);
    }

    @Override
    public void onRefresh() {
        // Shows the pull header before retrying so the reload is visible to the user.
        swipeRefreshLayout.setRefreshing(true);
        retryLoading();
    }

    @Override
    public void loadMoreComplete(boolean isHasNext) {
        // Clears the header to end the pull-to-refresh animation once a load finishes.
        swipeRefreshLayout.clearHeaderView();
    }

    @Override
    public void showEmpty() {
        if (isFinishing()) return;
        showEmpty2();
    }

    @Override
    public void refreshData() {
        super.refreshData();
        // The menu has arrived. selectOption is kept, so a full reload refetches the same category
        // index. The lines below rely on options holding at least selectOption + 1 items.
        options = mvpPresenter.getNewDataPlayerRankMenuList();
        if (teamChartLeftAdapter!= null){
            teamChartLeftAdapter.notifyDataSetChanged();
        }
        tv_choice_type.setText(options.get(selectOption).getTypeName());
        mvpPresenter.getRightData(options.get(selectOption).getUrl());

        // rseat is 1-based: selectOption 0 is reported as "1".
        leftChoiceReport(""+(selectOption+1),options.get(selectOption).getTypeName());
    }

    @Override
    protected void onVisible() {
        super.onVisible();
    }

    @Override
    public void showError(String errorMsg) {
        showError2();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_team_chart;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

        public void report() {
        // chid joins the league id of the configured tab at tabIndex with the column name. For
        // example, league id L and name N give "L_N".
        String report = "&page=data.chid&block=&cont=&act=2011&rseat=&chid=" + SSApplication.rankDataConfig.get(tabIndex).getLeagueId()+"_"+ name;
        RSDataPost.shared().addEvent(report);
    }

    @Override
    public void choiceOption(int position) {
        // The selection is stored before the left adapter is notified, so the redraw sees the new
        // index. The right pane shows its own loading view while the new ranking is fetched.
        selectOption = position;
        if (teamChartLeftAdapter != null ) {
            teamChartLeftAdapter.notifyDataSetChanged();
        }
        el_right_empty.showLoading();
        mvpPresenter.getRightData(options.get(position).getUrl());

        tv_choice_type.setText(options.get(position).getTypeName());
        leftChoiceReport(""+(position+1),options.get(position).getTypeName());
    }

    private void leftChoiceReport(String rseat,String tname){
        try {
            leftChoiceName = tname;
            // cont joins the first-level tab name with the category name, and chid gets the
            // category appended. leftChoiceName is saved for the adapter chid set in
            // getRightDataSuccess.
            String report = "&page=data.chid&block=datatab&cont=" + tabName + "_" + tname + "&act=3030&rseat="+rseat+"&chid="+chid+"_"+tname;
            RSDataPost.shared().addEvent(report);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getRightDataSuccess(String date, List<NewDataPlayerRankEntity.NewDataPlayerRankBean> datas) {
        el_right_empty.hide();
        if (rightDataAdapter != null){
            // An empty bean is inserted at position 0 of the received list before it goes to the
            // adapter. This shifts the real rows down by one and changes the caller's list in
            // place.
            NewDataPlayerRankEntity.NewDataPlayerRankBean bean =  new NewDataPlayerRankEntity.NewDataPlayerRankBean();

            datas.add(0,bean);
            rightDataAdapter.refreshData(datas);
            rightDataAdapter.setChid(chid+"_"+leftChoiceName);
        }

    }

    @Override
    public void getRightDataError() {
        // The error view's refresh button calls back onErrorClick on this fragment.
        el_right_empty.showError(getContext().getString(R.string.fetch_data_error), R.drawable.xa_state_error, R.color.white, R.drawable.shape_empty_view_refresh_bg, getContext().getString(R.string.refresh),this);
    }

    @Override
    public void showRightDataEmpty() {
        if (isFinishing()) return;
        el_right_empty.showEmpty(R.string.integral_null,R.drawable.xa_state_empty,true,false);
    }

    @Override
    public void noNetworkError() {
        showNetError2();
    }

    @Override
    public void onErrorClick() {
        // Retries only the right ranking of the current category, with the same guard as
        // pull-to-refresh.
        if (mvpPresenter != null && !CommonUtils.isListEmpty(options) && options.size() > selectOption){
            mvpPresenter.getRightData(options.get(selectOption).getUrl());
        }
    }
}
