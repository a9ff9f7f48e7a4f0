/*
 * Shows one scrolling list of match videos for the menu entry chosen by the "frist_index"
 * argument. The list URL comes from SSApplication.menuGameConfig, and titleName picks either the
 * highlight URL or the review URL. The list is loaded lazily on first visibility, rebuilt when the
 * view is recreated or a fold_device_state_changed event arrives, and paused or resumed by
 * lifecycle calls, the visibility hint and EventBus messages. Whenever the page is visible, the
 * positions the user can currently see are posted as exposure events through RSDataPost from a
 * single background thread. The EventBus subscription lives from onAttach to onDestroy.
 */
package com.ixsatro.mobile.video.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.tabs.TabLayout;
import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.uikit.table.RefTableAdapter;
import com.velvirel.base.rsenginemodule.uikit.table.RefTableView;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.HFJJListModule.HFJJListView;
import com.ixsatro.mobile.video.HFJJListModule.HFJJModel;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.activity.BaseActivity;
import com.ixsatro.mobile.video.activity.MainActivity;
import com.ixsatro.mobile.video.config.MessageEvent;
import com.ixsatro.mobile.video.game.view.fragment.GamesFragment;
import com.ixsatro.mobile.video.listener.OnRefreshListener;
import com.ixsatro.mobile.video.thread.Dispatcher;

import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;

/**
 * Registers itself as the list's scroll and refresh listener, so the HFJJListView calls back into
 * this fragment for reporting and reloads.
 */
