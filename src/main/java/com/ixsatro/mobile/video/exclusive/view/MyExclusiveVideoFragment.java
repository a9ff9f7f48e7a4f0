/*
 * Hosts an ExclusiveHFJJListView in the fragment layout. On the first visible load it takes a
 * highlight or review URL from the global menu config, chosen by the titleName and frist_index
 * arguments, and starts loading the list. Lifecycle, visibility and EventBus callbacks all call
 * onExitPage on the list view to stop its playback. After a scroll ends, a refresh completes or
 * the page becomes visible, it reports the visible rows as a batch of exposure events on a
 * background thread. The fields isInit and isFirstLoad decide when lazyLoad runs, and requestUrl
 * is written there and reused by onRefresh.
 */
package com.ixsatro.mobile.video.exclusive.view;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.uikit.table.RefTableAdapter;
import com.velvirel.base.rsenginemodule.uikit.table.RefTableView;
import com.ixsatro.mobile.common.entity.NewStaticConfigEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.FirstModule.Follow.component.TYNoContentNode;
import com.ixsatro.mobile.video.HFJJListModule.ExclusiveHFJJListView;
import com.ixsatro.mobile.video.HFJJListModule.HFJJModel;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.activity.BaseActivity;
import com.ixsatro.mobile.video.config.MessageEvent;
import com.ixsatro.mobile.video.fragment.LazyLoadFragment;
import com.ixsatro.mobile.video.listener.OnRefreshListener;
import com.ixsatro.mobile.video.listener.ShowTapListener;
import com.ixsatro.mobile.video.thread.Dispatcher;

import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;

/**
 * The list view calls back into this fragment through the three listener interfaces, for scroll
 * end, refresh completion and the update tap.
 */
