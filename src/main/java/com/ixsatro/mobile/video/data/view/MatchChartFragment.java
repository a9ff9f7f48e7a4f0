/*
 * Shows a league's match schedule as one scrolling list of rounds, with a round selector, previous
 * and next buttons, and a round picker dialog. Data is loaded through the presenter from the
 * bundle's url. refreshData then copies the presenter's round titles (options), its title-to-row
 * map (options2) and its row list (allRoundMatchBeans) into fields that the click, dialog and
 * scroll handlers share. selectOption is the shared cursor into options: button clicks move it,
 * dialog picks set it, and scrolling resets it to the round at the top of the list. Each button
 * press also posts an analytics event through RSDataPost.
 */
package com.ixsatro.mobile.video.data.view;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.activity.base.BaseMvpFragment;
import com.ixsatro.mobile.video.activity.base.RefreshBaseView;
import com.ixsatro.mobile.video.data.adapter.DataMatchChartAdapter;
import com.ixsatro.mobile.video.data.dialog.DataCherryPickDialog;
import com.ixsatro.mobile.video.data.entity.NewDataMatchEntity;
import com.ixsatro.mobile.video.data.listener.IDataChoiceEventListener;
import com.ixsatro.mobile.video.data.listener.ITeamChartEventListener;
import com.ixsatro.mobile.video.data.presenter.MatchChartPresenter;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.GlideUtils;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.view.BaseRecyclerScrollListener;
import com.ixsatro.mobile.video.view.EmptyLayout;
import com.ixsatro.mobile.video.view.SuperSwipeRefreshLayout;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MatchChartFragment extends BaseMvpFragment<MatchChartPresenter> implements RefreshBaseView, ITeamChartEventListener, View.OnClickListener, IDataChoiceEventListener {
private static final String TAG = MatchChartFragment.class.getSimpleName();
        private String name;
        private String type;
        private int tabIndex;
private int secondIndex;
private String leagueId;
private String url;
private TextView tv_round_options;
private TextView tv_next_round;
private TextView tv_previous_round;
private ImageView iv_round_option;
private SuperSwipeRefreshLayout swipeRefreshLayout;
    private EmptyLayout el_empty;
/**
 * Set by the first lazyLoad so that only the first time the fragment becomes visible starts a
 * load; later loads come from pull-to-refresh or retryLoading.
 */
private boolean mHasLoadedOnce;
    private SwipeRecyclerView rv_match_list;
    private DataMatchChartAdapter dataMatchChartAdapter;
private NewDataMatchEntity.NewDataMatchDTO newDataMatchDTO;
private DataCherryPickDialog dataCherryPickDialog;
    private List<String> options;
    private String chid;
    private String mListType;
/**
 * Maps a round title to the list position where smoothScrollToPosition jumps; replaced from the
 * presenter on each refreshData.
 */
private Map<String, Integer> options2 = new HashMap<>();

@Override
protected MatchChartPresenter createPresenter() {
        return new MatchChartPresenter(this);
        }

@Override
protected int getLayoutId() {
        return R.layout.fragment_match_chart;
        }

@Override
protected void init() {
        // Bundle values must be read before initView, because initRecyclerView passes leagueId and
        // mListType to the adapter; listeners are attached last because they need the views found
        // in initView.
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
        mListType = bundle.getString("listType");
        }
        }
    /**
     * Index into options of the round shown in tv_round_options; it is used by the round, previous
     * and next buttons and is passed to the picker dialog as the preselected item.
     */
    private int selectOption = 0;
@Override
protected void lazyLoad() {
        super.lazyLoad();
        Logcat.d(TAG, "加载数据 初次加载=" + mHasLoadedOnce + ",tabIndex=" + tabIndex);
        // The flag is set before the request is issued, so a second lazyLoad during the first
        // request does not start another one.
        if (!mHasLoadedOnce) {
        el_empty.showLoading();
        mHasLoadedOnce = true;
        mvpPresenter.getData(url);
        }
        }

@Override
protected void initView() {
        swipeRefreshLayout = view.findViewById(R.id.srl_match_list);
        swipeRefreshLayout.setHeaderView(null);
        swipeRefreshLayout.setHeaderViewBackgroundColor(Color.parseColor("#343e45"));
        swipeRefreshLayout.setTargetScrollWithLayout(true);

        el_empty = (EmptyLayout) view.findViewById(R.id.el_empty);
        initRefreshView(el_empty);
        el_empty.setEmptyViewBgColor("#343e45");
        el_empty.setHintTextColorRes(R.color.white_a50);
        tv_round_options = view.findViewById(R.id.tv_round_options);
        tv_next_round = view.findViewById(R.id.tv_next_round);
        tv_previous_round = view.findViewById(R.id.tv_previous_round);
        iv_round_option = view.findViewById(R.id.iv_round_option);
        rv_match_list = view.findViewById(R.id.rv_match_list);

        initRecyclerView();
        }