public class GamesVideoFragment extends LazyLoadFragment implements HFJJListView.OnScrollListener, OnRefreshListener {
    private static final String TAG = "GamesVideoFragment";
    private TabLayout tabLayout;
    private HFJJListView video_listview;
    private LinearLayout list_view;
    private ViewGroup mFragmentView;
    /**
     * Set by lazyLoad, this stops onVisible from loading twice and tells onCreateView whether a
     * rebuilt list must fetch data again.
     */
    private boolean isInit = false;
    /**
     * Holds the URL last picked by getDataUri and is reused by onRefresh and the fold rebuild, so
     * it stays null until a first load has chosen one.
     */
    private String requestUrl;
    /**
     * Indexes SSApplication.menuGameConfig.getMenus() and is re-read from the arguments on every
     * onCreateView; it is also matched against the position in stop_other_video events.
     */
    private int frist_index;
    /**
     * Read only in getDataUrl, where 1 and 2 select a branch; any other value leaves requestUrl
     * unchanged.
     */
    private int second_index;
    private String titleName;
    public boolean refreshFlag;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Events delivered in onEvent arrive only between this registration and the unregister in
        // onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (video_listview != null) {
            // The list is released before unregistering, and the null check covers a fragment
            // destroyed before its view was ever built.
            video_listview.destroy();
        }
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(MessageEvent event) {
        // Tags not listed here fall through and are ignored.
        switch (event.getmTag()) {
            case "stop_video":
                if (video_listview != null) {
                    video_listview.onExitPage();
                }
                break;
            case "stop_other_video":
                // Only the fragment whose index equals the event position keeps playing; for
                // example, position 2 leaves index 2 untouched while index 0 calls onExitPage.
                if (event.getmPosition() == frist_index) {
                    return;
                }
                if (video_listview != null) {
                    video_listview.onExitPage();
                }
                break;
            case "fold_device_state_changed":
                try {
                    // Does nothing until the view has been inflated; otherwise it swaps in a fresh
                    // list set up like addListView and reloads requestUrl straight away, and any
                    // exception is printed and swallowed.
                    if (mFragmentView == null) return;
                    if (video_listview != null) {
                        video_listview.destroy();
                        video_listview.clearList();
                    }
                    // The old list is removed before the new one is added, so the container never
                    // holds two lists.
                    list_view.removeView(video_listview);
                    video_listview = new HFJJListView(getActivity());
                    video_listview.setOnRefreshListener(this);
                    video_listview.setViewType(90001);
                    video_listview.setLayoutParams(RSEngine.getParentSize());
                    video_listview.setOnScrollListener(this);
                    video_listview.setRepString(BaseActivity.getSourceParams(getActivity()) + "&page=schedule.chid");
                    list_view.addView(video_listview);
                    video_listview.setJsonUrl(requestUrl);
                    video_listview.startLoading();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is cached in mFragmentView and reused across onCreateView calls; the existing
        // list is destroyed and emptied first, and initView only runs on the first inflate. When the
        // cached view is reused, a new list replaces the destroyed one, and a page that was already
        // loaded reloads it.
        if (video_listview != null) {
            video_listview.destroy();
            video_listview.clearList();
        }
        Bundle bundle = getArguments();
        // Assumes the fragment was created with arguments; a missing "frist_index" reads as 0 and
        // a missing "titleName" as null.
        frist_index = bundle.getInt("frist_index");
        titleName = bundle.getString("titleName");
        if (mFragmentView == null) {
            mFragmentView = (ViewGroup) inflater.inflate(R.layout.fragment_video_games, container, false);
            initView(mFragmentView);
        } else {
            list_view.removeView(video_listview);
            addListView();
            if (isInit) {
                getDataUri(frist_index);
            }
        }
        return mFragmentView;
    }

    @Override
    protected void onVisible() {
        // Only the first visibility triggers loading, because lazyLoad sets isInit before anything
        // else.
        if (!isInit) {
            lazyLoad();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onRefresh() {
        Logcat.e("GamesFragment", "视频刷新 requestUrl=" + requestUrl);
        if (video_listview != null) {
            // The table's logic.onReferesh runs as the loading-animation callback; after that the
            // list jumps to the top and refetches the current requestUrl.
            video_listview.myTable.showLoadingAnim(() -> video_listview.logic.onReferesh());
            ((LinearLayoutManager) video_listview.myTable.getLayoutManager()).scrollToPositionWithOffset(0, 0);
            video_listview.setJsonUrl(requestUrl);
            video_listview.startLoading();
        }
    }

    public void onNewRefresh() {
        // A refresh request is dropped while this page is not the one the user sees.
        if (!getUserVisibleHint()) {
            return;
        }
        Logcat.e("GamesFragment", "只有当底部菜单点击的时候才执行刷新-video");
        onRefresh();
    }

    protected void initView(View view) {
        tabLayout = (TabLayout) view.findViewById(R.id.games_type_tabLayout);
        list_view = (LinearLayout) view.findViewById(R.id.video_list);
        addListView();
        // Only clears the tabs; nothing in this class adds any.
        tabLayout.removeAllTabs();
    }

    private void addListView() {
        // Only builds and attaches the list; callers must remove any previous list first and must
        // set a URL and start loading themselves.
        video_listview = new HFJJListView(getActivity());
        video_listview.setOnRefreshListener(this);
        video_listview.setViewType(90001);
        video_listview.setLayoutParams(RSEngine.getParentSize());
        video_listview.setOnScrollListener(this);
        video_listview.setRepString(BaseActivity.getSourceParams(getActivity()) + "&page=schedule.chid");
        list_view.addView(video_listview);
    }

    private void getDataUrl(int position) {
        try {
            if (video_listview != null) {
                // 显示视频
                if (second_index == 1) {
                    // With second_index 1, isShowHighlight "1" selects the highlight URL with type
                    // 1, and anything else selects the review URL with type 2; unlike getDataUri,
                    // this sets the URL without calling startLoading.
                    if (TextUtils.equals(SSApplication.menuGameConfig.getMenus().get(position).getIsShowHighlight(), "1")) {
                        requestUrl = SSApplication.menuGameConfig.getMenus().get(position).getHighlightUrl();
                        video_listview.setEmptyPromptStr("暂无集锦视频");
                        video_listview.setType(1, SSApplication.menuGameConfig.getMenus().get(position).getMenuId());
                    } else {
                        video_listview.setEmptyPromptStr("暂无回看视频");
                        requestUrl = SSApplication.menuGameConfig.getMenus().get(position).getReviewUrl();
                        video_listview.setType(2, SSApplication.menuGameConfig.getMenus().get(position).getMenuId());
                    }
                } else if (second_index == 2) {
                    video_listview.setEmptyPromptStr("暂无回看视频");
                    requestUrl = SSApplication.menuGameConfig.getMenus().get(position).getReviewUrl();
                    video_listview.setType(2, SSApplication.menuGameConfig.getMenus().get(position).getMenuId());
                }
                video_listview.clearList();
                video_listview.setJsonUrl(requestUrl);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getDataUri(int position) {
        try {
            if (video_listview != null) {
                // 显示视频
                if (TextUtils.equals("集锦", titleName)) {
                    requestUrl = SSApplication.menuGameConfig.getMenus().get(position).getHighlightUrl();
                    video_listview.setEmptyPromptStr("暂无集锦视频");
                    video_listview.setType(1, SSApplication.menuGameConfig.getMenus().get(position).getMenuId());
                } else if (TextUtils.equals("回看", titleName)) {
                    video_listview.setEmptyPromptStr("暂无回看视频");
                    requestUrl = SSApplication.menuGameConfig.getMenus().get(position).getReviewUrl();
                    video_listview.setType(2, SSApplication.menuGameConfig.getMenus().get(position).getMenuId());
                }
                video_listview.clearList();
                video_listview.setJsonUrl(requestUrl);
                video_listview.startLoading();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The null check covers a resume before onCreateView has built the list.
        if (video_listview != null) {
            video_listview.onEnterPage();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        video_listview.onExitPage();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint pauses or resumes playback, and becoming visible also reports the rows that are
        // on screen.
        if (!isVisibleToUser && null != video_listview) {
            video_listview.onExitPage();
        }
        if (isVisibleToUser && null != video_listview) {
            video_listview.onEnterPage();
            uploadNewsData(video_listview.myTable);
        }
    }


    @Override
    protected void lazyLoad() {
        // Marked before loading so a later onVisible does not repeat the request.
        isInit = true;
        getDataUri(frist_index);
    }

    @Override
    public void onScroll() {
        if (getActivity() instanceof MainActivity) {
            GamesFragment gamesFragment = ((MainActivity) getActivity()).gamesFragment;
        }
    }

    @Override
    public void onScrollEnd(RefTableView myTable) {
        // Scrolling ends with a report of the rows now visible, unless there is no table.
        if (myTable == null) {
            return;
        }
        uploadNewsData(myTable);
    }

    @Override
    public void uploadGameShow() {
        super.uploadGameShow();
        if (video_listview != null && video_listview.myTable != null) {
            uploadNewsData(video_listview.myTable);
        }
    }

    /**
     * Gives the block label used in reports: "回看" maps to "huikan"; "集锦" maps to "jijin" only when
     * the menu's isShowHighlight is "1" and to "huikan" otherwise; any other title maps to
     * "jijin".
     */
    public String getType() {
        if (TextUtils.equals("回看", titleName)) {
            return "huikan";
        } else if (TextUtils.equals("集锦", titleName)) {
            if (TextUtils.equals(SSApplication.menuGameConfig.getMenus().get(frist_index).getIsShowHighlight(), "1")) {
                return "jijin";
            } else {
                return "huikan";
            }
        } else {
            return "jijin";
        }
    }

    private void uploadNewsData(RefTableView myTable) {
        // Hidden pages report nothing; the collection and the post run on Dispatcher's single
        // thread, off the caller's thread.
        if (!getUserVisibleHint()) {
            return;
        }
        Dispatcher.runOnSingleThread(() -> {
            try {
                LinearLayoutManager layoutManager = myTable.layoutManager;
                int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                Logcat.d(TAG, "赛程视频上报 firstVisibleItem=" + firstVisibleItem +
                        "，lastVisibleItem=" + lastVisibleItem);
                JSONArray jsonArray = new JSONArray();
                // Both bounds are inclusive. With first 2, last 4 and ten items, three entries are
                // built, with rseat 2, 3 and 4; positions at or past dataList.size() are skipped.
                for (int i = firstVisibleItem; i <= lastVisibleItem; i++) {
                    RefTableAdapter adapter = (RefTableAdapter) myTable.getAdapter();
                    ArrayList dataList = adapter.dataList;
                    if (dataList != null && dataList.size() > 0) {
                        Logcat.d(TAG, "赛程视频上报 dataList=" + dataList.size());
                        if (i < dataList.size()) {
                            Map map = (Map) dataList.get(i);
                            if (map != null && map.size() > 0) {
                                // Rows whose map has no "model" entry are skipped, so the array
                                // can be shorter than the visible range.
                                HFJJModel model = (HFJJModel) map.get("model");
                                if (model != null) {
                                    // Each entry looks like
                                    // "&page=schedule.chid&block=jijin&act=2011&rseat=3&cont="
                                    // followed by the model's videoId.
                                    jsonArray.put("&page=schedule.chid" + "&block=" + getType() + "&act=2011" + "&rseat=" + i + "&cont=" + model.videoId);
                                }
                            }
                        }
                    }
                }
                Logcat.d(TAG, "赛程视频上报 " + jsonArray);
                // No post is made when no visible row carried a model.
                if (jsonArray.length() == 0) {
                    return;
                }
                // All visible rows go out in a single addEventMulti call rather than one call per
                // row.
                RSDataPost.shared().addEventMulti(jsonArray);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    @Override
    public void netWorkChangeMoblie() {
        // Network callbacks pass 1 for mobile, 2 for wifi and 0 for no network to switchNetWork.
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

    @Override
    public void onStartRefresh(boolean fromSwipe) {

    }

    @Override
    public void onRefreshComplete(RefTableView refTableView) {
        if (refTableView != null) {
            // post queues the report on the table's UI message queue instead of running it inside
            // the completion callback.
            refTableView.post(() -> uploadNewsData(refTableView));
        }
        resetGuideView();
    }

    private void resetGuideView() {
        boolean isVisible = this.isVisible;
    }
}
