/*
 * Shows a two-column grid of live anchors for one match and opens the tapped one. The match id
 * comes from the fragment arguments. Each load goes through refreshData, which shows the loading
 * state and asks the presenter for the list. The presenter answers through onRequestListSucceed or
 * onRequestListFailed, which fill the adapter or switch the empty layout to an empty or error
 * page. Loads run at start-up, on pull-to-refresh, on retry, on resume while visible and on each
 * later return to visibility, and taps need a logged-in user before routing and posting a click
 * event.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.activity;

import android.graphics.Color;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.velvirel.base.rsenginemodule.router.RSRouter;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.activity.BaseActivity;
import com.ixsatro.mobile.video.activity.base.BaseMvpFragment;
import com.ixsatro.mobile.video.adapter.base.MultiItemTypeAdapter;
import com.ixsatro.mobile.video.login.LoginUtils;
import com.ixsatro.mobile.video.matchvideomodule.live.adapter.LiveInteractionListAdapter;
import com.ixsatro.mobile.video.matchvideomodule.live.module.LiveInteractionListEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.presenter.LiveInteractionListPresenter;
import com.ixsatro.mobile.video.matchvideomodule.live.presenter.LiveInteractionListView;
import com.ixsatro.mobile.video.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.video.searchmodule.utils.LoginUriCheckUtil;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.utils.StringUtils;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.view.EmptyLayout;
import com.ixsatro.mobile.video.view.SuperSwipeRefreshLayout;
import com.ixsatro.mobile.video.widget.divider.GridSpaceItemDecoration;

import java.util.List;

public class LiveInteractionListFragment extends BaseMvpFragment<LiveInteractionListPresenter> implements LiveInteractionListView, MultiItemTypeAdapter.OnItemClickListener {
	//刷新组件
	private SuperSwipeRefreshLayout mSuperSwipeRefreshLayout;
	/**
	 * recycleView
	 */
	private RecyclerView mRecyclerView;
	/**
	 * 空白占位页
	 */
	private EmptyLayout mEmptyLayout;

	/**
	 * Holds the anchor list; each non-empty result replaces its data through setData, and
	 * onItemClick reads items back by position.
	 */
	private LiveInteractionListAdapter mInteractionListAdapter;

	/**
	 * Match id sent with every list request; it stays null when the fragment has no arguments or
	 * no matchId entry.
	 */
	private String mMatchId;

	/**
	 * True until the first onVisible call, which is skipped because initData has already loaded
	 * the list.
	 */
	private boolean isFirst = true;

	@Override
	protected void init() {
		super.init();
		// Views are bound before initData runs, because refreshData uses mEmptyLayout; initParams
		// must also come before it so the first request carries the match id.
		initView();
		initParams();
		initData();
	}

	private void initParams() {
		if (getArguments() != null) {
			mMatchId = getArguments().getString("matchId");
		}
	}

	@Override
	protected void initView() {
		mSuperSwipeRefreshLayout = (SuperSwipeRefreshLayout) view.findViewById(R.id.vg_swipe_refresh_layout);
		mRecyclerView = (RecyclerView) view.findViewById(R.id.rv_live_interaction_list);
		mEmptyLayout = (EmptyLayout) view.findViewById(R.id.el_empty);
		mSuperSwipeRefreshLayout.setHeaderViewBackgroundColor(Color.GRAY);
		mSuperSwipeRefreshLayout.setHeaderView(null);
		mSuperSwipeRefreshLayout.setTargetScrollWithLayout(true);
		mSuperSwipeRefreshLayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListenerAdapter() {
			@Override
			public void onRefresh() {
				refreshData();
			}
		});
		initRefreshView(mEmptyLayout);
		//初始化RecycleView
		GridLayoutManager manager = new GridLayoutManager(getContext(), 2);
		mRecyclerView.setLayoutManager(manager);
		mRecyclerView.addItemDecoration(new GridSpaceItemDecoration(ScreenUtils.dip2px(getContext(), 8), ContextCompat.getColor(getContext(), R.color.color_f2f5fa)));

		mInteractionListAdapter = new LiveInteractionListAdapter();
		mInteractionListAdapter.setOnItemClickListener(this);
		mRecyclerView.setAdapter(mInteractionListAdapter);
	}

	private void initData() {
		refreshData();
	}

	@Override
	protected void onVisible() {
		super.onVisible();
		// The first visibility follows the load from init, so only later returns refresh; for
		// example show, hide, show gives one extra request, on the second show.
		if (isFirst) {
			isFirst = false;
		} else {
			refreshData();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Refresh on resume only while visible, so a hidden page sends no request.
		if (isVisible) {
			refreshData();
		}
	}

	protected void retryLoading() {
		super.retryLoading();
		refreshData();
	}

	@Override
	public void refreshData() {
		// Loading is shown first; the presenter's reply replaces it through the success or failure
		// callback.
		mEmptyLayout.showLoading();
		mvpPresenter.requestInteractionList(mMatchId);
	}

	@Override
	protected LiveInteractionListPresenter createPresenter() {
		return new LiveInteractionListPresenter(this);
	}

	@Override
	public void onRequestListSucceed(List<LiveInteractionListEntity.RetDataDTO.LivesDTO> lives) {
		// Stop the pull header and allow pulling again before showing the outcome.
		clearHeaderView();
		hide();
		if (!CommonUtils.isListEmpty(lives)) {
			// Records that the list has shown data, so later errors in showError only toast
			// instead of covering the list with an error page.
			dataSuccessFlag = true;
			mInteractionListAdapter.setData(lives);
		} else {
			mEmptyLayout.showEmpty(R.string.live_anchor_null, R.drawable.bg_exclusive_comment_empty, true, false);
		}
	}

	@Override
	public void onRequestListFailed(String error) {
		showError(error);
		// clearHeaderView turns pulling back on, so the disable that follows must come after it;
		// pulling stays off until a later successful reply calls clearHeaderView again.
		clearHeaderView();
		//加载数据异常，禁止下拉
		mSuperSwipeRefreshLayout.setEnablePulling(false);
	}

	@Override
	public void showError(String error) {
		if (!isFinishing() && mEmptyLayout != null) {
			hide();
			// With data already on screen the list is kept, and only a lost connection is
			// reported, as a toast.
			if (dataSuccessFlag) {
				if (!RSNetUtils.isNetworkConnected(SSApplication.mSSAphoneApp.getApplicationContext())) {
					ToastUtil.showToast(getString(R.string.common_no_net));
				}
				return;
			}
			// With nothing shown yet, the error page depends on the cause, no connection versus a
			// failed fetch; both offer a refresh button bound to errorClickListener.
			if (!RSNetUtils.isNetworkConnected(SSApplication.mSSAphoneApp.getApplicationContext())) {
				mEmptyLayout.showError("", R.drawable.ic_no_network_new
						, R.string.net_error_new, R.color.color_00c000, R.drawable.shape_cor45_00c000_stroke
						, getString(R.string.refresh), errorClickListener);
			} else {
				mEmptyLayout.showError(getString(R.string.try_refresh), R.drawable.ic_no_network
						, R.string.fetch_data_error, R.color.color_00c000, R.drawable.shape_cor45_00c000_stroke
						, getString(R.string.refresh), errorClickListener);
			}
		}
	}

	public void clearHeaderView() {
		mSuperSwipeRefreshLayout.clearHeaderView();
		mSuperSwipeRefreshLayout.setEnablePulling(true);
	}

	@Override
	public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
		//未登录立即弹出登录页面
		if (!LoginUtils.isLogin()) {
			LoginUtils.login(getActivity());
			return;
		}
		LiveInteractionListEntity.RetDataDTO.LivesDTO item = mInteractionListAdapter.getItem(position);
		// Items that are null or have an empty uri are ignored.
		if (item != null && !StringUtils.isEmpty(item.getUri())) {
            String page = "";
			// The page name is taken from the hosting AnimationLiveActivity and stays empty under
			// any other host; it tags both the jump and the report.
			if (getActivity() instanceof AnimationLiveActivity) {
				AnimationLiveActivity liveActivity = (AnimationLiveActivity) getActivity();
				page = liveActivity.page;
			}
			// The uri goes through LoginUriCheckUtil and is then tagged with the page and the
			// anchor block before routing.
			RSRouter.shared().jumpToWithUri(getContext(), IxsaTroReportParamUtils.addJumpUriParams(LoginUriCheckUtil.check(item.getUri()), page, "anchor"));

			// Example: page "" and ugcid "u1" give "&page=&act=3030&block=anchor&rseat=1&cont=u1"
			// followed by the activity's source parameters.
			String rseatCustom = "&page=" + page + "&act=3030&block=anchor&rseat=1&cont=" + item.getUgcid()+BaseActivity.getSourceParams(getActivity());
			RSDataPost.shared().addEvent(rseatCustom);

		}
	}

	@Override
	public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
		// Long presses are not consumed.
		return false;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_live_interaction_list;
	}
}
