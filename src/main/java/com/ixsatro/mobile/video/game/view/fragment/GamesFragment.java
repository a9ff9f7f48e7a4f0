/*
 * Hosts the match list screen: a MatchListRoot view is built in code and added to fl_root. Page-in
 * and page-out calls are forwarded to it whenever MainActivity reports that the match list is
 * showing. A floating ad view from the layout is fed ad data, reported when the page becomes
 * visible, and shown or hidden by bus events. The fragment listens on the default EventBus from
 * onCreate to onDestroy. A fold-state event or a view-state restore throws away the cached match
 * data and the current list view, then builds a new one.
 */
package com.ixsatro.mobile.video.game.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.activity.MainActivity;
import com.ixsatro.mobile.video.anchorlivemodule.presenter.TencentLiveIMManager;
import com.ixsatro.mobile.video.config.MessageEvent;
import com.ixsatro.mobile.video.fragment.HomeBaseFragment;
import com.ixsatro.mobile.video.matchlist.MatchListRoot;
import com.ixsatro.mobile.video.matchlist.XAMLDataCache;
import com.ixsatro.mobile.video.sportAd.BuoyAdView;
import com.ixsatro.mobile.video.sportAd.TemplateADData;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GamesFragment extends HomeBaseFragment {

    private MatchListRoot mMatchListRoot;
    /**
     * Cleared by the first onResume that finds the match list showing. That resume skips onPageIn
     * and instead asks the IM manager to check for global IM info.
     */
    public boolean firstIn = true;

    public ViewGroup flRoot = null;

    /**
     * Ad data that arrives before the view exists is dropped, since buoyAdView is only set in
     * initView.
     */
    public void setTemplateADDataList(TemplateADData templateADData) {
        if (buoyAdView != null){
            buoyAdView.onBuoyAdSuccess(templateADData);
        }
    }

    private BuoyAdView buoyAdView;
    private RelativeLayout rl_ad;

    /**
     * Holds the last value given to setUserVisibleHint; onResume reports the ad only while it is
     * true.
     */
    private boolean mIsVisibleToUser;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here, before the view exists, means a sticky event can be delivered at once,
        // while flRoot and mMatchListRoot are still null.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_games_new, container, false);
        initView(view);
        return view;
    }

    private void initView(View root) {
        flRoot = root.findViewById(R.id.fl_root);
        buoyAdView = root.findViewById(R.id.buoyAdView);
        rl_ad = root.findViewById(R.id.rl_ad);
        // Raises the ad container above its siblings in its parent.
        rl_ad.bringToFront();

        mMatchListRoot = new MatchListRoot(getContext());
        mMatchListRoot.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        flRoot.addView(mMatchListRoot);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void fetchData() {

    }

    @Override
    public void attachedData() {
        super.attachedData();

        // onPageIn does nothing until initView has created the list root.
        onPageIn();
    }

    public String getCurChildChannelId() {
        return SSApplication.sGameMenuId;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
        if (buoyAdView != null) {
            buoyAdView.onDestroyView();
        }
    }

    public void doubleRefresh() {

        if (mMatchListRoot != null) {
            mMatchListRoot.onDoubleClick();
        }
    }

    public void setUriSelectMenus(String menu1, String menu2) {
        if (mMatchListRoot != null) {
            mMatchListRoot.setUriSelectMenus(menu1, menu2);
        }
    }

    public void onPageIn() {

        if (mMatchListRoot != null) {
            mMatchListRoot.onPageIn();
        }
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // This runs after onCreateView each time the view is created, so the list root built in
        // initView is replaced here by a fresh one, with the data cache cleared.
        reinitMatchRoot();
        if (MainActivity.isInMatchList()) {
            onPageIn();
        }
        Logcat.d("SSApplication", "GamesFragment onViewStateRestored");

    }

    public void onPageOut() {
        if (mMatchListRoot != null) {
            mMatchListRoot.onPageOut();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Paired with onResume: the page is paged out only when the match list is the current
        // page.
        if (MainActivity.isInMatchList()) {
            onPageOut();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The first resume with the match list showing returns early, so it neither calls onPageIn
        // nor reports the ad. Later resumes page in first, then report the ad if the page is
        // visible.
        if (MainActivity.isInMatchList()) {
            if (firstIn) {
                firstIn = false;
                TencentLiveIMManager.getInstance().checkNeedRequestGlobalImInfo();
                return;
            } else {
                onPageIn();
            }
        }

        if (mIsVisibleToUser) {
            if (buoyAdView != null) {
                buoyAdView.reportBuoyAd();
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        mIsVisibleToUser = isVisibleToUser;
        if (isVisibleToUser) {
            if (buoyAdView != null) {
                buoyAdView.reportBuoyAd();
            }
        }
    }

    /**
     * Sticky and main-thread: the last posted MessageEvent reaches this method on registration,
     * and handlers may touch views directly.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void event(MessageEvent event) {
        switch (event.getmTag()) {
            // Opening and closing the recommendation both make the list root run its menu-success
            // handling.
            case "OPEN_AI_REC":
                if (mMatchListRoot != null) {
                    mMatchListRoot.onGetMenuSucc();
                }
                break;
            case "CLOSE_AI_REC":
                if (mMatchListRoot != null) {
                    mMatchListRoot.onGetMenuSucc();
                }
                break;
            case "fold_device_state_changed":
                // A sticky fold event can arrive from the registration in onCreate before the view
                // exists, and reinitMatchRoot needs flRoot.
                if (flRoot == null) {
                    break;
                }
                reinitMatchRoot();
                if (MainActivity.isInMatchList()) {
                    onPageIn();
                }
                break;
            case "buoy_ad_show"://广告显示
                // Only an event object of 1 animates the ad; other values are ignored.
                if ((int) event.getObj() == 1 && buoyAdView != null) {
                    buoyAdView.showAnim(rl_ad);
                }
                break;
            case "buoy_ad_hide"://广告隐藏
                if ((int) event.getObj() == 1 && buoyAdView != null) {
                    buoyAdView.hideAnim(rl_ad);
                }
                break;
        }
    }

    /**
     * Clears the shared match data cache, removes the current list root from flRoot and adds a new
     * full-size one. flRoot must already have been set by initView.
     */
    public void reinitMatchRoot() {
        XAMLDataCache.shared().clearAll();
        if (mMatchListRoot != null) {
            mMatchListRoot.removeAllViews();
            flRoot.removeView(mMatchListRoot);
            mMatchListRoot = null;
            Logcat.d("SSApplication", "GamesFragment reinitMatchRoot1");
        }
        mMatchListRoot = new MatchListRoot(getContext());
        mMatchListRoot.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        flRoot.addView(mMatchListRoot);

        Logcat.d("SSApplication", "GamesFragment reinitMatchRoot2");
    }
}
