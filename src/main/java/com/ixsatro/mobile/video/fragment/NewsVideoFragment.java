/*
 * Hosts a news-video list view for the category id taken from the arguments, built in code and
 * added to a container in the layout. The first load runs through lazyLoad once the view is
 * prepared and visible; it clears the list and starts loading from requestUrl. Visibility changes,
 * resume and pause are passed on to the list as enter-page or exit-page calls, and isShow records
 * visibility. Exposure data is posted after the first scroll while visible, after each scroll end
 * outside a refresh, and after each refresh. Each post sends one entry per visible row, built on a
 * single background thread.
 */
package com.ixsatro.mobile.video.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.uikit.table.RefTableAdapter;
import com.velvirel.base.rsenginemodule.uikit.table.RefTableView;
import com.ixsatro.mobile.video.HFJJListModule.HFJJListView;
import com.ixsatro.mobile.video.HFJJListModule.HFJJModel;
import com.ixsatro.mobile.video.HFJJListModule.HFJJNewsModel;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.listener.OnRefreshListener;
import com.ixsatro.mobile.video.thread.Dispatcher;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;

public class NewsVideoFragment extends LazyLoadFragment implements HFJJListView.OnScrollListener
, OnRefreshListener{
	/**
	 * 列表视图
	 */
	private HFJJListView video_listview;
	private String requestUrl = "";
	private LinearLayout list_view;
	/**
	 * Set in setUserVisibleHint, and true while the fragment is visible to the user.
	 */
	public static boolean isShow;
	/**
	 * Points at the instance whose view was created most recently.
	 */
	public static NewsVideoFragment instance;
	private boolean isShowOnce = false;
	private String numcategoryid = "";
	private View mFragmentView;
	private boolean isPrepared;
	protected boolean isDataInitiated;
	/**
	 * Makes the scroll-triggered first exposure upload happen only once.
	 */
	private boolean isFirstUploadData = true;
	/**
	 * True from the start of a refresh until it completes. Scroll-end uploads are skipped
	 * meanwhile, and the completion callback uploads instead.
	 */
	private boolean isRefresh = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (mFragmentView == null) {
			mFragmentView = inflater.inflate(R.layout.news_video_item, container, false);
			// Set before the load below so that lazyLoad can pass its isPrepared check.
			isPrepared = true;
			initParams();
			initView(mFragmentView);
			instance = this;
			// Loads at once only if the fragment is already visible. Otherwise lazyLoad waits for
			// a later visibility change.
			if(getUserVisibleHint()) {
				lazyLoad();
			}
		}

		return mFragmentView;
	}

	@Override
	public void onStartRefresh(boolean isLoading) {
		isRefresh = true;
	}

	@Override
	public void onRefreshComplete(RefTableView mRefTable) {
		isRefresh = false;
		uploadNewsData(mRefTable);
	}


	@Override
	public void onResume() {
		super.onResume();
		video_listview.onEnterPage();	
	}
	
	public void onPause(){
		super.onPause();
		video_listview.onExitPage();
	};

	/**
	 * 初始化参数
	 */
	private void initParams() {
		Bundle bundle = getArguments();
		// Expects arguments holding an "id" string, and the bundle is not null-checked.
		numcategoryid = bundle.getString("id");
	}

	/**
	 * 初始化视图控件
	 * @param view
	 */
	protected void initView(View view) {
		list_view = (LinearLayout) view.findViewById(R.id.video_list);
		video_listview = new HFJJListView(getActivity());
		video_listview.setOnRefreshListener(this);
		// This view type is replaced with a different one by getDataUrl on the first load.
		video_listview.setViewType(90001);
		video_listview.setNuarticleId(numcategoryid);
		video_listview.setLayoutParams(RSEngine.getParentSize());
		video_listview.setOnScrollListener(this);
		list_view.addView(video_listview);
	}

	@Override
	public void onRefresh() {
		if (video_listview != null) {
			video_listview.setJsonUrl(requestUrl);
			video_listview.startLoading();
		}
	}
	
	private void getDataUrl() {
		if (video_listview != null) {
			video_listview.setEmptyPromptStr("暂无热点视频");
			video_listview.setViewType(100001);
			video_listview.setNuarticleId(numcategoryid);
			// Clears existing rows so the first load starts from an empty list.
			video_listview.clearList();
			video_listview.setJsonUrl(requestUrl);
			video_listview.startLoading();
		}
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Before initView has created the list view, visibility changes are ignored, including the
		// isShow update.
		if (!isVisibleToUser && video_listview != null){
			video_listview.onExitPage();
			isShow = false;
		}else if (isVisibleToUser && video_listview != null){
			video_listview.onEnterPage();
			isShow = true;
		}
	};
	
	/**
	 * pause
	 */
	public void pause(){
		if (video_listview != null){
			video_listview.pause();
		}
	}
 
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (video_listview != null) {	
			video_listview.destroy();
		}
	}

	@Override
	protected void lazyLoad() {
		// The data load runs at most once per instance.
		if(!isPrepared || !isVisible || isDataInitiated)
			return;
		getDataUrl();
		isDataInitiated = true;
	}

	@Override
	public void onScroll() {
		uploadFirstData(video_listview.myTable);
	}

	@Override
	public void onScrollEnd(RefTableView myTable) {
		if(isRefresh){
			return;
		}
		uploadNewsData(myTable);
	}

	public void uploadFirstData(RefTableView myTable){
		// The flag is cleared before the null check, so a null table still uses up the one-time
		// upload.
		if(isFirstUploadData && getUserVisibleHint()) {
			isFirstUploadData = false;
			if (myTable == null) {
				return;
			}
			uploadNewsData(myTable);
		}
	}

	private void uploadNewsData(final RefTableView myTable){
		// Runs on a single background thread from Dispatcher and reads the visible range of the
		// table there.
		Dispatcher.runOnSingleThread(new Runnable() {
			@Override
			public void run() {
				LinearLayoutManager layoutManager = myTable.layoutManager;
				int start = layoutManager.findFirstVisibleItemPosition();
				int end = layoutManager.findLastVisibleItemPosition();
				JSONArray jsonArray = new JSONArray();
				// Positions outside the adapter's data are skipped. Example: with start 2, end 5
				// and four rows, only indices 2 and 3 are considered.
				for(int i = start;i <= end;i++){
					ArrayList<Map<String,Object>> data = ((RefTableAdapter)myTable.getAdapter()).dataList;
					if(i < 0 || i >= data.size()){
						continue;
					}else{
						Map<String,Object> info = data.get(i);
						if(info == null || info.size() <= 0){
							continue;
						}
						HFJJModel model = (HFJJModel) info.get("model");
						if(model == null){
							continue;
						}
						HFJJNewsModel mHfjjNewsModel = model.mHfjjNewsModel;
						// Only the row position i, as rseat, varies between entries.
						String postionJson = "&page=schedule.chid&block=saicheng" +
								"&rseat=" + i + "&cont=article";
						jsonArray.put(postionJson);
					}
				}
				// Nothing is posted when no visible row has a model.
				if(jsonArray.length() == 0){
					return;
				}
				RSDataPost.shared().addEventMulti(jsonArray);
			}
		});
	}

	@Override
	public void netWorkChangeMoblie() {
		// Network callbacks pass 1 for mobile, 2 for Wi-Fi and 0 for no network to the list view.
		video_listview.switchNetWork(1);
	}

	@Override
	public void netWorkChangeWifi() {
		video_listview.switchNetWork(2);
	}

	@Override
	public void netWorkChangeNot() {
		video_listview.switchNetWork(0);
	}
}
