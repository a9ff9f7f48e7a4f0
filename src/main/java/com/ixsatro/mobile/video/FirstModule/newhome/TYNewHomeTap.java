package com.ixsatro.mobile.video.FirstModule.newhome;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.notify.RSNotificationCenter;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.velvirel.base.rsenginemodule.uikit.table.RefTableBaseItem;
import com.velvirel.base.rsenginemodule.uikit.table.RefTableView;
import com.velvirel.base.rsenginemodule.uikit.viewPager.RSBaseVPItem;
import com.ixsatro.base.lib.utils.bean.PEMessageEvent;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.FirstModule.Common.TYCommonHotMatchCardItem;
import com.ixsatro.mobile.video.FirstModule.FirstMenuConfig;
import com.ixsatro.mobile.video.FirstModule.Follow.component.TYNoContentNode;
import com.ixsatro.mobile.video.FirstModule.LuckyLottery.utils.TYRecTaskUtils;
import com.ixsatro.mobile.video.FirstModule.LuckyLottery.view.TYIQYPlayer2;
import com.ixsatro.mobile.video.FirstModule.News.component.TYNewHomeBannerItem;
import com.ixsatro.mobile.video.FirstModule.Recommend.RSAdCallBack;
import com.ixsatro.mobile.video.FirstModule.Recommend.RSDspAdCallBack;
import com.ixsatro.mobile.video.FirstModule.TYFMInterfaces;
import com.ixsatro.mobile.video.FirstModule.TopicPage.component.TYTopicPageHotMatchScrollCell;
import com.ixsatro.mobile.video.FirstModule.TopicPage.component.TYTopicPageKeyEventsCell;
import com.ixsatro.mobile.video.FirstModule.newhome.component.TYHomeJingangCell;
import com.ixsatro.mobile.video.FirstModule.newhome.component.TYNewHomeBannerCell;
import com.ixsatro.mobile.video.FirstModule.newhome.listener.ILiveVideoAuthListener;
import com.ixsatro.mobile.video.FirstModule.newhome.listener.IQYPlayerCallBack;
import com.ixsatro.mobile.video.FirstModule.newhome.listener.IVideoRecommendEventListener;
import com.ixsatro.mobile.video.FirstModule.newhome.match.TYNewHomeHotMatchScrollCell;
import com.ixsatro.mobile.video.FirstModule.newhome.model.TYNewHomeScrollHotMatchModel;
import com.ixsatro.mobile.video.FirstModule.newhome.player.TYHomePlayer;
import com.ixsatro.mobile.video.HFJJListModule.HFJJListFooter;
import com.ixsatro.mobile.video.HFJJListModule.HFJJListHeader;
import com.ixsatro.mobile.video.HFJJListModule.HFJJLoadingStateView;
import com.ixsatro.mobile.video.HFJJListModule.HomeFeedPlayerEndView;
import com.ixsatro.mobile.video.HFJJListModule.IHomeHeaderListener;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.activity.MainActivity;
import com.ixsatro.mobile.video.config.MessageEvent;
import com.ixsatro.mobile.video.listener.FooterLoadingMoreListener;
import com.ixsatro.mobile.video.thread.Dispatcher;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.Utils;
import com.ixsatro.mobile.video.videoview.NavVideViewCallBack;
import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class TYNewHomeTap extends RSBaseVPItem
        implements RefTableView.RefereshEventListener, RefTableView.RefScrollStateListener, RefTableBaseItem.OnTableItemClickListener, HFJJLoadingStateView.OnRetryClickListener,
        TYFMInterfaces.OnGetPageDataInterface, TYHomePlayer.OnFeedPlayerEventListener, RSNotificationCenter.RSNotificationListener, HomeFeedPlayerEndView.OnEndViewEventListener,
        FooterLoadingMoreListener, RSAdCallBack, RSDspAdCallBack, TYHomePlayer.OnFeedPlayerExtraListener, IVideoRecommendEventListener, NavVideViewCallBack, ILiveVideoAuthListener, IQYPlayerCallBack, IHomeHeaderListener, HomeFeedPlayerEndView.OnDspEndViewEventListener, TYRecTaskUtils.SecListener {
    private TYNewHomeLogic logic = null;
    private RefTableView myTable = null;
    private HFJJListHeader hfjjListHeader;
    private HFJJListFooter hfjjListFooter;
    private boolean isReplay;
    TYTopicPageKeyEventsCell keyEventsCell;
    private String lotUrl;
    private int mCurrentIndex;
    private TYIQYPlayer2 tyIqyPlayer;
    private TYHomePlayer mPlayer = null;
    private HomeFeedPlayerEndView endView = null;
    private HFJJLoadingStateView stateView = null;
    private boolean isInPage = false;
    private RefTableBaseItem playingItem = null;
    /**
     * -1 means no row has been auto-played yet.
     */
    private int lastAutoPlayInd = -1;
    private boolean isRefreshing = false;
    private boolean isClickShare = false;
    private int mSharePosition = -1;
    private TYNoContentNode noDataNode = null;
    /**
     * The banner top offset is scaled from the 376 design value by RSScreenUtils.
     */
    private int bannerTop = RSScreenUtils.SCREEN_VALUE(376);
    private Runnable mHoldFramePlayRunnable;
    TYNewHomeBannerCell bannerItem = null;
    private boolean oldRecOnOff = false;
    private boolean canShowMenu = false;
    private boolean isShowKeyEventLot = false;
    private int downLoadLotTime = -1;
    private String nowLotUrl = "";
    private boolean isPlayBannerLot = false;
    private TYHomeJingangCell tyTopicImportantOpeCell = null;
    private boolean isDefaultCurrentTab = false;
    private int mBannerPlayedSeconds = 20;
    private long mBannerSkipStartTimeMs = 0L;
    private boolean mBannerVideoStarted = false;
    /**
     * This task is kept in a field so the same instance can be posted and removed later; it runs
     * checkPlayer(false, true).
     */
    private Runnable mSocialMediaDelayPlayTask = () -> checkPlayer(false, true);

    private RSNotificationCenter.RSNotificationListener removeFFKListener = new RSNotificationCenter.RSNotificationListener() {
        @Override
        public void onReceiveNotification(Object o) {
            if (o != null && o instanceof View) {
                try {
                    // If the view is no longer attached, the position is -1 and the remove below
                    // throws. The catch absorbs that, and the list stays unchanged.
                    int ips = myTable.getChildAdapterPosition((View) o);
                    View v = myTable.layoutManager.findViewByPosition(ips);
                    // The player is released before the row goes away, so it is never left
                    // attached to a removed cell.
                    if (v != null && v == playingItem && mPlayer != null) {
                        releasePlayer();
                    }
                    // The data removal and notifyItemRemoved use the same index, which keeps the
                    // adapter's count in step with dataList.
                    myTable.mAdapter.dataList.remove(ips);
                    myTable.mAdapter.notifyItemRemoved(ips);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    };

    boolean toInsert = true;
    boolean toLoadRecommand = true;

    boolean needRefForLoginSuccess = false;
    boolean isContinue = false;
    boolean canShowAd = false;

    public TYNewHomeTap(Context context) {
        super(context);
        init(context);
        // The constructor and init register with two different notification keys: this one feeds
        // row removal, and init's key feeds onReceiveNotification on the tab itself.
        RSNotificationCenter.shared().addObserver("com.ixsatro.mobile.video.FirstModule.newhome", removeFFKListener);
    }

    private static final int LIVE_REPORT = 4;
    private static int LIVE_REPORT_TIME = 2 * 60 * 1000;


    /**
     * Views are added in this order: the table, the no-content node, the jingang cell and the
     * state view. The later ones draw over the earlier ones, so the loading state covers the list
     * until data arrives.
     */
    public void init(Context context) {
        RSNotificationCenter.shared().addObserver("com.ixsatro.mobile.video.FirstModule.newhome.TYNewHomeTap", this);
        // This switch value is read once at creation time.
        oldRecOnOff = SSPreference.getInstance().getBoolean(SSPreference.PrefID.IS_AI_REC);
        logic = new TYNewHomeLogic(context);
        // The logic reports ads, page data, recommendation events and live auth back to this tab,
        // so these must be set before any request is made.
        logic.mRSAdCallBack = this;
        logic.mRSDspAdCallBack = this;
        logic.mDelegate = this;
        logic.videoRecommendEventListener = this;
        logic.iLiveVideoAuthListener = this;

        myTable = new RefTableView(context);
        myTable.setLayoutParams(RSEngine.getParentSize());
        myTable.setCacheLastData(true);

        // Each type id is tied to a class named by a fully qualified string. Renaming or moving a
        // cell class means updating its string here, or that id cannot be created.
        myTable.registedItemClass(99987, "com.ixsatro.mobile.video.FirstModule.newhome.component.TYNewHomeBigCell");
        myTable.registedItemClass(99989, "com.ixsatro.mobile.video.FirstModule.newhome.component.TYNewHomeDbZbCell");
        myTable.registedItemClass(99990, "com.ixsatro.mobile.video.FirstModule.newhome.component.TYNewHomeFourGridCell");
        myTable.registedItemClass(99999, "com.ixsatro.mobile.video.FirstModule.newhome.component.TYNewHomeTodayHotTopicCell");
        myTable.registedItemClass(99996, "com.ixsatro.mobile.video.FirstModule.newhome.match.TYNewHomeMatchBanner");
        myTable.registedItemClass(99991, "com.ixsatro.mobile.video.FirstModule.newhome.component.TYNewHomeSmallCell");
        myTable.registedItemClass(99992, "com.ixsatro.mobile.video.FirstModule.newhome.component.TYNewHomeBigVideoCell");
        myTable.registedItemClass(99993, "com.ixsatro.mobile.video.FirstModule.newhome.component.TYNewHomeTitleCell");
        myTable.registedItemClass(99994, "com.ixsatro.mobile.video.FirstModule.newhome.component.TYNewHomeImageCell");
        myTable.registedItemClass(99995, "com.ixsatro.mobile.video.FirstModule.newhome.component.TYNewHomeScrollCell");
        myTable.registedItemClass(99997, "com.ixsatro.mobile.video.FirstModule.newhome.match.TYNewHomeHotMatchScrollCell");
        myTable.registedItemClass(99998, "com.ixsatro.mobile.video.FirstModule.newhome.match.TYNewHomeTopTtScrollCell");
        myTable.registedItemClass(99988, "com.ixsatro.mobile.video.FirstModule.newhome.component.TYNewHomeBannerCell");
        myTable.registedItemClass(99986, "com.ixsatro.mobile.video.FirstModule.newhome.component.TYNewHomeActivityEntranceCell");
        myTable.registedItemClass(99985, "com.ixsatro.mobile.video.FirstModule.newhome.component.TYOperationCell");
        myTable.registedItemClass(99984, "com.ixsatro.mobile.video.FirstModule.newhome.component.TYNewHomeHotGoalCell");
        myTable.registedItemClass(99983, "com.ixsatro.mobile.video.FirstModule.newhome.component.TYNewHomeEightGridCell");
        myTable.registedItemClass(99979, "com.ixsatro.mobile.video.FirstModule.newhome.component.TYNewHomeHotTopicCell");
        myTable.registedItemClass(99978, "com.ixsatro.mobile.video.FirstModule.newhome.component.TYNewHomeGPTCell");
        myTable.registedItemClass(99977, "com.ixsatro.mobile.video.FirstModule.newhome.match.TYNewHomeLeagueMatchScrollCell");
        myTable.registedItemClass(99976, "com.ixsatro.mobile.video.FirstModule.newhome.component.TYNewHomeBestGoalCell");
        myTable.registedItemClass(99975, "com.ixsatro.mobile.video.FirstModule.newhome.component.TYNewHomeDPSAdCell");
        myTable.registedItemClass(99717, "com.ixsatro.mobile.video.FirstModule.TopicPage.component.TYTopicPageKeyEventsCell");
        myTable.registedItemClass(99720, "com.ixsatro.mobile.video.FirstModule.TopicPage.component.TYTopicSocialMediaCell");
        myTable.registedItemClass(99974, "com.ixsatro.mobile.video.FirstModule.newhome.component.TYNewHomeHomemadeCell");
        myTable.registedItemClass(99702, "com.ixsatro.mobile.video.FirstModule.TopicPage.component.TYTopicPageHotMatchScrollCell");
        myTable.registedItemClass(99701, "com.ixsatro.mobile.video.FirstModule.TopicPage.component.TYTopicPageTitleCell");

        myTable.registedItemClass(99600,"com.ixsatro.mobile.video.FirstModule.newhome.component.TYHomeJingangCell");


        addView(myTable);
        // 列表适配器最少保持的条目数
        myTable.mAdapter.minCount = 4;

        // Scroll state, refresh and item-click callbacks all come back to this tab.
        myTable.scrollStateListener = this;
        myTable.addRefereshEventListener(this);
        myTable.addOnTableItemClickListener(this);
        hfjjListHeader = new HFJJListHeader(context);
        hfjjListHeader.setIHomeHeaderListener(this);
        myTable.addHeaderView(hfjjListHeader);

        hfjjListFooter = new HFJJListFooter(context);
        hfjjListFooter.mListener = this;
        // The footer reports load-more requests to this tab through mListener.
        myTable.addFooterView(hfjjListFooter, true);

        myTable.requestDisallowInterceptTouchEvent(false);

        noDataNode = new TYNoContentNode(context);
        noDataNode.setLayoutParams(RSEngine.getFrame(0, -100, 750, 50, true));
        addView(noDataNode);

        tyTopicImportantOpeCell = new TYHomeJingangCell(context);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tyTopicImportantOpeCell.setLayoutParams(params);
        addView(tyTopicImportantOpeCell);

        stateView = new HFJJLoadingStateView(context);
        stateView.setLayoutParams(RSEngine.getParentSize());
        stateView.mListener = this;
        addView(stateView);
        stateView.showLoadingState();

        // The end view is built and wired to both end-view listeners here but is not added to the
        // layout in this method.
        endView = new HomeFeedPlayerEndView(context);
        endView.setBackgroundColor(Color.parseColor("#80000000"));
        endView.mListener = this;
        endView.mDspListener = this;

        // Registration comes last, so EventBus events only reach this tab once its views and logic
        // exist.
        EventBus.getDefault().register(this);


    }

    @Override
    public void onSetConfig(Object obj) {
        try {
            // The instanceof test already rules out null. isDefaultCurrentTab is only ever set to
            // true here, never back to false.
            if (obj != null && obj instanceof JSONObject) {
                logic.setChannelInfo((JSONObject) obj);
                String defaultMenuId = FirstMenuConfig.shared().defMenuId;
                // The tab counts as the default only when both ids are non-empty and equal.
                if (!TextUtils.isEmpty(defaultMenuId) && !TextUtils.isEmpty(logic.channelId) && defaultMenuId.equals(logic.channelId)) {
                    isDefaultCurrentTab = true;
                }
            }

        } catch (Exception ex) {

        }
    }

    /**
     * The handler reads the message code and takes no action on it.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
        }
    };

    int countT = 0;
    int countDb = 0;
    private int loopCount = 0;
    /**
     * The user id is read once, when the tab is created.
     */
    private String oldUserId = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID);


    /**
     * 赛事信息变化事件
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(PEMessageEvent event) {
        // Only cards whose model matchId is a key in the changed-match map are refreshed. An empty
        // map, or an empty hot-match model list, does nothing.
        if ("im_bus_matches_info_changed_8009".equals(event.getmTag())) {
            if (event.getObj() instanceof HashMap) {
                Logcat.d("IMBusManager", "TYNewHomeTap : receiveBus");
                HashMap map = (HashMap) event.getObj();
                if (CommonUtils.isMapEmpty(map)) {
                    return;
                }

                TYNewHomeScrollHotMatchModel tyNewHomeScrollHotMatchModel = getTYNewHomeScrollHotMatchModel();
                if (tyNewHomeScrollHotMatchModel != null && !CommonUtils.isListEmpty(tyNewHomeScrollHotMatchModel.list)) {
                    // 首页热门赛事
                    TYNewHomeHotMatchScrollCell tyNewHomeHotMatchScrollCell = findTyNewHomeHotMatchScrollCell();
                    if (tyNewHomeHotMatchScrollCell != null && tyNewHomeHotMatchScrollCell.scrollRoot != null) {
                        // The home and topic hot-match rows are scanned the same way. Children
                        // that are not match cards, or that have no model, are skipped.
                        for (int i = 0; i < tyNewHomeHotMatchScrollCell.scrollRoot.getChildCount(); i++) {
                            if (tyNewHomeHotMatchScrollCell.scrollRoot.getChildAt(i) instanceof TYCommonHotMatchCardItem) {
                                TYCommonHotMatchCardItem view = (TYCommonHotMatchCardItem) tyNewHomeHotMatchScrollCell.scrollRoot.getChildAt(i);
                                if (view.mModel != null && map.containsKey(view.mModel.matchId)) {
                                    view.refreshHotMatchCardInfo();
                                }
                            }
                        }
                    }

                    // 专题页热门赛事
                    TYTopicPageHotMatchScrollCell tyTopicPageHotMatchScrollCell = findTyTopicPageHotMatchScrollCell();
                    if (tyTopicPageHotMatchScrollCell != null && tyTopicPageHotMatchScrollCell.scrollRoot != null) {
                        for (int i = 0; i < tyTopicPageHotMatchScrollCell.scrollRoot.getChildCount(); i++) {
                            if (tyTopicPageHotMatchScrollCell.scrollRoot.getChildAt(i) instanceof TYCommonHotMatchCardItem) {
                                TYCommonHotMatchCardItem view = (TYCommonHotMatchCardItem) tyTopicPageHotMatchScrollCell.scrollRoot.getChildAt(i);
                                if (view.mModel != null && map.containsKey(view.mModel.matchId)) {
                                    view.refreshHotMatchCardInfo();
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 监听界面刷新数据消息
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(MessageEvent event) {

        try {
            if ("fold_device_state_changed".equals(event.getmTag())) {
                releasePlayer();

                // The rebuild waits 150 ms after the fold-state change, and the player is released
                // before it starts. The header is replaced, attached views and the recycled pool
                // are dropped, and the current data is set again, so every cell is inflated fresh
                // for the new screen size.
                myTable.postDelayed(() -> {
                    if (myTable != null && myTable.mAdapter != null) {
                        // This reapplies the frame first set in init, so the no-content node ends
                        // up in the same place after the layout change.
                        noDataNode.setLayoutParams(RSEngine.getFrame(0, -100, 750, 50, true));

                        myTable.mAdapter.removeHeaderView();
                        myTable.addHeaderView(new HFJJListHeader(getContext()));

                        //重建reftableView
                        myTable.layoutManager.removeAllViews();
                        myTable.getRecycledViewPool().clear();
                        // setData gets a new list holding the same items, not the adapter's own
                        // dataList, so it never reads the list it is replacing.
                        ArrayList copyList = new ArrayList<>();
                        copyList.addAll(myTable.mAdapter.dataList);
                        myTable.setData(copyList, logic.isRef);

                    }
                    requestLayout();
                }, 150);

            } else if ("home_video_play".equals(event.getmTag())) {
                checkPlayerForOther(1);
            } else if ("home_homemade_video_play".equals(event.getmTag())) {
                checkPlayerForOther(3);
            } else if ("home_homemade_play_click".equals(event.getmTag())) {
                int index = event.getmPosition();
                addPlayerAtIndex(index);
            } else if ("home_homemade_video_release".equals(event.getmTag())) {

                releasePlayer();

            } else if ("topic_page_video_play".equals(event.getmTag())) {
                Object tMatchId = event.getObj();
                // Only an Integer object equal to 0 is handled; any other value or type leaves the
                // player alone. The same check is used for the release and social-media events
                // below.
                if (tMatchId instanceof Integer && (int) tMatchId == 0) {
                    checkPlayerForOther(2);
                }
            } else if ("topic_page_video_release".equals(event.getmTag())) {
                Object tMatchId = event.getObj();
                if (tMatchId instanceof Integer && (int) tMatchId == 0) {

                    releasePlayer();

                }
            } else if ("home_video_release".equals(event.getmTag())) {
                releasePlayer();
            } else if ("topic_page_key_event_video_play".equals(event.getmTag())) {
                isShowKeyEventLot = false;
                Logcat.e("焦点图lot逻辑", "isShowKeyEventLot eventbus变回来了false");
                Logcat.e("isShowKeyEventLot哈哈哈", "1212 =");
                playKeyEventEndWithAnim();
            }else if("key_event_anim_logic".equals(event.getmTag())){
                if (event.getmPosition()==1) {
                    setKeyEventAnimStatus();
                }
            }else if ("home_banner_video_status".equals(event.getmTag())) {
                // When a banner cell holds the player, its menu is hidden and playback is
                // restarted through checkPlayer. When nothing is playing, the search starts with
                // checkPlayerForOther(0) instead.
                isContinue = false;
                if (playingItem != null) {
                    if (playingItem instanceof TYNewHomeBannerCell) {
                        TYNewHomeBannerItem vItem = ((TYNewHomeBannerCell) playingItem).getHomeBannerItemView();
                        // vItem is not null-checked. A banner cell without an item view throws
                        // here, and the outer catch ends the handling.
                        if (vItem.menuView != null) {
                            vItem.menuView.setVisibility(View.GONE);
                        }
                        releasePlayer();

                        checkPlayer();
                    }

                } else {
                    checkPlayerForOther(0);
                }
            } else if ("home_best_goal_play_click".equals(event.getmTag())) {
                int index = event.getmPosition();
                addPlayerAtIndex(index);
            } else if ("home_topic_social_media_play_click".equals(event.getmTag())) {
                int index = event.getmPosition();
                Object tMatchId = event.getObj();
                if (tMatchId instanceof Integer && (int) tMatchId == 0) {
                    addPlayerAtIndex(index);
                }
            } else if ("home_banner_play_status_change".equals(event.getmTag())) {
                // The player is released only when it belongs to the banner. The scroll animation
                // runs either way if the banner exists.
                if (playingItem != null && playingItem instanceof TYNewHomeBannerCell) {
                    releasePlayer();


                }
                if (getBannerItem() != null && getBannerItem().banner != null) {
                    getBannerItem().banner.showScrollAnim();
                }
            } else if ("home_banner_play_error".equals(event.getmTag())) {
                //播放发生异常时，销毁播放器
                try {
                    Logcat.d("banner播放异常", "onError()---------");
                    if (tyIqyPlayer != null) {
                        Logcat.d("banner播放异常", "onError()-----222----");
                        // The player is torn down on a new thread, and the field is cleared from
                        // that thread too. Code on the main thread may still see the old reference
                        // for a moment after this returns.
                        Dispatcher.runOnNewThread(new Runnable() {
                            @Override
                            public void run() {
                                tyIqyPlayer.getGiraffePlayer().onDestroyIQI();
                                tyIqyPlayer.getGiraffePlayer().stop();
                                tyIqyPlayer = null;
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if ("update_match_for_yuyue".equals(event.getmTag())) {
                // Rows are refreshed only while isInPage is false. Each position is notified only
                // when its lookup returns something other than -1.
                if (!isInPage) {
                    int position = getHotMatchPosition();
                    if (position > -1) {
                        myTable.mAdapter.notifyItemChanged(position);
                    }
                    int position1 = getTopicHotMatchPosition();
                    if (position1 > -1) {
                        myTable.mAdapter.notifyItemChanged(position1);
                    }
                }
            } else if ("dsp_fk".equals(event.getmTag())) {
                // 页面是当前显示界面
                if (((MainActivity) Utils.scanForActivity(getContext())).isHomeShow()) {
                    removeDspAdView(event.getmPosition());
                }
            } else if ("CLOSE_AI_REC".equals(event.getmTag())) {
                // Turning AI recommendation on and off both take the same path: the logic reloads
                // its data.
                if (logic != null) {
                    logic.updateData();
                }
            } else if ("OPEN_AI_REC".equals(event.getmTag())) {
                if (logic != null) {
                    logic.updateData();
                }
            } else if ("push_dialog_dismiss".equals(event.getmTag())) {
                checkPlayer();

            } else if ("home_banner_ad".equals(event.getmTag())) {
                // Operation ads are applied only after moreCount has gone above zero.
                if (logic.moreCount > 0) {
                    getOperationADData(SSApplication.operationEntity);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}