private void initListener() {
        tv_round_options.setOnClickListener(this);
        tv_previous_round.setOnClickListener(this);
        tv_next_round.setOnClickListener(this);

        swipeRefreshLayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListenerAdapter() {
@Override
public void onRefresh() {
        // With no network the request is skipped and the pull header is cleared, so the spinner
        // does not stay on screen.
        if (!RSNetUtils.isNetworkConnected(SSApplication.mSSAphoneApp.getApplicationContext())) {
        ToastUtil.showToast(getString(R.string.common_no_net));
        swipeRefreshLayout.clearHeaderView();
        return;
        }
        mvpPresenter.getData(url);
        }

@Override
public void onRefreshComplete() {
        swipeRefreshLayout.setDoubleRefresh(false);
        }
        });
        }

    private void initRecyclerView() {
        // The adapter starts with whatever list the presenter holds before any load, and
        // refreshData later replaces it through setData.
        dataMatchChartAdapter = new DataMatchChartAdapter(getActivity(), mvpPresenter.getAllRoundMatch(), leagueId, mListType);
        rv_match_list.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Inflated against the list with attachToRoot false so it gets the list's layout params,
        // and added as a footer before setAdapter is called.
        mVFooterView = LayoutInflater.from(getContext()).inflate(R.layout.item_data_footer_no_msg, rv_match_list, false);
        mIvFooterLogo = mVFooterView.findViewById(R.id.ranking_bottom_iv);
        GlideUtils.loadImage(mActivity, SSApplication.namiDataSupport, mIvFooterLogo);
        rv_match_list.addFooterView(mVFooterView);
        rv_match_list.setAdapter(dataMatchChartAdapter);
        rv_match_list.addOnScrollListener(new BaseRecyclerScrollListener() {
@Override
public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        try {
        LinearLayoutManager layoutManager = (LinearLayoutManager) rv_match_list.getLayoutManager();
        if (layoutManager != null) {
        // The first visible position is used directly as an index into allRoundMatchBeans, so list
        // rows and bean entries are assumed to line up one to one; an index outside the list, such
        // as the footer row, throws, and the catch below prints it.
        int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
        if (!CommonUtils.isListEmpty(allRoundMatchBeans)) {
        NewDataMatchEntity.RoundMatchBean roundMatchBean = allRoundMatchBeans.get(firstVisibleItem);
        tv_round_options.setText(roundMatchBean.getTitle());
        // Keeps selectOption in step with the title shown, so previous and next start from the
        // round the user has scrolled to.
        getSelectPosition(roundMatchBean.getTitle());
        Logcat.e("赛程=", firstVisibleItem + "====" + roundMatchBean.getTitle());
        }
        }
        } catch (Exception e) {
        e.printStackTrace();
        }
        }
        });
        }
    /**
     * Row data from the last refreshData, read by the scroll listener to find the round title of
     * the top visible row.
     */
    private List<NewDataMatchEntity.RoundMatchBean> allRoundMatchBeans;
@Override
public void retryLoading() {
        // Also used as the error view's retry action; it bypasses the no-network check that the
        // pull listener makes.
        super.onRefresh();
        mvpPresenter.getData(url);
        }

@Override
public void onRefresh() {
        swipeRefreshLayout.setRefreshing(true);
        retryLoading();
        }

@Override
public void loadMoreComplete(boolean success) {
        swipeRefreshLayout.clearHeaderView();
        }

@Override
public void showEmpty() {
        if (isFinishing()) {
        return;
        }
        showEmpty2();
        }

    private ImageView mIvFooterLogo;
    private View mVFooterView;
@Override
public void refreshData() {
        super.refreshData();
        // All four values are copied together, so options, options2 and allRoundMatchBeans
        // describe the same load when the handlers read them.
        newDataMatchDTO = mvpPresenter.getNewDataMatchDTO();
        options = mvpPresenter.getRoundMatchOptions();
        options2 = mvpPresenter.getRoundMatchOptions2();
        allRoundMatchBeans = mvpPresenter.getAllRoundMatch();
        if(newDataMatchDTO != null) {
        if(dataMatchChartAdapter != null){
        dataMatchChartAdapter.setData(allRoundMatchBeans);
        // The jump uses the old options2 replaced just above, so the anchor round's row is looked
        // up in the new data; an anchor title missing from options2 leaves the scroll position as
        // it is.
        smoothScrollToPosition(newDataMatchDTO.getAnchorRound());
        dataMatchChartAdapter.setChid(chid);
        }
        if (rv_match_list != null) {
        rv_match_list.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
@Override
public void onGlobalLayout() {
        // Removing the listener first makes it run once, after the layout that follows setData and
        // the jump.
        rv_match_list.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        if (getUserVisibleHint()) {
        // For example, if the anchor round is the fifth entry in options, selectOption becomes 4
        // and the selector shows that title; a hidden tab skips this and is resynced by its scroll
        // listener.
        getSelectPosition(newDataMatchDTO.getAnchorRound());
        tv_round_options.setText(newDataMatchDTO.getAnchorRound());
        }
        }
        });
        }
        }
        }

