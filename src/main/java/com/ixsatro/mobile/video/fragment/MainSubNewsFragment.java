/*
 * Shows one news channel as a card feed in a RecyclerView inside a pull-to-refresh layout, loading
 * pages through NewsBiz and merging each response in onSuccess according to its response type. The
 * recommend tab sends a TOP request and a recommend request side by side; other channels send a
 * single CHANNEL request with this fragment's id. The field list holds the blocks the adapter
 * draws, currentPage tracks paging, and mNewsUpDataSize counts the pinned top blocks at its head,
 * so later inserts land below them. Loading is lazy: lazyLoad waits until the view is prepared and
 * visible, then prepareFetchData issues the first request. Broadcast receivers, EventBus messages
 * and a banner-ad SDK callback trigger refreshes, video control and ad slot updates, and exposure
 * reports run on a background thread whenever scrolling stops.
 */
package com.ixsatro.mobile.video.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.norvabex.ads.CupidAd;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.ixsatro.mobile.common.das.SSHandler;
import com.ixsatro.mobile.common.das.SSHandler.SResp;
import com.ixsatro.mobile.common.entity.Content;
import com.ixsatro.mobile.common.entity.MainContentEntity;
import com.ixsatro.mobile.common.entity.MainContentNewEntity;
import com.ixsatro.mobile.common.entity.MainContentNewEntity.Block;
import com.ixsatro.mobile.common.entity.MainContentNewEntity.RetData;
import com.ixsatro.mobile.common.entity.NewArticleMenuConfigEntry;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.common.utils.SSDevice;
import com.ixsatro.mobile.video.Biz.NewsBiz;
import com.ixsatro.mobile.video.Biz.RequestCallBack;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.ad.AIQiyiStartAdManager;
import com.ixsatro.mobile.video.ad.AiqiyiFocueAdListener;
import com.ixsatro.mobile.video.buz.ad.IFlyAdManager;
import com.ixsatro.mobile.video.cardgroups.adapter.NewsCardGroupsAdapter;
import com.ixsatro.mobile.video.cardgroups.base.BaseFrameLayout;
import com.ixsatro.mobile.video.cardgroups.interfaces.Interfaces;
import com.ixsatro.mobile.video.cardgroups.utils.CacheUtils;
import com.ixsatro.mobile.video.cardgroups.utils.ReportEntityUtils;
import com.ixsatro.mobile.video.cardgroups.widget.FullyLinearLayoutManager;
import com.ixsatro.mobile.video.event.MessageEvent;
import com.ixsatro.mobile.video.listener.FeedScroolListener;
import com.ixsatro.mobile.video.presenter.MainDspAdPresenter;
import com.ixsatro.mobile.video.thread.Dispatcher;
import com.ixsatro.mobile.video.ui.MainDspAdContract;
import com.ixsatro.mobile.video.utils.FrescoUtils;
import com.ixsatro.mobile.video.utils.NewsUtils;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.utils.UploadUtil;
import com.ixsatro.mobile.video.videoview.VideoHelper;
import com.ixsatro.mobile.video.view.SuperSwipeRefreshLayout;
import com.ixsatro.mobile.video.widget.divider.HomePageRecyclerViewDivider;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as the view for the DSP ad presenter, as the callback for every NewsBiz request it sends
 * (onSuccess, onFailure, onCatch), and as the listener for banner ad results from
 * AIQiyiStartAdManager.
 */
