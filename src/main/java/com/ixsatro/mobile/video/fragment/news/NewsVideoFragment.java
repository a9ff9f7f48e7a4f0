/*
 * Hosts a lazily loaded hot-video list inside a fragment and reports which rows are on screen.
 * onCreateView builds an HFJJListView once and starts loading only when the fragment is visible.
 * Visibility changes and lifecycle callbacks forward enter and exit page events to the list.
 * Scroll and refresh callbacks feed uploadNewsData, which collects the visible positions on a
 * dispatcher thread and posts them as one batch through RSDataPost.
 */
package com.ixsatro.mobile.video.fragment.news;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.uikit.table.RefTableAdapter;
import com.velvirel.base.rsenginemodule.uikit.table.RefTableView;
import com.ixsatro.mobile.video.HFJJListModule.HFJJListView;
import com.ixsatro.mobile.video.listener.OnRefreshListener;
import com.ixsatro.mobile.video.HFJJListModule.HFJJModel;
import com.ixsatro.mobile.video.HFJJListModule.HFJJNewsModel;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.fragment.LazyLoadFragment;
import com.ixsatro.mobile.video.thread.Dispatcher;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;

public class NewsVideoFragment extends LazyLoadFragment implements HFJJListView.OnScrollListener, OnRefreshListener {
    private View mFragmentView;

    /**
     * Static, so it is shared by all instances and reflects whichever instance last changed
     * visibility.
     */
    public static boolean isShow;
    private boolean isPrepared;
    protected boolean isDataInitiated;
    /**
     * Holds the instance whose onCreateView last inflated a view.
     */
    public static NewsVideoFragment instance;

    private boolean isShowOnce = false;

    private HFJJListView video_listview;
    private String requestUrl = "";
    private String numcategoryid = "";
    private LinearLayout list_view;

    /**
     * Guards uploadFirstData so that the first scroll triggers only one visible-row report.
     */
    private boolean isFirstUploadData = true;
    /**
     * True while a refresh runs; onScrollEnd skips reporting then, because onRefreshComplete
     * reports once the refresh ends.
     */
    private boolean isRefresh = false;

    @Override
    public void onStartRefresh(boolean isRefresh) {
        this.isRefresh = true;
    }

    @Override
    public void onRefreshComplete(RefTableView refTableView) {
        isRefresh = false;
        uploadNewsData(refTableView);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The inflated view is kept, so a recreated view hierarchy reuses it and the setup below
        // runs only once per fragment instance.
        if (mFragmentView == null) {
            mFragmentView = inflater.inflate(R.layout.news_video_item, container, false);
            isPrepared = true;
            initParams();
            initView(mFragmentView);
            instance = this;

            // Loads immediately only when already visible; otherwise loading waits for a later
            // lazyLoad call.
            if (getUserVisibleHint()) {
                lazyLoad();
            }

        }
        return mFragmentView;

    }

    @Override
    public void onResume() {
        super.onResume();
        video_listview.onEnterPage();
    }

    @Override
    public void onPause() {
        super.onPause();
        video_listview.onExitPage();
    }

    private void initParams() {
        // Requires arguments with an "id" entry; null arguments throw a NullPointerException here.
        numcategoryid = getArguments().getString("id");
    }

    protected void initView(View mFragmentView) {
        list_view = (LinearLayout) mFragmentView.findViewById(R.id.video_list);
        video_listview = new HFJJListView(getActivity());
        video_listview.setOnRefreshListener(this);
        // Initial view type; getDataUrl switches it to 100001 before the first load.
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
            // Clearing existing rows makes getDataUrl a full reload rather than an append.
            video_listview.clearList();
            video_listview.setJsonUrl(requestUrl);
            video_listview.startLoading();
        }
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This can be called before onCreateView, so the list is null-checked, and isShow is only
        // updated once the list exists.
        if (!isVisibleToUser && video_listview != null) { // 不可见
            video_listview.onExitPage();
            isShow = false;

        } else if (isVisibleToUser && video_listview != null) {
            video_listview.onEnterPage();
            isShow = true;
        }
    }


    public void pause() {
        if (video_listview != null) {
            video_listview.pause();
        }
    }

    @Override
    protected void lazyLoad() {
        // Runs at most once: it needs the view built and the fragment visible, and isDataInitiated
        // blocks repeat loads.
        if (!isPrepared || !isVisible || isDataInitiated) {
            return;
        }


        getDataUrl();
        isDataInitiated = true;
    }

    @Override
    public void onScroll() {
        uploadFirstData(video_listview.myTable);
    }

    @Override
    public void onScrollEnd(RefTableView myTable) {
        if (isRefresh) {
            return;
        }
        uploadNewsData(myTable);
    }

    public void uploadFirstData(RefTableView myTable) {
        // The flag is cleared before the null check, so a null table still uses up the single
        // first-report chance.
        if (isFirstUploadData && getUserVisibleHint()) {
            isFirstUploadData = false;
            if (myTable == null) return;
            uploadNewsData(myTable);
        }
    }

    private void uploadNewsData(final RefTableView myTable) {
        // The table and its adapter are read inside the task handed to
        // Dispatcher.runOnSingleThread, not on the caller's thread.
        Dispatcher.runOnSingleThread(new Runnable() {
            @Override
            public void run() {
                LinearLayoutManager layoutManager = myTable.layoutManager;
                int start = layoutManager.findFirstVisibleItemPosition();
                int end = layoutManager.findLastVisibleItemPosition();
                JSONArray array = new JSONArray();
                // Walks visible positions inclusively. For example, first 3 and last 5 yield three
                // entries with rseat=3, 4 and 5 when each row has a model. Positions past the data
                // list and rows without a model are skipped.
                while (start <= end) {
                    ArrayList<Map<String, Object>> dataList = ((RefTableAdapter) myTable.getAdapter()).dataList;
                    if (start < dataList.size()) {
                        Map<String, Object> map = dataList.get(start);
                        if (map != null && map.size() > 0) {
                            Object obj = map.get("model");
                            if (obj != null) {
                                HFJJModel hfjjModel = (HFJJModel) obj;
                                HFJJNewsModel newsModel = hfjjModel.mHfjjNewsModel;
                                array.put("&page=schedule.chid&block=saicheng&rseat=" + start + "&cont=article");
                            }
                        }
                    }
                    start++;
                }
                // Nothing is posted when no visible row had a model.
                if (array.length() == 0) return;
                RSDataPost.shared().addEventMulti(array);

            }
        });
    }

    @Override
    public void netWorkChangeMoblie() {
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