/**
 * Linear search for the first option equal to title; if none matches, selectOption keeps its old
 * value. title must not be null, because equals is called on it.
 */
private void getSelectPosition(String title) {
        if (!CommonUtils.isListEmpty(options)) {
        for (int i = 0; i < options.size(); i++) {
        if (title.equals(options.get(i))) {
        selectOption = i;
        break;
        }
        }
        }
        }

@Override
protected void onVisible() {
        super.onVisible();
        }

@Override
public void showError(String message) {
        showError2();
        }

@Override
public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        }

public void report() {
        // The event's chid joins the league id of the tabIndex-th entry in the rank config with
        // this tab's name; tabIndex must be a valid index into that config.
        String rv = "&page="+ "data" + ".chid&block=&cont=&act=2011&rseat=&chid=" + SSApplication.rankDataConfig.get(tabIndex).getLeagueId() + "_" + name;
        RSDataPost.shared().addEvent(rv);
        }

@Override
public void choiceOption(final int position) {
        iv_round_option.setRotation(0);
        selectOption = position;
        smoothScrollToPosition(options.get(position));
        if (rv_match_list != null) {
        // The title is set after the scroll's layout pass, so the picked round stays in the
        // selector and is not replaced by the title of whatever row the scroll listener saw at the
        // top.
        rv_match_list.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
@Override
public void onGlobalLayout() {
        rv_match_list.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        if (getUserVisibleHint()) {
        tv_round_options.setText(options.get(position));
        getSelectPosition(options.get(position));
        }
        }
        });
        }
        }

@Override
public void close() {
        iv_round_option.setRotation(0);
        }

@Override
public void onClick(View v) {
        // Before any data arrives options is empty, so every button does nothing; this also keeps
        // options.get(selectOption) below in range.
        if (CommonUtils.isListEmpty(options)) {
        return;
        }
        if (v.getId() == R.id.tv_round_options) {
        // The event is posted before the check for an open dialog, so a tap while the dialog is
        // showing is still reported.
        choiceReport("round", options.get(selectOption));
        if (dataCherryPickDialog != null && dataCherryPickDialog.isShowing()) {
        return;
        }
        dataCherryPickDialog = new DataCherryPickDialog(mActivity);
        dataCherryPickDialog.setOptions(options, selectOption);
        dataCherryPickDialog.setListener(this);
        dataCherryPickDialog.show();
        // The arrow is rotated to point up while the dialog is open; choiceOption and close rotate
        // it back to 0.
        iv_round_option.setRotation(180);
        } else if (v.getId() == R.id.tv_next_round) {
        // The report carries the round before the move, and it is sent even at the last round;
        // with 10 options and selectOption 9 the event is posted but nothing moves.
        choiceReport("next", options.get(selectOption));
        if (selectOption < options.size() - 1) {
        tv_round_options.setText(options.get(++selectOption));
        smoothScrollToPosition(options.get(selectOption));
        }
        } else if (v.getId() == R.id.tv_previous_round) {
        choiceReport("pre", options.get(selectOption));
        // Lower bound of the same kind: at selectOption 0 the event is still posted, but the index
        // does not become negative.
        if (selectOption >= 1) {
        tv_round_options.setText(options.get(--selectOption));
        smoothScrollToPosition(options.get(selectOption));
        }
        }
        }

private void choiceReport(String rseat, String round) {
        try {
        // cont joins the league id and round title, and rseat is round, next or pre, telling which
        // control was pressed.
        String scheduleReport = "&page=" + "data" + ".chid&block=round_filter&cont=" + leagueId + "_" + round + "&act=3030&rseat=" + rseat + "&chid=" + chid;
        RSDataPost.shared().addEvent(scheduleReport);
        } catch (Exception e) {
        e.printStackTrace();
        }
        }

/**
 *
 * @param text 赛程
 */
private void smoothScrollToPosition(String text) {
        // Despite its name, this jumps without animation: scrollToPositionWithOffset with offset 0
        // puts the round's row at the top. For example, if options2 maps a title to 24, row 24
        // becomes the first visible row.
        try {
        // options2 can be null if the presenter returned null in refreshData, and titles not in
        // the map are ignored rather than moving the list.
        if (options2 == null || !options2.containsKey(text)) {
        return;
        }
        if (options2.get(text) == null) {
        return;
        }
        LinearLayoutManager layoutManager = (LinearLayoutManager) rv_match_list.getLayoutManager();
        if (layoutManager != null) {
        int position = options2.get(text);
        layoutManager.scrollToPositionWithOffset(position, 0);
        }
        } catch (Exception e) {
        e.printStackTrace();
        }
        }
        }
