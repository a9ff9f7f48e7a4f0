/*
 * Shows one channel's feed in a pull-to-refresh list, with inline autoplay of big video rows on
 * Wi‑Fi, a separate banner player for a live or finished match with a timed try-see window, and
 * DSP ad slots that a presenter fills later. On first show, lazyLoad waits 500 ms and then calls
 * prepareFetchData, which binds the cached first page through fetchData and binddata. A pull calls
 * requestData for page one, which rebinds and re-picks a video a second later. A push calls
 * requestData for currentPage, which appends. The two players share videoParent, height,
 * bannerVideoType, livingUrl and tryseeTimer, and are driven by scrolling, lifecycle calls, a
 * connectivity receiver and local broadcasts.
 */
package com.ixsatro.mobile.video.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsatro.mobile.common.config.SSApp;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.das.SSDas;
import com.ixsatro.mobile.common.das.SSDasReq;
import com.ixsatro.mobile.common.das.SSHandler;
import com.ixsatro.mobile.common.entity.BannerLiveUrlEntity;
import com.ixsatro.mobile.common.entity.MainContentEntity;
import com.ixsatro.mobile.common.entity.NewArticleMenuConfigEntry;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.common.report.Reporter;
import com.ixsatro.mobile.common.utils.SSDevice;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.ad.AdManager;
import com.ixsatro.mobile.video.adapter.MainSubChannelAdapter;
import com.ixsatro.mobile.video.buz.ad.IFlyAdManager;
import com.ixsatro.mobile.video.channelmodule.ChannelManager;
import com.ixsatro.mobile.video.presenter.MainDspAdPresenter;
import com.ixsatro.mobile.video.ui.MainDspAdContract;
import com.ixsatro.mobile.video.utils.FrescoUtils;
import com.ixsatro.mobile.video.utils.SSOpen;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.view.HomeListVideoController;
import com.ixsatro.mobile.video.view.SuperSwipeRefreshLayout;
import com.ixsatro.mobile.video.widget.HeadCycleView;
import com.ixsatro.mobile.video.widget.RecyclerViewDivider;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Acts as the ad view: the presenter it creates in binddata calls updateAdView once an ad is
 * filled. Several paths use channel without a null check, so setChannel has to run before the view
 * is created.
 */
public class MainSubFragment extends LazyLoadFragment implements MainDspAdContract.View {
    private static final String TAG = "MainSubFragment";
    private SuperSwipeRefreshLayout swipeRefreshLayout;
    private HeadCycleView mTopFocus;
    private RecyclerView mRecyclerView;
    private LinearLayoutManager layoutManager;
    private ViewPager mPager;
    private RelativeLayout empty_rl;
    private TextView empty_tv;
    /**
     * Content of the row that addVideoView last used for a player; the click callbacks of both
     * players open this content.
     */
    private MainContentEntity.Content mCurrentPlayContent;
    public static final String KEY = "channel";
    /**
     * Inflated once and reused, so scroll position, adapter and players survive when the pager
     * destroys and recreates this fragment's view.
     */
    private View mFragmentView;
    /**
     * Not read or written anywhere in the code shown here.
     */
    private List<String> mData = new ArrayList<>();
    /**
     * Set when the layout is first inflated; lazyLoad and onInvisible do nothing with the views
     * until it is true.
     */
    private boolean isPrepared;
    private NewArticleMenuConfigEntry.ChannelBean channel;

    /**
     * Becomes true the first time prepareFetchData starts a cached load, so later visibility
     * changes do not load again unless forceUpdate is passed.
     */
    protected boolean isDataInitiated;
    protected boolean isViewInitiated;
    private MainSubChannelAdapter adapter;

    private MainDspAdContract.Presenter presenter;
    /**
     * Ad row fetched once in initFocusViews for the 推荐 channel only; binddata puts it near the top
     * of every first page it binds.
     */
    private MainContentEntity.Content recommendAdContent;
    private int pullAdHeight;//下拉广告配置高度
    private SimpleDraweeView adDraweeView;
    private View adView = null;
    /**
     * Not read or written anywhere in the code shown here.
     */
    private boolean adClose = false;
    private static final int FIRST_TAB = 1;
    private static final String FIRST_PAGE = "1";
    /**
     * Page id used for the next load-more. It starts at "1" and is replaced by the response's
     * next-page value only when a response brings a non-empty list.
     */
    private String currentPage = "1";
    /**
     * Pixel height of the row that holds the player, taken in addVideoView and used by both
     * visibility-window checks.
     */
    int height = 0;
    /**
     * Blocks a second load-more while one is pending; requestData clears it on success, on failure
     * and in its catch block.
     */
    private boolean isRefreshing = false;

    private boolean isFirstPlay = true;
    HomeListVideoController videoController;
    HomeListVideoController banner_videoController;
    /**
     * Row container that last received a player. Only addVideoView assigns it, so once set it
     * stays non-null; the null checks only mean that no player has been placed yet.
     */
    ViewGroup videoParent;
    StopVideoReceiver stopVideoReceiver;
    /**
     * True when the latest requestData answer came from cache; requestLiveUrl then skips the
     * network lookup for the live stream.
     */
    boolean isRequestTypeCache = false;
    /**
     * Stream URL for the live banner, taken from requestLiveUrl. It is set to "" when the try-see
     * time runs out, when the response is unusable, and on logout, so the banner player is handed
     * an empty URL.
     */
    private String livingUrl;
    BannerLiveUrlEntity bannerLiveUrlEntity;
    /**
     * Countdown for the remaining try-see time. It is created either in requestLiveUrl or in
     * addVideoView, and it is nulled when it finishes or is cancelled, which lets addVideoView
     * know whether one is running.
     */
    CountDownTimer tryseeTimer;
    /**
     * Runs the delayed load that lazyLoad schedules; onInvisible cancels it so a page that is
     * quickly swiped past does not load.
     */
    Timer timer;
    /**
     * End of the try-see window in seconds: every use multiplies it by 1000 before comparing it
     * with System.currentTimeMillis().
     */
    long trySeeEndTime = 0;
    /**
     * Either "match_living" or "match_lived", set by binddata from the banner row it picked. A
     * live stream is removed when it leaves view, while a replay is only paused so that it can
     * resume.
     */
    private String bannerVideoType;

    public NewArticleMenuConfigEntry.ChannelBean getChannel() {
        return channel;
    }