public class MainSubNewsFragment extends LazyLoadFragment implements MainDspAdContract.View,
        RequestCallBack<SSHandler.SResp>, AiqiyiFocueAdListener {

    public static final String ACTION_REFRESH_RECEIVER = "RefreshReceiver";
    public static final String ACTION_REFRESH_ONCLICK_RECEIVER = "RefreshOnClickReceiver";
    public static final String ACTION_USER_LOGOUT_RECEIVER = "user_logout";
    public static final String ACTION_STOP_VIDEO_RECEIVER = "StopVideoReceiver";
    public static final String ACTION_ADD_VIDEO_RECEIVER = "AddVideoReceiver";
    public static final String NET_ACTION = ConnectivityManager.CONNECTIVITY_ACTION;
    public static final String KEY = "channel";
    public static final String ACTION_READ_RECEIVER = "ACTION_READ_RECEIVER";
    private static final String FIRST_PAGE = "1";
    private static final String TAG = "MainSubNewsFragment";
    /**
     * Static, so every instance of this fragment shares it; each successful response overwrites
     * it, and the exposure reports and getChannelId read it.
     */
    private static String channelId = "";
    /**
     * Static strategy value taken from the most recent successful response and sent with every
     * exposure report.
     */
    private static String strategy = "";
    /**
     * Static key into SSApplication.mTagMap; onSuccess caches the response's channel id under this
     * name whenever it is non-empty.
     */
    public static String channelName = "推荐";
    private View adView = null;
    /**
     * Page number kept as a decimal string; "1" means a fresh load, load-more increments it before
     * the request, and an empty recommend page decrements it again.
     */
    private String currentPage = FIRST_PAGE;
    /**
     * True until the first recommend response is bound; that first bind inserts the blocks without
     * the refresh marker or the refresh banner.
     */
    private boolean isFirstRequest = true;
    /**
     * Set while a pull or tap refresh is in flight and cleared by onSuccess, onFailure and
     * onCatch; onClickRefresh and RefreshReceiver ignore new requests while it is set.
     */
    private boolean isRefreshing = false;
    /**
     * When true, prepareFetchData refetches even though data was already loaded; nothing in this
     * class sets it.
     */
    private boolean forceUpdate = false;
    protected boolean isDataInitiated;
    private boolean isPrepared;
    protected boolean isViewInitiated;
    private View mFragmentView;
    private SuperSwipeRefreshLayout swipeRefreshLayout;
    private RelativeLayout loading_rl;
    private RelativeLayout empty_rl;
    private ImageView img_load;
    private TextView txt_load_txt;
    private TextView empty_tv;
    private TextView refresh_tv;
    private SimpleDraweeView adDraweeView;
    private int pullAdHeight;
    private View rl_load_refresh;
    private int mFragType = 0;
    /**
     * Time of the last onPause; doScroolToTop passes it to NewsUtils.isExpiredBackGround to decide
     * whether to auto-refresh when the feed returns.
     */
    private long preMills = System.currentTimeMillis();
    /**
     * Gate for tapping the refresh banner; it is cleared while a refresh runs and set again 2
     * seconds after a refresh result by RefreshRunnable, or at once by doScroolToTop.
     */
    private boolean isCanClick = false;
    private ViewPager mPager;
    private NetworkReceiver networkReceiver;
    private RecyclerView mRecyclerView;
    private NewsCardGroupsAdapter adapter;
    private MainDspAdContract.Presenter presenter;
    private FullyLinearLayoutManager layoutManager;
    /**
     * Blocks backing the feed, passed to the adapter in bindAdapter; this fragment mutates it
     * directly and then calls notify methods on the adapter.
     */
    public List<Block> list = new ArrayList<>();
    private String title;
    private StopVideoReceiver stopVideoReceiver;
    private RefreshReceiver mRefreshReceiver;
    private RefreshItemReceiver mRefreshOnclickReceiver;
    /**
     * Number of top-news blocks at the head of list, set by the latest TOP response. Recommend
     * blocks and the refresh marker are inserted at this index, so with 3 top blocks a new page
     * goes in at index 3.
     */
    private int mNewsUpDataSize = 0;

    private String id;
    /**
     * While true, the next visible success pushes the channel id to the adapter; onInvisible sets
     * it back to true.
     */
    private boolean isTabClicked = true;
    private VideoHelper mVideoHelper;
    private boolean isFirstUploadData = true;
    /**
     * One list of SDK ads per focus slot; entry k belongs to the k-th SDK placeholder in the focus
     * block.
     */
    List<List<CupidAd>> focueAds = new ArrayList<>();
    private NewArticleMenuConfigEntry.ChannelBean channel;
    private FeedScroolListener feedScroolListener;
    /**
     * Downward scroll in pixels added up since the last reset; reaching 190 hides the refresh
     * banner.
     */
    private int mScroolY = 0;
    /**
     * Buffer reused by each exposure report run; it is cleared at the start of each run on the
     * single dispatcher thread.
     */
    private List<String> uploadDataList = new ArrayList<>();

    /**
     * Forwards video clicks from the cards to mVideoHelper; the image URL callback does nothing
     * here.
     */
    Interfaces.OnClickVideoListener videoListener = new Interfaces.OnClickVideoListener() {
        @Override
        public void onVideoClick(Content content) {
            mVideoHelper.onVideoClick(content);
        }

        @Override
        public void setVideoImgUrl(String camimg_big, String contentid, String numcategoryid) {

        }

        @Override
        public void onVideoClickAddVideo(ViewGroup viewGroup, Content content) {
            mVideoHelper.onVideoClickAddVideo(content);
        }
    };

    /**
     * Prefers the id cached under the current channel name by onSuccess and falls back to the id
     * from the latest response.
     */
    public static String getChannelId() {
        return SSApplication.mTagMap.containsKey(channelName) ? SSApplication.mTagMap.get(channelName) : channelId;
    }

    public static String getChannelName() {
        return channelName;
    }

    public static String getStrategy() {
        return strategy;
    }

    public NewArticleMenuConfigEntry.ChannelBean getChannel() {
        return channel;
    }

    public void setChannel(NewArticleMenuConfigEntry.ChannelBean channel) {
        this.channel = channel;
    }

    /**
     * The network receiver is registered on the context and unregistered in onDestroyView, while
     * the EventBus registration lasts until onDestroy.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        networkReceiver = new NetworkReceiver();
        IntentFilter netFilter = new IntentFilter();
        netFilter.addAction(NET_ACTION);
        context.registerReceiver(networkReceiver, netFilter);
        EventBus.getDefault().register(this);
    }

    /**
     * A no-argument Handler binds to the Looper of the thread that builds the fragment; it runs
     * the delayed banner and footer updates.
     */
    Handler UIHandler
            =
            new Handler();
    /**
     * Restores the banner prompt, shows its icon and allows tap-to-refresh again;
     * bindNewsRecommendData posts it 2 seconds after a refresh result.
     */
    Runnable RefreshRunnable = new Runnable() {
        @Override
        public void run() {
            txt_load_txt.setText("刷新爱奇艺体育 看点更新鲜的");
            img_load.setVisibility(View.VISIBLE);
            isCanClick = true;
        }
    };
    /**
     * Set when a first-page refresh returns nothing, so scrolling keeps the banner hidden; a
     * non-empty refresh clears it.
     */
    private boolean isNoMoreData = false;
    private boolean isDoubleClick = false;

    /**
     * The inflated view is cached in mFragmentView, so setup runs only once per instance even when
     * the view is requested again after onDestroyView. The network receiver is registered again if
     * onDestroyView had removed it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Height of the pull-down header ad, used in initData when loading its image and sizing
        // the header.
        pullAdHeight = (int) getResources().getDimension(R.dimen.pull_ad_tagter_height);
        if (networkReceiver == null) {
            networkReceiver = new NetworkReceiver();
            getContext().registerReceiver(networkReceiver, new IntentFilter(NET_ACTION));
        }
        if (mFragmentView == null) {
            mFragmentView = inflater.inflate(R.layout.fragment_main_sub, container, false);
            isPrepared = true;
            isViewInitiated = true;
            // The order matters: initParam reads title and builds the scroll listener, initView
            // finds the views, bindAdapter needs both, and lazyLoad comes last because it touches
            // the swipe layout and list.
            initParam();
            initView(mFragmentView);
            bindAdapter();
            initData();
            bindListener();
            lazyLoad();
        }
        // A View can have only one parent, so the cached view is detached from its old container
        // before it is returned again.
        ViewGroup parent = (ViewGroup) mFragmentView.getParent();
        if (parent != null) {
            parent.removeView(mFragmentView);
        }
        return mFragmentView;
    }

    /**
     * Starts a banner ad request with this fragment as listener; the result arrives in
     * onFocueAdSuccess, and any exception is only printed.
     */
    private void bindBandderAd() {
        try {
            AIQiyiStartAdManager.getInstance().isblock = false;
            AIQiyiStartAdManager.getInstance().getBannerAdList(getActivity(), this);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Fills SDK placeholders in the first (focus) block with the returned ads. The k-th
     * placeholder (is_ad "1", SDK jump type) is paired with ad list k. For example, placeholders
     * at positions 1 and 4 give the map {0:1, 1:4}. With two ad lists, list 0 fills position 1 and
     * list 1 fills position 4; with only one, position 4 keeps its placeholder. An empty result
     * clears the cached SDK ads instead.
     */
    @Override
    public void onFocueAdSuccess(int resultId) {
        try {
            focueAds.clear();
            focueAds = AIQiyiStartAdManager.getInstance().getCupidAdList(resultId);
            // Keys run 0, 1, 2… in placeholder order, and values are positions inside the focus
            // block.
            Map<Integer, Integer> mAiqiSdkAdIndexs = new HashMap<>();
            Logcat.e("AIQiyiStartAdManager---------", focueAds.size() + "");
            int adIndex = 0;
            if (focueAds != null && focueAds.size() > 0) {
                if (list.size() > 0) {
                    Block block1 = list.get(0);
                    if (block1.getList_type().equals("focus")) {
                        List<Content> listFocus = block1.getList();
                        if (listFocus != null && listFocus.size() > 0) {
                            for (int index = 0; index < listFocus.size(); index++) {
                                Content mAdContent = listFocus.get(index);
                                if ("1".equals(mAdContent.getIs_ad()) && "iqiyi_sdk".equals(mAdContent.getJump_type())) {
                                    Logcat.e("AIQiyiStartAdManager-----广告索引", index + "");
                                    mAiqiSdkAdIndexs.put(adIndex, index);
                                    adIndex++;
                                }
                            }
                            for (Map.Entry<Integer, Integer> entry : mAiqiSdkAdIndexs.entrySet()) {
                                Integer index = entry.getKey();
                                Integer value = entry.getValue();
                                // Placeholders with no matching ad list stay unchanged.
                                if (index < focueAds.size()) {
                                    //更新广告
                                    List<CupidAd> cupidAds = focueAds.get(index);
                                    // Each non-empty ad in the slot writes to the same position,
                                    // so the last non-empty ad in the list is the one that stays.
                                    for (CupidAd cupidAd : cupidAds) {
                                        if (!cupidAd.isEmptyAd()) {
                                            Map<String, Object> adMap = cupidAd.getCreativeObject();
                                            Content aiqiAd = new Content();
                                            aiqiAd.setNumarticleid(cupidAd.getAdId() + "");
                                            aiqiAd.setAiqiyi_ad_id(cupidAd.getAdId() + "");
                                            aiqiAd.setJump_type("h5");
                                            aiqiAd.setOrderItemId(cupidAd.getOrderItemId() + "");
                                            // String concatenation turns a missing creative key
                                            // into the text "null" rather than a null reference.
                                            aiqiAd.setPic_url(adMap.get("gPhoneUrl") + "");
                                            aiqiAd.setJump_url(cupidAd.getClickThroughUrl());
                                            aiqiAd.setId(cupidAd.getAdId() + "");
                                            aiqiAd.setClickThrowType(cupidAd.getClickThroughType().value());
                                            aiqiAd.setTitle(adMap.get("title") + "");
                                            aiqiAd.setVc2keyword("广告");
                                            aiqiAd.setIs_ad("1");
                                            aiqiAd.setRenderType((String) cupidAd.getCreativeObject().get("renderType"));
                                            aiqiAd.setPortraitUrl((String) cupidAd.getCreativeObject().get("portraitUrl"));
                                            aiqiAd.setAiqiAd(true);
                                            aiqiAd.setUpdate(true);
                                            listFocus.set(value, aiqiAd);
                                            Logcat.d("AIQiyiStartAdManager", "非空广告---------");
                                        } else {
                                            Logcat.d("AIQiyiStartAdManager", "空广告---------");
                                            // Empty ads are not shown but are cached under the
                                            // placeholder position in the focus block.
                                            CacheUtils.putSdkAd(value, cupidAd);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                CacheUtils.clearSdkAds();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs outside the try block, so the feed is redrawn even when building the ads threw;
        // posting puts the notify on the view's UI thread.
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }


    /**
     * Requires the fragment to be created with arguments holding title, id and, optionally,
     * position (default 0); getArguments returning null would throw here.
     */
    private void initParam() {
        mVideoHelper = new VideoHelper(getActivity());
        feedScroolListener = new FeedScroolListener(getActivity(), this, mVideoHelper) {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // An upward scroll while the list is already at the top hides the refresh banner
                // at once.
                if (dy < 0 && swipeRefreshLayout.isChildScrollToTop()) {
                    rl_load_refresh.setVisibility(View.GONE);
                } else {
                    // Starts counting again from zero if the total ever went negative.
                    if (mScroolY < 0) {
                        mScroolY = 0;
                    }
                    // For example, two scrolls of dy 100 give 200, which reaches 190, so the
                    // banner hides and the total resets to 0.
                    mScroolY = mScroolY + dy;
                    if (mScroolY >= 190) {
                        mScroolY = 0;
                        rl_load_refresh.setVisibility(View.GONE);
                    }
                }
                if (isNoMoreData) {
                    isNoMoreData = true;
                    rl_load_refresh.setVisibility(View.GONE);
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        // Exposure is reported only when scrolling settles, not on every scroll
                        // step.
                        uploadNewsData();
                        break;
                    default:
                        break;
                }
            }
        };
        title = getArguments().getString("title");
        id = getArguments().getString("id");
        mFragType = getArguments().getInt("position", 0);
        mVideoHelper.initVideoPlayer();
    }


    /**
     * Runs on the single dispatcher thread, so report runs are serialized and do not share
     * uploadDataList at the same time, but it reads list from that thread while the UI thread may
     * change it. Visible positions come from the scroll listener and index list directly. Focus,
     * important and refresh-marker blocks are not reported, and nothing is sent when no block
     * qualifies.
     */
    private void uploadNewsData() {
        Dispatcher.runOnSingleThread(new Runnable() {
            @Override
            public void run() {

                int firstVisibleItem = feedScroolListener.getFirstVisibleItem();
                int lastVisibleItem = feedScroolListener.getLastVisibleItem();
                int visibleCount = feedScroolListener.getVisibleCount();

                // All three being zero means the listener has not measured any visible items yet,
                // so there is nothing to report.
                if (firstVisibleItem == 0 && lastVisibleItem == 0 && visibleCount == 0) {
                    return;
                }

                uploadDataList.clear();

                Log.d("----------list.size", "uploadNewsData: " + list.size());
                for (int i = firstVisibleItem; i <= lastVisibleItem; i++) {

                    Log.d("----------i", "uploadNewsData: " + i);
                    // Guards against positions beyond the list, for example after a removal that
                    // the layout has not caught up with.
                    if (i < list.size()) {
                        Block rows = list.get(i);
                        if (rows != null && !"focus".equals(rows.getList_type()) && !"important".equals(rows.getList_type()) && !"REFRESH_ITEM".equals(rows.getList_type())) {
                            String entity = ReportEntityUtils.upLoadNewsEntity(mRecyclerView, rows, "408", "2011", strategy, channelId, i);
                            uploadDataList.add(entity);
                        }
                    }

                }

                if (uploadDataList.size() != 0) {
                    ReportEntityUtils.upLoadNewsData(getActivity(), uploadDataList);
                }
            }

        });
    }

    /**
     * Sends the first exposure report once, and only while the fragment is visible to the user.
     */
    public void uploadFirstData() {
        if (isFirstUploadData && getUserVisibleHint()) {
            uploadNewsData();
            isFirstUploadData = false;
        }
    }


    /**
     * Binds the views and sets up the list; title must already be set by initParam because the
     * divider setup depends on it.
     */
    private void initView(View view) {
        empty_rl = view.findViewById(R.id.empty_rl);
        empty_tv = view.findViewById(R.id.empty_tv);
        refresh_tv = view.findViewById(R.id.tv_refresh);
        loading_rl = view.findViewById(R.id.loading);
        img_load = view.findViewById(R.id.img_load);
        txt_load_txt = view.findViewById(R.id.txt_load_txt);
        img_load.setVisibility(View.GONE);
        rl_load_refresh = view.findViewById(R.id.loding_layout);
        rl_load_refresh.setVisibility(View.GONE);
        mRecyclerView = view.findViewById(R.id.recyclerView);
        layoutManager = new FullyLinearLayoutManager(getActivity());
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        swipeRefreshLayout = (SuperSwipeRefreshLayout) (view).findViewById(R.id.swipe_fresh);
        swipeRefreshLayout.setHeaderViewBackgroundColor(Color.GRAY);
        swipeRefreshLayout.setFooterView(null);
        swipeRefreshLayout.setTargetScrollWithLayout(true);
        HomePageRecyclerViewDivider.Builder builder = new HomePageRecyclerViewDivider.Builder(getActivity()).setColor(getResources().getColor(R.color.color_EDEFEF));
        builder.setFirst(true);
        // On the recommend tab the divider skips the first 2 items.
        if (NewsUtils.isNewsRecommend(title)) {
            builder.setStartSkipCount(2);
        }
        builder.setSize(6);
        builder.setStyle(0);
        mRecyclerView.addItemDecoration(builder.build());
    }

    /**
     * Shows the configured pull-down ad as the refresh header only when the Android pull-ad config
     * has display "1" and this fragment is the channel with that id or its title contains the
     * recommend label; every other case gets a header with no ad view.
     */
    private void initData() {
        if (SSApplication.pullAdConfig != null && SSApplication.pullAdConfig.getAndroid() != null && "1".equals(SSApplication.pullAdConfig.getAndroid().getDisplay())) {
            if ("2127885".equals(id) || title.indexOf("推荐") >= 0) {
                adView = LayoutInflater.from(getContext()).inflate(R.layout.layout_head_refresh_1_pull_ad, null);
                adDraweeView = (SimpleDraweeView) adView.findViewById(R.id.ad_iv);
                FrescoUtils.loadImageURI(adDraweeView, SSApplication.pullAdConfig.getAndroid().getIcon(), ScreenUtils.getScreenWidth(getContext()), pullAdHeight);
                swipeRefreshLayout.setHeaderView(null, adView, pullAdHeight);
            } else {
                swipeRefreshLayout.setHeaderView(null);
            }
        } else {
            swipeRefreshLayout.setHeaderView(null);
        }
    }

    private void bindListener() {
        swipeRefreshLayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // The refresh work runs 300 ms after the pull on the UI thread; when the pull ad
                // is enabled it first logs an analytics event and an ad show.
                Dispatcher.delayRunOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (SSApplication.pullAdConfig != null && SSApplication.pullAdConfig.getAndroid() != null && "1".equals(SSApplication.pullAdConfig.getAndroid().getDisplay())) {
                            MobclickAgent.onEvent(getContext(), "V500_10000");
                            UploadUtil.getInstance().adShow("3040", "408", "556", id + "");
                        }
                        // Releases the touch state of the focus carousel so it is not left stuck
                        // as touched after the pull.
                        if (isVisible && null != adapter && null != adapter.getFocusItemHolder() && null != adapter.getFocusItemHolder().getmTopFocus()) {
                            adapter.getFocusItemHolder().getmTopFocus().setTouching(false);
                        }
                        isRefreshing = true;
                        currentPage = FIRST_PAGE;
                        reqNewsData(NewsBiz.ResponseType.UP);
                    }
                }, 300);
            }

            @Override
            public void onPullDistance(int distance) {

            }

            @Override
            public void onPullEnable(boolean enable) {

            }

            @Override
            public void onRefreshComplete() {
                // Clears the double-refresh mode that RefreshReceiver turns on.
                swipeRefreshLayout.setDoubleRefresh(false);
            }
        });
        swipeRefreshLayout.setOnPushLoadMoreListener(new SuperSwipeRefreshLayout.OnPushLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page is incremented before the request, for example "2" becomes "3"; an
                // empty recommend page later rolls it back.
                currentPage = (Integer.valueOf(currentPage) + 1) + "";
                reqNewsData(NewsBiz.ResponseType.DOWN);
            }

            @Override
            public void onPushEnable(boolean enable) {

            }

            @Override
            public void onPushDistance(int distance) {

            }
        });

        refresh_tv.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                // Retry from the empty-state view; unlike a pull, it does not set isRefreshing.
                currentPage = FIRST_PAGE;
                reqNewsData(NewsBiz.ResponseType.UP);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        rl_load_refresh.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                onClickRefresh();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    /**
     * Refresh by tapping the banner: scrolls to the top, shows the spinner and requests page 1. It
     * is ignored while another refresh is in flight or before the 2-second tap gate reopens.
     */
    private void onClickRefresh() {

        if (isRefreshing || !isCanClick) {
            return;
        }
        isCanClick = false;
        isRefreshing = true;
        mRecyclerView.scrollToPosition(0);
        swipeRefreshLayout.setRefreshing(true);
        currentPage = FIRST_PAGE;
        reqNewsData(NewsBiz.ResponseType.UP);

    }

    /**
     * On the recommend tab, outside channel mode, it sends two requests whose responses arrive
     * separately in onSuccess: TOP for pinned top news and the recommend list, which is tagged
     * HOME until data has been initiated. Other tabs request their own channel by id.
     */
    private void reqNewsData(NewsBiz.ResponseType action) {
        if (NewsUtils.isNewsRecommend(title)) {
            if (!NewsBiz.isChannle()) {
                NewsBiz.ResponseType homeAction = isDataInitiated ? action : NewsBiz.ResponseType.HOME;
                NewsBiz.reqNewsTopData(NewsBiz.ResponseType.TOP, currentPage, this);
                NewsBiz.reqNewsRecommen(homeAction, currentPage, this);
            } else {
                NewsBiz.reqStaticNewsData(NewsBiz.ResponseType.CHANNEL, currentPage, this);
            }

        } else {
            NewsBiz.reqNewsData(NewsBiz.ResponseType.CHANNEL, id, currentPage, this);
        }
    }


    /**
     * Reports a DSP ad's impression URLs, then clears them so later updates of the same item do
     * not report it again.
     */
    private void handleDspImplReport(MainContentEntity.Content content) {
        if (null != content && content.isAd()) {
            String[] imp_urls = content.getImpr_url();
            MainDspAdPresenter.reportImpr(imp_urls);
            content.setImpr_url(null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // New receiver instances are created and registered on every resume. The previous ones are
        // unregistered first, and the last ones in onDestroy.
        if (stopVideoReceiver != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(stopVideoReceiver);
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mRefreshReceiver);
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mRefreshOnclickReceiver);
        }
        stopVideoReceiver = new StopVideoReceiver();
        mRefreshReceiver = new RefreshReceiver();
        mRefreshOnclickReceiver = new RefreshItemReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_STOP_VIDEO_RECEIVER);
        intentFilter.addAction(ACTION_ADD_VIDEO_RECEIVER);
        intentFilter.addAction(ACTION_USER_LOGOUT_RECEIVER);
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(stopVideoReceiver, intentFilter);

        IntentFilter intentFilter1 = new IntentFilter();
        intentFilter1.addAction(ACTION_REFRESH_RECEIVER);
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mRefreshReceiver, intentFilter1);

        IntentFilter intentFilter2 = new IntentFilter();
        intentFilter2.addAction(ACTION_REFRESH_ONCLICK_RECEIVER);
        intentFilter2.addAction(ACTION_READ_RECEIVER);
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mRefreshOnclickReceiver, intentFilter2);

        // After the receivers are in place, a long stay in the background triggers scroll-to-top
        // and a refresh, and feed auto-play is resumed.
        doScroolToTop();
        showOrHideSliding(true);
    }

    /**
     * isCanClick is forced true so that onClickRefresh's gate passes, but a refresh already in
     * flight still blocks it.
     */
    private void doScroolToTop() {
        if (NewsUtils.isExpiredBackGround(preMills) && null != mRecyclerView) {
            mRecyclerView.smoothScrollToPosition(0);
            isCanClick = true;
            onClickRefresh();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mVideoHelper.onPause();
        // The timestamp marks when the fragment went to the background, for the expiry check on
        // resume.
        preMills = System.currentTimeMillis();
        showOrHideSliding(false);
    }


    @Override
    public void onDestroyView() {
        mVideoHelper.onDestroyView();
        // Matches the registration in onAttach or onCreateView and is nulled so it is unregistered
        // only once.
        if (networkReceiver != null) {
            getContext().unregisterReceiver(networkReceiver);
            networkReceiver = null;
        }
        super.onDestroyView();
    }

    /**
     * Releases the video helper, the three local receivers registered in onResume and the EventBus
     * registration from onAttach.
     */
    @Override
    public void onDestroy() {
        mVideoHelper.onDestroy();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(stopVideoReceiver);
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mRefreshReceiver);
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mRefreshOnclickReceiver);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Ends the pull-refresh header and hides the full-screen loading view together.
     */
    private void clearHeaderView() {
        swipeRefreshLayout.clearHeaderView();
        dissmissLoading();
    }

    /**
     * Needs feedScroolListener from initParam and mRecyclerView from initView; tabs other than
     * recommend use the adapter's member mode.
     */
    private void bindAdapter() {
        adapter = new NewsCardGroupsAdapter(getActivity(), list, videoListener);
        adapter.setChannelId(id);
        mRecyclerView.addOnScrollListener(feedScroolListener);
        mRecyclerView.setAdapter(adapter);
        if (!NewsUtils.isNewsRecommend(title)) {
            adapter.setMemberAdapter(true);
        }
    }

    /**
     * Replaces the whole feed with a fresh first channel page; any exception is only printed,
     * leaving whatever the list then holds.
     */
    private void bindCahnneldata(RetData retData, String mCurrentPager) {
        try {
            list.clear();
            list.addAll(retData.getList());
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The parameter hides the field; the new blocks are added through the adapter's own
     * addMoreData.
     */
    private void addAll(List<Block> list) {
        adapter.addMoreData(list);
        adapter.notifyDataSetChanged();
    }


    @Override
    public void setPresenter(MainDspAdContract.Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * A focus ad lives in the first item, so only position 0 is redrawn; other ads redraw their
     * own index and report their impression once.
     */
    @Override
    public void updateAdView(IFlyAdManager.AdUnitId adUnitId, int index, MainContentEntity.Content content) {
        if (IFlyAdManager.AdUnitId.AD_FOCUS == adUnitId) {
            adapter.notifyItemChanged(0);
        } else {
            adapter.notifyItemChanged(index);
            handleDspImplReport(content);
        }
    }

    public void setViewPager(ViewPager pager) {
        mPager = pager;
    }

    /**
     * The layout stays enabled whenever its child is scrolled to the bottom, whatever is passed
     * in.
     */
    public void setEnable(boolean enable) {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setEnabled(enable || swipeRefreshLayout.isChildScrollToBottom());
        }
    }

    /**
     * Runs only once the view is prepared and the fragment visible. After a 300 ms wait on the
     * scheduled thread it posts back to the UI thread, stops any running spinner and calls
     * prepareFetchData. When data already exists it only syncs the empty view with the adapter's
     * item count.
     */
    @Override
    protected void lazyLoad() {
        if (!isPrepared || !isVisible) {
            return;
        }
        if (isDataInitiated && mRecyclerView.getTop() > 0) {
            swipeRefreshLayout.setRefreshing(true);
            clearHeaderView();
        }
        if (isDataInitiated) {
            if (adapter != null && adapter.getItemCount() != 0) {
                empty_rl.setVisibility(View.GONE);
            } else {
                if (empty_rl.getVisibility() != View.VISIBLE) {
                    empty_rl.setVisibility(View.VISIBLE);
                }
            }
        }
        Dispatcher.runOnScheduledThread(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        Logcat.d(TAG, "--lazyLoad()----isRefreshing()----" + swipeRefreshLayout.isRefreshing());
                        if (swipeRefreshLayout.isRefreshing()) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                        prepareFetchData();
                    }
                });
            }
        }, 300, TimeUnit.MILLISECONDS);
    }

    /**
     * Returns true only when it scheduled a first load: it shows the loading view and requests
     * page 1 as HOME 300 ms later. isDataInitiated is set at once, before the response, so
     * repeated calls do not send duplicate loads.
     */
    public boolean prepareFetchData() {
        boolean pre = false;
        if (isVisible && isViewInitiated) {
            if (!isDataInitiated || forceUpdate) {
                showLoading();
                Dispatcher.delayRunOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        currentPage = FIRST_PAGE;
                        reqNewsData(NewsBiz.ResponseType.HOME);
                    }
                }, 300);
                isDataInitiated = true;
                pre = true;
            }
        }
        return pre;
    }

    /**
     * Publishes this tab's title through BaseFrameLayout.mTitle, then handles the long-absence
     * refresh and resumes auto-play as onResume does.
     */
    @Override
    protected void onVisible() {
        super.onVisible();
        BaseFrameLayout.mTitle = title;
        doScroolToTop();
        showOrHideSliding(true);
    }

    /**
     * Ends any header or footer animation and pauses video; isTabClicked is reset so the next
     * visible success pushes the channel id to the adapter again.
     */
    @Override
    protected void onInvisible() {
        if (!isPrepared) {
            return;
        }
        if (swipeRefreshLayout != null) {
            clearHeaderView();
            swipeRefreshLayout.clearFooterView();
        }
        mVideoHelper.onInvisible();
        isTabClicked = true;
    }

    /**
     * Overridden with an empty body, so any saved state passed in is ignored.
     */
    @Override
    public void setInitialSavedState(Fragment.SavedState state) {

    }

    /**
     * Routes stop-video and logout broadcasts to the video helper; the add-video action is
     * registered for it but has no branch here, so it has no effect.
     */
    class StopVideoReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (ACTION_STOP_VIDEO_RECEIVER.equals(intent.getAction())) {
                mVideoHelper.notifyStopVideoReceiver();
            } else if (ACTION_USER_LOGOUT_RECEIVER.equals(intent.getAction())) {
                mVideoHelper.notifyUserLogout();
            }
        }
    }


    /**
     * Starts an animated double refresh when the broadcast targets this fragment, matched by
     * numcategoryid against id or, when that extra is empty, by title. Nothing happens while a
     * refresh is already in flight.
     */
    class RefreshReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (ACTION_REFRESH_RECEIVER.equals(intent.getAction())) {
                String numcategoryid = intent.getExtras().getString("numcategoryid");
                if (!TextUtils.isEmpty(numcategoryid)) {
                    if (numcategoryid.equals(id) && !isRefreshing) {
                        isDoubleClick = true;
                        mRecyclerView.scrollToPosition(0);
                        swipeRefreshLayout.setDoubleRefresh(true);
                        swipeRefreshLayout.setFirstRefreshing(true, true);
                    }
                } else {
                    String mTitle = intent.getStringExtra("title");
                    if (!TextUtils.isEmpty(title) && mTitle.equals(title) && !isRefreshing) {
                        mRecyclerView.scrollToPosition(0);
                        swipeRefreshLayout.setDoubleRefresh(true);
                        swipeRefreshLayout.setFirstRefreshing(true, true);
                    }
                }
            }
        }
    }

    /**
     * A tap-refresh broadcast reaches only the recommend tab, and a read broadcast redraws the
     * item whose status changed.
     */
    class RefreshItemReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case ACTION_REFRESH_ONCLICK_RECEIVER:
                    if (NewsUtils.isNewsRecommend(title)) {
                        onClickRefresh();
                    }
                    break;
                case ACTION_READ_RECEIVER:
                    // While visible only the item at the given index, default 0, is redrawn;
                    // otherwise the whole list is refreshed for when the tab is next shown.
                    if (getUserVisibleHint()) {
                        if (adapter != null) {
                            int index = intent.getIntExtra("index", 0);
                            adapter.notifyItemChanged(index);
                        }
                    } else {
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * Handles every successful response. It clears the refresh flag and header, strips important
     * blocks and empty focus blocks from the response before deciding on the empty view, records
     * strategy and channel id, and then merges the blocks by response type.
     */
    @Override
    public void onSuccess(SResp sresp, NewsBiz.ResponseType type, String mCurrentPager) {
        isRefreshing = false;
        MainContentNewEntity entity = (MainContentNewEntity) sresp.getEntity();
        clearHeaderView();
        showNoData(removeImportance(entity));
        strategy = entity.getRetData().getStrategy();
        channelId = entity.getRetData().getChannelId();
        swipeRefreshLayout.setRefreshing(false);
        // The channel id is pushed to the adapter only while the tab flag is set and the fragment
        // is visible to the user.
        if (isTabClicked && getUserVisibleHint()) {
            if (!TextUtils.isEmpty(channelId)) {
                adapter.setChannelId(channelId);
            } else if (entity != null && entity.getRetData() != null && entity.getRetData().getChannelId() != null) {
                channelId = entity.getRetData().getChannelId();
                if (adapter != null) {
                    adapter.setChannelId(channelId);
                    if (isTabClicked){
                        isTabClicked = false;
                    }
                }
            }
        }
        // Caches the response's channel id under the current channel name, which getChannelId
        // reads first.
        if(!TextUtils.isEmpty(channelName)){
            SSApplication.mTagMap.put(channelName,channelId);
        }
        if (type == NewsBiz.ResponseType.CHANNEL) {
            // Page 1 replaces the channel list. Later pages are applied only when the response's
            // page equals currentPage, so stale responses are dropped; an empty page shows the end
            // footer after 800 ms.
            if (FIRST_PAGE.equals(currentPage)) {
                bindCahnneldata(entity.getRetData(), mCurrentPager);
            } else {
                if (mCurrentPager.equals(currentPage)) {
                    if (entity.getRetData() != null && entity.getRetData().getList().size() > 0) {
                        swipeRefreshLayout.clearFooterView();
                        addAll(entity.getRetData().getList());
                    } else {
                        UIHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                swipeRefreshLayout.clearFooterView2(true, getResources().getString(R.string.already_down));
                            }
                        }, 800);
                    }
                }
            }
        } else if (type.equals(NewsBiz.ResponseType.TOP)) {
            // Drops the old top blocks, which run from the head of list until the first block not
            // marked as top news, marks the new ones and puts them at index 0. For example,
            // [T,T,R1,R2] with 3 new top blocks becomes [T',T',T',R1,R2] and mNewsUpDataSize
            // becomes 3.
            if (entity.getRetData().getList() != null && entity.getRetData().getList().size() > 0 && hasNewTop(entity.getRetData())) {
                Iterator<Block> iterator = list.iterator();
                while (iterator.hasNext()) {
                    Block block = iterator.next();
                    if (!block.isTopNews()) {
                        break;
                    } else {
                        iterator.remove();
                    }
                }
                for (Block block : entity.getRetData().getList()) {
                    block.setTopNews(true);
                }
                list.addAll(0, entity.getRetData().getList());
                mNewsUpDataSize = entity.getRetData().getList().size();
                bindAndCheckAd(mCurrentPager);
            }
        } else if (type.equals(NewsBiz.ResponseType.HOME)) {
            // HOME, UP and DOWN all go through the same binder, which tells them apart by
            // currentPage and by the page the response carries.
            bindNewsRecommendData(entity.getRetData(), mCurrentPager);
        } else if (type.equals(NewsBiz.ResponseType.UP)) {
            bindNewsRecommendData(entity.getRetData(), mCurrentPager);
        } else if (type.equals(NewsBiz.ResponseType.DOWN)) {
            bindNewsRecommendData(entity.getRetData(), mCurrentPager);
        }
    }

    /**
     * Requests SDK banner ads when the first page's focus block has SDK placeholders, since
     * onFocueAdSuccess redraws the list; otherwise it redraws the list here.
     */
    private void bindAndCheckAd(String mcurrentPager) {
        if (checkBanderAd(mcurrentPager)) {
            bindBandderAd();
        } else {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * True only for page "1" when the first block is a focus block containing at least one SDK
     * placeholder (is_ad "1" with the SDK jump type).
     */
    private boolean checkBanderAd(String mCurrentPager) {
        boolean isReqAd = false;
        if ("1".equals(mCurrentPager) && list.size() > 0) {
            Block block1 = list.get(0);
            if (block1.getList_type().equals("focus")) {
                List<Content> listFocus = block1.getList();
                if (listFocus != null && listFocus.size() > 0) {
                    for (Content mAdContent : listFocus) {
                        if ("1".equals(mAdContent.getIs_ad()) && "iqiyi_sdk".equals(mAdContent.getJump_type())) {
                            isReqAd = true;
                            break;
                        }
                    }
                }
            }
        }
        return isReqAd;
    }

    private boolean hasNewTop(RetData retData) {
        if (mNewsUpDataSize == 0) {
            return true;
        } else {
            List<Block> newList = retData.getList();
            if (mNewsUpDataSize != newList.size()) {
                return true;
            }
        }
        return true;
    }

    /**
     * The empty view is hidden if either the adapter already has data or the response has blocks;
     * otherwise it shows the no-data text.
     */
    public void showNoData(MainContentNewEntity entity) {
        if (adapter != null && adapter.getData() != null && adapter.getData().size() > 0) {
            empty_rl.setVisibility(View.GONE);
        } else if (entity != null && entity.getRetData() != null && entity.getRetData().getList() != null && entity.getRetData().getList().size() > 0) {
            empty_rl.setVisibility(View.GONE);
        } else {
            empty_rl.setVisibility(View.VISIBLE);
            empty_tv.setText("暂无数据");
        }
    }

    /**
     * Edits the response's own list in place through the iterator, so later code sees the filtered
     * blocks.
     */
    private MainContentNewEntity removeImportance(MainContentNewEntity entity) {
        if (entity != null && entity.getRetData() != null && entity.getRetData().getList() != null && entity.getRetData().getList().size() > 0) {
            Iterator<Block> blockIterator = entity.getRetData().getList().iterator();
            while (blockIterator.hasNext()) {
                Block next = blockIterator.next();
                if ("important".equals(next.getList_type())) {
                    blockIterator.remove();
                } else if ("focus".equals(next.getList_type()) && next.getList() != null && next.getList().size() == 0) {
                    blockIterator.remove();
                }
            }
        }
        return entity;
    }

    /**
     * The first bind inserts blocks just below the top news. Later page-1 refreshes insert new
     * blocks in the same place with a single refresh marker after them, show the banner with the
     * count and scroll the new content to the top. Later pages append only when the response page
     * matches currentPage.
     */
    private void bindNewsRecommendData(RetData retData, String mCurrentPager) {
        if (isFirstRequest) {
            list.addAll(mNewsUpDataSize, retData.getList());
            adapter.notifyDataSetChanged();
        } else {
            if (currentPage.equals(FIRST_PAGE)) {
                // An empty refresh shows the no-more-content banner for 2 seconds and returns
                // early, leaving list unchanged.
                if (retData.getList() == null || retData.getList().size() == 0) {
                    rl_load_refresh.setVisibility(View.VISIBLE);
                    txt_load_txt.setText("没有更多新内容,稍后再刷新爱奇艺体育吧");
                    isNoMoreData = true;
                    img_load.setVisibility(View.GONE);
                    UIHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            rl_load_refresh.setVisibility(View.GONE);
                        }
                    }, 2000);
                    return;
                } else {
                    isNoMoreData = false;
                    // Only one marker is removed, and the loop breaks right after the removal, so
                    // the modified list is not iterated again.
                    for (Block block : list) {
                        if (block.getList_type().equals("REFRESH_ITEM")) {
                            list.remove(block);
                            break;
                        }
                    }
                    Block block = buildRefreshBlock();
                    // The marker goes in first and the new blocks are inserted at the same index,
                    // which pushes the marker after them. With 2 top blocks and 5 new ones, the
                    // new blocks sit at 2–6 and the marker at 7.
                    list.add(mNewsUpDataSize, block);
                }
                list.addAll(mNewsUpDataSize, retData.getList());
                adapter.notifyDataSetChanged();
                rl_load_refresh.setVisibility(View.VISIBLE);
                img_load.setVisibility(View.GONE);
                int successful_refresh = retData.getList().size();
                txt_load_txt.setText("爱奇艺体育已为您刷新" + successful_refresh + "条新内容");
                // Tap-to-refresh stays closed until RefreshRunnable runs 2 seconds later; any
                // earlier pending run is removed first so the delay restarts.
                isCanClick = false;
                UIHandler.removeCallbacks(RefreshRunnable);
                UIHandler.postDelayed(RefreshRunnable, 2000);
                mRecyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        // Posted so the scroll happens after the adapter has laid out the inserted
                        // items, bringing the first new block to the top.
                        layoutManager.scrollToPositionWithOffset(mNewsUpDataSize, 0);
                    }
                });
            } else {
                if (mCurrentPager.equals(currentPage)) {
                    if (retData != null && retData.getList().size() > 0) {
                        swipeRefreshLayout.clearFooterView();
                        list.addAll(retData.getList());
                        adapter.notifyDataSetChanged();
                    } else {
                        swipeRefreshLayout.clearFooterView2(true, getResources().getString(R.string.already_down));
                        // An empty page rolls currentPage back, so "3" becomes "2" and the next
                        // load-more asks for "3" again.
                        currentPage = (Integer.valueOf(currentPage) - 1) + "";
                    }
                }
            }
        }
        // Reached by every path except the early return for an empty refresh.
        isFirstRequest = false;
    }

    /**
     * The marker block carries only its list type and no content; the exposure report skips it.
     */
    private Block buildRefreshBlock() {
        Block block = new Block();
        block.setList_type("REFRESH_ITEM");
        return block;
    }

    /**
     * Ends the header animation for page 1 or the footer for later pages. Existing data stays
     * shown with the end footer, and with no data the empty view shows the retry text.
     */
    @Override
    public void onFailure(String error) {

        if (FIRST_PAGE.equals(currentPage)) {
            clearHeaderView();
        } else {
            swipeRefreshLayout.clearFooterView();
        }
        if (adapter != null && adapter.getData() != null && adapter.getData().size() > 0) {
            empty_rl.setVisibility(View.GONE);
            swipeRefreshLayout.clearFooterView2(true, getResources().getString(R.string.already_down));
        } else {
            empty_rl.setVisibility(View.VISIBLE);
            empty_tv.setText(R.string.tip_no_data_refresh);
        }
        isRefreshing = false;
    }

    /**
     * Same as onFailure, except the end footer is not shown when data exists.
     */
    @Override
    public void onCatch() {
        if (FIRST_PAGE.equals(currentPage)) {
            clearHeaderView();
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

    public void showLoading() {
        loading_rl.setVisibility(View.VISIBLE);
    }

    private void dissmissLoading() {
        loading_rl.setVisibility(View.GONE);
    }


    /**
     * For "remove_item" the block is removed from the adapter's data and list is pointed at that
     * same list, so both refer to it afterwards. "notify_upload" sends an exposure report.
     */
    @Subscribe
    public void event(MessageEvent event) {
        switch (event.getmTag()) {
            case "remove_item":
                int position = event.getmPosition();
                adapter.getData().remove(position);
                list = adapter.getData();
                adapter.notifyDataSetChanged();
                break;
            case "notify_upload":
                uploadNewsData();
                break;
            default:
                break;
        }
    }

    /**
     * Broadcasts auto-play start or stop to EventBus subscribers; this fragment's own event
     * handler ignores these tags.
     */
    public void showOrHideSliding(boolean show) {
        if (show) {
            EventBus.getDefault().post(new MessageEvent("auto_play", 0));
        } else {
            EventBus.getDefault().post(new MessageEvent("cancel_auto_play", 0));
        }
    }

    /**
     * Mobile data tells the video helper that the network changed, and an unknown type is treated
     * as no network; other types are ignored.
     */
    private class NetworkReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (NET_ACTION.equals(action)) {
                if (SSDevice.Network.getType(context) == SSDevice.Network.Type.MOBILE) {
                    mVideoHelper.onNetWorkChanged();
                } else if (SSDevice.Network.getType(context) == SSDevice.Network.Type.UNKNOWN) {
                    mVideoHelper.noNetwork();
                }
            }
        }
    }


}
