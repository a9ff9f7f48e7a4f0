/*
 * Shows one tab of a paged match list in a RecyclerView with sticky headers, wrapped in a
 * pull-to-refresh layout. Pulling down fetches earlier pages ("page_up") and pushing up fetches
 * later pages ("page_down"). Both go through getLiveDataJson, which prepends or appends the
 * replies' "match" entries to the adapter. Page counters, the two can-load flags and the tracked
 * index position are shared by the listeners and the reply handler; position drives the today_rl
 * jump bar. The first load runs once, from lazyLoad, once the view is prepared and the tab is
 * visible, while lifecycle and visibility changes send show and exit tracking events.
 */
package com.ixsatro.mobile.video.fragment;

import androidx.fragment.app.Fragment;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.eowise.recyclerview.stickyheaders.StickyHeadersBuilder;
import com.eowise.recyclerview.stickyheaders.StickyHeadersItemDecoration;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.ixsatro.mobile.common.das.SSDas;
import com.ixsatro.mobile.common.das.SSDasReq;
import com.ixsatro.mobile.common.das.SSHandler;
import com.ixsatro.mobile.common.entity.MatchEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.common.utils.SSDevice;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.activity.MainActivity;
import com.ixsatro.mobile.video.adapter.GamesHeaderAdapter;
import com.ixsatro.mobile.video.adapter.GamesSubFragmentListAdapter;
import com.ixsatro.mobile.video.thread.Dispatcher;
import com.ixsatro.mobile.video.utils.DialogUtil;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.utils.UploadUtil;
import com.ixsatro.mobile.video.view.SuperSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class GamesSubFragment extends LazyLoadFragment {
	/**
	 * Cached root view: later onCreateView calls reuse it, so inflating, initView and lazyLoad
	 * happen once per fragment instance.
	 */
	private View mFragmentView;

	RelativeLayout today_rl,empty_rl;
	TextView empty_tv;
	View tv_refresh,refresh_view;
	GamesSubFragmentListAdapter adapter;
	GamesHeaderAdapter headerAdapter;
	RecyclerView recyclerView;
	ImageView today_icon;
	/**
	 * Index into SSApplication.gamesListConfig taken from the arguments; it picks the page URL
	 * prefixes and the tracking id.
	 */
	int frist_index;
	SuperSwipeRefreshLayout swipeRefreshLayout;
	LinearLayoutManager linearLayoutManager;
	/**
	 * Direction of the most recent request; the catch block in getLiveDataJson reads this field
	 * rather than the request's own type.
	 */
	String page_type = "page_down";
	/**
	 * Next earlier (up) and next later (down) page numbers, both starting at 1; after a fresh load
	 * that returns items, down_number is 2 and up_number is 1.
	 */
	int up_number = 1, down_number = 1;
	/**
	 * Cleared when a page_down reply has no matches; pulling down, onRefresh and tapping the empty
	 * view set it again.
	 */
	private boolean canLoadMore = true;
	/**
	 * Cleared when a page_up reply has no matches; pushing up and onRefresh set it again.
	 */
	private boolean canLoadFresh = true;

	/**
	 * Makes the first pull onRefresh load later pages from down_number instead of earlier pages.
	 */
	private boolean isFristLoad = true;

	StickyHeadersItemDecoration top;

	private Dialog dialog;
	
	/**
	 * Adapter index that the today_rl bar scrolls to; it grows by the number of prepended items so
	 * it keeps pointing at the same entry.
	 */
	int position;
	private String mTagName = "";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (mFragmentView == null) {
			mFragmentView = inflater.inflate(R.layout.fragment_sub_games,
					container, false);
			// Requires an arguments bundle; a missing key reads as 0.
			frist_index = getArguments().getInt("frist_index");
			initView(mFragmentView);
			// isPrepared must be true before lazyLoad runs, or the initial load is skipped.
			isPrepared = true;
			lazyLoad();
		}
		// 缓存的View需要判断是否已经被加载过parent，
		// 如有parent需要从parent删除，否则会发生这个mFragmentView已经有parent的错误；
		ViewGroup parent = (ViewGroup) mFragmentView.getParent();
		if (parent != null) {
			parent.removeView(mFragmentView);
		}
		return mFragmentView;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}
	
	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	
	private void initView(View view) {
		refresh_view = LayoutInflater.from(getActivity()).inflate(
				R.layout.game_list_header_layout, null, false);
		swipeRefreshLayout = (SuperSwipeRefreshLayout) view
				.findViewById(R.id.games_list_view_frame);
		recyclerView = (RecyclerView) view
				.findViewById(R.id.games_recyclerview);
		recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
		today_rl = (RelativeLayout) view.findViewById(R.id.today_rl);
		empty_rl = (RelativeLayout) view.findViewById(R.id.empty_rl);
		empty_tv = (TextView) view.findViewById(R.id.empty_tv);
		tv_refresh = view.findViewById(R.id.tv_refresh);
		view.findViewById(R.id.empty_img).setBackgroundResource(
				R.drawable.data_rank_empty);
		tv_refresh.setVisibility(View.GONE);
		tv_refresh.setOnClickListener(onClickListener);
		today_icon = (ImageView) view.findViewById(R.id.today_icon);
		today_rl.setOnClickListener(onClickListener);
		empty_rl.setOnClickListener(onClickListener);

		swipeRefreshLayout = (SuperSwipeRefreshLayout) view
				.findViewById(R.id.games_list_view_frame);
		swipeRefreshLayout.setHeaderViewBackgroundColor(Color.GRAY);
		swipeRefreshLayout.setHeaderView(refresh_view);

		swipeRefreshLayout.setFooterView(null);// 设置上拉加载更多View

		swipeRefreshLayout.setTargetScrollWithLayout(true);

		initAdapter();

		swipeRefreshLayout
				.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {

					@Override
					public void onRefresh() {
						// The first pull is the initial load, so it fetches page_down with the
						// current down_number and does not wait.
						if (!isFristLoad) {
							page_type = "page_up";
							Dispatcher.delayRunOnUiThread(new Runnable() {
								@Override
								public void run() {
									// Asking for earlier pages lets later pages be tried again.
									canLoadMore = true;
									if (canLoadFresh) {
										getLiveDataJson(page_type, String.valueOf(up_number), false, false);
									} else {
										swipeRefreshLayout.clearFooterView();
										swipeRefreshLayout.clearHeaderView();
										Toast.makeText(getActivity(), "没有历史数据了", Toast.LENGTH_SHORT).show();
									}
								}
							}, 100);
						} else {
							getLiveDataJson(page_type, String.valueOf(down_number), false, false);
							isFristLoad = false;
						}
					}

					@Override
					public void onPullDistance(int distance) {

					}

					@Override
					@TargetApi(11)
					public void onPullEnable(boolean enable) {

					}

					@Override
					public void onRefreshComplete() {
						swipeRefreshLayout.setDoubleRefresh(false);
					}
				});

		// Load-more mirrors pull-refresh: it re-enables earlier pages and stops with a toast once
		// canLoadMore is false.
		swipeRefreshLayout
				.setOnPushLoadMoreListener(new SuperSwipeRefreshLayout.OnPushLoadMoreListener() {
					@Override
					public void onLoadMore() {
						page_type = "page_down";
						Dispatcher.delayRunOnUiThread(new Runnable() {
							@Override
							public void run() {
								canLoadFresh = true;
								if (canLoadMore) {
									getLiveDataJson(page_type, String.valueOf(down_number), false, false);
								} else {
									swipeRefreshLayout.clearFooterView();
									Toast.makeText(getActivity(), "没有更多数据了", Toast.LENGTH_SHORT).show();
								}
							}
						}, 100);
					}

					@Override
					@TargetApi(11)
					public void onPushEnable(boolean enable) {

					}

					@Override
					public void onPushDistance(int distance) {
					}
				});

		// The same LinearLayoutManager set above; it is read on every scroll to compare position
		// with the visible range.
		linearLayoutManager = (LinearLayoutManager) recyclerView
				.getLayoutManager();
		recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);

				// The bar points down when position lies below the last visible item and up when
				// it lies above the first, and is hidden otherwise; with position 30 and items 0
				// to 8 visible it shows the down icon.
				if (position > linearLayoutManager
						.findLastVisibleItemPosition()) {
					today_icon.setBackgroundResource(R.drawable.icon_down);
					today_rl.setVisibility(View.VISIBLE);
				} else if (position <linearLayoutManager.findFirstVisibleItemPosition()) {
					today_icon.setBackgroundResource(R.drawable.icon_up);
					today_rl.setVisibility(View.VISIBLE);
				} else {
					today_rl.setVisibility(View.GONE);
				}
				
				// after scrollToPosition, align the target item just below the sticky header
				if (move) {
					move = false;
					// n is the target's index among attached children; for example mIndex 12 with
					// first visible 10 gives child 2, and a child top of 200px under a 132px
					// header scrolls by 68px.
					int n = mIndex - linearLayoutManager.findFirstVisibleItemPosition();
					if ( 0 <= n && n < recyclerView.getChildCount() && recyclerView.getChildAt(n) != null) {
						int top = recyclerView.getChildAt(n).getTop() - mHeadHeight;
						recyclerView.scrollBy(0, top);
					} 
				}
				// isShowOnce becomes true only after the first onScrolled call, so that first
				// callback does not touch the parent's ad view.
				// The games page whose pager holds this list (on the activity's fragments) folds its ad.
				if(isShowOnce && getActivity() != null){
					for (Fragment fragment : getActivity().getSupportFragmentManager().getFragments()) {
						if (fragment instanceof GamesFragment) {
							((GamesFragment) fragment).setAdViewStatus();
						}
					}
				}
				isShowOnce = true;
            }

			@Override
			public void onScrollStateChanged(RecyclerView recyclerView,int newState) {
				// Fresco image loading is paused while the list is dragged or settling and resumed
				// only when it comes to rest.
				switch (newState) {
					case RecyclerView.SCROLL_STATE_DRAGGING:
						if (!Fresco.getImagePipeline().isPaused()) {
							Fresco.getImagePipeline().pause();
						}
						break;
					case RecyclerView.SCROLL_STATE_IDLE:
						if (Fresco.getImagePipeline().isPaused()) {
							Fresco.getImagePipeline().resume();
						}
						break;
					case RecyclerView.SCROLL_STATE_SETTLING:
						if (!Fresco.getImagePipeline().isPaused()) {
							Fresco.getImagePipeline().pause();
						}
						break;

				}
			}
		});

	}

	private void initAdapter() {
		// Builds the adapter, its header adapter and the sticky-header decoration together; the
		// fresh-load path nulls adapter and removes the old decoration so this runs again.
		if (adapter == null) {
			adapter = new GamesSubFragmentListAdapter(getActivity(),
					frist_index);
			headerAdapter = new GamesHeaderAdapter(adapter);
			adapter.setHasStableIds(true);
			top = new StickyHeadersBuilder().setAdapter(adapter)
					.setRecyclerView(recyclerView)
					.setStickyHeadersAdapter(headerAdapter).build();
			recyclerView.addItemDecoration(top);
			recyclerView.setHasFixedSize(true);
            recyclerView.setAdapter(adapter);
		}
	}

	int mIndex = 0;
	int mHeadHeight;
	boolean move;
	/**
	 * scrollToPosition only brings item n into view; setting move makes the next onScrolled shift
	 * it to sit just below the 44dp sticky header.
	 */
	private void moveToPosition(int n) {
		Context ctx = getActivity();
		if (ctx == null) {
			ctx = SSApplication.getInstance();
		}
		mHeadHeight = ScreenUtils.dip2px(ctx, 44);
		mIndex = n;
        linearLayoutManager.findFirstVisibleItemPosition();
        linearLayoutManager.findLastVisibleItemPosition();
		recyclerView.scrollToPosition(n);
		move = true;
    }

	View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		@SensorsDataInstrumented
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.empty_rl:
					// Tapping the empty view restarts from page 1 as a fresh load with a loading
					// dialog, replacing the list.
					page_type = "page_down";
					down_number = 1;
					canLoadMore = true;
					getLiveDataJson(page_type, String.valueOf(down_number), true, true);
					break;
				case R.id.tv_refresh:
					swipeRefreshLayout.setFirstRefreshing(true, true);
					break;
				case R.id.today_rl:
					// Jumps to the tracked index position.
					moveToPosition(position);
					break;
			}
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
		}
	};

	/**
	 * type selects the URL prefix and how the reply is merged, num is the page number, isFresh
	 * replaces the list instead of appending, and showLoading shows a blocking dialog until the
	 * reply.
	 */
	private void getLiveDataJson(final String type, String num, final boolean isFresh, boolean showLoading) {
		// With no network the refresh indicators are cleared; a list that has data stays and shows
		// a toast, an empty one shows the no-network text.
		if (SSDevice.Network.getType(getActivity()) == SSDevice.Network.Type.UNKNOWN) {
			swipeRefreshLayout.clearHeaderView();
			swipeRefreshLayout.clearFooterView();
			if (adapter != null && adapter.getData() != null && adapter.getData().size() > 0) {
				empty_rl.setVisibility(View.GONE);
				Toast.makeText(getActivity(), "请检查网络连接后，刷新重试", Toast.LENGTH_SHORT).show();
			} else {
				empty_rl.setVisibility(View.VISIBLE);
				empty_tv.setText(R.string.tip_no_net_refresh);
				tv_refresh.setVisibility(View.GONE);
			}
			return;
		}
		if(showLoading) {
			dialog = DialogUtil.createLoadingPage(getActivity(), "数据加载中");
			dialog.show();
		}
		empty_tv.setText("数据加载中...");
		try {
			String http_url = null;
			// URL is the up or down prefix of the config entry plus the page number plus ".json";
			// any other type leaves it null.
			if (type.equals("page_up")) {
				http_url = SSApplication.gamesListConfig.get(frist_index).getUp() + num + ".json";
			} else if (type.equals("page_down")) {
				http_url = SSApplication.gamesListConfig.get(frist_index).getDown() + num + ".json";
			}
			Logcat.d("GamesSubFragment", "url---------" + http_url);
			// The path is set on the shared request constant right before each get.
			SSDasReq.CDN_GAMES_LIST_GET.setPath(http_url);
			SSDas.getInstance().get(SSDasReq.CDN_GAMES_LIST_GET, null, new SSHandler() {
				@Override
				public void onSuccess(SSHandler.SResp resp) {
					if (dialog != null)
						dialog.dismiss();
					MatchEntity matchEntity = (MatchEntity) resp.getEntity();
					// Existing rows always hide the empty view; only an empty adapter and an empty
					// reply show "暂无赛程数据".
					if (adapter != null && adapter.getData() != null && adapter.getData().size() > 0) {
						empty_rl.setVisibility(View.GONE);
					} else if (matchEntity == null || matchEntity.getRetData() == null || matchEntity.getRetData().getList() == null || matchEntity.getRetData().getList().size() <= 0) {
						empty_rl.setVisibility(View.VISIBLE);
						empty_tv.setText("暂无赛程数据");
						tv_refresh.setVisibility(View.GONE);
					} else {
						empty_rl.setVisibility(View.GONE);
					}
					// Only entries whose display model is "match" are kept; other entries are
					// dropped before counting pages.
					List<MatchEntity.Match> listTemp = new ArrayList<>();
					if (matchEntity != null && matchEntity.getRetData() != null && matchEntity.getRetData().getList() != null) {
						for (int i = 0; i < matchEntity.getRetData().getList().size(); i++) {
							MatchEntity.Match match = matchEntity.getRetData().getList().get(i);
							if ("match".equals(match.getDisplay_model())) {
								listTemp.add(match);
							}
						}
					}
					swipeRefreshLayout.clearFooterView();
					swipeRefreshLayout.clearHeaderView();
					// The direction is the one the request was sent with, so a direction change
					// in between does not alter how the reply is handled.
					if (type.equals("page_up")) {
						swipeRefreshLayout.setVisibility(View.VISIBLE);
						if (listTemp.size() > 0) {
							// Prepending keeps the old first row in view: with 5 new items and
							// position 3, position becomes 8 and the list scrolls to index 5, the
							// previous item 0.
							up_number++;
							position = listTemp.size() + position;
							adapter.addDatas(0, listTemp);
							moveToPosition(listTemp.size());
						} else {
							canLoadFresh = false;
							if (getActivity() != null)
								Toast.makeText(getActivity(), "没有历史数据了", Toast.LENGTH_SHORT).show();
						}
					} else if (type.equals("page_down")) {
						// A fresh load resets counters only when it got items, resets position to
						// 0 and rebuilds the adapter and decoration so headers are recalculated.
						if (isFresh) {
							if (listTemp.size() > 0) {
								down_number = 2;
								up_number = 1;
							}
							position = 0;
							today_rl.setVisibility(View.GONE);
							adapter = null;
							recyclerView.removeItemDecoration(top);
							initAdapter();
							adapter.setDatas(listTemp);
						} else {
							// An empty page_down reply still calls appenDatas with an empty list
							// and stops further load-more.
							if (listTemp.size() > 0) {
								down_number++;
							} else {
								canLoadMore = false;
								if (getActivity() != null)
									Toast.makeText(getActivity(), "没有更多数据了", Toast.LENGTH_SHORT).show();
							}
							adapter.appenDatas(listTemp);
						}
					}
					// The adapter is told which direction the last data came from.
					adapter.setType(type);
				}

				@Override
				public void onFailed(SSHandler.EResp eresp) {
					// Only page_down failures dismiss the dialog, and the empty view is considered
					// only while down_number is still 1, meaning no later page has been loaded
					// yet.
					if (type.equals("page_down")) {
						if (dialog != null)
							dialog.dismiss();
						if (down_number == 1) {
							if (adapter != null && adapter.getData() != null && adapter.getData().size() > 0) {
								empty_rl.setVisibility(View.GONE);
							} else {
								empty_rl.setVisibility(View.VISIBLE);
								empty_tv.setText(R.string.tip_no_data_refresh);
								tv_refresh.setVisibility(View.GONE);
							}
						}
					}
					swipeRefreshLayout.clearFooterView();
					swipeRefreshLayout.clearHeaderView();
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
			if (dialog != null)
				dialog.dismiss();
			// Same empty-view handling as onFailed, but decided by the page_type field.
			if (page_type.equals("page_down")) {
				if (down_number == 1) {
					if (adapter != null && adapter.getData() != null && adapter.getData().size() > 0) {
						empty_rl.setVisibility(View.GONE);
					} else {
						empty_rl.setVisibility(View.VISIBLE);
						empty_tv.setText(R.string.tip_no_data_refresh);
						tv_refresh.setVisibility(View.GONE);
					}
				}
			}
			swipeRefreshLayout.clearFooterView();
			swipeRefreshLayout.clearHeaderView();
		}
	}

	private boolean isPrepared;
	private boolean mHasLoadedOnce;
	private boolean isShowOnce = false;

	@Override
	protected void lazyLoad() {
		// Returns early until prepared and visible, and after the first load; a prepared but empty
		// list then shows the tap-to-reload text.
		if (!isPrepared || !isVisible || mHasLoadedOnce) {
			if (isPrepared){
				swipeRefreshLayout.clearHeaderView();
				if ((adapter == null || adapter.getData() == null || adapter.getData().size()==0) && empty_rl.getVisibility() != View.VISIBLE) {
					empty_rl.setVisibility(View.VISIBLE);
					empty_tv.setText("点击重新获取数据");
				}
			}
			return;
		}

		Logcat.i("king1", "data");
		// Marked before refreshing so later visibility changes do not load again.
		mHasLoadedOnce = true;
		// Starts the pull refresh from code; the pull listener treats its first onRefresh as the
		// initial page_down load.
		swipeRefreshLayout.setDoubleRefresh(true);
		swipeRefreshLayout.setFirstRefreshing(true, true);

	}

	@Override
	public void onRefresh() {
		// Full reload of page 1 as a fresh load with both directions re-enabled.
		page_type = "page_down";
		canLoadMore = true;
		canLoadFresh = true;
		getLiveDataJson(page_type, "1", true, true);
	}

	@Override
	public void netWorkChangeMoblie() {
	}

	@Override
	public void netWorkChangeWifi() {
	}

	@Override
	public void netWorkChangeNot() {
	}

	@Override
	public void onStart() {
		super.onStart();
		// Sends the show event on start, but only when the tab is the visible one.
		uploadGameShow();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Sends the exit event on pause only for the visible tab.
		uploadExitGame();
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		boolean wasVisible = isVisible;
		super.setUserVisibleHint(isVisibleToUser);
		// Showing and leaving the tab both send tracking events. The hint is already false when
		// leaving, so the exit is sent here only for a page that was shown; a page that never
		// showed sends neither.
		if (isVisibleToUser && getUserVisibleHint()) {
			uploadGameShow();
		} else if (wasVisible) {
			UploadUtil.getInstance().exit_game();
		}
	}

	@Override
	public void uploadGameShow() {
		if (getUserVisibleHint() && SSApplication.gamesListConfig != null && SSApplication.gamesListConfig.size() > 0) {
			// Index 0 is reported as "all"; any other index reports the id of its config entry.
			UploadUtil.getInstance().game_show(frist_index==0?"all":SSApplication.gamesListConfig.get(frist_index).getId());
		}
	}

	@Override
	public void uploadExitGame() {
		// Hidden tabs send no exit event here; setUserVisibleHint handles leaving the tab.
		if (getUserVisibleHint()) {
			UploadUtil.getInstance().exit_game();
		}
	}
}