public class MyExclusiveVideoFragment extends LazyLoadFragment implements ExclusiveHFJJListView.OnScrollListener, OnRefreshListener, ShowTapListener {
    /**
     * Written by getDataUri during lazyLoad and reused by onRefresh; it stays null until the first
     * lazyLoad, so an earlier refresh passes null to setJsonUrl.
     */
    private String requestUrl;
    private View mFragmentView;
    private TYNoContentNode ty_tap;
    private LinearLayout list_view;
    private ExclusiveHFJJListView video_listview;
    private String focusId;
    /**
     * Read from the arguments; it is the index into the menu list and is also compared with the
     * position of stop_other_video events.
     */
    private int frist_index;
    private int second_index;
    public boolean refreshFlag;
    private String titleName, tabType;
    /**
     * Set by lazyLoad and cleared in onDestroy, so onVisible loads at most once per created
     * instance.
     */
    private boolean isInit = false;
    private boolean isFirstLoad = true;
    private final static String TAG = "MyExclusiveVideoFragment";
    public MyExclusiveVideoFragment() {
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Paired with unregister in onDestroy, so events arrive only between attach and destroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isInit = false;
        isFirstLoad = true;
        // Null check is needed because onCreateView, which creates the list view, may never have
        // run.
        if (video_listview != null) {
            video_listview.destroy();
        }
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(MessageEvent msg) {
        // Unknown tags fall through and are ignored; the first two tags always stop playback here.
        switch (msg.getmTag()) {

            case "stop_video":
                if (video_listview != null) {
                    video_listview.onExitPage();
                }
                break;
            case "update_exclusive_video_play_status":
                if (video_listview != null) {
                    video_listview.onExitPage();
                }
                break;
            case "stop_other_video":
                // Only fragments at other positions stop; for example, position 2 with frist_index
                // 0 calls onExitPage, while the fragment at position 2 keeps playing.
                if (msg.getmPosition() != frist_index) {
                    if (video_listview != null) {
                        video_listview.onExitPage();
                    }
                }
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When the view is recreated, the old list view is destroyed and emptied before initView
        // replaces it with a new one.
        if (video_listview != null) {
            video_listview.destroy();
            video_listview.clearList();
        }
        // Arguments must be set, or the next line throws; getInt gives 0 when frist_index is
        // absent, and the string values may be null.
        Bundle args = getArguments();
        focusId = args.getString("focusId");
        frist_index = args.getInt("frist_index");
        titleName = args.getString("titleName");
        tabType = args.getString("tabType");
        mFragmentView = inflater.inflate(R.layout.fragment_video_games, container, false);
        initView(mFragmentView);
        return mFragmentView;
    }

    @Override
    protected void onVisible() {
        // Loads only while visible and only if lazyLoad has not already run for this instance.
        if (!isInit && isVisible) {
            lazyLoad();
        }
    }

    @Override
    public void onRefresh() {
        Logcat.e("GamesFragment", "视频刷新 requestUrl=" + requestUrl);
        // Before onCreateView the list view is null and the refresh does nothing.
        if (video_listview != null) {
            //显示loading
            video_listview.myTable.showLoadingAnim(() -> {
                video_listview.logic.onReferesh();
            });
            // The cast assumes the table uses a LinearLayoutManager.
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) video_listview.myTable.getLayoutManager();
            linearLayoutManager.scrollToPositionWithOffset(0, 0);
            video_listview.setJsonUrl(requestUrl, focusId);
            video_listview.startLoading();
        }

    }

    public void onNewRefresh() {
        // Skipped while the page is not visible to the user, so a bottom menu tap refreshes only
        // the shown page.
        if (!getUserVisibleHint()) return;
        Logcat.e("GamesFragment", "只有当底部菜单点击的时候才执行刷新-video");
        onRefresh();
    }

    protected void initView(View mParentView) {
        ty_tap = (TYNoContentNode) mParentView.findViewById(R.id.ty_tap);
        list_view = (LinearLayout) mParentView.findViewById(R.id.video_list);
        video_listview = new ExclusiveHFJJListView(getActivity());
        video_listview.setOnRefreshListener(this);
        video_listview.setShowTapListener(this);
        video_listview.setViewType(90001);
        video_listview.setTabType(tabType);
        video_listview.setLayoutParams(RSEngine.getParentSize());
        video_listview.setOnScrollListener(this);
        // The page value zhuanshu matches the page field in the exposure strings built in
        // uploadNewsData.
        video_listview.setRepString(BaseActivity.getSourceParams(getActivity())+"&page="+"zhuanshu");
        list_view.addView(video_listview);
    }

    private void getDataUrl(int position) {
        try {
            if (video_listview != null) {
                if (second_index == 1) {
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
                video_listview.setJsonUrl(requestUrl, focusId);
                video_listview.startLoading();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getDataUri(int index_second) {
        try {
            if (video_listview != null) {

                // A title of 集锦 picks the highlight URL and type 1, and 回看 picks the review URL
                // and type 2. For example, 回看 with index 3 gives menu 3's review URL and type 2
                // with menu 3's id. With any other title, requestUrl keeps its previous value, but
                // the list is still cleared and reloaded.
                if (TextUtils.equals("集锦", titleName)) {
                    requestUrl = SSApplication.menuGameConfig.getMenus().get(index_second).getHighlightUrl();
                    video_listview.setEmptyPromptStr("暂无集锦视频");
                    video_listview.setType(1, SSApplication.menuGameConfig.getMenus().get(index_second).getMenuId());
                } else if (TextUtils.equals("回看", titleName)) {
                    video_listview.setEmptyPromptStr("暂无回看视频");
                    requestUrl = SSApplication.menuGameConfig.getMenus().get(index_second).getReviewUrl();
                    video_listview.setType(2, SSApplication.menuGameConfig.getMenus().get(index_second).getMenuId());
                }
                video_listview.clearList();
                video_listview.setJsonUrl(requestUrl, focusId);
                video_listview.startLoading();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // isFirstLoad is reset only in onDestroy, so this path triggers lazyLoad once per created
        // instance while visible.
        if (isFirstLoad && isVisible) {
            isFirstLoad = false;
            lazyLoad();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (video_listview != null) {
            video_listview.onExitPage();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // When hidden, playback stops; when shown, the list re-enters and the rows now on screen
        // are reported at once.
        if (!isVisibleToUser) {
            if (video_listview != null) {
                video_listview.onExitPage();
            }
        }
        if (isVisibleToUser) {
            if (video_listview != null) {
                video_listview.onEnterPage();
                uploadNewsData(video_listview.myTable);
            }
        }
    }

    @Override
    public void setParentUserVisibleHint(boolean isVisibleToUser) {
        super.setParentUserVisibleHint(isVisibleToUser);
        // Only hiding the parent stops playback; showing the parent does nothing here.
        if (!isVisibleToUser) {
            if (video_listview != null) {
                video_listview.onExitPage();
            }
        }
    }

    @Override
    protected void lazyLoad() {
        // isInit is set before loading, so later onVisible calls skip the load.
        isInit = true;
        getDataUri(frist_index);
    }

    @Override
    public void onScrollEnd(RefTableView myTable) {
        // A null table would fail inside the background report, so it is dropped here.
        if (myTable == null) return;
        uploadNewsData(myTable);
    }

    @Override
    public void uploadGameShow() {
        super.uploadGameShow();
        if (video_listview != null && video_listview.myTable != null) {
            uploadNewsData(video_listview.myTable);
        }
    }

    public String getType() {
        // Every branch returns tabType; the 集锦 branch still reads the menu at frist_index from the
        // global config.
        if (TextUtils.equals("回看", titleName)) {
            return tabType;
        } else if (TextUtils.equals("集锦", titleName)) {
            if (TextUtils.equals(SSApplication.menuGameConfig.getMenus().get(frist_index).getIsShowHighlight(), "1")) {
                return tabType;
            } else {
                return tabType;
            }
        }
        return tabType;
    }

    private void uploadNewsData(final RefTableView myTable) {
        // Does nothing while the page is not visible to the user; the rest runs on Dispatcher's
        // single thread.
        if (!getUserVisibleHint()) return;
        Dispatcher.runOnSingleThread(() -> {
            try {
                LinearLayoutManager linearLayoutManager = myTable.layoutManager;
                int firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
                int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                Logcat.d(TAG, "赛程视频上报 firstVisibleItem=" + firstVisibleItem + "，lastVisibleItem=" + lastVisibleItem);
                JSONArray jsonArray = new JSONArray();
                // Each position from first to last visible that lies inside the adapter's dataList
                // is read. If its map has a non-null HFJJModel under "model", one event string is
                // added. For example, with rows 0 to 2 visible and all models present, three
                // strings are added, with rseat 0, 1 and 2, each carrying that row's videoId.
                for (int i = firstVisibleItem; i <= lastVisibleItem; i++) {
                    ArrayList dataList = ((RefTableAdapter) myTable.getAdapter()).dataList;
                    if (null != dataList && dataList.size() > 0) {
                        Logcat.d(TAG, "赛程视频上报 dataList=" + dataList.size());
                        if (i < dataList.size()) {
                            Map map = (Map) dataList.get(i);
                            if (null != map && map.size() > 0) {
                                HFJJModel hfjjModel = (HFJJModel) map.get("model");
                                if (null != hfjjModel) {
                                    jsonArray.put("&page=zhuanshu" + "&block=" + getType() + "&act=" + "2011" + "&rseat=" + i + "&cont=" + hfjjModel.videoId);
                                }
                            }
                        }
                    }
                }

                Logcat.d(TAG, "赛程视频上报 " + jsonArray);
                // No post is made when no visible row had a model.
                if (jsonArray.length() == 0) return;
                RSDataPost.shared().addEventMulti(jsonArray);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    @Override
    public void onStartRefresh(boolean again) {

    }

    @Override
    public void onScroll() {

    }

    @Override
    public void netWorkChangeMoblie() {
        // Each network callback passes a code to switchNetwork: 1 for mobile, 2 for Wi-Fi and 0
        // for none. None of them checks for null, so they need onCreateView to have run.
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
    public void onRefreshComplete(RefTableView mRefTable) {
        if (mRefTable != null) {
            // Deferred with post so the report runs on a later pass of the UI message queue, after
            // the refreshed rows have had a chance to lay out.
            mRefTable.post(() -> uploadNewsData(mRefTable));
        }
        resetGuideView();
    }

    private void resetGuideView() {
        boolean userVisibleHint = isVisible;
    }

    @Override
    public void showTap() {
        // ty_tap is found in initView, so this needs onCreateView to have run first.
        ty_tap.showNodeWithText("已更新专属内容");
    }
}