    public void setChannel(NewArticleMenuConfigEntry.ChannelBean channel) {
        this.channel = channel;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Pull-ad header height in pixels; it is also the height at which the header image is
        // decoded.
        pullAdHeight = (int) getResources().getDimension(R.dimen.pull_ad_tagter_height);
        // onDestroyView unregisters and nulls the receiver, so a view rebuilt after that registers
        // a fresh one here.
        if (networkReceiver == null) {
            networkReceiver = new NetworkReceiver();
            getContext().registerReceiver(networkReceiver, new IntentFilter(NET_ACTION));
        }
        // The first call builds the views and players and tries a lazy load. Later calls skip
        // straight to returning the cached view.
        if (mFragmentView == null) {
            mFragmentView = inflater.inflate(R.layout.fragment_main_sub, container, false);
            isPrepared = true;
            initVideoPlayer();
            initView(mFragmentView);
            isViewInitiated = true;
            lazyLoad();
        }
        // A view that still has a parent from an earlier container would make the new container's
        // addView throw, so it is detached first.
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
        empty_rl = (RelativeLayout) view.findViewById(R.id.empty_rl);
        empty_tv = (TextView) view.findViewById(R.id.empty_tv);
        empty_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the empty or error panel retries the first page.
                requestData(FIRST_PAGE);
            }
        });

        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);

        //add ItemDecoration
        mRecyclerView.addItemDecoration(new RecyclerViewDivider(getActivity(), LinearLayoutManager.VERTICAL));
        // Runs before the header setup so that recommendAdContent is ready before any data is
        // bound.
        initFocusViews();

        swipeRefreshLayout = (SuperSwipeRefreshLayout) view.findViewById(R.id.swipe_fresh);
        swipeRefreshLayout.setHeaderViewBackgroundColor(0xFF888888);
        swipeRefreshLayout.setFooterView(null);
        swipeRefreshLayout.setTargetScrollWithLayout(true);


        // The ad header is used only when the pull-ad config exists, its display flag is "1" and
        // this is the 推荐 channel. Any other case gets a plain header.
        if (SSApplication.pullAdConfig != null && SSApplication.pullAdConfig.getAndroid() != null && "1".equals(SSApplication.pullAdConfig.getAndroid().getDisplay()) && channel.getKeyId().equals("推荐")) {
            adView = LayoutInflater.from(getContext()).inflate(R.layout.layout_head_refresh_1_pull_ad, null);
            adDraweeView = (SimpleDraweeView) adView.findViewById(R.id.ad_iv);
            FrescoUtils.loadImageURI(adDraweeView, SSApplication.pullAdConfig.getAndroid().getIcon(), ScreenUtils.getScreenWidth(getContext()), pullAdHeight);
            swipeRefreshLayout.setHeaderView(null, adView, pullAdHeight);
        } else {
            swipeRefreshLayout.setHeaderView(null);
        }
        swipeRefreshLayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // The reload starts 300 ms after the pull. The inline player is then removed
                // because the rebind replaces the row it sits in.
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (SSApplication.pullAdConfig != null && SSApplication.pullAdConfig.getAndroid() != null && "1".equals(SSApplication.pullAdConfig.getAndroid().getDisplay()) && channel.getKeyId().equals("推荐")) {
                            // The analytics event is sent under the same condition that chose the
                            // ad header, so it counts only pulls that showed the ad.
                            MobclickAgent.onEvent(getContext(), "V500_10000");
                        }
                        requestData(FIRST_PAGE);
                        if (videoParent != null) {
                            removeVideo();
                        }
                    }
                }, 300);
            }

            @Override
            public void onPullDistance(int distance) {

            }

            @Override
            public void onPullEnable(boolean enable) {
            }
        });
        swipeRefreshLayout.setOnPushLoadMoreListener(new SuperSwipeRefreshLayout.OnPushLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // requestData is sent with currentPage, so an empty last page keeps the same id
                // and is asked for again on the next push.
                if (!isRefreshing) {
                    requestData(currentPage);
                    isRefreshing = true;
                }

            }

            @Override
            public void onPushEnable(boolean enable) {
            }

            @Override
            public void onPushDistance(int distance) {
            }
        });

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Re-enables the layout at the bottom, which setEnable may have disabled, so a
                // push to load more can still start.
                if (swipeRefreshLayout.isChildScrollToBottom()) {
                    swipeRefreshLayout.setEnabled(true);
                }
                if (videoParent != null) {
                    int[] location = new int[2];
                    videoParent.getLocationOnScreen(location);
                    int y = location[1];
                    Logcat.d(TAG, "y = " + y + "");

                    // The test reduces to the row's midpoint, y + height / 2. It must lie below
                    // the top band (92 dp plus the status bar) and above the bottom 40 dp. For
                    // example, with height 600, a 276 px band and a 72 px status bar, y must stay
                    // at or above 48. If it does not, the player is removed.
                    if (y < -(height / 2 - ScreenUtils.dip2px(getActivity(), 92) - ScreenUtils.getStatusBarHeight(getActivity())) || y > ScreenUtils.getScreenHeight(getActivity()) - ScreenUtils.dip2px(getActivity(), 40) - height / 2) {
                        removeVideo();
                        if (banner_videoController != null){
                            // A live banner is torn down fully when it leaves view; a replay
                            // banner is only paused.
                            if (!TextUtils.isEmpty(bannerVideoType) && "match_living".equals(bannerVideoType)){
                                removeBannerVideo();
                            }else{
                                banner_videoController.onPause();
                            }
                        }
                    }
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                Logcat.d(TAG, " newState -- " + newState);
                // Work waits until scrolling stops, so ad requests and the choice of video happen
                // once per fling rather than on every frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    handleAdRequest();
                    getVideoPlayerItem(false);
                }

            }
        });
    }

    /**
     * Checks every row attached to the RecyclerView. The adapter stores each row's Content in the
     * item view's tag.
     */
    private void handleAdRequest() {
        if (mRecyclerView != null) {
            int visibleViewCount = mRecyclerView.getChildCount();
            for (int i = 0; i < visibleViewCount; i++) {
                RecyclerView.ViewHolder viewHolder = mRecyclerView.getChildViewHolder(mRecyclerView.getChildAt(i));
                int position = mRecyclerView.getChildAdapterPosition(mRecyclerView.getChildAt(i));
                MainContentEntity.Content content = (MainContentEntity.Content) viewHolder.itemView.getTag();

                requestDspAd(content, position);
            }
        }
    }

    private void requestDspAd(MainContentEntity.Content content, int position) {
        // Only ad rows that still lack an image URL are requested, so a row whose fill arrived
        // through updateAdView is not requested again.
        if (content != null && content.isAd() && TextUtils.isEmpty(content.getVc2picurl())) {
            presenter.requestFeedsAd(getContext(), content, position);
        }
    }


    /**
     * Reports the impression URLs, then clears them on the content so the same URLs are not handed
     * over again on a later update.
     */
    private void handleDspImplReport(MainContentEntity.Content content) {
        if (content != null && content.isAd()) {
            String[] imp_urls = content.getImpr_url();
            MainDspAdPresenter.reportImpr(imp_urls);
            content.setImpr_url(null);
        }
    }

    /**
     * Scans the visible rows from the top and stops at the first row where it places, keeps or
     * resumes a player. isRefresh is true only on the call made after a first-page rebind, and it
     * forces the match banner player to be rebuilt.
     */
    private void getVideoPlayerItem(boolean isRefresh) {
        if (mRecyclerView != null) {
            int visibleViewCount = mRecyclerView.getChildCount();
            Logcat.d(TAG, " 滚动停止 -1- " + visibleViewCount);
            for (int i = 0; i < visibleViewCount; i++) {
                RecyclerView.ViewHolder viewHolder = mRecyclerView.getChildViewHolder(mRecyclerView.getChildAt(i));
                if (viewHolder instanceof MainSubChannelAdapter.VBigItemHolder) {
                    Logcat.d(TAG, " 滚动停止 -- 大图类型 " + (i + 1));
                    MainContentEntity.Content content = (MainContentEntity.Content) viewHolder.itemView.getTag();

                    // Big video rows autoplay only when the auto-play preference is on and the
                    // device is on Wi‑Fi.
                    if (SSPreference.getInstance().getBoolean(SSPreference.PrefID.IS_AUTO_PLAY)) {

                        if (hasWifi()) {
                            RelativeLayout parentItemView = ((MainSubChannelAdapter.VBigItemHolder) viewHolder).ll;
                            // With no player placed yet, the first qualifying row gets one right
                            // away, without checking where it sits on screen.
                            if (videoParent == null) {
                                addVideoView(parentItemView, content);
                                return;
                            } else {
                                int[] location = new int[2];
                                parentItemView.getLocationOnScreen(location);
                                int y = location[1];
                                Logcat.d(TAG, "y = " + y + "");
                                if (getActivity() == null) return;
                                // This is the same midpoint window as the scroll listener uses,
                                // with the condition inverted so that it means the row is visible.
                                if (y >= -(height / 2 - ScreenUtils.dip2px(getActivity(), 92) - ScreenUtils.getStatusBarHeight(getActivity())) && y <= ScreenUtils.getScreenHeight(getActivity()) - ScreenUtils.dip2px(getActivity(), 40) - height / 2) {
                                    // If the player already sits in this row it is left in place,
                                    // and playback that paused for mobile data is told to
                                    // continue; any other visible row gets a fresh player.
                                    if (parentItemView == videoController.getview().getParent()) {
                                        if (videoController != null && videoController.isUseMobilePlay()) {
                                            videoController.clickContinuePlay();
                                        }
                                    } else {
                                        removeVideo();
                                        addVideoView(parentItemView, content);
                                    }
                                    return;
                                } else {
                                    // The row is out of view, so its player is dropped and the
                                    // scan goes on to the next row.
                                    removeVideo();
                                }
                            }
                        }
                    }


                } else if (viewHolder instanceof MainSubChannelAdapter.MatchLiveItemHolder) {
                    // Match rows need Wi‑Fi but not the auto-play preference.
                    MainContentEntity.Content content = (MainContentEntity.Content) viewHolder.itemView.getTag();

                            if (hasWifi()) {
                                RelativeLayout parentItemView = ((MainSubChannelAdapter.MatchLiveItemHolder) viewHolder).ll;
                                if (videoParent == null) {
                                    addVideoView(parentItemView, content);
                                    return;
                                } else {
                                    int[] location = new int[2];
                                    parentItemView.getLocationOnScreen(location);
                                    int y = location[1];
                                    Logcat.d(TAG, "y = " + y + "");
                                    if (getActivity() == null) return;
                                    if (y >= -(height / 2 - ScreenUtils.dip2px(getActivity(), 92) - ScreenUtils.getStatusBarHeight(getActivity())) && y <= ScreenUtils.getScreenHeight(getActivity()) - ScreenUtils.dip2px(getActivity(), 40) - height / 2) {
                                        // After a refresh the banner player is always rebuilt for
                                        // the newly bound data. Otherwise only a live stream is
                                        // rebuilt, and a replay resumes where it stopped.
                                        if (isRefresh){
                                            removeBannerVideo();
                                            addVideoView(parentItemView, content);
                                        }else{
                                            if (!TextUtils.isEmpty(bannerVideoType) && "match_living".equals(bannerVideoType)){
                                                removeBannerVideo();
                                                addVideoView(parentItemView, content);
                                            }else{
                                                banner_videoController.onResume();
                                            }
                                        }
                                        return;
                                    }else{
                                        // Outside the window, a live banner is removed and a
                                        // replay is paused, the same rule used by the scroll
                                        // listener and onPause.
                                        if (!TextUtils.isEmpty(bannerVideoType) && "match_living".equals(bannerVideoType)){
                                            removeBannerVideo();
                                        }else{
                                            banner_videoController.onPause();
                                        }
                                    }
                                }
                            }

                }
            }
        }
    }


    private void initFocusViews() {

        // Only the 推荐 channel carries the recommend ad row.
        if (channel != null && "推荐".equals(channel.getKeyId())) {
            AdManager adManager = new AdManager();
            recommendAdContent = adManager.getRecommendAd();
        }

    }

    /**
     * Undoes addVideoView for the inline player: it stops and detaches the player view, then shows
     * the row's info overlay that addVideoView hid. videoParent keeps its value.
     */
    public void removeVideo() {
        if (videoController != null) {
            videoController.setCurrentTimeVisiable(false);
            videoController.stop();
            if (videoParent != null) {
                videoParent.removeView(videoController.getview());
            }
        }
        if (videoParent != null) {
            videoParent.findViewById(R.id.video_info_rl).setVisibility(View.VISIBLE);
        }
    }

    /**
     * The same teardown for the banner player, which shares videoParent and the info overlay with
     * the inline player.
     */
    public void removeBannerVideo() {
        if (banner_videoController != null) {
            banner_videoController.stop();
            if (banner_videoController != null) {
                videoParent.removeView(banner_videoController.getview());
            }
        }
        if (videoParent != null) {
            videoParent.findViewById(R.id.video_info_rl).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Creates each controller only if it is missing, so calling this again from addVideoView costs
     * nothing once both exist.
     */
    public void initVideoPlayer() {
        if (videoController == null) {
            videoController = new HomeListVideoController(getActivity());
            videoController.onError(new HomeListVideoController.OnErrorListener() {
                @Override
                public void onError(int what, int extra) {
                }
            });
            // When an inline clip ends, its row returns to the info overlay. The banner player's
            // completion callback below does nothing, so the banner stays attached.
            videoController.onComplete(new Runnable() {
                @Override
                public void run() {
                    if (videoParent != null) {
                        removeVideo();
                    }
                }
            });
            videoController.onClickVideoView(new Runnable() {
                @Override
                public void run() {
                    // Both players open mCurrentPlayContent, which is the content of the last row
                    // given a player and not necessarily the row of the player that was clicked.
                    jumpContinuousActivity(mCurrentPlayContent);

                }
            });
        }

        if (banner_videoController == null) {
            banner_videoController = new HomeListVideoController(getActivity());
            banner_videoController.onError(new HomeListVideoController.OnErrorListener() {
                @Override
                public void onError(int what, int extra) {
                }
            });
            banner_videoController.onComplete(new Runnable() {
                @Override
                public void run() {
                }
            });
            banner_videoController.onClickVideoView(new Runnable() {
                @Override
                public void run() {
                    jumpContinuousActivity(mCurrentPlayContent);
                }
            });
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // The same keep-or-remove rule for live and replay banners as the scroll handler, applied
        // when the fragment pauses.
        if (banner_videoController != null && videoParent != null) {
           if (!TextUtils.isEmpty(bannerVideoType) && "match_living".equals(bannerVideoType)){
                removeBannerVideo();
            }else{
                banner_videoController.onPause();
            }
        }

        if (videoController != null && videoParent != null) {
            removeVideo();
        }


        // Stops the 推荐 focus carousel from turning; onResume and lazyLoad turn it back on when the
        // page is visible.
        if (channel != null && "推荐".equals(channel.getKeyId()) && adapter != null && adapter.getFocusItemHolder() != null && adapter.getFocusItemHolder().getmTopFocus() != null && adapter.getFocusItemHolder().getmTopFocus().isAutoplay()) {
            adapter.getFocusItemHolder().getmTopFocus().setAutoplay(false);
        }
    }

    @Override
    public void onDestroy() {
        // The local receiver registered by onResume is released here.
        // banner_videoController.onDestroy is reached only while a try-see countdown is still
        // pending.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(stopVideoReceiver);
        if (tryseeTimer != null){
            Logcat.d(TAG, "取消试看倒计时---" );
            tryseeTimer.cancel();
            tryseeTimer = null;
            if (banner_videoController != null){
                banner_videoController.onDestroy();
            }
        }
        super.onDestroy();
    }

    NetworkReceiver networkReceiver;

    /**
     * Registered against the attaching context (again in onCreateView once the view was
     * destroyed) and unregistered in onDestroyView with getContext(), then nulled.
     */
    @Override
    public void onAttach(Context context) {
        // A receiver is created and registered on every attach; onCreateView adds one only when
        // this field is null.
        super.onAttach(context);
        networkReceiver = new NetworkReceiver();
        IntentFilter netFilter = new IntentFilter();
        netFilter.addAction(NET_ACTION);
        context.registerReceiver(networkReceiver, netFilter);

    }

    @Override
    public void onDestroyView() {
        // Only the inline controller is destroyed with the view; the banner controller is handled
        // in onDestroy.
        if (videoController != null) {
            videoController.onDestroy();
        }

        if (networkReceiver != null) {
            // getContext() must still return the context used to register, which holds while the
            // fragment is attached.
            getContext().unregisterReceiver(networkReceiver);
            networkReceiver = null;
        }
        super.onDestroyView();
    }

    /**
     * A new local receiver is registered on every resume. The previous one is unregistered first,
     * and the last one in onDestroy.
     */
    @Override
    public void onResume() {
        super.onResume();
        Logcat.d(TAG, "onresume---------");
        Logcat.d(TAG, "isVisible---------" + isVisible);

        if (stopVideoReceiver != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(stopVideoReceiver);
        }
        stopVideoReceiver = new StopVideoReceiver();
        IntentFilter intentFilter = new IntentFilter();
        // "StopVideoReceiver" tears down or pauses the players, "AddVideoReceiver" re-runs the
        // choice of video, and "user_logout" clears the live URL and removes both players.
        intentFilter.addAction("StopVideoReceiver");
        intentFilter.addAction("AddVideoReceiver");
        intentFilter.addAction("user_logout");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(stopVideoReceiver, intentFilter);


        // isVisible comes from the lazy-load base class; a resume picks a video only when this
        // page is the one showing.
        if (isVisible) {
            getVideoPlayerItem(false);
        }

        // Restarts the 推荐 carousel that onPause stopped, but only while the page is visible.
        if (isVisible && channel != null && "推荐".equals(channel.getKeyId()) && adapter != null && adapter.getFocusItemHolder() != null && adapter.getFocusItemHolder().getmTopFocus() != null && !adapter.getFocusItemHolder().getmTopFocus().isAutoplay()) {
            adapter.getFocusItemHolder().getmTopFocus().setAutoplay(true);
        }


    }


    /**
     * curPage "1" replaces the list and clears the header spinner. Any other page appends to the
     * list and clears the footer spinner.
     */
    private void requestData(final String curPage) {
        try {
            if (null != channel) {
                String url = ChannelManager.getUrl(channel.getType(), channel.getKeyId(), curPage);
                // The path is set on a shared request constant, so the URL is fixed just before
                // each get call.
                SSDasReq.CDN_MAIN_CONTENT_GET.setPath(url);
                SSDas.getInstance().get(SSDasReq.CDN_MAIN_CONTENT_GET, null, new SSHandler() {
                    @Override
                    public void onSuccess(SResp sresp) {
                        MainContentEntity entity = (MainContentEntity) sresp.getEntity();
                        // Records whether this answer came from cache, which requestLiveUrl uses
                        // to skip its lookup.
                        if (SResp.Type.CACHE.equals(sresp.getType())) {
                            isRequestTypeCache = true;
                        } else {
                            isRequestTypeCache = false;
                        }
                        // The empty panel stays hidden if the adapter already has rows, or if the
                        // response has focus or list items, or if the channel has sub-channels or
                        // a banner. Only when all of these are missing is the no-data text shown.
                        if (adapter != null && adapter.getData() != null && adapter.getData().size() > 0) {
                            empty_rl.setVisibility(View.GONE);
                        } else {
                            if (entity != null && entity.getRetData() != null && ((entity.getRetData().getFocus() != null && entity.getRetData().getFocus().size() > 0) || (entity.getRetData().getList() != null && entity.getRetData().getList().size() > 0))) {
                                empty_rl.setVisibility(View.GONE);
                            } else if (channel != null && ((channel.getSubList() != null && channel.getSubList().size() > 0) || !TextUtils.isEmpty(channel.getBanner()))) {
                                empty_rl.setVisibility(View.GONE);
                            } else {
                                empty_rl.setVisibility(View.VISIBLE);
                                empty_tv.setText("暂无数据");
                            }
                        }
                        // After a first-page rebind, the video choice waits one second for the new
                        // rows to lay out, and passes true so the banner player is rebuilt.
                        if (FIRST_PAGE.equals(curPage)) {
                            swipeRefreshLayout.clearHeaderView();
                            binddata(entity.getRetData());
                            final Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    getVideoPlayerItem(true);
                                }
                            }, 1000);
                        } else {
                            swipeRefreshLayout.clearFooterView();
                            addAll(entity.getRetData().getList());
                        }
                        isRefreshing = false;
                        // currentPage moves forward only when the page brought items; an empty
                        // page leaves it as it was.
                        List<MainContentEntity.Content> list = entity.getRetData().getList();
                        if (list != null && list.size() != 0) {
                            currentPage = entity.getRetData().getPageNext();
                        }
                    }

                    @Override
                    public void onFailed(EResp eresp) {
                        // Each failure clears the spinner that the request started and shows the
                        // retry tip only when nothing is on screen; the catch block below does the
                        // same for exceptions thrown while the request is built or sent.
                        if (FIRST_PAGE.equals(curPage)) {
                            swipeRefreshLayout.clearHeaderView();
                        } else {
                            swipeRefreshLayout.clearFooterView();
                        }
                        if (adapter != null && adapter.getData() != null && adapter.getData().size() > 0) {
                            empty_rl.setVisibility(View.GONE);
                        } else {
                            empty_rl.setVisibility(View.VISIBLE);
                            empty_tv.setText(R.string.tip_no_data_refresh);
                        }
                        isRefreshing = false;
                        Logcat.d(TAG, "error:" + eresp.getErrMsg());
                    }
                });
            }
        } catch (Exception e) {
            if (FIRST_PAGE.equals(curPage)) {
                swipeRefreshLayout.clearHeaderView();
            } else {
                swipeRefreshLayout.clearFooterView();
            }
            if (adapter != null && adapter.getData() != null && adapter.getData().size() > 0) {
                empty_rl.setVisibility(View.GONE);
            } else {
                empty_rl.setVisibility(View.VISIBLE);
                empty_tv.setText(R.string.tip_no_data_refresh);
            }
            isRefreshing = false;
        }

    }

    private void requestLiveUrl(final String matchid) {
        try {
                // Skipped when the feed came from cache, so a cached banner does not fetch a
                // stream URL.
                if (isRequestTypeCache) {
                    return;
                }
                // The request carries the match id, the stored user id and the device id.
                String url = String.format("%s/api/channel/v3/previewMatch/device/app?matchId=%s&userId=%s&uuid=%s", "http://live-api.example", matchid, SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID), SSApp.getInstance().getDeviceID());
                SSDasReq.CDN_LIVE_URL_GET.setPath(url);
                SSDas.getInstance().get(SSDasReq.CDN_LIVE_URL_GET, null, new SSHandler() {
                    @Override
                    public void onSuccess(SResp sresp) {
                        bannerLiveUrlEntity = (BannerLiveUrlEntity) sresp.getEntity();
                        long trySeeTime = 0;
                        mRecyclerView.getChildCount();
                        // The banner row is inserted at index 0 by binddata, so the first attached
                        // child is checked to see whether it is the match row before anything is
                        // played.
                        RecyclerView.ViewHolder viewHolder = mRecyclerView.getChildViewHolder(mRecyclerView.getChildAt(0));
                        Logcat.d(TAG, "当前时间---" + System.currentTimeMillis());
                        if (bannerLiveUrlEntity != null && "200".equals(bannerLiveUrlEntity.getResCode()) && bannerLiveUrlEntity.getRetData() != null) {
                            if (!TextUtils.isEmpty(bannerLiveUrlEntity.getRetData().getTrySeeEndtime())) {
                                trySeeEndTime = Long.valueOf(bannerLiveUrlEntity.getRetData().getTrySeeEndtime());
                                // Remaining try-see time in ms. For example, an end time of
                                // 1000000 s and a current time of 999940000 ms give 60000 ms,
                                // which is a 60 s countdown ticking each second.
                                trySeeTime = trySeeEndTime * 1000 - System.currentTimeMillis();
                            }
                            livingUrl = bannerLiveUrlEntity.getRetData().getPlayUrl();
                            if (viewHolder instanceof MainSubChannelAdapter.MatchLiveItemHolder) {
                                // Try-see with time left plays the stream in try-see mode and
                                // restarts the countdown. Try-see with no time left plays an empty
                                // URL. Without try-see the stream plays fully, and any old
                                // countdown is dropped.
                                if ("1".equals(bannerLiveUrlEntity.getRetData().getIsTrySee()) && trySeeTime > 0) {
                                    banner_videoController.play(livingUrl, true);
                                    banner_videoController.setTrySee(true);
                                    if (tryseeTimer != null) {
                                        tryseeTimer.cancel();
                                        tryseeTimer = null;
                                    }
                                    tryseeTimer = new CountDownTimer(trySeeTime, 1000) {
                                        @Override
                                        public void onTick(long l) {
                                            Logcat.d(TAG, "试看倒计时时间---" + l / 1000);
                                        }

                                        @Override
                                        public void onFinish() {
                                            Logcat.d(TAG, "试看倒计时结束---" );

                                            if (banner_videoController != null){
                                                banner_videoController.setTrySee(false);
                                                // When the try-see window closes, the player leaves
                                                // try-see mode and is handed an empty URL. livingUrl
                                                // is cleared so that a later addVideoView also plays
                                                // nothing.
                                                banner_videoController.play("", true);
                                            }
                                            livingUrl = "";
                                            tryseeTimer = null;
                                        }
                                    }.start();
                                } else if ("1".equals(bannerLiveUrlEntity.getRetData().getIsTrySee()) && trySeeTime <= 0) {
                                    if (tryseeTimer != null) {
                                        tryseeTimer.cancel();
                                        tryseeTimer = null;
                                    }
                                    livingUrl = "";
                                    banner_videoController.play(livingUrl, true);
                                }else{
                                    if (tryseeTimer != null) {
                                        tryseeTimer.cancel();
                                        tryseeTimer = null;
                                    }
                                    banner_videoController.play(livingUrl, true);
                                }
                            }
                        }else{
                            // A response that is not "200" or has no data clears the stream,
                            // whatever the first row is.
                            livingUrl = "";
                            banner_videoController.play(livingUrl, true);
                        }

                    }

                    @Override
                    public void onFailed(EResp eresp) {

                    }
                });

        } catch (Exception e) {

        }
    }

    /**
     * Builds the first page by putting synthetic rows in front of the list: the feature row first,
     * then the recommend ad, then one banner or focus row. Because each goes to index 0, the final
     * order is banner or focus, ad, feature, then the feed. offset counts these rows so the ad
     * placeholders skip them.
     */
    private void binddata(MainContentEntity.RetData retData) {
        List<MainContentEntity.Content> list;
        int offset = 0;
        boolean hasFocus = false;
        MainContentEntity.Feature feature = retData.getFeatured_first();
        if (feature != null && !TextUtils.isEmpty(feature.getUrl())) {
            MainContentEntity.Content featureContent = new MainContentEntity.Content();
            featureContent.setVc2title(feature.getContent());
            featureContent.setVc2clickgourl(feature.getUrl());
            featureContent.setDisplay_model(MainContentEntity.DisplayType.FEATURE.getName());
            featureContent.setNew_version_type(feature.getType());
            // retData's own list is changed in place; this is the same list later handed to the
            // adapter.
            retData.getList().add(0, featureContent);
            offset++;
        }

        if (recommendAdContent != null) {
            retData.getList().add(0, recommendAdContent);
            offset++;
        }
        if (retData.getFocus() != null && retData.getFocus().size() > 0) {
            List<MainContentEntity.Content> focuss = retData.getFocus();
            for (int i = 0; i < focuss.size(); i++) {
                // Only one row is made from the focus list. The first "match_living" or
                // "match_lived" item becomes the banner row. If neither appears before the last
                // item, the whole list is wrapped into one FOCUS carousel row. For example,
                // [normal, match_lived, match_living] gives a lived banner and ignores the living
                // item.
                String display_model = focuss.get(i).getDisplay_model().getName();
                if ("match_living".equals(display_model)){
                    bannerVideoType = "match_living";
                    MainContentEntity.Content bannerVideoContent = focuss.get(i);
                    bannerVideoContent.setDisplay_model("banner_match_living");
                    // Only the live variant needs a stream URL, which requestLiveUrl fetches.
                    requestLiveUrl(focuss.get(i).getMatchId());
                    retData.getList().add(0, bannerVideoContent);
                    offset++;
                    break;
                }else if ("match_lived".equals(display_model)){
                    bannerVideoType = "match_lived";
                    MainContentEntity.Content bannerVideoContent = focuss.get(i);
                    bannerVideoContent.setDisplay_model("banner_match_lived");
                    retData.getList().add(0, bannerVideoContent);
                    offset++;
                    break;
                }else if (i == focuss.size() - 1){
                    // The presenter is built on first need from the channel's DSP config; it adds
                    // ad placeholders to the carousel list before that list is wrapped.
                    if (presenter == null) {
                        presenter = new MainDspAdPresenter(channel.getDspAdsConfig(), this);
                    }
                    presenter.createFoucsAdOccupy(focuss, getContext());
                    MainContentEntity.Content focus = new MainContentEntity.Content();
                    focus.setDisplay_model(MainContentEntity.DisplayType.FOCUS.getName());
                    focus.setFocuss(focuss);
                    retData.getList().add(0, focus);
                    offset++;
                    break;
                }

            }
            // Set whenever focus data exists, even when a banner row was used instead of the
            // carousel.
            hasFocus = true;
        }

        list = retData.getList();
        Logcat.d(TAG, "第一页数据：" + "size：" + list.size());
        if (presenter == null) {
            presenter = new MainDspAdPresenter(channel.getDspAdsConfig(), this);
        }
        // Ad placeholders go into the feed after the offset synthetic rows at the top.
        presenter.createFeedsAdOccupy(list, channel.getType(), FIRST_TAB, offset, getContext());
        // The adapter is created and attached once; later first pages reload it, and the first
        // hasFocus value is kept.
        if (null == adapter) {
            adapter = new MainSubChannelAdapter(list, getActivity(), videoListener, channel);
            adapter.setMatchList(retData.getRecommend_match());
            adapter.setHasFocus(hasFocus);
            mRecyclerView.setAdapter(adapter);
        } else {
            adapter.setMatchList(retData.getRecommend_match());
            adapter.reload(list);
        }

    }

    /**
     * Used only for later pages, after binddata has created the adapter.
     */
    private void addAll(List<MainContentEntity.Content> list) {
        adapter.addMoreData(list);
    }

    @Override
    public void setPresenter(MainDspAdContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void updateAdView(IFlyAdManager.AdUnitId adUnitId, int index, MainContentEntity.Content content) {
        // Focus ads refresh row 0, where binddata puts the focus row. Feed ads refresh their own
        // row and then report the impression.
        if (IFlyAdManager.AdUnitId.AD_FOCUS == adUnitId) {
            adapter.notifyItemChanged(0);
        } else {
            adapter.notifyItemChanged(index);
            handleDspImplReport(content);
        }
    }

    public void setViewPager(ViewPager pager) {
        this.mPager = pager;
    }

    /**
     * Swiping stays possible while the list is at the bottom even when the caller disables it, so
     * the push to load more still works.
     */
    public void setEnable(boolean enable) {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setEnabled(enable || swipeRefreshLayout.isChildScrollToBottom());
        }
    }

    public interface OnRefreshListener {
        void onRefresh(List<MainContentEntity.Content> list);
    }

    /**
     * Adapter callbacks: a tap opens the content, a play tap moves the inline player to the tapped
     * row, and a live cover image is passed to both players.
     */
    MainSubChannelAdapter.OnClickVideoListener videoListener = new MainSubChannelAdapter.OnClickVideoListener() {
        @Override
        public void onVideoClick(MainContentEntity.Content content) {
            jumpContinuousActivity(content);
        }

        @Override
        public void onVideoClickAddVideo(ViewGroup parentView, MainContentEntity.Content content) {
            removeVideo();
            addVideoView(parentView, content);
        }

        @Override
        public void setVideoImgUrl(String imgUrl) {
            videoController.setLiveImgUrl(imgUrl);
            banner_videoController.setLiveImgUrl(imgUrl);
        }
    };

    private void jumpContinuousActivity(MainContentEntity.Content content) {
        // If the inline player is playing this content's URL, the current position goes along so
        // the opened screen can continue from there; otherwise it starts at 0.
        if (videoController != null && content.getVc2video().equals(videoController.getUrl())) {
            content.setSeekToPosition(videoController.getCurrentPosition());
        } else {
            content.setSeekToPosition(0);
        }
        SSOpen.OpenContent.open(getActivity(), content);
    }

    private void addVideoView(ViewGroup view, MainContentEntity.Content content) {
        try {
            // Reports the article id, then records the content, the row and its height that the
            // visibility checks rely on, and hides the row's info overlay under the player.
            Reporter.getInstance().reportServer(content.getNumarticleid());
            mCurrentPlayContent = content;
            videoParent = view;
            initVideoPlayer();
            height = videoParent.getHeight();
            view.findViewById(R.id.video_info_rl).setVisibility(View.GONE);
            // Three cases, based on display model. Normal rows play their video in the inline
            // player. "banner_match_lived" plays the replay URL in the banner player.
            // "banner_match_living" plays livingUrl and may start the try-see countdown.
            if (!"banner_match_living".equals(content.getDisplay_model().getName())) {
                if (!"banner_match_lived".equals(content.getDisplay_model().getName())){
                    if (!TextUtils.isEmpty(content.getVc2video())) {
                        videoController.setTitle("");
                        videoController.play(content.getVc2video(), false);
                        view.addView(videoController.getview());
                    }
                }else{
                    if (banner_videoController != null){
                        banner_videoController.setTitle("");
                        banner_videoController.play(content.getVc2videourltelecom(), true);
                        // Removing before adding keeps this row from being given the same player
                        // view twice.
                        view.removeView(banner_videoController.getview());
                        view.addView(banner_videoController.getview());
                    }
                }
            }else{
                long trySeeTime = trySeeEndTime * 1000 - System.currentTimeMillis();
                // A countdown is started here only when there is try-see time left and no
                // countdown is running, so coming back to the banner keeps the existing countdown.
                if (banner_videoController != null && trySeeTime > 0 && tryseeTimer == null) {
                    tryseeTimer = new CountDownTimer(trySeeTime, 1000) {
                        @Override
                        public void onTick(long l) {
                            Logcat.d(TAG, "试看倒计时时间---" + l / 1000);
                        }

                        @Override
                        public void onFinish() {
                            Logcat.d(TAG, "试看倒计时结束---" );
                            if (banner_videoController != null){
                                banner_videoController.setTrySee(false);
                                banner_videoController.play("", true);
                            }
                            livingUrl = "";
                            tryseeTimer = null;
                        }
                    }.start();
                }
                if (banner_videoController != null){
                    // A banner that is still playing is only moved into the row, not restarted.
                    if (!banner_videoController.isPlaying()){
                        banner_videoController.play(livingUrl, true);

                    }
                    view.removeView(banner_videoController.getview());
                    view.addView(banner_videoController.getview());
                }
            }
        } catch (Exception e) {
            // Any failure while placing a player is logged, and the row is left as it was at that
            // point.
            e.printStackTrace();
        }
    }

    @Override
    protected void lazyLoad() {
        // Nothing runs until the layout exists and the page is visible.
        if (!isPrepared || !isVisible) {
            return;
        }
        // On a return visit the spinner is shown while the list's top is below its container's
        // top, and the empty panel is set from the adapter's item count.
        if (isDataInitiated && (mRecyclerView.getTop() > 0)) {
            swipeRefreshLayout.setRefreshing(true);
            swipeRefreshLayout.clearHeaderView();
        }
        if (isDataInitiated) {
            if (adapter == null || adapter.getItemCount() == 0) {
                if (empty_rl.getVisibility() != View.VISIBLE) {
                    empty_rl.setVisibility(View.VISIBLE);
                }
            } else {
                empty_rl.setVisibility(View.GONE);
            }
        }
        // The load is delayed 500 ms. Timer runs on a background thread, so the view work is
        // posted back to the UI thread through swipeRefreshLayout.
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                swipeRefreshLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        if (swipeRefreshLayout.isRefreshing()) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                        // prepareFetchData loads only on the first visible showing, while the
                        // choice of video runs on every showing.
                        prepareFetchData();
                        getVideoPlayerItem(false);
                    }
                });
            }
        }, 500);

        if (isPrepared && isVisible && channel != null && "推荐".equals(channel.getKeyId()) && adapter != null && adapter.getFocusItemHolder() != null && adapter.getFocusItemHolder().getmTopFocus() != null && !adapter.getFocusItemHolder().getmTopFocus().isAutoplay()) {
            adapter.getFocusItemHolder().getmTopFocus().setAutoplay(true);
        }
    }

    @Override
    protected void onInvisible() {
        // Leaving the page stops the 推荐 carousel, cancels a pending delayed load, clears both
        // spinners and removes or pauses any player.
        if (isPrepared && channel != null && "推荐".equals(channel.getKeyId()) && adapter != null && adapter.getFocusItemHolder() != null && adapter.getFocusItemHolder().getmTopFocus() != null && adapter.getFocusItemHolder().getmTopFocus().isAutoplay()) {
            adapter.getFocusItemHolder().getmTopFocus().setAutoplay(false);
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (isPrepared) {
            if (swipeRefreshLayout != null) {
                swipeRefreshLayout.clearHeaderView();
                swipeRefreshLayout.clearFooterView();
            }
            if (videoParent != null) {
                removeVideo();

                if (banner_videoController != null){
                    if (!TextUtils.isEmpty(bannerVideoType) && "match_living".equals(bannerVideoType)){
                        removeBannerVideo();
                    }else{
                        banner_videoController.onPause();
                    }
                }
            }

        }
    }

    /**
     * Reads only the cached first page. A hit binds it, and the miss branch, both callbacks and
     * the catch block all end with setFirstRefreshing(true, true).
     */
    public void fetchData() {

        try {
            if (null != channel) {
                String url = ChannelManager.getUrl(channel.getType(), channel.getKeyId(), FIRST_PAGE);
                SSDasReq.CDN_MAIN_CONTENT_GET.setPath(url);
                boolean isHit = SSDas.getInstance().getCachedData(SSDasReq.CDN_MAIN_CONTENT_GET, null, new SSHandler() {
                    @Override
                    public void onSuccess(SResp sresp) {
                        Logcat.d(TAG, "setFirstRefreshing:  onSuccess  ");
                        MainContentEntity entity = (MainContentEntity) sresp.getEntity();
                        binddata(entity.getRetData());
                        swipeRefreshLayout.setFirstRefreshing(true, true);
                    }

                    @Override
                    public void onFailed(EResp eresp) {
                        Logcat.d(TAG, "setFirstRefreshing:   onFailed   " + eresp.getErrMsg());
                        swipeRefreshLayout.setFirstRefreshing(true, true);
                    }
                });
                if (!isHit) {
                    swipeRefreshLayout.setFirstRefreshing(true, true);
                }
            }
        } catch (Exception e) {
            Logcat.d(TAG, "setFirstRefreshing:  Exception  ");
            swipeRefreshLayout.setFirstRefreshing(true, true);
        }


    }

    public boolean prepareFetchData() {
        return prepareFetchData(false);
    }

    /**
     * Loads only while visible with views built, and only once unless forceUpdate is true.
     * isDataInitiated is set as soon as the fetch starts, whatever its result.
     */
    public boolean prepareFetchData(boolean forceUpdate) {
        if (isVisible && isViewInitiated && (!isDataInitiated || forceUpdate)) {
            fetchData();
            isDataInitiated = true;
            return true;
        }
        return false;
    }

    /**
     * System broadcast for a change in network connectivity; both NetworkReceiver registrations
     * filter on it.
     */
    public static final String NET_ACTION = "android.net.conn.CONNECTIVITY_CHANGE";
    private ConnectivityManager connectivityManager;

    /**
     * On mobile data, both players are told that the network changed. On any other network, if
     * auto-play is on, Wi‑Fi is active and the inline player is idle, a video is picked again.
     */
    private class NetworkReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (NET_ACTION.equals(intent.getAction())) {
                if (SSDevice.Network.getType(context) == SSDevice.Network.Type.MOBILE) {
                    if (videoController != null) {
                        videoController.onNetworkChanged();
                    }
                    if (banner_videoController != null) {
                       banner_videoController.onNetworkChanged();
                    }

                }else{
                    if (SSPreference.getInstance().getBoolean(SSPreference.PrefID.IS_AUTO_PLAY)) {
                        if (hasWifi() && videoController != null && !videoController.isPlaying()){
                            getVideoPlayerItem(false);
                        }
                    }
                }
            }
        }
    }

    /**
     * True only when the active network is Wi‑Fi. With no manager or no active network it returns
     * false.
     */
    private boolean hasWifi() {
        boolean result = false;
        ConnectivityManager cm = getConnectivityManager();
        if (cm != null) {
            NetworkInfo ni = cm.getActiveNetworkInfo();
            result = ni != null && ni.getType() == ConnectivityManager.TYPE_WIFI;
        }
        return result;
    }

    /**
     * The manager is cached after the first lookup. Before any lookup it returns null when there
     * is no activity.
     */
    private ConnectivityManager getConnectivityManager() {
        if (connectivityManager == null) {
            if (getActivity() == null) return null;
            connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        }
        return connectivityManager;
    }

    private boolean hasMobileNetwork() {
        boolean result = false;
        ConnectivityManager cm = getConnectivityManager();
        if (cm != null) {
            NetworkInfo ni = cm.getActiveNetworkInfo();
            result = ni != null && ni.getType() == ConnectivityManager.TYPE_MOBILE;
        }
        return result;
    }

    /**
     * Counts only Wi‑Fi and mobile networks; any other active network type gives false.
     */
    private boolean hasNetwork() {
        return hasWifi() || hasMobileNetwork();
    }

    /**
     * channel must already be set when the framework calls this, since its key id is read without
     * a null check.
     */
    @Override
    public void setInitialSavedState(Fragment.SavedState state) {
        // 推荐频道不恢复保存的状态
        if (!"推荐".equals(channel.getKeyId())) {
            super.setInitialSavedState(state);
        }
    }

    /**
     * Lets other screens stop the players, restart the choice of video, or clear the live stream
     * on logout through local broadcasts.
     */
    class StopVideoReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("AddVideoReceiver".equals(intent.getAction())) {
                getVideoPlayerItem(false);
            } else if ("StopVideoReceiver".equals(intent.getAction())) {
                if (videoController != null && videoParent != null) {
                    removeVideo();
                }
                if (banner_videoController != null && videoParent != null) {
                    // Live banners are removed and replays paused, the same rule used by onPause
                    // and onInvisible.
                    if (!TextUtils.isEmpty(bannerVideoType) && "match_living".equals(bannerVideoType)) {
                        removeBannerVideo();
                    } else {
                        banner_videoController.onPause();
                    }
                }
            } else if ("user_logout".equals(intent.getAction())) {
                // Clearing livingUrl means a later addVideoView for the live banner plays an empty
                // URL until requestLiveUrl supplies a new one.
                livingUrl = "";
                if (videoController != null && videoParent != null) {
                    removeVideo();
                    removeBannerVideo();

                }
            }

        }
    }

}
