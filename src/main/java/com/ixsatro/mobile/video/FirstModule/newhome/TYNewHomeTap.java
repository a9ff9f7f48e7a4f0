/*
 * Shows one channel tab of the home feed: a refreshable list whose rows are maps tagged with a
 * numeric "list_type", plus overlays for loading state, update notices and a pinned shortcut row.
 * TYNewHomeLogic fetches the data and reports back through the listener interfaces this class
 * implements. After scrolls, data loads and EventBus events, the tab picks at most one visible row
 * and plays video in it. Feed rows use a TYHomePlayer, and banner rows use a reusable TYIQYPlayer2
 * that starts only after a separate authorisation callback. Shared fields playingItem, mPlayer and
 * tyIqyPlayer record which row owns playback. Every new player goes through createPlayer or
 * createLivePlayer, which call releasePlayer first. The tab also plays full-screen Lottie
 * animations for banner items, reports row exposures and clicks, and inserts operation, banner and
 * DSP ads into rows already on screen.
 */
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
import android.widget.FrameLayout;
import com.airbnb.lottie.LottieAnimationView;
import com.ixsatro.mobile.video.FirstModule.TopicPage.config.TYTopicThemeUtils;
import com.ixsatro.mobile.video.FirstModule.newhome.component.TYNewHomeBestGoalCell;
import com.ixsatro.mobile.video.FirstModule.newhome.component.TYNewHomeHotGoalCell;
import com.ixsatro.mobile.video.FirstModule.newhome.model.TYOperationModel;
import com.ixsatro.mobile.video.sportAd.SportAdEntity;
import java.util.List;
import java.util.Map;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.router.RSRouter;
import com.ixsatro.mobile.common.utils.SSFile;
import com.ixsatro.mobile.video.FirstModule.Recommend.model.TYRecBannerModel;
import com.ixsatro.mobile.video.FirstModule.TopicPage.component.TYTopicSocialMediaCell;
import com.ixsatro.mobile.video.FirstModule.TopicPage.view.TYTopicSocialMediaItem;
import com.ixsatro.mobile.video.FirstModule.newhome.component.TYNewHomeBigCell;
import com.ixsatro.mobile.video.FirstModule.newhome.component.TYNewHomeBigVideoCell;
import com.ixsatro.mobile.video.FirstModule.newhome.component.TYNewHomeDPSAdCell;
import com.ixsatro.mobile.video.FirstModule.newhome.component.TYNewHomeDbZbCell;
import com.ixsatro.mobile.video.FirstModule.newhome.component.TYNewHomeHomemadeCell;
import com.ixsatro.mobile.video.FirstModule.newhome.model.TYNewHomeFeedModel;
import com.ixsatro.mobile.video.FirstModule.newhome.model.TYNewHomeLiveModel;
import com.ixsatro.mobile.video.FirstModule.newhome.model.TYNewHomeModel;
import com.ixsatro.mobile.video.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.video.sportAd.SportAdConfig;
import org.json.JSONArray;
import android.animation.Animator;
import com.airbnb.lottie.LottieCompositionFactory;
import com.ixsatro.mobile.video.FirstModule.TopicPage.listener.OnLotDownloadCallBack;
import com.ixsatro.mobile.video.cardgroups.base.BaseViewUtils;
import com.ixsatro.mobile.video.utils.DialogUtil;
import com.ixsatro.mobile.video.utils.MD5Util;
import java.io.File;
import java.io.FileInputStream;
import java.util.zip.ZipInputStream;
import android.view.ViewParent;
import com.ixsatro.mobile.common.config.SSApp;
import com.ixsatro.mobile.common.utils.AgreeMentChecker;
import com.ixsatro.mobile.video.FirstModule.FirstRootView;
import com.ixsatro.mobile.video.FirstModule.newhome.component.TYHomemadeItem;
import com.ixsatro.mobile.video.FirstModule.newhome.component.TYNewHomeBestGoalItem;
import com.ixsatro.mobile.video.config.VideoPlayConfigManager;
import com.ixsatro.mobile.video.utils.VideoFormatToBidUtils;
import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.ixsatro.mobile.video.FirstModule.Common.TYBaseModel;
import com.ixsatro.mobile.video.FirstModule.Recommend.TYRFactory;
import com.ixsatro.mobile.video.FirstModule.newhome.component.TYNewHomeEightGridCell;
import com.ixsatro.mobile.video.FirstModule.newhome.component.TYNewHomeFourGridCell;
import com.ixsatro.mobile.video.FirstModule.newhome.component.TYNewHomeGPTCell;
import com.ixsatro.mobile.video.FirstModule.newhome.component.TYNewHomeHotTopicCell;
import com.ixsatro.mobile.video.FirstModule.newhome.component.TYNewHomeScrollCell;
import com.ixsatro.mobile.video.FirstModule.newhome.component.TYNewHomeTitleCell;
import com.ixsatro.mobile.video.FirstModule.newhome.component.TYOperationCell;
import com.ixsatro.mobile.video.FirstModule.newhome.match.TYNewHomeLeagueMatchScrollCell;
import com.ixsatro.mobile.video.FirstModule.newhome.match.TYNewHomeTopTtScrollCell;
import com.ixsatro.mobile.video.FirstModule.newhome.model.TYDspAdModel;
import com.ixsatro.mobile.video.FirstModule.newhome.model.TYVideoRecommendListEntity;
import com.ixsatro.mobile.video.HFJJListModule.HFJJListItem;
import com.ixsatro.mobile.video.HFJJListModule.HFJJNewsListItem;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.utils.BlackModeUtil;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.FirstModule.TopicPage.model.TYTopicPageKeyEventsModel;
import com.ixsatro.mobile.video.FirstModule.TopicPage.model.TYTopicPageMoreProgramListModel;
import com.ixsatro.mobile.video.FirstModule.TopicPage.model.TYTopicSocialMediaModel;
import com.ixsatro.mobile.video.FirstModule.newhome.model.TYNewHomeBestGoalListModel;
import com.ixsatro.mobile.video.FirstModule.newhome.model.TYNewHomeHotGoalVideoModel;
import com.ixsatro.mobile.video.FirstModule.newhome.utils.ToolUtils;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.alibaba.fastjson.JSON;
import com.ixsatro.mobile.common.entity.CxzExtend;
import com.ixsatro.mobile.common.entity.ShareEntity;
import com.ixsatro.mobile.common.entity.cms.ShareInfoBean;
import com.ixsatro.mobile.common.report.SensorDataEntity;
import com.ixsatro.mobile.video.share.SNSManager;
import com.ixsatro.mobile.video.share.ShareResultApi;
import com.ixsatro.mobile.video.utils.SensorsDataUploadUtil;
import com.ixsatro.mobile.video.utils.ShareUtils;
import com.ixsatro.mobile.video.utils.VideoWatermarkUtil;

/**
 * A view-pager page that is its own listener for the list, the logic, both players, the
 * end-of-play overlay, the per-second task and banner authorisation, so all of these callbacks
 * land here and share the playback fields below. The list, the overlays and the view tree are
 * built in init, which the constructor calls.
 */
public class TYNewHomeTap extends RSBaseVPItem
        implements RefTableView.RefereshEventListener, RefTableView.RefScrollStateListener, RefTableBaseItem.OnTableItemClickListener, HFJJLoadingStateView.OnRetryClickListener,
        TYFMInterfaces.OnGetPageDataInterface, TYHomePlayer.OnFeedPlayerEventListener, RSNotificationCenter.RSNotificationListener, HomeFeedPlayerEndView.OnEndViewEventListener,
        FooterLoadingMoreListener, RSAdCallBack, RSDspAdCallBack, TYHomePlayer.OnFeedPlayerExtraListener, IVideoRecommendEventListener, NavVideViewCallBack, ILiveVideoAuthListener, IQYPlayerCallBack, IHomeHeaderListener, HomeFeedPlayerEndView.OnDspEndViewEventListener, TYRecTaskUtils.SecListener {
	/**控制器**/
	private TYNewHomeLogic logic = null;
    /**
     * Hosts every feed row. Its adapter's dataList holds one Map per row, and each map's
     * "list_type" picks the cell class registered in init. Its layoutManager supplies the visible
     * position range that the playback and reporting scans use.
     */
    private RefTableView myTable = null;
    /**
     * Pull-to-refresh header. A fold-state change replaces it with a fresh instance, so this field
     * can then point at a header that is no longer attached.
     */
    private HFJJListHeader hfjjListHeader;
    /**
     * Load-more footer. Its isMainPage flag is set before each load-more, and its listener is this
     * tab (loadingMore).
     */
    private HFJJListFooter hfjjListFooter;
    private boolean isReplay;
    /**
     * Cached by getKeyEventItem the first time a key-events cell is visible. Later calls return
     * this same cell without scanning again.
     */
    TYTopicPageKeyEventsCell keyEventsCell;
    /**
     * URL of the banner Lottie composition that last loaded into the animation view. On move-out
     * it is recorded as already played, so the same animation is not shown again.
     */
    private String lotUrl;
    /**
     * Adapter position of the row most recently given a player. replay restarts playback at this
     * position.
     */
    private int mCurrentIndex;
    //直播
    private TYIQYPlayer2 tyIqyPlayer;
    /**
     * Player for feed, ad, goal, homemade, key-event and social-media rows. At most one exists:
     * createPlayer releases the old one first, and releasePlayer sets this back to null.
     */
    private TYHomePlayer mPlayer = null;
    /**
     * Overlay attached to a feed cell's cover when a video finishes. Created once in init and
     * re-parented each time it is shown.
     */
    private HomeFeedPlayerEndView endView = null;
    /**
     * Full-page loading, empty and error view. Shown with the loading state at start-up, and
     * hidden by onGetDataDone.
     */
    private HFJJLoadingStateView stateView = null;
    /**
     * True only between an onViewMoveIn that finds the home screen showing and the next
     * onViewMoveOut. Animation and authorisation callbacks check it so nothing keeps playing on a
     * hidden tab.
     */
    private boolean isInPage = false;
    /**
     * The row view that currently holds a player, or null when idle. Playback paths compare
     * against it by identity, so they never restart the row already playing.
     */
    private RefTableBaseItem playingItem = null;
    /**
     * Position of the row whose video last finished, recorded in onPlayDone.
     */
    private int lastAutoPlayInd = -1;
    /**
     * Set while a pull or forced refresh is running, so onScrollEnd does not start playback into
     * rows about to be replaced. Cleared in onDataLoadDone once fresh, non-cached data arrives.
     */
    private boolean isRefreshing = false;
    /**
     * Set after a share from the end view. removeEndView and onDestroy keep the overlay while it
     * is set, and checkSharePosition consumes it.
     */
    private boolean isClickShare = false;
    /**
     * Row whose end view was last shown. A matching position in checkSharePosition suppresses one
     * auto-play attempt there.
     */
    private int mSharePosition = -1;
    /**
     * Notice node that shows how many new items a refresh brought, or that nothing changed.
     */
    private TYNoContentNode noDataNode = null;
    private int bannerTop = RSScreenUtils.SCREEN_VALUE(376);
    /**
     * Delayed banner start queued on mHandler by scheduleHoldFramePlay. It is non-null only while
     * waiting, and onVideoProgress ignores ticks during that time.
     */
    private Runnable mHoldFramePlayRunnable;
    /**
     * Cached banner cell found by getBannerItem. Set to null on pull refresh so the lookup runs
     * again against the new rows.
     */
    TYNewHomeBannerCell bannerItem = null;
    /**
     * AI-recommendation preference as it was at the last move-out. A different value at the next
     * move-in forces a full refresh.
     */
    private boolean oldRecOnOff = false;
    /**
     * Becomes false when banner authorisation succeeds and true once showPlayerWithVid starts the
     * banner player. While false, onVideoProgress does not show the banner's progress menu.
     */
    private boolean canShowMenu = false;
    /**
     * True while a key-events cell is showing its animation instead of video. While set,
     * checkPlayer, checkPlayerForOther and checkPlayerForKeyEvents start nothing new.
     * releasePlayer and the "topic_page_key_event_video_play" event clear it.
     */
    private boolean isShowKeyEventLot = false;
    /**
     * Download timer for banner animations: -1 when idle, 0 when a download starts, then raised by
     * one on each onSecTaskExcute. At 10 the banner's auto-scroll is restarted and the timer goes
     * back to -1.
     */
    private int downLoadLotTime = -1;
    /**
     * URL of the banner animation requested most recently. playAnim drops download results for any
     * other URL, so a slow, stale download never takes over the screen.
     */
    private String nowLotUrl = "";
    /**
     * True from the moment a banner composition starts playing until the animation ends, fails or
     * the page is left.
     */
    private boolean isPlayBannerLot = false;
    /**
     * Pinned copy of the row with list_type 99600, laid over the top of the list. topUpItem shows
     * it only after the list has scrolled past logic.needTopUpItemNum.
     */
    private TYHomeJingangCell tyTopicImportantOpeCell = null;
    /**
     * True when this tab's channel is the default menu id. In black mode, createPlayer and
     * createLivePlayer refuse to build players for such a tab.
     */
    private boolean isDefaultCurrentTab = false;
    /**
     * Number of banner progress callbacks to play before rotating to the next banner. Defaults to
     * 20 and may be replaced from the banner model's playedSeconds.
     */
    private int mBannerPlayedSeconds = 20;
    /**
     * Start offset in ms for on-demand banner video, taken from the model's skipSeconds. Live
     * playback always starts at 0.
     */
    private long mBannerSkipStartTimeMs = 0L;
    /**
     * Set when showPlayerWithVid actually starts the banner player. onVideoProgress counts
     * rotation ticks only while it is true.
     */
    private boolean mBannerVideoStarted = false;
    /**
     * Retry queued 5000 ms after an auto-playing social-media cell fails authorisation. It runs
     * checkPlayer with isSocialMediaPlayNext true, which advances that cell to its next post.
     * Scroll start, move-in, move-out and destroy all cancel it.
     */
    private Runnable mSocialMediaDelayPlayTask = () -> checkPlayer(false, true);

    /**
     * Row removal requested over the notification centre. The payload is the cell View to drop,
     * and the row's position is looked up from that view.
     */
    private RSNotificationCenter.RSNotificationListener removeFFKListener = new RSNotificationCenter.RSNotificationListener() {
        @Override
        public void onReceiveNotification(Object o) {
            if (o != null && o instanceof View) {
                try {
                    // Any exception here, including a view no longer in the adapter, is caught
                    // below and printed, and the list is left unchanged.
                    int ips = myTable.getChildAdapterPosition((View) o);
                    View v = myTable.layoutManager.findViewByPosition(ips);
                    // The player is released before the row goes away, so it is not left inside a
                    // detached cell.
                    if (v != null && v == playingItem && mPlayer != null) {
                        releasePlayer();
                    }
                    // The data map is removed first and only then is the adapter notified. The
                    // position reported therefore matches the list as it now stands.
                    myTable.mAdapter.dataList.remove(ips);
                    myTable.mAdapter.notifyItemRemoved(ips);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    };

    /**
     * One-shot flags for the current video: toInsert limits querySimilarVideo to one call, and
     * toLoadRecommand limits getSimilarVideoList to one call. Both are reset whenever progress
     * returns to 1000 ms or less.
     */
    boolean toInsert = true;
    boolean toLoadRecommand = true;

    /**
     * Set by loginSuccess and consumed by the next onViewMoveIn, which then runs doubleRefresh
     * whatever the cache state.
     */
    boolean needRefForLoginSuccess = false;
    /**
     * True after a banner animation has ended or failed. While set, the banner playback paths skip
     * downloadOrShowLot and go straight to video. "home_banner_video_status" sets it back to
     * false.
     */
    boolean isContinue = false;
    /**
     * Set once any non-empty page of rows arrives.
     */
    boolean canShowAd = false;

    /**
     * The row-removal observer is registered under a key separate from the page-switch key that
     * init registers.
     */
    public TYNewHomeTap(Context context) {
        super(context);
        init(context);
        RSNotificationCenter.shared().addObserver("com.ixsatro.mobile.video.FirstModule.newhome", removeFFKListener);
    }

    /**
     * Message id queued by createLivePlayer and removed by releasePlayer.
     */
    private static final int LIVE_REPORT = 4;
    /**
     * 2 * 60 * 1000 = 120000 ms.
     */
    private static int LIVE_REPORT_TIME = 2 * 60 * 1000;


    /**
     * Builds the view tree in stacking order. The list is added first, then the notice node, the
     * pinned cell and the state view, so each later view draws above the list. The end view is
     * created here but attached to a cell only when a video finishes.
     */
    public void init(Context context) {
        // Page-switch notifications arrive in onReceiveNotification, which turns them into
        // onViewMoveIn or onViewMoveOut.
        RSNotificationCenter.shared().addObserver("com.ixsatro.mobile.video.FirstModule.newhome.TYNewHomeTap", this);
        // Baseline for the recommendation-switch comparison in onViewMoveIn.
        oldRecOnOff = SSPreference.getInstance().getBoolean(SSPreference.PrefID.IS_AI_REC);
        // The logic reports ads, data, recommendations and banner authorisation back through these
        // fields, so they must be set before any request is made.
        logic = new TYNewHomeLogic(context);
        logic.mRSAdCallBack = this;
        logic.mRSDspAdCallBack = this;
        logic.mDelegate = this;
        logic.videoRecommendEventListener = this;
        logic.iLiveVideoAuthListener = this;

        myTable = new RefTableView(context);
        myTable.setLayoutParams(RSEngine.getParentSize());
        // Asks the list to keep its last data set.
        myTable.setCacheLastData(true);

        // Maps each numeric view type to a cell class name. A row whose "list_type" equals the
        // number is rendered by that class. This tab's own code relies on 99985 (operation slot),
        // 99975 (DSP ad), 99988 (banner) and 99600 (pinned shortcut row).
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

        // Type 99600 is also read in setTopUpItemData, which copies that row's model into the
        // pinned cell above the list.
        myTable.registedItemClass(99600,"com.ixsatro.mobile.video.FirstModule.newhome.component.TYHomeJingangCell");


        addView(myTable);
        // 列表适配器最少保持的条目数
        myTable.mAdapter.minCount = 4;

        // The list's scroll-state, refresh and click callbacks all come back to this tab.
        myTable.scrollStateListener = this;
        myTable.addRefereshEventListener(this);
        myTable.addOnTableItemClickListener(this);
        hfjjListHeader = new HFJJListHeader(context);
        hfjjListHeader.setIHomeHeaderListener(this);
        myTable.addHeaderView(hfjjListHeader);

        hfjjListFooter = new HFJJListFooter(context);
        hfjjListFooter.mListener = this;
        // The footer's loadingMore callback is wired to this tab just above.
        myTable.addFooterView(hfjjListFooter, true);

        myTable.requestDisallowInterceptTouchEvent(false);

        noDataNode = new TYNoContentNode(context);
        // The same frame is applied again after a fold-state change, when the list is rebuilt.
        noDataNode.setLayoutParams(RSEngine.getFrame(0, -100, 750, 50, true));
        addView(noDataNode);

        // Pinned overlay. topUpItem switches it between GONE and VISIBLE on every scroll.
        tyTopicImportantOpeCell = new TYHomeJingangCell(context);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tyTopicImportantOpeCell.setLayoutParams(params);
        addView(tyTopicImportantOpeCell);

        stateView = new HFJJLoadingStateView(context);
        stateView.setLayoutParams(RSEngine.getParentSize());
        stateView.mListener = this;
        addView(stateView);
        // The loading state covers the list until onGetDataDone dismisses it or swaps in the empty
        // or error state.
        stateView.showLoadingState();

        endView = new HomeFeedPlayerEndView(context);
        // The end view gets a semi-transparent black background, drawn over the finished video's
        // cover.
        endView.setBackgroundColor(Color.parseColor("#80000000"));
        endView.mListener = this;
        // Both the normal and the DSP end-view callbacks go to this tab.
        endView.mDspListener = this;

        // Registers the @Subscribe methods below. onDestroy unregisters them.
        EventBus.getDefault().register(this);


    }

    @Override
    public void onSetConfig(Object obj) {
        try {
            if (obj != null && obj instanceof JSONObject) {
                logic.setChannelInfo((JSONObject) obj);
                String defaultMenuId = FirstMenuConfig.shared().defMenuId;
                if (!TextUtils.isEmpty(defaultMenuId) && !TextUtils.isEmpty(logic.channelId) && defaultMenuId.equals(logic.channelId)) {
                    isDefaultCurrentTab = true;
                }
            }

        } catch (Exception ex) {

        }
    }

    /**
     * LIVE_REPORT is queued by createLivePlayer after LIVE_REPORT_TIME and cleared in releasePlayer;
     * every case here is currently a no-op.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    break;
                case 2:
                    break;
                case 3:
                    break;
                case LIVE_REPORT:
                    break;
            }
        }
    };

    /**
     * Banner progress ticks counted separately for live (countT) and on-demand (countDb) playback.
     * Each is compared with getRotationTime. showPlayerWithVid, the authorisation callbacks and
     * releasePlayer reset both.
     */
    int countT = 0;
    int countDb = 0;
    /**
     * Heartbeat counter for sendPlayerEvent. It reports on every 120th call and wraps back to 1
     * after passing 10000.
     */
    private int loopCount = 0;
    /**
     * User id as it was at the last move-out, read once at construction. onViewMoveIn compares it
     * with the current id to detect a login switch.
     */
    private String oldUserId = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID);


    /**
     * 赛事信息变化事件
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(PEMessageEvent event) {
        if ("im_bus_matches_info_changed_8009".equals(event.getmTag())) {
            if (event.getObj() instanceof HashMap) {
                Logcat.d("IMBusManager", "TYNewHomeTap : receiveBus");
                HashMap map = (HashMap) event.getObj();
                if (CommonUtils.isMapEmpty(map)) {
                    return;
                }

                TYNewHomeScrollHotMatchModel tyNewHomeScrollHotMatchModel = getTYNewHomeScrollHotMatchModel();
                // Both the home and the topic-page scroll cells are refreshed only if the data
                // holds a hot-match model with a non-empty list.
                if (tyNewHomeScrollHotMatchModel != null && !CommonUtils.isListEmpty(tyNewHomeScrollHotMatchModel.list)) {
                    // 首页热门赛事
                    TYNewHomeHotMatchScrollCell tyNewHomeHotMatchScrollCell = findTyNewHomeHotMatchScrollCell();
                    if (tyNewHomeHotMatchScrollCell != null && tyNewHomeHotMatchScrollCell.scrollRoot != null) {
                        // Walks the horizontal strip's children and skips anything that is not a
                        // match card.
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

        // Dispatches on the event tag. Any exception is caught and printed so a bad event cannot
        // break the page.
        try {
            if ("fold_device_state_changed".equals(event.getmTag())) {
                // The player is released right away. The list is rebuilt 150 ms later, once the
                // new window size is likely in place.
                releasePlayer();

                myTable.postDelayed(() -> {
                    if (myTable != null && myTable.mAdapter != null) {
                        noDataNode.setLayoutParams(RSEngine.getFrame(0, -100, 750, 50, true));

                        // A new header is attached, all views are dropped and the recycled pool is
                        // cleared. Every row is then re-created at the new size instead of reusing
                        // views measured for the old size.
                        myTable.mAdapter.removeHeaderView();
                        myTable.addHeaderView(new HFJJListHeader(getContext()));

                        //重建reftableView
                        myTable.layoutManager.removeAllViews();
                        myTable.getRecycledViewPool().clear();
                        // The current rows are copied and set again with the logic's current isRef
                        // value.
                        ArrayList copyList = new ArrayList<>();
                        copyList.addAll(myTable.mAdapter.dataList);
                        myTable.setData(copyList, logic.isRef);

                    }
                    requestLayout();
                }, 150);

            } else if ("home_video_play".equals(event.getmTag())) {
                // Source codes for checkPlayerForOther: 0 banner, 1 best-goal, 2 social media, 3
                // homemade. Each event only wakes its own row type.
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
                // Only events whose payload is the Integer 0 are handled. Any other value, or a
                // non-Integer, is ignored.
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
                // The key-event animation has finished. Clearing the flag lets
                // playKeyEventEndWithAnim start that cell's video.
                isShowKeyEventLot = false;
                Logcat.e("焦点图lot逻辑", "isShowKeyEventLot eventbus变回来了false");
                Logcat.e("isShowKeyEventLot哈哈哈", "1212 =");
                playKeyEventEndWithAnim();
            }else if("key_event_anim_logic".equals(event.getmTag())){
                // Only position 1 clears the key-event animation state.
                if (event.getmPosition()==1) {
                    setKeyEventAnimStatus();
                }
            }else if ("home_banner_video_status".equals(event.getmTag())) {
                // Cleared so the next banner selection checks for a pending animation again. If a
                // banner is playing, its progress menu is hidden and the banner is replayed
                // through a full checkPlayer. Otherwise only banner rows are tried.
                isContinue = false;
                if (playingItem != null) {
                    if (playingItem instanceof TYNewHomeBannerCell) {
                        TYNewHomeBannerItem vItem = ((TYNewHomeBannerCell) playingItem).getHomeBannerItemView();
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
                // The banner's current item changed. Banner playback stops and the banner scroll
                // animation runs.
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
                        // The banner player is stopped and destroyed on a new thread, and the
                        // field is nulled there. The next createLivePlayer therefore builds a
                        // fresh player.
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
                // Only done when the page is not showing. Rebinding the hot-match rows refreshes
                // their reservation state.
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
                // Turning AI recommendation on or off reloads the data through the logic.
                if (logic != null) {
                    logic.updateData();
                }
            } else if ("OPEN_AI_REC".equals(event.getmTag())) {
                if (logic != null) {
                    logic.updateData();
                }
            } else if ("push_dialog_dismiss".equals(event.getmTag())) {
                // Playback held back while the push dialog was up is tried again.
                checkPlayer();

            } else if ("home_banner_ad".equals(event.getmTag())) {
                // Operation ads are applied only if the last refresh brought new rows (moreCount >
                // 0).
                if (logic.moreCount > 0) {
                    getOperationADData(SSApplication.operationEntity);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 重置关键事件lot状态
     */
    public void setKeyEventAnimStatus() {
        // Clears both the local flag and the app-wide need-to-play flag. The key-event animation
        // is then neither showing nor pending.
        if (isShowKeyEventLot) {
            isShowKeyEventLot = false;
            SSApplication.needPlayKeyEventLot_home = false;
        }
    }

    /**
     * 获取列表中滚动热门比赛的数据模型
     */
    public TYNewHomeScrollHotMatchModel getTYNewHomeScrollHotMatchModel() {

        // Returns the first hot-match model in the data, whether or not its row is on screen, or
        // null if there is none.
        try {
            if (!isTabDataValid()) return null;
            for (int i = 0; i < myTable.mAdapter.dataList.size(); i++) {
                Object obj = myTable.getItemModel(i);
                if (obj instanceof TYNewHomeScrollHotMatchModel) {
                    return (TYNewHomeScrollHotMatchModel) obj;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    private boolean isTabDataValid() {

        // False when the list, its adapter or its data is missing or empty.
        return myTable != null
                && myTable.mAdapter != null
                && !CommonUtils.isListEmpty(myTable.mAdapter.dataList);
    }

    /**
     * 获取滚动的轮播条
     */
    public TYNewHomeHotMatchScrollCell findTyNewHomeHotMatchScrollCell() {
        // Only rows between the first and last visible positions are searched, so an off-screen
        // cell gives null.
        if (!isTabDataValid()) return null;
        //屏幕中第一个子item的位置
        int firstItem = myTable.layoutManager.findFirstVisibleItemPosition();
        //屏幕中最后一个可看子item的位置
        int lastItem = myTable.layoutManager.findLastVisibleItemPosition();
        for (int i = firstItem; i <= lastItem; i++) {
            View child = myTable.layoutManager.findViewByPosition(i);
            if (child instanceof TYNewHomeHotMatchScrollCell) {
                return (TYNewHomeHotMatchScrollCell) child;
            }
        }
        return null;
    }

    /**
     * 检查用户id是否发生变化
     */
    public boolean checkUUidInvalidate(String newUUid) {
        // Both ids empty counts as unchanged. Otherwise any difference counts as a change, so
        // going from "" to "123" returns true. Null and "" are treated the same by isEmpty but not
        // by equals; onViewMoveOut turns a null stored id into "".
        if (TextUtils.isEmpty(oldUserId) && TextUtils.isEmpty(newUUid)) {
            return false;
        } else {
            return !TextUtils.equals(newUUid, oldUserId);
        }
    }

    /**
     * 登录成功时强刷一次
     */
    public void loginSuccess() {
        // Recorded only. The refresh happens at the next onViewMoveIn.
        this.needRefForLoginSuccess = true;
    }

    @Override
    public void onViewMoveIn() {
        // Marks this entry as first load for the logic and its ads.
        logic.mIsFirst = 1;
        logic.mIsFirstLoadAd = true;
        isPlayBannerLot = false;
        // Any pending social-media retry from an earlier visit is dropped.
        Dispatcher.getMainHandler().removeCallbacks(mSocialMediaDelayPlayTask);
        // Starts the shared per-second task. onSecTaskExcute drives the banner-animation download
        // timeout.
        TYRecTaskUtils.shared().startTask();
        TYRecTaskUtils.shared().setSecListener(this);
        String newUUid = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID);
        // Compares the stored id with the current one to detect a login change.
        boolean isUUidChanged = checkUUidInvalidate(newUUid);


        // Everything below runs only while the main activity reports the home screen as showing. A
        // tab brought into view elsewhere does nothing.
        if (((MainActivity) Utils.scanForActivity(getContext())).isHomeShow()) {
            handleThemeData();
            ((MainActivity) Utils.scanForActivity(getContext())).setTheme(isDefaultCurrentTab);
            // Must be set before askBannerState, which passes isInPage to the banner.
            isInPage = true;
            askBannerState();
            // Key-event comments are stopped on entry. toStartKeyEventDanmu restarts them during
            // the next checkPlayer.
            if (getKeyEventItem() != null) {
                getKeyEventItem().stopKeyEventDanmu();
            }
            boolean isOpenRec = SSPreference.getInstance().getBoolean(SSPreference.PrefID.IS_AI_REC);
            // A login, a user change or a switch of the recommendation setting forces
            // doubleRefresh. Otherwise the logic decides whether the cached rows are still good.
            if (!needRefForLoginSuccess && !isUUidChanged &&
                    oldRecOnOff == isOpenRec) {


                // When no refresh is due, or on first entry, startLogic runs. If it starts no
                // refresh, the banner resumes and playback is chosen now. If it does refresh,
                // playback waits for the data callbacks.
                if (!logic.needRef() || logic.firstIn) {

                    boolean isRef = logic.startLogic();
                    if (!isRef) {
                        setBannerState(false);
                        checkPlayer();
                    }
                } else {
                    doubleRefresh();
                }
            } else {
                needRefForLoginSuccess = false;
                doubleRefresh();
            }

        }
    }

    public void handleThemeData() {
        // Resets the shared theme data to this tab's heading colour.
        TYTopicThemeUtils.getInstance().setDataInited(true);
        TYTopicThemeUtils.getInstance().setFrom(0);
        TYTopicThemeUtils.getInstance().setMainHeadColor("rgba(33, 33, 33, 1)");
    }

    @Override
    public void onViewMoveOut() {
        isInPage = false;
        askBannerState();
        setBannerState(true);
        if (getKeyEventItem() != null) {
            getKeyEventItem().stopKeyEventDanmu();
        }
        releasePlayer();
        removeEndView();
        if (tyIqyPlayer != null) {
            // The banner player is copied to a local before stopping it on a new thread. The
            // background stop then acts on this player even if the field changes meanwhile.
            final TYIQYPlayer2 player = tyIqyPlayer;
            Dispatcher.runOnNewThread(new Runnable() {
                @Override public void run() {
                    player.getGiraffePlayer().stop();
                }
            });
        }
        oldUserId = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID);
        // A null stored id is kept as "", which checkUUidInvalidate treats as empty.
        if (oldUserId == null || oldUserId.length() == 0) {
            oldUserId = "";
        }
        oldRecOnOff = SSPreference.getInstance().getBoolean(SSPreference.PrefID.IS_AI_REC);
        // Records when the tab was left, for the logic's refresh decision.
        logic.setEnterTs(RSEngine.getTimeStameMill());
        //移除未执行的任务
        Dispatcher.getMainHandler().removeCallbacks(mSocialMediaDelayPlayTask);
        // An animation that began is marked as played, so leaving mid-animation still counts as
        // seen. lotEndOrError then hides the animation and restarts the banner.
        if (!TextUtils.isEmpty(lotUrl)) {
            Map<String, Boolean> bannerLotMap = SSApplication.getBannerLotMap();
            bannerLotMap.put(lotUrl, true);
            SSApplication.setBannerLotMap(bannerLotMap);
            lotEndOrError();
        }
        bannerPageMoveOut();
    }

    /**
     * 关闭本次焦点图Lottie播放
     */
    private void bannerPageMoveOut() {
        // Hides the activity's full-screen animation layer, rewinds it to frame 0, and destroys
        // the banner item's resources. Any failure is printed and ignored.
        try {
            Logcat.e("焦点图lot逻辑","bannerMoveOut1111");
            MainActivity activity = (MainActivity) Utils.scanForActivity(getContext());
            if (activity != null) {
                isPlayBannerLot = false;
                FrameLayout tyHomeLottieParentView = activity.getBannerLottieParentView();
                if (tyHomeLottieParentView != null) {
                    Logcat.e("焦点图lot逻辑","bannerMoveOut22222");
                    tyHomeLottieParentView.setVisibility(View.GONE);
                }
                LottieAnimationView bannerLottieAnimationView = activity.getBannerLottieAnimationView();
                if (bannerLottieAnimationView != null) {
                    Logcat.e("焦点图lot逻辑","bannerMoveOut3333");
                    bannerLottieAnimationView.cancelAnimation();
                    bannerLottieAnimationView.clearAnimation();
                    bannerLottieAnimationView.setProgress(0);
                }
            }
            if (getBannerItem() != null && getBannerItem().getHomeBannerItemView() != null) {
                Logcat.e("焦点图lot逻辑","bannerMoveOut4444");
                getBannerItem().getHomeBannerItemView().onDestroy();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public TYTopicPageKeyEventsCell getKeyEventItem() {
        // Looks only at visible rows, and only while nothing is cached yet.
        if (keyEventsCell == null) {
            //屏幕中第一个子item的位置
            int firstItem = myTable.layoutManager.findFirstVisibleItemPosition();
            //屏幕中最后一个可看子item的位置
            int lastItem = myTable.layoutManager.findLastVisibleItemPosition();
            for (int i = firstItem; i <= lastItem; i++) {
                View child = myTable.layoutManager.findViewByPosition(i);
                if (child instanceof TYTopicPageKeyEventsCell) {
                    keyEventsCell = (TYTopicPageKeyEventsCell) child;
                    break;
                }
            }
        }
        return keyEventsCell;
    }

    public void removeEndView() {
        // The overlay stays while a share is in progress, so the user can return to it.
        if (!isClickShare) {
            endView.removeFromParent();
        }
    }

    @Override
    public void onDestroy() {
        // The same share rule applies here, and it also releases the banner cell and unhooks
        // EventBus and the pending social-media retry.
        if (!isClickShare) {
            endView.removeFromParent();
        }

        if (bannerItem != null) {
            bannerItem.onDestroy();
        }
        EventBus.getDefault().unregister(this);
        //移除未执行的任务
        Dispatcher.getMainHandler().removeCallbacks(mSocialMediaDelayPlayTask);
    }

    @Override
    public void onScrolStart() {
        // Tells other components a scroll began and cancels any pending social-media retry,
        // because the rows may move away.
        EventBus.getDefault().post(new MessageEvent("list_scroll_ing", 0));
        //移除未执行的任务
        Dispatcher.getMainHandler().removeCallbacks(mSocialMediaDelayPlayTask);
    }

    @Override
    public void onScrollEnd() {
        // Scroll end re-runs playback selection with reSetSocialMediaPos true, so a social-media
        // cell resumes from the post now in view. Nothing starts while a refresh is loading.
        EventBus.getDefault().post(new MessageEvent("list_scroll_end", 0));
        if (isRefreshing) {
            return;
        }
        this.checkPlayer(true, false);
    }

    @Override
    public void onDataLoadDone() {
        // Reacts only to refresh loads. If cached rows were shown first, one real forced refresh
        // follows. Otherwise ads are requested and the update notice is shown.
        if (logic.isRef) {

            if (logic.isShowCache) {
                logic.isShowCache = false;
                this.onForceRefresh();
            } else {

                // Ads are requested only after non-cached rows are in place, so they fill the
                // slots of the fresh data.
                this.logic.getAQIADData();
                this.logic.getDSPADData();
                if (logic.moreCount > 0) { //有更新数据时加载运营位
                    getOperationADData(SSApplication.operationEntity);
                }

                // The notice text is built from moreCount; for example, 5 gives a notice of 5 new
                // items. Zero gives the "no update" text.
                if (logic.moreCount > 0) {
                    boolean isOpenRec = SSPreference.getInstance().getBoolean(SSPreference.PrefID.IS_AI_REC);
                    if (isOpenRec) {
                        noDataNode.showNodeWithText("爱奇艺体育为您更新" + logic.moreCount + "条新内容");
                    } else {
                        noDataNode.showNodeWithText("已更新" + logic.moreCount + "条新内容");
                    }
                } else {
                    noDataNode.showNodeWithText("暂无内容更新，请稍后再看");
                }

                // Cleared only here, so a cached first pass keeps blocking scroll-end playback
                // until the forced refresh finishes.
                isRefreshing = false;
            }
        }
    }

    public void getOperationADData(SportAdEntity entity) {
        // Turns the app-wide operation-ad response into rows for this channel. Each creative
        // becomes a TYOperationModel in a map with list_type 99985. The maps are then handed to
        // onAdDoneForOperation to fill empty slots.
        if (entity != null && entity.isOK() && (entity != null && entity.getRetData() != null)) {
            SportAdEntity.RetDataBean retData = entity.getRetData();
            List<SportAdEntity.RetDataBean.AdmBean> adm = retData.getAdm();
            ArrayList<Map<String, Object>> modelLists = new ArrayList<>();
            if (adm != null && adm.size() > 0) {
                for (int i = 0; i < adm.size(); i++) {
                    SportAdEntity.RetDataBean.AdmBean admBean = adm.get(i);
                    // Only ad groups whose menu id equals this tab's channel id are used.
                    if (admBean != null && logic.channelId.equals(admBean.getMenuid())) {
                        List<SportAdEntity.RetDataBean.AdmBean.CreativesBean> creatives = admBean.getCreatives();
                        if (creatives != null && !creatives.isEmpty()) {
                            for (int j = 0; j < creatives.size(); j++) {
                                SportAdEntity.RetDataBean.AdmBean.CreativesBean creativesBean = creatives.get(j);
                                if (creativesBean != null && creativesBean.getCreative() != null) {
                                    SportAdEntity.RetDataBean.AdmBean.CreativeBean creativeBean = creativesBean.getCreative();
                                    TYOperationModel operationModel = new TYOperationModel();
                                    List<String> imgList = creativeBean.getImg();
                                    if (imgList != null && imgList.size() > 0) {
                                        // Only the first image of a creative is kept.
                                        operationModel.resTitlePic = imgList.get(0);
                                    }
                                    operationModel.jumpUri = creativeBean.getUri();
                                    operationModel.index = creativeBean.index;
                                    operationModel.imp = creativeBean.getImp();
                                    operationModel.clk = creativeBean.getClk();
                                    operationModel.needAdBadge = creativeBean.getNeedAdBadge();
                                    // Exposure (act 2011) and click (act 3030) report strings.
                                    // Both carry the channel id, the A/B group and the response
                                    // id, with rseat fixed at 1.
                                    operationModel.showDataPostString = "&act=2011&s2=&s3=&page=home&chid=" + logic.channelId
                                            + "&block=tonglan_banner&bkid=&bty=3&aid=&resid=&origin=&abtest=" + logic.abTest
                                            + "&rseat=1&cont=" + retData.getRid();
                                    operationModel.clickDataPostString = "&act=3030&s2=&s3=&page=home&chid=" + logic.channelId
                                            + "&block=tonglan_banner&bkid=&bty=3&aid=&resid=&origin=&abtest=" + logic.abTest
                                            + "&rseat=1&cont=" + retData.getRid();
                                    Map<String, Object> map = new HashMap<>();
                                    map.put("list_type", 99985);
                                    map.put("model", operationModel);
                                    // Only the "model" entry of these maps is read when filling
                                    // slots.
                                    map.put("not_reuse", "0");
                                    modelLists.add(map);
                                }
                            }
                        }
                    }
                }
            }
            if (modelLists.size() > 0) {
                // Exposure flags on slots already filled are reset before new ads arrive, so the
                // refreshed slots report again.
                resetOperationExposureReportState();
                onAdDoneForOperation(modelLists);
            }
        }
    }

    private void resetOperationExposureReportState() {
        // Only slots already filled (hasSet) are reset. Empty slots are left for
        // onAdDoneForOperation to fill.
        if (myTable != null && myTable.mAdapter != null) {
            for (int i = 0; i < myTable.mAdapter.dataList.size(); i++) {
                int viewType = myTable.mAdapter.getItemViewType(i);
                if (viewType == 99985) {
                    TYOperationModel model = getModeByIndexOperation(i);
                    if (model != null && model.hasSet) {
                        model.mIsReported = false;
                    }
                }
            }
        }
    }

    @Override
    public void onScrolled(int dx, int dy) {
        // On each scroll step the pinned row is updated first, and then the player is dropped once
        // its row leaves the playable band. Errors are ignored.
        try {

            topUpItem();


            if (playingItem != null) {
                int itemY = playingItem.getTop();


                if (playingItem instanceof TYNewHomeHotGoalCell) {

                    // For a hot-goal row, once its top passes SCREEN_VALUE(-211) upward, or comes
                    // within SCREEN_VALUE(211) of the bottom, its like animation is reset and the
                    // player is released.
                    if (itemY < RSScreenUtils.SCREEN_VALUE(-211)) {

                        this.stopScrool();
                        this.releasePlayer();
                    } else if (itemY > this.getMeasuredHeight() - RSScreenUtils.SCREEN_VALUE(211)) {
                        this.stopScrool();
                        this.releasePlayer();
                    }
                } else if (playingItem instanceof TYNewHomeBestGoalCell) {
                    // Best-goal rows use a smaller upper limit, so they release as soon as their
                    // top passes SCREEN_VALUE(-160).
                    if (itemY < RSScreenUtils.SCREEN_VALUE(-160)) {

                        this.releasePlayer();
                    } else if (itemY > this.getMeasuredHeight() - RSScreenUtils.SCREEN_VALUE(211)) {

                        this.releasePlayer();
                    }
                } else {
                    if (itemY < RSScreenUtils.SCREEN_VALUE(-211)) {

                        this.releasePlayer();
                    } else if (itemY > this.getMeasuredHeight() - RSScreenUtils.SCREEN_VALUE(211)) {

                        this.releasePlayer();
                    }
                }
            }
        } catch (Exception e) {
        }

    }

    public void topUpItem() {
        // Visibility depends only on the first visible position; the loop just repeats the same
        // decision once per visible row. For example, with needTopUpItemNum 3 and first visible
        // row 4, the pinned row shows. With first visible row 2, or a needTopUpItemNum of 0 or -1,
        // it hides.
        try {
            int firstVisibleItem = myTable.layoutManager.findFirstVisibleItemPosition();
            int lastVisibleItem = myTable.layoutManager.findLastVisibleItemPosition();
            for (int i = firstVisibleItem; i <= lastVisibleItem; i++) {
                if (logic.needTopUpItemNum > 0 && firstVisibleItem >= logic.needTopUpItemNum) {
                    tyTopicImportantOpeCell.setVisibility(View.VISIBLE);
                } else {
                    tyTopicImportantOpeCell.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setTopUpItemData(ArrayList<Map<String, Object>> tempArray) {
        // The first row with list_type 99600 has its model bound to the pinned cell. If the last
        // map examined is not such a row, needTopUpItemNum becomes -1 and the pinned row never
        // shows. Rows without a list_type, or a non-Integer type, skip that check or throw and are
        // caught.
        try {
            for (int i = 0; i < tempArray.size(); i++) {
                Map<String, Object> map = tempArray.get(i);
                if (map != null && map.containsKey("list_type")) {
                    Object list_type = map.get("list_type");
                    if (list_type != null) {
                        int listType = (int) list_type;
                        if (listType == 99600) {
                            Object model = map.get("model");
                            tyTopicImportantOpeCell.setData(model, true, -1);
                            break;
                        } else if (i == tempArray.size() - 1) {
                            logic.needTopUpItemNum = -1;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onReferesh() {
        // The banner cache is dropped because the refreshed list may hold a new banner cell.
        // Playback stops before rows change.
        isRefreshing = true;
        bannerItem = null;
        logic.onRTReferesh();
        releasePlayer();
    }

    @Override
    public void onLoadMore() {
        // The footer is told whether this channel's type is 9.
        if (logic.type == 9) {
            hfjjListFooter.isMainPage = true;
        } else {
            hfjjListFooter.isMainPage = false;
        }
        // AI-driven channels fetch another page. Others pass null with isRef false, so no rows are
        // appended and the footer is finished.
        if (logic.isAI) {
            logic.onRTLoadMore();
        } else {
            myTable.setData(null, false);
        }
    }

    @Override
    public void onTableItemClick(Object ext) {
        // The clicked cell sends JSON with "action" and "ind" (row position). A missing model or
        // any other error is caught silently and the click is ignored.
        try{

            if(ext == null) return;
            if(ext instanceof JSONObject){
                JSONObject jObj = (JSONObject) ext;

                String key = RSEngine.getString(jObj, "action");
                int index = RSEngine.getInt(jObj, "ind");

                if(key.equals("itemclick")){
                    TYNewHomeModel model = getModeByIndex(index);
                    //添加数据上报
                    String dataPostStr = model.clickDataPostString;
                    RSDataPost.shared().addEvent(dataPostStr);
                    // The jump URI gets "&seek=" plus the player's current position, so the detail
                    // page continues where the feed stopped; with no player it gets "&seek=0". For
                    // example, "uri" with the player at 12000 becomes "uri&seek=12000".
                    RSRouter.shared().jumpToWithUri(Utils.scanForActivity(getContext()), IxsaTroReportParamUtils.addJumpUriParams(model.jumpUri + (mPlayer != null ? ("&seek=" + mPlayer.getCurPosi()) : "&seek=0"), "home", ""));
                    return;
                }

                if(key.equals("play")){

                    // Explicit play taps bypass the visibility band that auto-play uses.
                    addPlayerAtIndex(index);
                    return;
                }

                if (key.equals("itemclick_dbzb")){
                    TYNewHomeLiveModel model = getModeByIndexDbzb(index);
                    String dataPostStr = model.clickDataPostString;
                    RSDataPost.shared().addEvent(dataPostStr);
                    RSRouter.shared().jumpToWithUri(Utils.scanForActivity(getContext()), IxsaTroReportParamUtils.addJumpUriParams(model.jumpUri + (mPlayer != null ? ("&seek=" + mPlayer.getCurPosi()) : "&seek=0"), "home", ""));
                    return;
                }
                if (key.equals("itemclick_big_video")){

                    // The model is taken from the click payload when present. Otherwise, or on
                    // error, it is looked up by row position.
                    TYNewHomeFeedModel model = null ;
                    try{
                        Object obj = jObj.get("model");
                        if(obj instanceof TYNewHomeFeedModel){
                            model = (TYNewHomeFeedModel) obj;
                        }else{
                            model = getModeByIndexBigVideo(index);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        model = getModeByIndexBigVideo(index);
                    }

                    String dataPostStr = model.clickDataPostString;
                    RSDataPost.shared().addEvent(dataPostStr);
                    RSRouter.shared().jumpToWithUri(Utils.scanForActivity(getContext()), IxsaTroReportParamUtils.addJumpUriParams(model.jumpUri + (mPlayer != null ? ("&seek=" + mPlayer.getCurPosi()) : "&seek=0"), "home", ""));
                    return;
                }

                if (key.equals("recycler_title_click")){
                    try{
                        // Rebuilds a hot-match model from the tapped title's match list and gives
                        // it, with the "more" button text and link, to the visible topic-page
                        // hot-match cell.
                        JSONArray matchList = RSEngine.getJArr(jObj, "matchList");
                        String title = RSEngine.getString(jObj, "title");
                        String uri = RSEngine.getString(jObj, "uri");
                        String moduleId = RSEngine.getString(jObj, "moduleId");
                        TYNewHomeScrollHotMatchModel model = logic.handleHotMatchData(matchList, moduleId);
                        if (model != null){
                            model.moreButtonTitle = title;
                            model.moreButtonJumpUri = uri;
                        }
                        TYTopicPageHotMatchScrollCell item = findTyTopicPageHotMatchScrollCell();
                        if (item != null){
                            item.setClickData(model);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }
            }

        }catch(Exception e){

        }
    }

    public TYTopicPageHotMatchScrollCell findTyTopicPageHotMatchScrollCell() {

        if(!isTabDataValid()) return null;
        // Searches only the visible rows and returns null if no topic hot-match cell is on screen.
        int firstPosi = myTable.layoutManager.findFirstVisibleItemPosition();
        int lastPosi = myTable.layoutManager.findLastVisibleItemPosition();
        TYTopicPageHotMatchScrollCell targetItem = null;
        for(;firstPosi<=lastPosi;firstPosi++){
            View view = myTable.layoutManager.findViewByPosition(firstPosi);
            if(view instanceof TYTopicPageHotMatchScrollCell) {
                targetItem = (TYTopicPageHotMatchScrollCell) view;
                break;
            }
        }

        return targetItem;
    }

    @Override
    public void onRetryClicked() {
        // Shows the loading state again and starts a refresh.
        stateView.showLoadingState();
        logic.onRTReferesh();
    }

    public TYNewHomeBannerCell getBannerItem(){
        // Scans only adapter positions 0 to 2 and caches the first banner cell found there. A
        // banner lower in the list is never found.
        if(bannerItem == null){
            for(int i = 0; i < 3; i++){
                View view = myTable.layoutManager.findViewByPosition(i);
                if(view != null && view instanceof TYNewHomeBannerCell){
                    bannerItem = (TYNewHomeBannerCell)view;
                    break;
                }
            }
        }
        return bannerItem;
    }

    /*
设置首页banner的滚动状态
true为暂停false为滚动
*/
    public void setBannerState(boolean isPause){
        // Pauses or resumes the banner only while any part of it is still on screen: its top must
        // be above minus its height. For example, with height 400, a top of -350 qualifies and a
        // top of -420 does not.
        try{
            TYNewHomeBannerCell bannerItem = getBannerItem();
            if(bannerItem != null){
                if(bannerItem.getTop() > (0 - bannerItem.getMeasuredHeight()) ){
                    if(isPause){
                        bannerItem.pauseBanner();
                    }else{
                        bannerItem.resumeBanner();
                    }
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /*
  请求首页banner的滚动状态
  */
    public void askBannerState(){
        try{
            // Passes the current isInPage state to the banner cell.
            TYNewHomeBannerCell bannerItem = getBannerItem();
            if(bannerItem != null){
                bannerItem.pageState(isInPage);
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    public boolean checkSharePosition(int currentPosition){
        // Consumes the share flag: the first call after a share clears it and returns true only if
        // the position equals the row of the shared end view. Example: with a share at row 5,
        // checkSharePosition(5) returns true once, and any later call returns false.
        if(isClickShare){
            isClickShare = false;
            if(mSharePosition == currentPosition){
                return true;
            }
        }
        return false;
    }

    private void resetImgCardState(View convertView){
        // Puts the cover image back over the cell, with its loading indicator off, and hides the
        // video container. Best-goal, homemade, banner and social-media cells do this through
        // their own reset methods, and a social-media cell only when it is in auto mode.
        if(convertView != null){
            RefTableBaseItem playingItem = (RefTableBaseItem)convertView;
            if(playingItem instanceof TYNewHomeBigVideoCell){
                ((TYNewHomeBigVideoCell)playingItem).imgCard.setVisibility(View.VISIBLE);
                ((TYNewHomeBigVideoCell)playingItem).imgCard.startLoadingState(false);
                ((TYNewHomeBigVideoCell)playingItem).videoRoot.setVisibility(View.GONE);
            }else if(playingItem instanceof TYNewHomeDbZbCell){
                ((TYNewHomeDbZbCell)playingItem).imgCard.setVisibility(View.VISIBLE);
                ((TYNewHomeDbZbCell)playingItem).imgCard.startLoadingState(false);
                ((TYNewHomeDbZbCell)playingItem).videoRoot.setVisibility(View.GONE);
            }else if(playingItem instanceof TYNewHomeDPSAdCell){
                ((TYNewHomeDPSAdCell)playingItem).imgCard.setVisibility(View.VISIBLE);
                ((TYNewHomeDPSAdCell)playingItem).imgCard.startLoadingState(false);
                ((TYNewHomeDPSAdCell)playingItem).videoRoot.setVisibility(View.GONE);
            }else if(playingItem instanceof TYNewHomeBigCell){
                ((TYNewHomeBigCell)playingItem).imgCard.setVisibility(View.VISIBLE);
                ((TYNewHomeBigCell)playingItem).imgCard.startLoadingState(false);
                ((TYNewHomeBigCell)playingItem).videoRoot.setVisibility(View.GONE);
            }else if(playingItem instanceof TYNewHomeHotGoalCell) {
                ((TYNewHomeHotGoalCell)playingItem).imgCard.setVisibility(View.VISIBLE);
                ((TYNewHomeHotGoalCell)playingItem).imgCard.startLoadingState(false);
                ((TYNewHomeHotGoalCell)playingItem).videoRoot.setVisibility(View.GONE);
            }else if(playingItem instanceof TYNewHomeBestGoalCell) {
                ((TYNewHomeBestGoalCell)playingItem).resetImgCardState();
            }else if(playingItem instanceof TYNewHomeHomemadeCell) {
                ((TYNewHomeHomemadeCell)playingItem).resetImgCardState();
            }else if(playingItem instanceof TYNewHomeBannerCell) {
                ((TYNewHomeBannerCell)playingItem).resetImgCardState();
            }else if(playingItem instanceof TYTopicSocialMediaCell) {
                if(((TYTopicSocialMediaCell)this.playingItem).isAuto()){
                    ((TYTopicSocialMediaCell)playingItem).resetImgCardState();
                }
            }else if(playingItem instanceof TYTopicPageKeyEventsCell) {
                ((TYTopicPageKeyEventsCell)playingItem).imgCard.setVisibility(View.VISIBLE);
                ((TYTopicPageKeyEventsCell)playingItem).imgCard.startLoadingState(false);
                ((TYTopicPageKeyEventsCell)playingItem).videoRoot.setVisibility(View.GONE);
            }
        }
    }

    public void changePlayState(boolean isPlaying){
        // true shows the cover with a loading indicator while the video prepares; false hides the
        // cover so the video shows. Cells with nested items act on the current item view and skip
        // a null one.
        if(isPlaying){
            if(this.playingItem instanceof TYNewHomeBigVideoCell){
                ((TYNewHomeBigVideoCell)this.playingItem).imgCard.startLoadingState(true);
                ((TYNewHomeBigVideoCell)this.playingItem).imgCard.setVisibility(View.VISIBLE);
            }else if(this.playingItem instanceof TYNewHomeDbZbCell){
                ((TYNewHomeDbZbCell)this.playingItem).imgCard.startLoadingState(true);
                ((TYNewHomeDbZbCell)this.playingItem).imgCard.setVisibility(View.VISIBLE);
            }else if(this.playingItem instanceof TYNewHomeDPSAdCell){
                ((TYNewHomeDPSAdCell)this.playingItem).imgCard.startLoadingState(true);
                ((TYNewHomeDPSAdCell)this.playingItem).imgCard.setVisibility(View.VISIBLE);
            }else if(this.playingItem instanceof TYNewHomeBigCell){
                ((TYNewHomeBigCell)this.playingItem).imgCard.startLoadingState(true);
                ((TYNewHomeBigCell)this.playingItem).imgCard.setVisibility(View.VISIBLE);
            }else if(this.playingItem instanceof TYTopicPageKeyEventsCell){
                ((TYTopicPageKeyEventsCell)this.playingItem).imgCard.startLoadingState(true);
                ((TYTopicPageKeyEventsCell)this.playingItem).imgCard.setVisibility(View.VISIBLE);
            }else if(this.playingItem instanceof TYNewHomeHotGoalCell){
                ((TYNewHomeHotGoalCell)this.playingItem).imgCard.startLoadingState(true);
                ((TYNewHomeHotGoalCell)this.playingItem).imgCard.setVisibility(View.VISIBLE);
            }else if(this.playingItem instanceof TYNewHomeBestGoalCell){
                if(((TYNewHomeBestGoalCell)this.playingItem).getBestGoalItemView() != null){
                    ((TYNewHomeBestGoalCell)this.playingItem).getBestGoalItemView().imgCard.startLoadingState(true);
                    ((TYNewHomeBestGoalCell)this.playingItem).getBestGoalItemView().imgCard.setVisibility(View.VISIBLE);
                }
            }else if(this.playingItem instanceof TYNewHomeHomemadeCell){
                if(((TYNewHomeHomemadeCell)this.playingItem).getBestGoalItemView() != null) {
                    ((TYNewHomeHomemadeCell) this.playingItem).getBestGoalItemView().imgCard.startLoadingState(true);
                    ((TYNewHomeHomemadeCell) this.playingItem).getBestGoalItemView().imgCard.setVisibility(View.VISIBLE);
                }
            }else if(this.playingItem instanceof TYTopicSocialMediaCell) {
                TYTopicSocialMediaItem item = ((TYTopicSocialMediaCell)this.playingItem).getSocialMediaItemView();
                if(item!= null && ((TYTopicSocialMediaCell)this.playingItem).isAuto()){
                    item.imgCard.startLoadingState(true);
                    item.imgCard.setVisibility(View.VISIBLE);
                }
            }else if(this.playingItem instanceof TYNewHomeBannerCell){
                TYNewHomeBannerItem item = ((TYNewHomeBannerCell)this.playingItem).getHomeBannerItemView();
                if(item != null){
                    item.imgCard.startLoadingState(true);
                    item.imgCard.setVisibility(View.VISIBLE);
                }
            }
        }else{
            if(this.playingItem instanceof TYNewHomeBigVideoCell){
                ((TYNewHomeBigVideoCell)this.playingItem).imgCard.startLoadingState(false);
                ((TYNewHomeBigVideoCell)this.playingItem).imgCard.setVisibility(View.GONE);
            }else if(this.playingItem instanceof TYNewHomeDbZbCell){
                ((TYNewHomeDbZbCell)this.playingItem).imgCard.startLoadingState(false);
                ((TYNewHomeDbZbCell)this.playingItem).imgCard.setVisibility(View.GONE);
            }else if(this.playingItem instanceof TYNewHomeDPSAdCell){
                ((TYNewHomeDPSAdCell)this.playingItem).imgCard.startLoadingState(false);
                ((TYNewHomeDPSAdCell)this.playingItem).imgCard.setVisibility(View.GONE);
            }else if(this.playingItem instanceof TYNewHomeBigCell){
                ((TYNewHomeBigCell)this.playingItem).imgCard.startLoadingState(false);
                ((TYNewHomeBigCell)this.playingItem).imgCard.setVisibility(View.GONE);
            }else if(this.playingItem instanceof TYTopicPageKeyEventsCell){
                ((TYTopicPageKeyEventsCell)this.playingItem).imgCard.startLoadingState(false);
                ((TYTopicPageKeyEventsCell)this.playingItem).imgCard.setVisibility(View.GONE);
            }else if(this.playingItem instanceof TYNewHomeHotGoalCell){
                ((TYNewHomeHotGoalCell)this.playingItem).imgCard.startLoadingState(false);
                ((TYNewHomeHotGoalCell)this.playingItem).imgCard.setVisibility(View.GONE);
            }else if(this.playingItem instanceof TYNewHomeBestGoalCell){
                if(((TYNewHomeBestGoalCell)this.playingItem).getBestGoalItemView() != null){
                    ((TYNewHomeBestGoalCell)this.playingItem).getBestGoalItemView().imgCard.startLoadingState(false);
                    ((TYNewHomeBestGoalCell)this.playingItem).getBestGoalItemView().imgCard.setVisibility(View.GONE);
                }
            }else if(this.playingItem instanceof TYNewHomeHomemadeCell){
                if(((TYNewHomeHomemadeCell)this.playingItem).getBestGoalItemView() != null){
                    ((TYNewHomeHomemadeCell)this.playingItem).getBestGoalItemView().imgCard.startLoadingState(false);
                    ((TYNewHomeHomemadeCell)this.playingItem).getBestGoalItemView().imgCard.setVisibility(View.GONE);
                }
            }else if(this.playingItem instanceof TYTopicSocialMediaCell) {
                TYTopicSocialMediaItem item = ((TYTopicSocialMediaCell)this.playingItem).getSocialMediaItemView();
                if(item!= null && item.imgCard != null && ((TYTopicSocialMediaCell)this.playingItem).isAuto()){
                    item.imgCard.startLoadingState(false);
                    item.imgCard.setVisibility(View.GONE);
                }
            }else if(this.playingItem instanceof TYNewHomeBannerCell){
                TYNewHomeBannerItem item = ((TYNewHomeBannerCell)this.playingItem).getHomeBannerItemView();
                if(item != null){
                    item.imgCard.startLoadingState(false);
                    item.imgCard.setVisibility(View.GONE);
                }
            }
        }
    }

    public void stopScrool(){
        // Only hot-goal rows react. Their like image is reset when the player leaves or is
        // replaced.
        if(this.playingItem != null){
            if(this.playingItem instanceof TYNewHomeHotGoalCell){
                ((TYNewHomeHotGoalCell)this.playingItem).resetZanImg();
            }
        }
    }

    /*
  焦点图全屏动画：未播放过且在页面内时暂停轮播并播放
  */
    public boolean downloadOrShowLot(TYRecBannerModel mod){
        // Returns true when the banner's full-screen animation path was taken. The banner's
        // auto-scroll is then paused and the caller must not start video. That needs a non-empty
        // URL not yet in the app's played map, the page in view, and a banner cell with its banner
        // present.
        if(mod != null){
            Logcat.e("焦点图lot逻辑", "downloadOrShowLot111111");
            String lotUrl = mod.fullScreenCartoon;
            // The requested URL is recorded before any check, so playAnim ignores results for any
            // URL requested earlier.
            nowLotUrl = lotUrl;
            if(!TextUtils.isEmpty(lotUrl) && !SSApplication.getBannerLotMap().containsKey(lotUrl) && isInPage){
                Logcat.e("焦点图lot逻辑", "downloadOrShowLot22222");
                if(getBannerItem() != null && getBannerItem().banner != null){
                    Logcat.e("焦点图lot逻辑", "downloadOrShowLot333333");
                    getBannerItem().banner.pauseTask();
                    SSFile.createNewFolder(SportAdConfig.PathConfig.SPECIAL_TOPIC_PATH);
                    playAnim(lotUrl);
                    return true;
                }
            }
        }
        return false;
    }

    public void onlyDownloadLot(TYRecBannerModel mod) {
        // Prefetch used when video may not play (push dialog or super ad). It pauses the banner
        // and downloads the animation into a file named by the MD5 of its URL, only if that file
        // does not exist yet.
        try {
            if(mod != null) {
                Logcat.e("焦点图lot逻辑","onlyDownloadLot111");
                String lotUrl = mod.fullScreenCartoon;
                if(!TextUtils.isEmpty(lotUrl) && !SSApplication.getBannerLotMap().containsKey(lotUrl)) {
                    Logcat.e("焦点图lot逻辑","onlyDownloadLot2222");
                    if(getBannerItem() != null) {
                        if(getBannerItem().banner != null) {
                            Logcat.e("焦点图lot逻辑","onlyDownloadLot3333");
                            getBannerItem().banner.pauseTask();
                            String fileName = MD5Util.toMd5(lotUrl);
                            File file = new File(SportAdConfig.PathConfig.SPECIAL_HOME_BANNER, fileName);
                            if (!file.exists()) {
                                SSFile.createNewFolder(SportAdConfig.PathConfig.SPECIAL_TOPIC_PATH);
                                logic.downloadLotAnim(lotUrl, SportAdConfig.PathConfig.SPECIAL_HOME_BANNER, fileName, new OnLotDownloadCallBack() {
                                    @Override
                                    public void onDownLoadStart(boolean isCache) {
                                        // Starts the ten-tick timeout in onSecTaskExcute, which
                                        // restarts the banner if the download hangs.
                                        downLoadLotTime = 0;
                                    }

                                    @Override
                                    public void onDownloadSucceed(String url, File localFile, boolean isCache) {
                                        Logcat.e("焦点图lot逻辑","单独下载成功");
                                        downLoadLotTime = -1;
                                    }

                                    @Override
                                    public void onDownLoadFailed(String errorMessage) {
                                        Logcat.e("焦点图lot逻辑","单独下载失败");
                                        downLoadLotTime = -1;
                                        // A failed download's partial file is deleted, so the
                                        // existence check does not take it as complete.
                                        new File(SportAdConfig.PathConfig.SPECIAL_HOME_BANNER, fileName).delete();
                                    }
                                });
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void lotEndOrError() {
        // Always hides the animation layer and restarts banner scrolling on the UI thread. It then
        // sets isContinue so the following checkPlayer plays the banner video instead of looking
        // for an animation again.
        isPlayBannerLot = false;
        Dispatcher.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MainActivity activity = (MainActivity) Utils.scanForActivity(getContext());
                Logcat.e("焦点图lot逻辑","lotEndOrError11111");
                if(activity == null) {
                    return;
                }
                FrameLayout laParentView = activity.getBannerLottieParentView();
                if(laParentView != null) {
                    laParentView.setVisibility(View.GONE);
                }
                if(getBannerItem() != null) {
                    if(getBannerItem().banner != null) {
                        Logcat.e("焦点图lot逻辑","lotEndOrError2222");
                        getBannerItem().banner.startTask();
                    }
                }
                isContinue = true;
                checkPlayer();
            }
        });
    }

    public void playAnim(String lotUrl) {
        // Shows a banner animation only while the page is in view and the URL is still the one
        // most recently requested.
        try {
            if(!isInPage) {
                return;
            }
            if(!lotUrl.equals(nowLotUrl)) {
                return;
            }
            MainActivity activity = (MainActivity) Utils.scanForActivity(getContext());
            if(activity != null) {
                FrameLayout latFrameLayout = activity.getBannerLottieParentView();
                LottieAnimationView laView = activity.getBannerLottieAnimationView();
                // Tapping the animation follows the current banner item's jump URI, rewinds the
                // animation and reports a click.
                laView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(getBannerItem() != null && getBannerItem().getHomeBannerItemView() != null && getBannerItem().getHomeBannerItemView().mod
                                != null) {
                            String  jumpUri = getBannerItem().getHomeBannerItemView().mod.jumpUri;
                            BaseViewUtils.intentToJumpUri(getContext(), IxsaTroReportParamUtils.addJumpUriParams(jumpUri, "home",
                                    "banner"));
                        }
                        laView.cancelAnimation();
                        laView.clearAnimation();
                        laView.setProgress(0);
                        RSDataPost.shared().addEvent("&page=home&act=3030&block=XYTY1120&rseat=1");
                    }
                });
                if(latFrameLayout == null || laView == null) {
                    return;
                }
                Logcat.e("焦点图lot逻辑","playAnim111111");
                // An animation already marked as played is skipped, and the banner continues.
                if(SSApplication.getBannerLotMap().containsKey(lotUrl)) {
                    Logcat.e("焦点图lot逻辑","playAnim222222");
                    lotEndOrError();
                } else {
                    String fileName = MD5Util.toMd5(lotUrl);
                    File file = new File(SportAdConfig.PathConfig.SPECIAL_HOME_BANNER, fileName);
                    // Downloads again when the cache file is missing, or while the app has not yet
                    // shown its push dialog; on success this method is called again with the same
                    // URL. Otherwise the cached file is played.
                    if (!file.exists()
                        || !SSApplication.hasShowPushMsgDialog) {
                        Logcat.e("焦点图lot逻辑","playAnim44444");
                        SSFile.createNewFolder(SportAdConfig.PathConfig.SPECIAL_TOPIC_PATH);
                        logic.downloadLotAnim(lotUrl, SportAdConfig.PathConfig.SPECIAL_HOME_BANNER, fileName, new OnLotDownloadCallBack() {
                            @Override
                            public void onDownLoadStart(boolean isCache) {
                                downLoadLotTime = 0;
                            }

                            @Override
                            public void onDownloadSucceed(String url, File localFile, boolean isCache) {
                                Logcat.e("焦点图lot逻辑","playAnim555555");
                                playAnim(url);
                                downLoadLotTime = -1;
                            }

                            @Override
                            public void onDownLoadFailed(String errorMessage) {
                                Logcat.e("焦点图lot逻辑","playAnim66666");
                                downLoadLotTime = -1;
                                new File(SportAdConfig.PathConfig.SPECIAL_HOME_BANNER, fileName).delete();
                                lotEndOrError();
                            }
                        });
                    } else {
                        // While the push dialog is showing, nothing is played and the banner stays
                        // paused. The "push_dialog_dismiss" event later calls checkPlayer.
                        if(DialogUtil.pushMsgDialog != null) {
                            if (DialogUtil.pushMsgDialog.isShowing()) {
                                return;
                            }
                        }
                        Logcat.e("焦点图lot逻辑","playAnim33333");
                        try {
                            Dispatcher.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    latFrameLayout.setVisibility(View.VISIBLE);
                                    RSDataPost.shared().addEvent("&page=home&act=2011&block=XYTY1120");
                                }
                            });
                            // The cached file is a zip read by Lottie. When the composition loads,
                            // the view is rewound and played, and the URL is remembered for
                            // move-out.
                            LottieCompositionFactory.fromZipStream(new ZipInputStream(new FileInputStream(file.getAbsoluteFile())),
                                    null).addListener(composition -> {
                                this.lotUrl = lotUrl;
                                laView.cancelAnimation();
                                laView.clearAnimation();
                                laView.setProgress(0);
                                isPlayBannerLot = true;
                                laView.setComposition(composition);
                                laView.playAnimation();
                                laView.addAnimatorListener(new Animator.AnimatorListener() {
                                    @Override
                                    public void onAnimationStart(Animator animation) {
                                        Logcat.e("焦点图lot逻辑","onAnimationStart");
                                    }

                                    @Override
                                    public void onAnimationRepeat(Animator animation) {
                                        Logcat.e("焦点图lot逻辑","onAnimationRepeat");
                                    }

                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        // A finished animation is marked played in the app-wide
                                        // map, so it shows only once, and banner playback resumes.
                                        Logcat.e("焦点图lot逻辑","onAnimationEnd");
                                        laView.cancelAnimation();
                                        Map<String, Boolean> map = SSApplication.getBannerLotMap();
                                        map.put(lotUrl, true);
                                        SSApplication.setBannerLotMap(map);
                                        laView.cancelAnimation();
                                        lotEndOrError();
                                    }

                                    @Override
                                    public void onAnimationCancel(Animator animation) {
                                        // A cancel only sends a report; lotEndOrError is not
                                        // called from here.
                                        Logcat.e("焦点图lot逻辑","onAnimationCancel");
                                        RSDataPost.shared().addEvent("&page=home&act=2011&block=XYTY1120&rseat=3");
                                    }
                                });
                            }).addFailureListener(e -> {
                                // A file that cannot be parsed is deleted, so the next attempt
                                // downloads it again.
                                Logcat.e("焦点图lot逻辑","addFailureListener");
                                lotEndOrError();
                                file.delete();
                            });
                        } catch (Exception e) {
                            Logcat.e("焦点图lot逻辑","播放异常e="+e.toString());
                            lotEndOrError();
                            e.printStackTrace();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logcat.e("焦点图lot逻辑","异常e="+e.toString());

        }
    }

    public void checkPlayer() {
        // Default form: no social-media position reset and no advance to the next post.
        checkPlayer(false, false);
    }

    /**
     * 自动检测播放条件，选出可见范围内应播放的条目并开始播放
     */
    public void checkPlayer(boolean reSetSocialMediaPos , boolean isSocialMediaPlayNext) {
		// Guards run in a fixed order: privacy agreement, push dialog, exposure upload, ad
		// playing, super ad, network. Each can stop selection before any row is chosen.
		if (!AgreeMentChecker.check())
			return;

		//推送大弹窗出现时不播放
		if(DialogUtil.pushMsgDialog != null && DialogUtil.pushMsgDialog.isShowing()){
			// While the push dialog covers the page, a visible banner's animation is only
			// prefetched.
			pauseAndDownloadLot();
			return;
		}

		// Key-event comments start whatever happens next.
		toStartKeyEventDanmu();
        // Both loops below run through ePosition, so the last visible row is checked as a
        // playback candidate too.
        final int sPosition = myTable.layoutManager.findFirstVisibleItemPosition();
        final int ePosition = myTable.layoutManager.findLastVisibleItemPosition();

		try {
			// Exposure is reported before the ad and network checks, so visible rows are counted
			// even when nothing plays.
			uploadList(sPosition,ePosition);
			if (FirstRootView.isAdPlaying){
				return;
			}
			if (logic != null && FirstMenuConfig.shared().isShowSuperAd(logic.channelId)) {
				pauseAndDownloadLot();
				return;
			}
			// If the network does not allow auto-play, only DSP ad rows may play; all other row
			// types are skipped.
			if (!VideoPlayConfigManager.getInstance().checkCanAutoPlayByNetWorkState()) {
				//网络不允许自动播放时，只播放广告条目
				for (int i = sPosition; i <= ePosition; i++) {
					View tmpView = myTable.layoutManager.findViewByPosition(i);
					if (tmpView instanceof TYNewHomeDPSAdCell) {
						RefTableBaseItem cItem = (RefTableBaseItem) tmpView;

							// Playable band: the row top must lie between SCREEN_VALUE(-22) and
							// the page height minus SCREEN_VALUE(422). For example, with a scale
							// of 1 and a height of 1800, a top of 100 plays and a top of 1500 does
							// not, because 1500 is past 1378.
							float top = cItem.getTop();
							int downValue = (getMeasuredHeight() - RSScreenUtils.SCREEN_VALUE(422));
							boolean isDownLimit = top < downValue;
							if (top > RSScreenUtils.SCREEN_VALUE(-22) && isDownLimit) {
								if (checkSharePosition(i)) {
									return;
								}
								// The row already playing is left alone, with no restart.
								if (playingItem == cItem)
									return;

								createPlayer(1);
								this.playingItem = cItem;
								((TYNewHomeDPSAdCell) playingItem).videoRoot.removeAllViews();
								((TYNewHomeDPSAdCell) playingItem).videoRoot.addView(mPlayer);
								((TYNewHomeDPSAdCell) playingItem).videoRoot.setVisibility(View.VISIBLE);

								// Ad video plays from its URL directly, with no authorisation
								// request.
								mPlayer.onAuthSucc(((TYNewHomeDPSAdCell) tmpView).mModel.videoUrl, "", "");
								mPlayer.setCurInd(i);
								mCurrentIndex = i;
								setKeepScreenOn(true);
								return;
							}
					}
				}
			}else {
				// A visible key-events row that is playing or animating takes priority over every
				// other row.
				if (checkPlayerForKeyEvents() || isShowKeyEventLot)
					return;

				for (int i = sPosition; i <= ePosition; i++) {
					View tmpView = myTable.layoutManager.findViewByPosition(i);
					if (tmpView instanceof TYNewHomeBigVideoCell || tmpView instanceof TYNewHomeDbZbCell
							|| tmpView instanceof TYNewHomeBigCell|| tmpView instanceof TYNewHomeHotGoalCell || tmpView instanceof TYNewHomeDPSAdCell||tmpView instanceof TYNewHomeBestGoalCell||tmpView instanceof TYNewHomeBannerCell
							||tmpView instanceof TYTopicSocialMediaCell||tmpView instanceof TYNewHomeHomemadeCell||tmpView instanceof TYTopicPageKeyEventsCell) {

						RefTableBaseItem cItem = (RefTableBaseItem) tmpView;
						// Big-video, live, big, hot-goal and key-event rows need a model with
						// canPlay set. Best-goal, homemade, DSP, social-media and banner rows are
						// accepted without that check.
						if ((cItem instanceof TYNewHomeBigVideoCell && ((TYNewHomeBigVideoCell) cItem).mModel != null && ((TYNewHomeBigVideoCell) cItem).mModel.canPlay )|| (cItem instanceof TYNewHomeDbZbCell
						    && ((TYNewHomeDbZbCell) cItem).mModel != null && ((TYNewHomeDbZbCell) cItem).mModel.canPlay)

								|| (cItem instanceof TYNewHomeBigCell
								&& ((TYNewHomeBigCell) cItem).mModel != null&&((TYNewHomeBigCell) cItem).mModel.canPlay) || (cItem instanceof TYNewHomeHotGoalCell
								&& ((TYNewHomeHotGoalCell) cItem).mModel != null&&((TYNewHomeHotGoalCell) cItem).mModel.canPlay) || cItem instanceof TYNewHomeBestGoalCell
						||cItem instanceof TYNewHomeHomemadeCell||cItem instanceof TYNewHomeDPSAdCell||cItem instanceof TYTopicSocialMediaCell||(cItem instanceof TYTopicPageKeyEventsCell&&((TYTopicPageKeyEventsCell) cItem).mModel != null&&((TYTopicPageKeyEventsCell) cItem).mModel.canPlay)
                        || cItem instanceof TYNewHomeBannerCell){
							float top = cItem.getTop();

							boolean isDownLimit = false;
							// Best-goal rows may sit lower on screen: their bottom limit is
							// SCREEN_VALUE(260) from the page bottom instead of 422.
							if (tmpView instanceof TYNewHomeBestGoalCell) {
								int downValue = (getMeasuredHeight() - RSScreenUtils.SCREEN_VALUE(260));
								isDownLimit = top < (downValue);
							} else {

								int downValue = (getMeasuredHeight() - RSScreenUtils.SCREEN_VALUE(422));
								isDownLimit = top < (downValue);

							}



							if (top > RSScreenUtils.SCREEN_VALUE(-22) && isDownLimit) {
								if (checkSharePosition(i)) {
									return;
								}
								if (playingItem == cItem)
									return;

								TYNewHomeBannerItem tyNewHomeBannerItem = null;
								String CoverQipu ="";
								String cover="";
								String videoCoverQipu="";
								String videoCover="";
								if (cItem instanceof TYNewHomeBannerCell) {
									if (myTable != null && myTable.mAdapter != null) {
										if (CommonUtils.isListNotEmpty(myTable.mAdapter.dataList)) {
											if (myTable.mAdapter.dataList.get(i) != null) {
												// The banner row's map may carry "autoSkip". If it
												// is an Integer that bannerCanPlay rejects, the
												// banner is skipped and the scan moves to the next
												// row.
												if (myTable.mAdapter.dataList.get(i).containsKey("autoSkip") && myTable.mAdapter.dataList.get(i).get("autoSkip") instanceof Integer) {
													int autoSkip = (int) myTable.mAdapter.dataList.get(i).get("autoSkip");
													if (!((TYNewHomeBannerCell) cItem).bannerCanPlay(autoSkip)) {
														continue;
													}
												}
											}
										}
									}
									tyNewHomeBannerItem = ((TYNewHomeBannerCell) cItem).getHomeBannerItemView();

									if (tyNewHomeBannerItem != null&&tyNewHomeBannerItem.mod!=null) {
										if (tyNewHomeBannerItem.barrageView != null) {
											tyNewHomeBannerItem.barrageView.setData(tyNewHomeBannerItem.mod);
										}
										CoverQipu = tyNewHomeBannerItem.mod.liveCoverQipu;
										cover = tyNewHomeBannerItem.mod.liveCover;
										videoCoverQipu=tyNewHomeBannerItem.mod.videoCoverQipu;
										videoCover=tyNewHomeBannerItem.mod.videoCover;
										Logcat.e("哈哈哈哈","11111111");


										// Unless an animation has just finished, a pending banner
										// animation wins and no video starts.
										if (!isContinue){
											if (downloadOrShowLot(tyNewHomeBannerItem.mod)){
												return;
											}
										}

									}

									// Live takes precedence: it needs both the live id and cover.
									// On-demand needs both video fields. A banner with neither is
									// skipped.
									if (!TextUtils.isEmpty(CoverQipu) && !TextUtils.isEmpty(cover)) {
										Logcat.e("哈哈哈哈","2222");
										createLivePlayer();

									} else {
										if (!TextUtils.isEmpty(videoCoverQipu) && !TextUtils.isEmpty(videoCover)) {
											Logcat.e("哈哈哈哈","3333");
											createLivePlayer();
										} else {
											//既无直播也无视频地址，跳过该条目
											Logcat.e("哈哈哈哈","4444");
											continue;
										}
									}
								} else {
									// Player type 1 is used for DSP ad rows and 0 for all other
									// feed rows, as in addPlayerAtIndex.
									if (cItem instanceof TYNewHomeDPSAdCell)
										createPlayer(1);
									else
										createPlayer(0);
								}
								// Set before attaching, so the callbacks triggered by starting
								// playback see the new row.
								this.playingItem = cItem;
								if (cItem instanceof TYNewHomeBigVideoCell) {
									((TYNewHomeBigVideoCell) cItem).videoRoot.removeAllViews();
									((TYNewHomeBigVideoCell) playingItem).videoRoot.addView(mPlayer);
									((TYNewHomeBigVideoCell) playingItem).videoRoot.setVisibility(View.VISIBLE);
								} else if (cItem instanceof TYNewHomeDPSAdCell) {
									((TYNewHomeDPSAdCell) cItem).videoRoot.removeAllViews();
									((TYNewHomeDPSAdCell) playingItem).videoRoot.addView(mPlayer);
									((TYNewHomeDPSAdCell) playingItem).videoRoot.setVisibility(View.VISIBLE);
								} else if (cItem instanceof TYNewHomeDbZbCell) {
									((TYNewHomeDbZbCell) cItem).videoRoot.removeAllViews();
									((TYNewHomeDbZbCell) playingItem).videoRoot.addView(mPlayer);
									((TYNewHomeDbZbCell) playingItem).videoRoot.setVisibility(View.VISIBLE);
								} else if (cItem instanceof TYNewHomeBigCell) {
									((TYNewHomeBigCell) cItem).videoRoot.removeAllViews();
									((TYNewHomeBigCell) playingItem).videoRoot.addView(mPlayer);
									((TYNewHomeBigCell) playingItem).videoRoot.setVisibility(View.VISIBLE);
								} else if (cItem instanceof TYNewHomeHotGoalCell) {
									((TYNewHomeHotGoalCell) cItem).videoRoot.removeAllViews();
									((TYNewHomeHotGoalCell) playingItem).videoRoot.addView(mPlayer);
									((TYNewHomeHotGoalCell) playingItem).videoRoot.setVisibility(VISIBLE);
									mCurrentIndex = i;
								}else if (cItem instanceof TYNewHomeBestGoalCell) {
									if (((TYNewHomeBestGoalCell) cItem).getBestGoalItemView()!=null) {
										((TYNewHomeBestGoalCell) playingItem).getBestGoalItemView().videoRoot.removeAllViews();
										((TYNewHomeBestGoalCell) playingItem).getBestGoalItemView().videoRoot.addView(mPlayer);
										((TYNewHomeBestGoalCell) playingItem).getBestGoalItemView().videoRoot.setVisibility(VISIBLE);
										mCurrentIndex = i;
									}
								}else if (cItem instanceof TYNewHomeHomemadeCell) {
									if (((TYNewHomeHomemadeCell) cItem).getBestGoalItemView()!=null) {
										((TYNewHomeHomemadeCell) playingItem).getBestGoalItemView().videoRoot.removeAllViews();
										((TYNewHomeHomemadeCell) playingItem).getBestGoalItemView().videoRoot.addView(mPlayer);
										((TYNewHomeHomemadeCell) playingItem).getBestGoalItemView().videoRoot.setVisibility(VISIBLE);
										mCurrentIndex = i;
									}
								} else if (cItem instanceof TYNewHomeBannerCell) {
									if(tyNewHomeBannerItem != null){
										tyNewHomeBannerItem.videoRoot.removeAllViews();
										// A view can have only one parent, so the shared banner
										// player is taken out of its old container before being
										// added here.
										ViewParent parent = tyIqyPlayer.getParent();
										if (parent instanceof  ViewGroup){
											((ViewGroup)parent).removeView(tyIqyPlayer);
										}
										tyNewHomeBannerItem.videoRoot.addView(tyIqyPlayer);
										tyNewHomeBannerItem.videoRoot.setVisibility(VISIBLE);
										mCurrentIndex = i;
									}
								} else if (cItem instanceof TYTopicPageKeyEventsCell) {
									((TYTopicPageKeyEventsCell) cItem).videoRoot.removeAllViews();
									((TYTopicPageKeyEventsCell) playingItem).videoRoot.addView(mPlayer);
									((TYTopicPageKeyEventsCell) playingItem).videoRoot.setVisibility(View.VISIBLE);
								} else if (cItem instanceof TYTopicSocialMediaCell) {
									TYTopicSocialMediaItem itemView = ((TYTopicSocialMediaCell) cItem).getSocialMediaItemView();
									if (itemView!=null&&((TYTopicSocialMediaCell) playingItem).isAuto()) {
										itemView.videoRoot.removeAllViews();
										itemView.videoRoot.addView(mPlayer);
										itemView.videoRoot.setVisibility(VISIBLE);
										mCurrentIndex = i;
										// Social-media posts play without the volume button or
										// duration label.
										mPlayer.hideVolumeView();
										mPlayer.hideTimeLen();
									}
								}
								if (cItem instanceof TYNewHomeBigVideoCell) {
									// Big-video, live, big and key-event rows resume from the
									// progress saved when their player was last released.
									int cProgress = VideoPlayConfigManager.getInstance().getContinuePlayProgress(((TYNewHomeBigVideoCell) cItem).mModel.contId);
									mPlayer.showPlayerWithVid(((TYNewHomeBigVideoCell) cItem).mModel.contId, ((TYNewHomeBigVideoCell) cItem).mModel.qipuid, ((TYNewHomeBigVideoCell) cItem).mModel.title, i, cProgress);

								} else if (cItem instanceof TYNewHomeDbZbCell) {
									int cProgress = VideoPlayConfigManager.getInstance().getContinuePlayProgress(((TYNewHomeDbZbCell) cItem).mModel.artId);
									mPlayer.showPlayerWithVid(((TYNewHomeDbZbCell) cItem).mModel.artId, ((TYNewHomeDbZbCell) cItem).mModel.qipuid, "", i, cProgress);

								} else if (cItem instanceof TYNewHomeDPSAdCell) {
									mPlayer.onAuthSucc(((TYNewHomeDPSAdCell) cItem).mModel.videoUrl, "", "");
									mPlayer.setCurInd(i);
									mCurrentIndex = i;
								} else if (cItem instanceof TYNewHomeBigCell) {
									int cProgress = VideoPlayConfigManager.getInstance().getContinuePlayProgress(((TYNewHomeBigCell) cItem).mModel.contId);
									mPlayer.showPlayerWithVid(((TYNewHomeBigCell) cItem).mModel.contId, ((TYNewHomeBigCell) cItem).mModel.qipuid, "", i, cProgress);


								} else if (cItem instanceof TYNewHomeHotGoalCell) {
									mPlayer.showPlayerWithVid(((TYNewHomeHotGoalCell) cItem).mModel.articleId, ((TYNewHomeHotGoalCell) cItem).mModel.qipuid, "", i);
									((TYNewHomeHotGoalCell) cItem).setHotAndComment(null, 0);
									mCurrentIndex = i;
								}else if (cItem instanceof TYNewHomeBestGoalCell) {
									TYNewHomeBestGoalItem model = ((TYNewHomeBestGoalCell) playingItem).getBestGoalItemView();
									if (model!=null)
									{
										// rseat is the best-goal item's position plus one; for
										// example, sPosition 2 reports rseat=3.
										mPlayer.repString="&s2=&s3=&page=home&s4=new_rec&block=top_goal&rseat="+(((TYNewHomeBestGoalCell) playingItem).sPosition+1)+"&cont="+model.mModel.articleId;
										mPlayer.showPlayerWithVid(model.mModel.articleId, model.mModel.qipuid, "", i);
										mCurrentIndex = i;
									}
								}else if (cItem instanceof TYNewHomeHomemadeCell) {
									TYHomemadeItem model = ((TYNewHomeHomemadeCell) playingItem).getBestGoalItemView();
									if (model!=null)
									{
										mPlayer.repString="&s2=&s3=&page=home&s4=new_rec&block=top_goal&rseat="+(((TYNewHomeHomemadeCell) playingItem).sPosition+1)+"&cont="+model.mModel.articleId;
										mPlayer.showPlayerWithVid(model.mModel.articleId, model.mModel.qipuid, "", i);
										mCurrentIndex = i;
									}
								}
								else if (cItem instanceof TYNewHomeBannerCell) {
									// Banner playback is only requested here. The player starts
									// after liveAuthSuccess or videoAuthSuccess calls back.
									if (!TextUtils.isEmpty(CoverQipu) && !TextUtils.isEmpty(cover)) {
										logic.getMatchLiveUrlKey(SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID),cover, "",CoverQipu);
									} else {
										if (!TextUtils.isEmpty(videoCoverQipu) && !TextUtils.isEmpty(videoCover)) {
											logic.getVideoAuth(videoCover, SSPreference.getInstance().getIqiUid(), SSApp.getInstance().getUserAuthToken(), SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID), SSPreference.getInstance().getString(SSPreference.PrefID.DEVICE_ID),videoCoverQipu);
										} else {
											resetImgCardState(playingItem);
										}
									}
									mCurrentIndex = i;
								} else if (cItem instanceof TYTopicPageKeyEventsCell) {
									int cProgress = VideoPlayConfigManager.getInstance().getContinuePlayProgress(((TYTopicPageKeyEventsCell) cItem).mModel.articleId);
									mPlayer.repString="&s2=&s3=&page=home&s4=ztmb&block=vital&rseat=1&cont="+((TYTopicPageKeyEventsCell) cItem).mModel.articleId;
									mPlayer.screenType="7";

									mPlayer.showPlayerWithVid(((TYTopicPageKeyEventsCell) cItem).mModel.articleId, ((TYTopicPageKeyEventsCell) cItem).mModel.qipuid, "", i,cProgress);

									// A watermark is applied only when isHaveLogo is 1. If its
									// position cannot be parsed, the NumberFormatException is
									// caught and playback continues without it.
									if (((TYTopicPageKeyEventsCell) cItem).mModel.isHaveLogo==1){
										try {
											mPlayer.setWatermark(((TYTopicPageKeyEventsCell) cItem).mModel.logoPosition,((TYTopicPageKeyEventsCell) cItem).mModel.logoURL);

										}catch (NumberFormatException e){
											e.printStackTrace();
										}

									}


								} else if (cItem instanceof TYTopicSocialMediaCell) {
									TYTopicSocialMediaItem itemView = ((TYTopicSocialMediaCell) playingItem).getSocialMediaItemView();
									if (itemView!=null&&((TYTopicSocialMediaCell) playingItem).isAuto()){
										// After a scroll the cell first re-aligns to the post in
										// view. When the retry task asks for the next post,
										// playNextSocialMedia runs and no video starts here.
										if (reSetSocialMediaPos){
											((TYTopicSocialMediaCell) cItem).resetCurPositionAfterScrolled();
										} else if (isSocialMediaPlayNext){
											playNextSocialMedia();
											return;
										}

										mPlayer.repString="&s2=&s3=&page=home&s4=new_rec&block=gallery&rseat="+(((TYTopicSocialMediaCell) playingItem).sCurPlayingPosition+1)+"&cont="+itemView.mModel.articleId;
										mPlayer.screenType="6";
										// Social-media posts always start muted.
										mPlayer.setForceMute(true);

										mPlayer.showPlayerWithVid(itemView.mModel.articleId, itemView.mModel.qipuid, "", i);
										mCurrentIndex = i;
									}
								}
								// Keeps the screen on while playing and stops after the first row
								// started, so one pass starts at most one player.
								setKeepScreenOn(true);
								return;
							}

						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

    /**可见区域内的焦点图仅下载lot*/
    public void pauseAndDownloadLot() {
        //未同意隐私声明时直接返回
        if(!AgreeMentChecker.check()){
            return;
        }

        int firstIndex = myTable.layoutManager.findFirstVisibleItemPosition();
        int lastIndex = myTable.layoutManager.findLastVisibleItemPosition();
        try {
            if (FirstRootView.isAdPlaying)
                return;
            if (VideoPlayConfigManager.getInstance().checkCanAutoPlayByNetWorkState() == false)
                return;

            // The loop stops at lastIndex, so the last visible row is not examined. It breaks
            // after the first banner found inside the band, prefetched or not.
            for (int i = firstIndex; i < lastIndex; i++) {
                View viewCell = myTable.layoutManager.findViewByPosition(i);
                if (viewCell instanceof TYNewHomeBannerCell) {
                    RefTableBaseItem flowBannerItem = (RefTableBaseItem)viewCell;
                    float startY = flowBannerItem.getTop();
                    boolean isSmallVideo = startY < getMeasuredHeight() - RSScreenUtils.SCREEN_VALUE(422) ? true : false;
                    if (startY > RSScreenUtils.SCREEN_VALUE(-22) && isSmallVideo) {
                        TYNewHomeBannerItem bannerItem = ((TYNewHomeBannerCell)viewCell).getHomeBannerItemView();
                        // Nothing is fetched right after an animation has finished.
                        if(bannerItem != null && bannerItem.mod != null && !isContinue){
                            onlyDownloadLot(bannerItem.mod);//仅下载暂停播放
                        }
                        break;
                    }
                }
            }
        }catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**我的播放器播放该vid*/
    public void playKeyEventEndWithAnim() {
        //未同意隐私声明时直接返回
        if(!AgreeMentChecker.check()){
            return;
        }
        if (FirstRootView.isAdPlaying)
            return;

        if(DialogUtil.pushMsgDialog != null && DialogUtil.pushMsgDialog.isShowing()){
            pauseAndDownloadLot();
            return;
        }
        //弹幕控制 开始播放弹幕
        toStartKeyEventDanmu();

        int firstIndex  = myTable.layoutManager.findFirstVisibleItemPosition();
        int lastIndex   = myTable.layoutManager.findLastVisibleItemPosition();
        try {
            if (FirstRootView.isAdPlaying)
                return;
            //有超广存在，不自动播放
            if(logic!=null && FirstMenuConfig.shared().isShowSuperAd(logic.channelId)) return;
            //当前网络状态可播放
            if (VideoPlayConfigManager.getInstance().checkCanAutoPlayByNetWorkState()){
                // Stops if another key-events row is already playing or animating.
                boolean isCanlounchLot = !checkPlayerForKeyEvents()&&!isShowKeyEventLot;
                if(!isCanlounchLot){
                    return;
                }
                for (int i = firstIndex; i < lastIndex; i++) {
                    View viewCell = myTable.layoutManager.findViewByPosition(i);
                    if (viewCell instanceof TYTopicPageKeyEventsCell) {
                        RefTableBaseItem flowBannerItem = (RefTableBaseItem)viewCell;
                        if(((TYTopicPageKeyEventsCell) viewCell).mModel != null && ((TYTopicPageKeyEventsCell) viewCell).mModel.canPlay){
                            float startY = flowBannerItem.getTop();
                            boolean isSmallVideo = startY < getMeasuredHeight() - RSScreenUtils.SCREEN_VALUE(422) ? true : false;
                            if (startY > RSScreenUtils.SCREEN_VALUE(-22) && isSmallVideo) {

                                //过滤掉分享和弹窗
                                if(checkSharePosition(i))
                                    break;

                                // A row already playing is left alone.
                                if (playingItem == flowBannerItem) break;

                                createPlayer(0);

                                playingItem = flowBannerItem;

                                ((TYTopicPageKeyEventsCell) flowBannerItem).videoRoot.removeAllViews();
                                ((TYTopicPageKeyEventsCell) playingItem).videoRoot.addView(mPlayer);
                                ((TYTopicPageKeyEventsCell) playingItem).videoRoot.setVisibility(View.VISIBLE);
                                int currentPlayTime = VideoPlayConfigManager.getInstance().getContinuePlayProgress(((TYTopicPageKeyEventsCell) flowBannerItem).mModel.articleId);
                                mPlayer.repString = "&s2=&s3=&page=home&s4=ztmb&block=vital&rseat=1&cont="+((TYTopicPageKeyEventsCell) flowBannerItem).mModel.articleId;
                                mPlayer.screenType = "7";
                                mPlayer.showPlayerWithVid(((TYTopicPageKeyEventsCell) flowBannerItem).mModel.articleId, ((TYTopicPageKeyEventsCell) flowBannerItem).mModel.qipuid, "", i, currentPlayTime);
                                //水印控制
                                if (((TYTopicPageKeyEventsCell) flowBannerItem).mModel.isHaveLogo == 1) {
                                    try {
                                        mPlayer.setWatermark(((TYTopicPageKeyEventsCell) flowBannerItem).mModel.logoPosition , ((TYTopicPageKeyEventsCell) flowBannerItem).mModel.logoURL);
                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                    }
                                }

                                //播放时保持屏幕常亮
                                setKeepScreenOn(true);
                                break;
                            }
                        }
                    }
                    // If the scan reaches the last examined position without starting anything,
                    // selection falls back to the general checkPlayer. When the first and last
                    // visible positions are equal, the loop does not run and there is no fallback.
                    if (i == lastIndex - 1) {
                        checkPlayer();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**启动焦点区弹幕：找到第一个可见的焦点区cell，未展示lot且无需展示lot时添加弹幕*/
    public void toStartKeyEventDanmu(){
        int firstIndex = myTable.layoutManager.findFirstVisibleItemPosition();
        int lastIndex = myTable.layoutManager.findLastVisibleItemPosition();
        for (int i = firstIndex; i < lastIndex; i++) {

            try {
                View viewCell = myTable.layoutManager.findViewByPosition(i);
                if (viewCell instanceof TYTopicPageKeyEventsCell) {
                    RefTableBaseItem flowBannerItem = (RefTableBaseItem)viewCell;

                    flowBannerItem.getTop();

                    // Returns rather than continuing, so only the first key-events row found is
                    // considered.
                    if (isShowKeyEventLot) return;//当前已展示lot，跳过
                    if(SSApplication.needPlayKeyEventLot_home) return;//需要展示lot，跳过

                    ((TYTopicPageKeyEventsCell) flowBannerItem).addKeyEventDanmu();
                    break;
                }
            }catch (Exception ex) {
                ex.printStackTrace();
                break;
            }
        }
    }

    /**
     * 检查可见的焦点区是否正在播放或需要播放lot动画
     * @return true 表示焦点区已在播放或开始播放lot动画
     */
    public boolean checkPlayerForKeyEvents()
    {
        //未同意隐私声明时直接返回
        if(!AgreeMentChecker.check()){
            return false;
        }

        //广告状态审核
        if (FirstRootView.isAdPlaying)
            return false;
        // Returns true when the first key-events row inside a band with bottom margin
        // SCREEN_VALUE(260) is already playing, or when it has just started its animation.
        // Otherwise returns false and clears the animation flag.
        int firstIndex = myTable.layoutManager.findFirstVisibleItemPosition();
        int lastIndex = myTable.layoutManager.findLastVisibleItemPosition();
        try {
            if (FirstRootView.isAdPlaying)
                return false;
            //有超广存在，不自动播放
            if(logic!=null && FirstMenuConfig.shared().isShowSuperAd(logic.channelId))
                return false;

            //当前网络状态可播放
            if (VideoPlayConfigManager.getInstance().checkCanAutoPlayByNetWorkState()){

                for (int i = firstIndex; i < lastIndex; i++) {
                    View viewCell = myTable.layoutManager.findViewByPosition(i);
                    if (viewCell instanceof TYTopicPageKeyEventsCell) {
                        RefTableBaseItem flowBannerItem = (RefTableBaseItem)viewCell;

                        float startY = flowBannerItem.getTop();

                        boolean isSmallVideo = startY < getMeasuredHeight() - RSScreenUtils.SCREEN_VALUE(260) ? true : false;
                        if (startY > RSScreenUtils.SCREEN_VALUE(-22) && isSmallVideo) {

                            //如果当前页面存在焦点区
                            //过滤掉分享和弹窗
                            if(checkSharePosition(i))
                                break;

                            // Already playing counts as handled, so checkPlayer leaves all other
                            // rows alone.
                            if (playingItem == flowBannerItem){
                                return true;
                            }

                            // When the app asks for the animation and it is not yet showing, the
                            // player is released and the animation starts. Playback resumes from
                            // the "topic_page_key_event_video_play" event.
                            if(SSApplication.needPlayKeyEventLot_home&&!isShowKeyEventLot){//lot变化触发焦点区播放
                                //释放播放器，设置标识，播放焦点区动画
                                releasePlayer();
                                isShowKeyEventLot = true;
                                Logcat.e("\u7126\u70b9\u56felot\u903b\u8f91","isShowKeyEventLot \u53d8\u6210true\u4e86");
                                Logcat.e("isShowKeyEventLot\u54c8\u54c8\u54c8","111 isShowKeyEventLot="+isShowKeyEventLot);
                                ((TYTopicPageKeyEventsCell) flowBannerItem).playAnim(1);
                                return true;
                            }else {
                                isShowKeyEventLot = false;
                                return false;
                            }
                        }
                    }

                    // The flag is also cleared when the last examined row is not a key-events
                    // cell.
                    if (i == lastIndex - 1 && !(viewCell instanceof TYTopicPageKeyEventsCell)) {
                        isShowKeyEventLot = false;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * 检测当前播放器显示在哪个cell
     */
    public void checkPlayerForOther(final int source) {
        // Replays only the row type named by source: 0 banner, 1 best-goal, 2 social media, 3
        // homemade. It uses the same guards as checkPlayer but examines visible rows only up to
        // lastIndex - 1.
        if (!AgreeMentChecker.check()) return;
        if (FirstRootView.isAdPlaying) return;

        if (DialogUtil.pushMsgDialog != null && DialogUtil.pushMsgDialog.isShowing()) {
            pauseAndDownloadLot();
            return;
        }

        int first = myTable.layoutManager.findFirstVisibleItemPosition();
        int last = myTable.layoutManager.findLastVisibleItemPosition();

        try {
            if (FirstRootView.isAdPlaying) return;
            if (logic != null) {
                if (FirstMenuConfig.shared().isShowSuperAd(logic.channelId)) return;
            }

            if (!VideoPlayConfigManager.getInstance().checkCanAutoPlayByNetWorkState()) return;

            if (isShowKeyEventLot) {
                Logcat.e("焦点图lot逻辑", "isShowKeyEventLot 拦截了");
                return;
            }

            boolean isSamePlayPosition = false;
            // For a social-media event the cell may already be playing the same post. Then the
            // existing player is kept instead of being rebuilt.
            if (playingItem instanceof TYTopicSocialMediaCell && source == 2) {
                isSamePlayPosition = ((TYTopicSocialMediaCell) playingItem).isSamePlayingPosition();
            } else {
                isSamePlayPosition = false;
            }

            for (int i = first; i < last; i++) {
                View view = myTable.layoutManager.findViewByPosition(i);
                if (view instanceof TYNewHomeBestGoalCell || view instanceof TYNewHomeBannerCell || view instanceof TYTopicSocialMediaCell || view instanceof TYNewHomeHomemadeCell) {
                    RefTableBaseItem item = (RefTableBaseItem) view;
                    boolean isPlayFloat = false;
                    if (item instanceof TYNewHomeBannerCell) {
                        if (source != 0) { //是否是banner的触发
                            continue;
                        }
                    } else if (item instanceof TYNewHomeBestGoalCell) {
                        if (source != 1) {
                            continue;
                        }
                    } else if (item instanceof TYNewHomeHomemadeCell) { //自制出品
                        if (source != 3) {
                            continue;
                        }
                    } else { //专题集锦
                        if (source != 2) {
                            continue;
                        }
                    }
                    float top = item.getTop();
                    if (item instanceof TYNewHomeBestGoalCell) {
                        // Best-goal rows use the 260 bottom margin, and the others use 422, as in
                        // checkPlayer.
                        isPlayFloat = top < (float) ((getMeasuredHeight()) - RSScreenUtils.SCREEN_VALUE(260));
                    } else {
                        isPlayFloat = top < (float) ((getMeasuredHeight()) - RSScreenUtils.SCREEN_VALUE(422));
                    }
                    if (top > (float) (RSScreenUtils.SCREEN_VALUE(-22)) && isPlayFloat) {
                        boolean isShareBtnTouched = checkSharePosition(i);
                        if (isShareBtnTouched) return;
                        // Replaying the same row is skipped except for social media, where the
                        // post inside the cell may have changed.
                        if ((playingItem == item)) { //同一个播放对象且不是专题集锦，不走以下逻辑
                            if (source != 2) {
                                return;
                            }
                        }
                        String liveCoverQipu = "";
                        String liveCover = "";
                        String videoCoverQipu = "";
                        String videoCover = "";
                        boolean isBanner = false;
                        TYNewHomeBannerItem bannerItem = null;
                        if (item instanceof TYNewHomeBannerCell) {
                            isBanner = true;
                            if (myTable != null && myTable.mAdapter != null) {
                                if (CommonUtils.isListNotEmpty(myTable.mAdapter.dataList) && myTable.mAdapter.dataList.get(i) != null && myTable.mAdapter.dataList.get(i).containsKey("autoSkip")) {
                                    Object autoSkip_obj = myTable.mAdapter.dataList.get(i).get("autoSkip");
                                    if(autoSkip_obj instanceof Integer) {
                                        int autoskip_i = (int) autoSkip_obj;
                                        if (!((TYNewHomeBannerCell) item).bannerCanPlay(autoskip_i)) {
                                            continue;
                                        }
                                    }
                                }
                            }
                            bannerItem = ((TYNewHomeBannerCell) item).getHomeBannerItemView();
                            if (bannerItem != null && bannerItem.mod != null) {
                                liveCoverQipu = bannerItem.mod.liveCoverQipu;
                                liveCover = bannerItem.mod.liveCover;
                                videoCoverQipu = bannerItem.mod.videoCoverQipu;
                                videoCover = bannerItem.mod.videoCover;
                                // A pending banner animation wins unless one has just ended.
                                if (!isContinue && downloadOrShowLot(bannerItem.mod))
                                {
                                    return;
                                }
                            }
                            if (!TextUtils.isEmpty(liveCoverQipu) && !TextUtils.isEmpty(liveCover)) {
                                createLivePlayer();
                            } else if (!TextUtils.isEmpty(videoCoverQipu) && !TextUtils.isEmpty(videoCover)) {
                                createLivePlayer();
                            } else {
                                continue;
                            }
                        } else if (!isSamePlayPosition) {
                            createPlayer(0);
                        }

                        playingItem = item;
                        if (item instanceof TYNewHomeBestGoalCell) {
                            if (((TYNewHomeBestGoalCell) item).getBestGoalItemView() != null) {
                                ((TYNewHomeBestGoalCell) playingItem).getBestGoalItemView().videoRoot.removeAllViews();
                                ((TYNewHomeBestGoalCell) playingItem).getBestGoalItemView().videoRoot.addView(mPlayer);
                                ((TYNewHomeBestGoalCell) playingItem).getBestGoalItemView().videoRoot.setVisibility(View.VISIBLE);
                                mCurrentIndex = i;
                            }
                        } else if (item instanceof TYNewHomeHomemadeCell) {
                            if (((TYNewHomeHomemadeCell) item).getBestGoalItemView() != null) {
                                ((TYNewHomeHomemadeCell) playingItem).getBestGoalItemView().videoRoot.removeAllViews();
                                ((TYNewHomeHomemadeCell) playingItem).getBestGoalItemView().videoRoot.addView(mPlayer);
                                ((TYNewHomeHomemadeCell) playingItem).getBestGoalItemView().videoRoot.setVisibility(View.VISIBLE);
                                mCurrentIndex = i;
                            }
                        } else if (item instanceof TYNewHomeBannerCell) {
                            if (bannerItem != null) {
                                bannerItem.videoRoot.removeAllViews();
                                ViewParent parent = tyIqyPlayer.getParent();
                                if (parent != null && parent instanceof ViewGroup) {
                                    ((ViewGroup) parent).removeView(tyIqyPlayer);
                                }
                                bannerItem.videoRoot.addView(tyIqyPlayer);
                                bannerItem.videoRoot.setVisibility(View.VISIBLE);
                                mCurrentIndex = i;
                            }
                        } else if (item instanceof TYTopicSocialMediaCell) {
                            // Same post: the current player keeps running and nothing is
                            // re-attached.
                            if (isSamePlayPosition) return;
                            ((TYTopicSocialMediaCell) item).resetImgCardState();
                            TYTopicSocialMediaItem socialMediaItemView = ((TYTopicSocialMediaCell) playingItem).getSocialMediaItemView();
                            if (socialMediaItemView != null && ((TYTopicSocialMediaCell) playingItem).isAuto()) {
                                socialMediaItemView.videoRoot.removeAllViews();
                                socialMediaItemView.videoRoot.addView(mPlayer);
                                socialMediaItemView.videoRoot.setVisibility(View.VISIBLE);
                                mCurrentIndex = i;

                                mPlayer.hideVolumeView();
                                mPlayer.hideTimeLen();
                            }
                        }

                        if (item instanceof TYNewHomeBestGoalCell) {
                            TYNewHomeBestGoalItem bestGoalItemView = ((TYNewHomeBestGoalCell) playingItem).getBestGoalItemView();
                            if (bestGoalItemView != null) {
                                mPlayer.showPlayerWithVid(bestGoalItemView.mModel.articleId, bestGoalItemView.mModel.qipuid, "", i);
                                mCurrentIndex = i;
                            }
                        } else if (item instanceof TYNewHomeHomemadeCell) {
                            TYHomemadeItem bestGoalItemView = ((TYNewHomeHomemadeCell) playingItem).getBestGoalItemView();
                            if (bestGoalItemView != null) {
                                mPlayer.showPlayerWithVid(bestGoalItemView.mModel.articleId, bestGoalItemView.mModel.qipuid, "", i);
                                mCurrentIndex = i;
                            }
                        } else if (item instanceof TYNewHomeBannerCell) {
                            // Banner video waits for an authorisation callback, as in checkPlayer.
                            if (!TextUtils.isEmpty(liveCoverQipu) && !TextUtils.isEmpty(liveCover)) {
                                logic.getMatchLiveUrlKey(SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID), liveCover, "", liveCoverQipu);
                            } else if (!TextUtils.isEmpty(videoCoverQipu) && !TextUtils.isEmpty(videoCover)) {
                                logic.getVideoAuth(videoCover, SSPreference.getInstance().getIqiUid(), SSApp.getInstance().getUserAuthToken(), SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID), SSPreference.getInstance().getString(SSPreference.PrefID.DEVICE_ID), videoCoverQipu);
                            } else {
                                resetImgCardState(playingItem);
                            }
                            mCurrentIndex = i;
                        } else if (item instanceof TYTopicSocialMediaCell) {
                            if (isSamePlayPosition) return;
                            TYTopicSocialMediaItem socialMediaItemView = ((TYTopicSocialMediaCell) playingItem).getSocialMediaItemView();
                            if (socialMediaItemView != null && ((TYTopicSocialMediaCell) playingItem).isAuto()) {
                                mPlayer.showPlayerWithVid(socialMediaItemView.mModel.articleId, socialMediaItemView.mModel.qipuid, "", i);

                                mCurrentIndex = i;
                                // Report string and mute are set after showPlayerWithVid here,
                                // while checkPlayer sets them before.
                                mPlayer.repString = "&s2=&s3=&page=home&s4=new_rec&block=gallery&rseat=" + (((TYTopicSocialMediaCell) playingItem).sCurPlayingPosition + 1) + "&cont=" + socialMediaItemView.mModel.articleId;
                                mPlayer.screenType = "6";
                                mPlayer.setForceMute(true);
                            }
                        }
                        setKeepScreenOn(true);
                        return;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showPlayerWithVid(String _videoCover, int isLive) {
        // Starts the authorised banner stream on the shared banner player, only while the page is
        // in view. isLive 0 uses the live default quality and no start offset. isLive 1 uses the
        // on-demand default quality and starts at the skip offset; for example, skipSeconds "5"
        // gives 5000 ms.
        if (!isInPage) {
            return;
        }
        if (tyIqyPlayer != null && tyIqyPlayer.getGiraffePlayer() != null) {
            canShowMenu = true;
            tyIqyPlayer.getGiraffePlayer().setPageVisite(true);

            int f = 0;
            //直播默认设置清晰度
            if (isLive == 0) {
                f = VideoFormatToBidUtils.getBitStreamFromFormat(logic.defaultLiveClarity);
                tyIqyPlayer.getGiraffePlayer().setCurrentFormate("" + f);
            }
            if (isLive == 1) {
                //视频默认设置清晰度
                f = VideoFormatToBidUtils.getBitStreamFromFormat(logic.defaultPlayClarity);
                tyIqyPlayer.getGiraffePlayer().setCurrentFormate("" + f);
            }

            // 视频从跳过的时间开始播放，直播从0开始
            long bannerStartTime = (isLive == 1) ? mBannerSkipStartTimeMs : 0L;

            // Rotation counting begins again from zero for this stream.
            countT = 0;
            countDb = 0;
            mBannerVideoStarted = true;

            tyIqyPlayer.getGiraffePlayer()
                    .playAd(false)
                    .trySee(false)
                    .setPlayFormalUrl(false)
                    .setQiPuId(_videoCover)
                    .setStartTime(bannerStartTime)
                    .play("", isLive);

            if (tyIqyPlayer != null && tyIqyPlayer.getGiraffePlayer() != null) {
                // Banner playback starts muted.
                tyIqyPlayer.getGiraffePlayer().onSetMainMute(true);
            }
        }
    }

    private void uploadList(int st, int et){
        // Builds one JSON array of exposure strings for the rows between st and et inclusive and
        // sends them in one batch. DSP rows report on their own, and operation rows add their own
        // strings to the array. Rows of other types fall back to their TYBaseModel exposure
        // string, plus a tag string when one exists.
        if (MainActivity.permissionFlag) return;
        JSONArray showArr = new JSONArray();
        for (; st <= et; st++) {
            View v = myTable.layoutManager.findViewByPosition(st);
            if(v == null) continue;
            if (v instanceof TYNewHomeScrollCell) {
                String repStr = ((TYNewHomeScrollCell) v).getShowRepString();
                if (repStr != null && repStr.length() > 0) {
                    showArr.put(repStr);
                }
            } else if(v instanceof TYNewHomeHotMatchScrollCell){
                String repStr = ((TYNewHomeHotMatchScrollCell) v).getShowRepString();
                if (repStr != null && repStr.length() > 0) {
                    showArr.put(repStr);
                }
            }else if(v instanceof TYNewHomeDPSAdCell){
                ((TYNewHomeDPSAdCell) v).reportShowAd();
            }else if (v instanceof TYNewHomeFourGridCell) {
                TYNewHomeFourGridCell newHomeFourGridCell = (TYNewHomeFourGridCell) v;
                String repStr = newHomeFourGridCell.getTitleShowRepString();
                if (repStr != null && repStr.length() > 0) {
                    showArr.put(repStr);
                }
                repStr = newHomeFourGridCell.getShowRepString();
                if (repStr != null && repStr.length() > 0) {
                    showArr.put(repStr);
                }
            }else if (v instanceof TYNewHomeEightGridCell) {
                TYNewHomeEightGridCell newHomeEightGridCell = (TYNewHomeEightGridCell) v;
                String repStr = newHomeEightGridCell.getTitleShowRepString();
                if (repStr != null && repStr.length() > 0) {
                    showArr.put(repStr);
                }
                repStr = newHomeEightGridCell.getShowRepString();
                if (repStr != null && repStr.length() > 0) {
                    showArr.put(repStr);
                }
            }else if (v instanceof TYNewHomeTopTtScrollCell) {
                String repStr = ((TYNewHomeTopTtScrollCell) v).getShowRepString();
                if (repStr != null && repStr.length() > 0) {
                    showArr.put(repStr);
                }
            }else if (v instanceof TYNewHomeBestGoalCell) {
                String repStr = ((TYNewHomeBestGoalCell) v).getShowRepString();
                if (repStr != null && repStr.length() > 0) {
                    showArr.put(repStr);
                }
            }else if (v instanceof TYNewHomeHomemadeCell) {
                String repStr = ((TYNewHomeHomemadeCell) v).getShowRepString();
                if (repStr != null && repStr.length() > 0) {
                    showArr.put(repStr);
                }
            }else if (v instanceof TYTopicSocialMediaCell) {
                String repStr = ((TYTopicSocialMediaCell) v).getShowRepString();
                if (repStr != null && repStr.length() > 0) {
                    showArr.put(repStr);
                }
            }else if (v instanceof TYTopicPageKeyEventsCell) {
                String eventPostString = "";
                // While the key-event animation shows, the row reports "article" as content.
                // Otherwise it reports its article id.
                if (isShowKeyEventLot)  eventPostString = "&cont=article";
                else eventPostString = "&cont=" + ((TYTopicPageKeyEventsCell) v).getArticleId();
                String repStr = ((TYTopicPageKeyEventsCell) v).getShowRepString() + eventPostString;
                if (repStr != null && repStr.length() > 0) {
                    showArr.put(repStr);
                }
            }else if (v instanceof TYNewHomeLeagueMatchScrollCell) {
                String repStr = ((TYNewHomeLeagueMatchScrollCell) v).getShowRepString();
                if (repStr != null && repStr.length() > 0) {
                    showArr.put(repStr);
                }
            } else if (v instanceof TYNewHomeGPTCell) {
                String repStr = ((TYNewHomeGPTCell) v).getShowRepString();
                if (repStr != null && repStr.length() > 0) {
                    showArr.put(repStr);
                }
            } else if (v instanceof TYNewHomeHotTopicCell) {
                String repStr = ((TYNewHomeHotTopicCell) v).getShowRepString();
                if (repStr != null && repStr.length() > 0) {
                    showArr.put(repStr);
                }
            } else if (v instanceof TYNewHomeTitleCell) {
                String repStr = ((TYNewHomeTitleCell) v).getShowRepString();
                if (repStr != null && repStr.length() > 0) {
                    showArr.put(repStr);
                }
            }else if(v instanceof TYOperationCell){
                ((TYOperationCell)v).reportShowAd(showArr);
            }else {
                Object model = myTable.getItemModel(st);
                if (model != null && model instanceof TYBaseModel) {
                    TYBaseModel baseModel = (TYBaseModel) model;
                    showArr.put(baseModel.showDataPostString);
                    if (!TextUtils.isEmpty(baseModel.showTagDataPostString)){
                        showArr.put(baseModel.showTagDataPostString);
                    }
                }
            }
        }
        Logcat.d("===========","赛事数据上报="+showArr);
        // Nothing is sent when no visible row produced a string.
        if (showArr.length() > 0) {
            RSDataPost.shared().addEventMulti(showArr);
        }
    }

    /**
     * 创建直播
     */
    public void createLivePlayer() {
        // Builds or reuses the banner player. In black mode the default tab gets no player at all.
        // Any feed player is released first and banner auto-scroll is paused, so only one video
        // plays.
        if (BlackModeUtil.isOpenBlackMode() && isDefaultCurrentTab) return;
        releasePlayer();
        pauseBannerAutoScroll();
        // The banner player is kept between uses. It is rebuilt only after the play-error event
        // has nulled it.
        if (tyIqyPlayer == null) {
            tyIqyPlayer = new TYIQYPlayer2(getContext());
            tyIqyPlayer.getGiraffePlayer().setCallBack(this);
            tyIqyPlayer.getGiraffePlayer().setIpYplayVideoCallBack(this);
        }
        // Queues LIVE_REPORT once LIVE_REPORT_TIME (120000 ms, two minutes) has passed;
        // releasePlayer removes it if playback ends first.
        mHandler.sendEmptyMessageDelayed(LIVE_REPORT, LIVE_REPORT_TIME);
    }

    /**
     * 断开视频
     */
    public void releasePlayer() {
        // Puts everything back to idle, in this order. Pending delayed banner start, counters and
        // banner timing go first. The feed player's position is saved and the player destroyed.
        // The banner player is only paused, not destroyed. Then the queued report is dropped, the
        // end view removed and the playing row's cover restored.
        cancelHoldFramePlayTask();
        countDb = 0;
        countT = 0;
        mBannerPlayedSeconds = 20;
        mBannerSkipStartTimeMs = 0L;
        mBannerVideoStarted = false;
        isShowKeyEventLot = false;
        if (mPlayer != null) {
            // Progress is saved before stop, so the row resumes where it left off next time it
            // plays.
            VideoPlayConfigManager.getInstance().putContinuePlayProgress(mPlayer.getCurVid(), mPlayer.getCurPosi(), mPlayer.getTotalLen());
            mPlayer.stop(true);
            mPlayer.destroyVdieo();
            mPlayer = null;
            setKeepScreenOn(false);
        }
        if (tyIqyPlayer != null) {
            tyIqyPlayer.getGiraffePlayer().onActivityPause();
            setKeepScreenOn(false);
        }
        if(mHandler  != null){
            mHandler.removeMessages(LIVE_REPORT);
        }

        removeEndView();
        // Runs before playingItem is cleared, because the reset needs the row.
        resetImgCardState(playingItem);
        playingItem = null;

    }

    /**
     * 创建播放器
     *
     */
    public void createPlayer(int type) {
        // Makes a fresh feed player of the given type, as called with 0 for content rows and 1 for
        // DSP ads. The previous player is released first. The new player starts GONE and becomes
        // visible in onAuthSucc.
        if (BlackModeUtil.isOpenBlackMode() && isDefaultCurrentTab) return;
        stopScrool();
        releasePlayer();
        removeEndView();
        mPlayer = new TYHomePlayer(getContext(), type);
        mPlayer.setBackgroundColor(Color.parseColor("#fff000"));
        mPlayer.setCanContinuousPlay(true);

        mPlayer.apListener = this;
        mPlayer.mExtraListener = this;
        mPlayer.repString = "&s2=&s3=&page=home&s4=new_rec&block=feeds";

        String userId = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID);
        mPlayer.setUserId(userId);

        String deviceinfo = SSPreference.getInstance().getString(SSPreference.PrefID.DEVICE_ID);
        mPlayer.setUuId(deviceinfo);
        mPlayer.setLayoutParams(RSEngine.getParentSize());
        mPlayer.setVisibility(View.GONE);
        mPlayer.authToken =  SSApp.getInstance().getUserAuthToken();
    }

    /*加载数据回调*/
    @Override
    public void onGetDataDone(ArrayList<Map<String, Object>> dataList, boolean isRef) {
        // With rows, the table is filled and the pinned row updated. Without rows, an empty table
        // shows the empty state when online, or the error state plus a toast when offline.
        stateView.dismiss();
        if (dataList != null && !dataList.isEmpty()) {
            canShowAd = true;
            this.myTable.setData(dataList, isRef);

            setTopUpItemData(dataList);
        } else {
            //show reload btn
            if (myTable.mAdapter.dataList.size() == 0) {
                if (RSNetUtils.isNetworkConnected(getContext()))
                    stateView.showEmptyState();
                else {
                    stateView.showErrorState();
                    ToastUtil.showToast(getContext().getString(R.string.common_no_net));
                }
            }
            this.myTable.setData(null, isRef);
        }

        // The logic's buffer is cleared once the rows have been handed to the table.
        logic.dataList.clear();

        // For non-refresh loads, playback selection runs after the new rows are laid out. A hidden
        // tab only pauses its banner.
        if (myTable != null && !isRef) {
            myTable.post(()->{
                onScrollEnd();
                if(!isInPage){
                    //stop auto play when response data done
                    setBannerState(true);
                }
            });
        }
    }

    /*加载数据无网络*/
    @Override
    public void onGetDataNoNet(boolean isRef) {
        // An empty table shows the network error state. Otherwise the loading footer is ended and
        // a toast appears.
        if (myTable.mAdapter.dataList.size() == 0)
            stateView.showNetErrorState();
        else {
            myTable.setData(null, isRef);
            ToastUtil.showToast(getContext().getString(R.string.common_no_net));
        }
    }

    public void addEndViewAtIndex(int ind, String vid) {
        // The end view is attached only to big-video, big and DSP ad rows, on their cover.
        // mSharePosition records the row so a later share can block auto-play there once.
        try {
            if (endView.getParent() != null)
                endView.removeFromParent();
            endView.setShareInfo(vid, ind);
            if (ind < myTable.mAdapter.dataList.size()) {
                View v = myTable.layoutManager.findViewByPosition(ind);
                if (v != null && v instanceof TYNewHomeBigVideoCell) {
                    setEndViewHeaderInfo(ind, vid);
                    TYNewHomeBigVideoCell bigVideoCell = ((TYNewHomeBigVideoCell) v);
                    bigVideoCell.imgCard.addView(endView);
                    mSharePosition = ind;
                } else if (v != null && v instanceof TYNewHomeBigCell) {
                    setEndViewHeaderInfo(ind, vid);
                    TYNewHomeBigCell cell = ((TYNewHomeBigCell) v);
                    cell.imgCard.addView(endView);
                    mSharePosition = ind;
                }else if (v != null && v instanceof TYNewHomeDPSAdCell) {
                    setEndViewHeaderInfo(ind, vid);
                    TYNewHomeDPSAdCell cell = ((TYNewHomeDPSAdCell) v);
                    cell.imgCard.addView(endView);
                    mSharePosition = ind;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void setEndViewHeaderInfo(int ind, String vid) {
        // Chooses the end-view content by model type. Feed and big models show the
        // recommended-video list with their title and send an exposure report. DSP models show
        // subtitle and landing text with the ad flag.
        if (ind < myTable.mAdapter.dataList.size()) {
            Object obj = myTable.getItemModel(ind);
            if (obj instanceof TYNewHomeFeedModel) {
                TYNewHomeFeedModel model = (TYNewHomeFeedModel) obj;
                String accountId = model.accountId;
                String mediaHead = model.accountHead;
                String mediaName = model.accountName;
                String title = model.desc;
                boolean isFlow = false;
                if (TYRFactory.mCacheFlowArray.containsKey(accountId)) {
                    isFlow = TextUtils.equals(TYRFactory.mCacheFlowArray.get(accountId), "1");
                }

                endView.setEndViewInfo(logic.getVideoCommandList(), model.title);
                uploadEndView();
            } else if (obj instanceof TYNewHomeModel) {
                TYNewHomeModel model = (TYNewHomeModel) obj;
                String accountId = model.accountId;
                String mediaHead = model.accountHead;
                String mediaName = model.accountName;
                String title = model.desc;
                boolean isFlow = false;
                if (TYRFactory.mCacheFlowArray.containsKey(accountId)) {
                    isFlow = TextUtils.equals(TYRFactory.mCacheFlowArray.get(accountId), "1");
                }
                endView.setEndViewInfo(logic.getVideoCommandList(), model.title);
                uploadEndView();
            }else if(obj instanceof  TYDspAdModel ){
                TYDspAdModel model = (TYDspAdModel) obj;
                endView.setEndViewInfo(logic.getVideoCommandList(), model.resSubTitle, model.landtext, true);
            }

        }
    }

    private void uploadEndView() {
        // Reports the recommended videos shown on the end view as comma lists. For example, three
        // items with vids a, b, c give cont=a,b,c and rseat=1,2,3.
        try {
            String vid = "";
            String seat = "";
            if (logic != null && !CommonUtils.isListEmpty(logic.getVideoCommandList())) {
                List<TYVideoRecommendListEntity.TYVideoRecommendBean> itemList = logic.getVideoCommandList();
                for (int i = 0; i < itemList.size(); i++) {
                    if (i == 0) {
                        seat += (i + 1);
                        vid += itemList.get(i).getVid();
                    } else {
                        seat += "," + (i + 1);
                        vid += "," + itemList.get(i).getVid();
                    }
                }
            }
            String act = "&act=2011";
            String evpage = "&s2=&s3=&page=home&block=feeds_rcd";
            String cont = "&cont=" + vid;
            String rseat = "&rseat=" + seat;
            String eventData = act + evpage + cont + rseat;
            RSDataPost.shared().addEvent(eventData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*播放器播放结束回调*/
    @Override
    public void onPlayDone(String oldVid, int ind) {
        // A finished video's saved progress is cleared, so it starts from 0 next time.
        VideoPlayConfigManager.getInstance().removeContinuePlayProgress(oldVid);
        resetImgCardState(playingItem);
        // If the network forbids auto-play, nothing further happens after the cover is restored.
        if (!VideoPlayConfigManager.getInstance().checkCanAutoPlayByNetWorkState()) {
            return;
        }
        if (ind >= 0) {
            addEndViewAtIndex(ind, oldVid);
            lastAutoPlayInd = ind;
            int[] location = new int[2];
            if (ind >= 0 && ind < myTable.mAdapter.dataList.size()) {
                View v = myTable.layoutManager.findViewByPosition(ind);
                if (v != null && v instanceof HFJJListItem) {
                    v.getLocationOnScreen(location);
                } else if (v != null && v instanceof HFJJNewsListItem) {
                    v.getLocationOnScreen(location);
                }
            }
        }
        // What follows depends on the row type. Hot-goal and best-goal rows replay. Homemade and
        // social-media rows advance to their next item. Key-event rows stop.
        if (playingItem != null && playingItem instanceof TYNewHomeHotGoalCell) {//热门赛事
             replay();
        }else if (playingItem instanceof TYNewHomeBestGoalCell) {//精彩集锦
            replay();
        }else if (playingItem instanceof TYNewHomeHomemadeCell) {//赛事自制页面
            ((TYNewHomeHomemadeCell) playingItem).playNext();
        }else if (playingItem instanceof TYTopicPageKeyEventsCell) {//赛事 精彩视频小图 精彩集锦列表
            releasePlayer();
        }else if (playingItem instanceof TYTopicSocialMediaCell) {//赛事 集锦视频
            playNextSocialMedia();
        }
    }

    private void replay() {
        // Replays at mCurrentIndex only while a row still owns playback.
        if (playingItem != null && mCurrentIndex >=0) {
            addPlayerAtIndex(mCurrentIndex);
        }
    }

    public void addPlayerAtIndex(int ind) {
        // Starts playback at a row on request, regardless of the playable band. The row's view
        // must be laid out and its model must match the cell type; otherwise nothing happens.
        // Guards: no ad playing, agreement accepted, index within the data.
        try {
            if (FirstRootView.isAdPlaying) {
                return;
            }
            if(!AgreeMentChecker.check()){
                return;
            }
            if (ind < 0 || ind >= myTable.mAdapter.dataList.size()) {
                return;
            }
            View view = myTable.layoutManager.findViewByPosition(ind);
            Object itemModel = myTable.getItemModel(ind);

            //纵向大图界面，添加视频
            if (view != null && view instanceof TYNewHomeBigVideoCell) {
                if (itemModel instanceof TYNewHomeFeedModel) {
                    createPlayer(0);
                    playingItem = (TYNewHomeBigVideoCell) view;

                    ((TYNewHomeBigVideoCell) playingItem).videoRoot.removeAllViews();
                    ((TYNewHomeBigVideoCell) playingItem).videoRoot.addView(mPlayer);
                    ((TYNewHomeBigVideoCell) playingItem).videoRoot.setVisibility(View.VISIBLE);

                    // Big-video, live, key-event, big and hot-goal rows resume from saved
                    // progress. Best-goal, homemade and social-media rows start at 0.
                    int playHistoryProgress = VideoPlayConfigManager.getInstance().getContinuePlayProgress(((TYNewHomeFeedModel) itemModel).contId);

                    mPlayer.showPlayerWithVid(((TYNewHomeFeedModel) itemModel).contId, ((TYNewHomeFeedModel) itemModel).qipuid, ((TYNewHomeFeedModel) itemModel).title, ind, playHistoryProgress);

                    setKeepScreenOn(true);
                }
            }
            //添加权威直播视频
            else if (view instanceof TYNewHomeDbZbCell) {
                if (itemModel instanceof TYNewHomeLiveModel) {
                    createPlayer(0);
                    playingItem = (TYNewHomeDbZbCell) view;

                    ((TYNewHomeDbZbCell) playingItem).videoRoot.removeAllViews();
                    ((TYNewHomeDbZbCell) playingItem).videoRoot.addView(mPlayer);
                    ((TYNewHomeDbZbCell) playingItem).videoRoot.setVisibility(View.VISIBLE);

                    int playHistoryProgress = VideoPlayConfigManager.getInstance().getContinuePlayProgress(((TYNewHomeLiveModel) itemModel).artId);
                    mPlayer.showPlayerWithVid(((TYNewHomeLiveModel) itemModel).artId, ((TYNewHomeLiveModel) itemModel).qipuid, "", ind, playHistoryProgress);
                    setKeepScreenOn(true);

                }
            }
            // 增加话题类型
            else if (view instanceof TYTopicPageKeyEventsCell) {
                if (itemModel instanceof TYTopicPageKeyEventsModel) {
                    createPlayer(0);
                    playingItem = (TYTopicPageKeyEventsCell) view;

                    ((TYTopicPageKeyEventsCell) playingItem).videoRoot.removeAllViews();
                    ((TYTopicPageKeyEventsCell) playingItem).videoRoot.addView(mPlayer);
                    ((TYTopicPageKeyEventsCell) playingItem).videoRoot.setVisibility(View.VISIBLE);

                    int playHistoryProgress = VideoPlayConfigManager.getInstance().getContinuePlayProgress(((TYTopicPageKeyEventsModel) itemModel).articleId);
                    mPlayer.repString = "&s2=&s3=&page=home&s4=ztmb&block=vital&rseat=1&cont=" + ((TYTopicPageKeyEventsModel) itemModel).articleId;
                    mPlayer.screenType = "7";
                    mPlayer.showPlayerWithVid(((TYTopicPageKeyEventsModel) itemModel).articleId, ((TYTopicPageKeyEventsModel) itemModel).qipuid, "", ind, playHistoryProgress);

                    if (((TYTopicPageKeyEventsModel) itemModel).isHaveLogo == 1) {
                        try {
                            mPlayer.setWatermark(((TYTopicPageKeyEventsModel) itemModel).logoPosition, ((TYTopicPageKeyEventsModel) itemModel).logoURL);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                    setKeepScreenOn(true);
                }
            }
            //大端dsp
            else if (view instanceof TYNewHomeDPSAdCell) {
                if (itemModel instanceof TYDspAdModel) {
                    createPlayer(1);
                    playingItem = (TYNewHomeDPSAdCell) view;

                    ((TYNewHomeDPSAdCell) playingItem).videoRoot.removeAllViews();
                    ((TYNewHomeDPSAdCell) playingItem).videoRoot.addView(mPlayer);
                    ((TYNewHomeDPSAdCell) playingItem).videoRoot.setVisibility(View.VISIBLE);

                    // DSP ads play their URL directly and record the row index for the end view.
                    mPlayer.onAuthSucc(((TYNewHomeDPSAdCell) view).mModel.videoUrl, "", "");
                    mPlayer.setCurInd(ind);
                    mCurrentIndex = ind;
                    setKeepScreenOn(true);

                }
            } else if (view instanceof TYNewHomeBigCell) {
                if (itemModel instanceof TYNewHomeModel) {
                    createPlayer(0);
                    playingItem = (TYNewHomeBigCell) view;

                    ((TYNewHomeBigCell) playingItem).videoRoot.removeAllViews();
                    ((TYNewHomeBigCell) playingItem).videoRoot.addView(mPlayer);
                    ((TYNewHomeBigCell) playingItem).videoRoot.setVisibility(View.VISIBLE);

                    int playHistoryProgress = VideoPlayConfigManager.getInstance().getContinuePlayProgress(((TYNewHomeModel) itemModel).contId);

                    mPlayer.showPlayerWithVid(((TYNewHomeModel) itemModel).contId, ((TYNewHomeModel) itemModel).qipuid, "", ind, playHistoryProgress);
                    setKeepScreenOn(true);

                }
            }else if (view instanceof TYNewHomeHotGoalCell) {
                if (itemModel instanceof TYNewHomeHotGoalVideoModel) {
                    createPlayer(0);
                    playingItem = (TYNewHomeHotGoalCell) view;

                    ((TYNewHomeHotGoalCell) playingItem).videoRoot.removeAllViews();
                    ((TYNewHomeHotGoalCell) playingItem).videoRoot.addView(mPlayer);
                    ((TYNewHomeHotGoalCell) playingItem).videoRoot.setVisibility(View.VISIBLE);

                    int playHistoryProgress = VideoPlayConfigManager.getInstance().getContinuePlayProgress(((TYNewHomeHotGoalVideoModel) itemModel).articleId);
                    mPlayer.showPlayerWithVid(((TYNewHomeHotGoalVideoModel) itemModel).articleId, ((TYNewHomeHotGoalVideoModel) itemModel).qipuid, "", ind, playHistoryProgress);
                    ((TYNewHomeHotGoalCell) view).setHotAndComment(null, 0L);
                    mCurrentIndex = ind;
                    setKeepScreenOn(true);
                }
            }else if (view instanceof TYNewHomeBestGoalCell) {
                if (itemModel instanceof TYNewHomeBestGoalListModel) {
                    createPlayer(0);
                    playingItem = (TYNewHomeBestGoalCell) view;

                    TYNewHomeBestGoalItem bestGoalItemView = ((TYNewHomeBestGoalCell) playingItem).getBestGoalItemView();
                    if (bestGoalItemView == null)
                        return;

                    bestGoalItemView.videoRoot.removeAllViews();
                    bestGoalItemView.videoRoot.addView(mPlayer);
                    bestGoalItemView.videoRoot.setVisibility(View.VISIBLE);
                    mPlayer.repString = "&s2=&s3=&page=home&s4=new_rec&block=top_goal&rseat=" + (((TYNewHomeBestGoalCell) playingItem).sPosition + 1) + "&cont=" + bestGoalItemView.mModel.articleId;

                    mPlayer.showPlayerWithVid(bestGoalItemView.mModel.articleId, bestGoalItemView.mModel.qipuid, "", ind, 0);
                    mCurrentIndex = ind;
                    setKeepScreenOn(true);
                }
            }else if (view instanceof TYNewHomeHomemadeCell) {
                if (itemModel instanceof TYTopicPageMoreProgramListModel) {
                    createPlayer(0);
                    playingItem = (TYNewHomeHomemadeCell) view;

                    TYHomemadeItem bestGoalItemView = ((TYNewHomeHomemadeCell) playingItem).getBestGoalItemView();
                    if (bestGoalItemView == null)
                        return;

                    bestGoalItemView.videoRoot.removeAllViews();
                    bestGoalItemView.videoRoot.addView(mPlayer);
                    bestGoalItemView.videoRoot.setVisibility(View.VISIBLE);
                    mPlayer.repString = "&s2=&s3=&page=home&s4=new_rec&block=top_goal&rseat=" + (((TYNewHomeHomemadeCell) playingItem).sPosition + 1) + "&cont=" + bestGoalItemView.mModel.articleId;

                    mPlayer.showPlayerWithVid(bestGoalItemView.mModel.articleId, bestGoalItemView.mModel.qipuid, "", ind, 0);
                    mCurrentIndex = ind;
                    setKeepScreenOn(true);
                }
            } else if (view instanceof TYTopicSocialMediaCell) {
                if (itemModel instanceof TYTopicSocialMediaModel) {
                    createPlayer(0);
                    playingItem = (TYTopicSocialMediaCell) view;

                    // A social-media cell not in auto mode gets its new player released right
                    // away.
                    if (!((TYTopicSocialMediaCell) playingItem).isAuto()) {
                        releasePlayer();
                        return;
                    }
                    TYTopicSocialMediaItem socialMediaItemView = ((TYTopicSocialMediaCell) playingItem).getSocialMediaItemView();
                    if (socialMediaItemView != null) {
                        socialMediaItemView.videoRoot.removeAllViews();
                        socialMediaItemView.videoRoot.addView(mPlayer);
                        socialMediaItemView.videoRoot.setVisibility(View.VISIBLE);
                        mPlayer.repString = "&s2=&s3=&page=home&s4=new_rec&block=gallery&rseat=" + (((TYTopicSocialMediaCell) playingItem).sCurPlayingPosition + 1) + "&cont=" + socialMediaItemView.mModel.articleId;
                        mPlayer.screenType = "6";
                        mPlayer.setForceMute(true);

                        mPlayer.showPlayerWithVid(socialMediaItemView.mModel.articleId, socialMediaItemView.mModel.qipuid, "", ind, 0);
                        mCurrentIndex = ind;
                        setKeepScreenOn(true);
                    }
                    // Social-media playback hides the volume button and duration.
                    mPlayer.hideVolumeView();//Social media 内容不要声音按钮
                    mPlayer.hideTimeLen();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public TYBaseModel getModeByIndexForBase(int ind) {
        // Returns the row's model as TYBaseModel, or null when out of range or of another type.
        // The other getModeByIndex variants follow the same pattern for their own model types.
        try {
            if (ind < 0 || ind >= myTable.mAdapter.dataList.size()) {
                return null;
            }
            myTable.layoutManager.findViewByPosition(ind);
            Object itemModel = myTable.getItemModel(ind);
            if (itemModel != null && itemModel instanceof TYBaseModel) {
                return (TYBaseModel) itemModel;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public TYNewHomeModel getModeByIndex(int ind) {
        try {
            if (ind < 0 || ind >= myTable.mAdapter.dataList.size()) {
                return null;
            }
            myTable.layoutManager.findViewByPosition(ind);
            Object itemModel = myTable.getItemModel(ind);
            if (itemModel != null && itemModel instanceof TYNewHomeModel) {
                return (TYNewHomeModel) itemModel;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public TYNewHomeLiveModel getModeByIndexDbzb(int ind) {
        try {
            if (ind < 0 || ind >= myTable.mAdapter.dataList.size()) {
                return null;
            }
            myTable.layoutManager.findViewByPosition(ind);
            Object itemModel = myTable.getItemModel(ind);
            if (itemModel instanceof TYNewHomeLiveModel) {
                return (TYNewHomeLiveModel) itemModel;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public TYNewHomeFeedModel getModeByIndexBigVideo(int ind) {
        try {
            if (ind < 0 || ind >= myTable.mAdapter.dataList.size()) {
                return null;
            }
            myTable.layoutManager.findViewByPosition(ind);
            Object itemModel = myTable.getItemModel(ind);
            if (itemModel instanceof TYNewHomeFeedModel) {
                return (TYNewHomeFeedModel) itemModel;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onPlayerClick(String url, int ind) {
        try {
            String defaultJumpUri = "&seek=0";
            TYBaseModel modeByIndex = getModeByIndexForBase(ind);
            if (null != modeByIndex) {
                if (null != playingItem && playingItem instanceof TYNewHomeDPSAdCell) {

                    TYDspAdModel modeByIndex1 = getModeByIndexDsp(ind);
                    ToolUtils.dspJump(getContext(), modeByIndex1,"home","dsp");
                } else {
                    if (playingItem instanceof TYTopicSocialMediaCell) {
                        int sCurPlayingPosition = ((TYTopicSocialMediaCell) playingItem).sCurPlayingPosition;
                        String jumpUri = ((TYTopicSocialMediaModel) modeByIndex).list.get(sCurPlayingPosition).jumpUri;
                        RSRouter.shared().jumpToWithUri(Utils.scanForActivity(getContext()), IxsaTroReportParamUtils.addJumpUriParams(jumpUri + (mPlayer != null ? "&seek=" + mPlayer.getCurPosi() : defaultJumpUri),"home","gallery"));
                    } else if (playingItem instanceof TYNewHomeHomemadeCell) {
                      int sPosition = ((TYNewHomeHomemadeCell) playingItem).sPosition;
                        String jumpUri = ((TYTopicPageMoreProgramListModel) modeByIndex).list.get(sPosition).jumpUri;
                        RSRouter.shared().jumpToWithUri(Utils.scanForActivity(getContext()), IxsaTroReportParamUtils.addJumpUriParams(jumpUri + (mPlayer != null ? "&seek=" + mPlayer.getCurPosi() : defaultJumpUri),"home","XYTY1109"));
                    } else {
                        RSDataPost.shared().addEvent(modeByIndex.clickDataPostString);
                        RSRouter.shared().jumpToWithUri(Utils.scanForActivity(getContext()), IxsaTroReportParamUtils.addJumpUriParams(modeByIndex.jumpUri + (mPlayer != null ? "&seek=" + mPlayer.getCurPosi() : defaultJumpUri),"home","feed"));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAuthSucc() {
        // The player is shown once authorised. For any state other than 5001 the cover stays up
        // with loading on. A tab that has since gone out of view releases the player.
        mPlayer.setVisibility(View.VISIBLE);

        boolean isOnPause = mPlayer.getCurState() != 5001;
        changePlayState(isOnPause);

        if (!this.isInPage) {
            releasePlayer();
        }
    }

    @Override
    public void onAuthFaild() {
        // An auto-playing social-media cell schedules a retry that moves to its next post 5000 ms
        // later, replacing any retry already queued.
        if (playingItem instanceof TYTopicSocialMediaCell && ((TYTopicSocialMediaCell) playingItem).isAuto()) {
            Dispatcher.getMainHandler().removeCallbacks(mSocialMediaDelayPlayTask);
            Dispatcher.getMainHandler().postDelayed(mSocialMediaDelayPlayTask, 5000L);
        }
        releasePlayer();
    }

    @Override
    public void onSetCurMuteState(boolean mute) {
        // Mute is one app-wide setting, so all players share it.
        VideoPlayConfigManager.getInstance().setAllVideoMute(mute);
    }

    @Override
    public boolean getCurMuteState() {
        return VideoPlayConfigManager.getInstance().isAllVideoMute();
    }

    @Override
    public void onFirstLoadingStop() {
        boolean isLoading = false;
        // First frame ready: the cover is hidden.
        changePlayState(isLoading);
    }

    @Override
    public void onPlayError() {
        // A failing social-media post is skipped to the next one. Other rows keep their state.
        if (playingItem instanceof TYTopicSocialMediaCell) {
            playNextSocialMedia();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removes both notification registrations when the view leaves the window.
        RSNotificationCenter.shared().removeObserver("com.ixsatro.mobile.video.FirstModule.newhome.TYNewHomeTap",this);
        RSNotificationCenter.shared().removeObserver("com.ixsatro.mobile.video.FirstModule.newhome",this);
    }

    @Override
    public void onReceiveNotification(Object obj) {
        // The payload is a page index compared with this view's tag minus 99770. For example, a
        // tag of 99772 matches index 2, which moves this tab in; any other index moves it out.
        if (RSEngine.getInt(obj) != RSEngine.getInt(getTag()) - 99770) {

            onViewMoveOut();
        } else {
            onViewMoveIn();
        }
    }

    @Override
    public void onEndViewReplayClick(String vid, int ind) {
        try {
            TYBaseModel model = getModeByIndexForBase(ind);

            if (model != null && (model instanceof TYNewHomeFeedModel || model instanceof TYNewHomeModel || model instanceof TYDspAdModel)) {

                removeEndView();

                if(ind >=0){
                    addPlayerAtIndex(ind);
                }

                RSDataPost.shared().addEvent(
                        "&page=home" +
                      "&block=feeds_rcd" +
                      "&rseat=replay" +
                      "&act=3030" +
                      "&cont="+vid+"&chid="+logic.channelId);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onEndViewShareClick(final int shareId,int ind) {

        TYBaseModel  model = this.getModeByIndexForBase(ind);
        if (model != null) {
            final ShareEntity entity;
            String vid = "";
            if (model != null && model instanceof TYNewHomeModel) {
                TYNewHomeModel model2 = (TYNewHomeModel) model;

                entity = ShareUtils.buildShareEntity(JSON.parseObject(model2.shareInfo.toString(), ShareInfoBean.class));
                entity.setShare_type_sc("点播");
                entity.setContent_id(model2.contId);
                vid = model2.contId;
            } else if (model != null && model instanceof TYNewHomeFeedModel) {
                TYNewHomeFeedModel model2 = (TYNewHomeFeedModel) model;

                entity = ShareUtils.buildShareEntity(JSON.parseObject(model2.shareInfo.toString(), ShareInfoBean.class));
                entity.setShare_type_sc("点播");
                entity.setContent_id((model2).contId);
                vid = model2.contId;
            } else {

                entity = null;
            }

            SNSManager.getInstance().init(getContext());

            String shareType = "1";//默认分享类型为 1-微信
            if (10001 == shareId) {
                SNSManager.getInstance().share2Weibo(entity);
                SensorsDataUploadUtil.getInstance().trackMotionEvent(//分享到微博
                        "chooseSharingMethods",
                        SensorDataEntity.shareClickUpload(entity.getContent_id(),entity.getShare_title(),entity.getShare_type_sc(), "微博")
                );
                shareType = "4";
            } else if (10002 == shareId) {
                SNSManager.getInstance().share2Weixin(entity, false);
                SensorsDataUploadUtil.getInstance().trackMotionEvent(//分享到微信
                        "chooseSharingMethods",
                        SensorDataEntity.shareClickUpload(entity.getContent_id(),entity.getShare_title(),entity.getShare_type_sc(), "微信")
                );
            } else if (10003 == shareId) {
                SNSManager.getInstance().share2Weixin(entity, true);
                SensorsDataUploadUtil.getInstance().trackMotionEvent(//分享到朋友圈
                        "chooseSharingMethods",
                        SensorDataEntity.shareClickUpload(entity.getContent_id(),entity.getShare_title(),entity.getShare_type_sc(), "朋友圈")
                );
                shareType = "2";
            } else if (10004 == shareId) {
                SNSManager.getInstance().share2QQ(entity);
                SensorsDataUploadUtil.getInstance().trackMotionEvent(//分享到QQ
                        "chooseSharingMethods",
                        SensorDataEntity.shareClickUpload(entity.getContent_id(),entity.getShare_title(),entity.getShare_type_sc(), "QQ")
                );
                shareType = "3";
            }
            ShareResultApi.shareResult(entity);

            // The share flag keeps the end view attached when the user returns, and blocks one
            // auto-play at that row.
            isClickShare = true;

            RSDataPost.shared().addEvent("&page=home&block=finish_interactive&rseat=share&act=2021&cont="+vid
                    + "&hu=" + IxsaTroReportParamUtils.getVIPStatus()+"&atype=6&suba="+shareType);
        }
    }

    @Override
    public void onEndViewClick(String vid, int ind) {
        String reportVid = "";
        String jumpUri = "";
        if(logic != null && !CommonUtils.isListEmpty(logic.getVideoCommandList())){
            List<TYVideoRecommendListEntity.TYVideoRecommendBean> ls =logic.getVideoCommandList();
            if(ls != null && ind - 1 >= 0 && ls.size() > ind - 1){
                TYVideoRecommendListEntity.TYVideoRecommendBean vRecommendBean = ls.get(ind - 1);
                jumpUri = vRecommendBean.getJumpUri();
                reportVid = vRecommendBean.getVid();
            }
            RSRouter.shared().jumpToWithUri(Utils.scanForActivity(getContext()),IxsaTroReportParamUtils.addJumpUriParams(jumpUri, null,null));
        }
        RSDataPost.shared().addEvent("&act=3030&s2=&s3=&page=home&block=feeds_rcd&cont="+reportVid+"&rseat="+ind);
    }

    public void onForceRefresh()
    {
        releasePlayer();
        isRefreshing = true;
        try {
            myTable.showLoadingAnim(new RefTableView.OnAutoRefAnimDoneListener() {

                @Override
                public void onAutoAnimDone() {
                    logic.forceReferesh();
                }
            });
        } catch (Exception e) {
        }
    }

    public void doubleRefresh() {
        // Scrolls to the top first, so the refreshed rows appear from their start.
        if (myTable != null ) {
                    LinearLayoutManager lm = (LinearLayoutManager) myTable.getLayoutManager();
                    lm.scrollToPositionWithOffset(0, 0);

                    onForceRefresh();
        }
    }

    public void removeDspAdView(int position) {
        // Only a DSP ad row at the given position is removed. If its video is playing, the player
        // is released first.
        try {
            View convertView = myTable.layoutManager.findViewByPosition(position);
            if (convertView instanceof TYNewHomeDPSAdCell) {
                /*
                 * 有视频正在播放，杀视频
                 *
                 */
                if (((Object) convertView == playingItem) && mPlayer != null) {
                    releasePlayer();
                }
                myTable.mAdapter.dataList.remove(position);
                // When the removed row was not last, the removal is signalled and every following
                // row is rebound because their positions shifted; removing the last row needs only
                // a removal notice.
                if (position != myTable.mAdapter.dataList.size()) {
                    myTable.mAdapter.notifyItemRemoved(position);
                    myTable.mAdapter.notifyItemRangeChanged(position, myTable.mAdapter.dataList.size() - position);
                } else {
                    myTable.mAdapter.notifyItemRemoved(position);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public int getHotMatchPosition() {
        // findViewByPosition finds only attached views, so only a hot-match row currently laid out
        // is found. Otherwise the result is -1.
        if (myTable != null
                && myTable.mAdapter != null
                && !CommonUtils.isListEmpty(myTable.mAdapter.dataList)) {
            int position = -1;
            for (int i = 0; i < myTable.mAdapter.dataList.size(); i++) {
                if (myTable.layoutManager.findViewByPosition(i) instanceof TYNewHomeHotMatchScrollCell) {
                    position = i;
                    break;
                }
            }
            return position;
        }
        return -1;
    }

    public int getTopicHotMatchPosition() {
        // Same search for the topic-page hot-match row.
        if (myTable != null
                && myTable.mAdapter != null
                && !CommonUtils.isListEmpty(myTable.mAdapter.dataList)) {
            int position = -1;
            for (int i = 0; i < myTable.mAdapter.dataList.size(); i++) {
                if (myTable.layoutManager.findViewByPosition(i) instanceof TYTopicPageHotMatchScrollCell) {
                    position = i;
                    break;
                }
            }
            return position;
        }
        return -1;
    }

    public void switchNetWork(int netWrokType) {
        // Acts only while the feed player accepts commands. For netWrokType 1, connect type 2 or
        // an enabled mobile auto-play setting shows a data-use toast instead of informing the
        // player. Every other type goes straight to the player.
        if(mPlayer != null && mPlayer.canOpe()){
            if(netWrokType == 1){
                boolean showTag = false;
                if (RSNetUtils.getNetConnectType(getContext()) == 2 ) {
                    showTag = true;
                } else{
                    if(VideoPlayConfigManager.getInstance().isMobileNetWorkAutoPlay()){
                        showTag = true;
                    }
                }

                if(showTag){
                    ToastUtil.showToast("当前为非Wi-Fi环境，请注意您的流量消耗");
                }else{
                    mPlayer.onNetStateChange(netWrokType);
                }
            }else{
                mPlayer.onNetStateChange(netWrokType);
            }
        }
    }

    @Override
    public void loadingMore() {
        // The footer shows its loading state before the next page is requested.
        myTable.mAdapter.getFooterView().setLoadingState();
        onLoadMore();
    }

    public void playVideo(){
        checkPlayer();
    }

    @Override
    public void onFollowStateDone() {
        if (myTable != null && myTable.mAdapter != null) {
            myTable.mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onAdDone(final ArrayList<Map<String, Object>> mAdLists) {
        if (myTable != null && myTable.mAdapter != null) {
            myTable.post(() -> {
                if (myTable.mAdapter.dataList.size() > 0) {
                    for (int i = 0; i < myTable.mAdapter.dataList.size(); i++) {
                        Map<String, Object> m = myTable.mAdapter.dataList.get(i);
                        String listType = m.get("list_type").toString();
                        if (TextUtils.equals(listType, "99988")) {
                            //找到banner，插入数据
                            ArrayList<Map<String, Object>> models = (ArrayList<Map<String, Object>>) m.get("model");
                            insertAdToBanner(mAdLists, models);
                            if (getBannerItem() != null) {
                                // The indicator dots are rebuilt only when their count no longer
                                // matches the item count.
                                if (getBannerItem().pageControl.getChildCount() != models.size()) {
                                    getBannerItem().pageControl.removeAllViews();
                                }
                                if (getBannerItem().banner != null) {
                                    getBannerItem().banner.setData(models, 4, false);
                                }
                                getBannerItem().pageControl.setPageCount(models.size(), 0, false);
                            }
                            break;
                        }
                    }
                }
            });
        }
    }

    /**
     * 广告插入到banner数据中
     */
    public void insertAdToBanner(ArrayList<Map<String, Object>> mAdLists, ArrayList<Map<String, Object>> bannerList) {
        // Ad maps carry a 1-based "frame" slot. For example, frame 1 inserts at index 0, and frame
        // 3 into a two-item list appends at index 2. A slot out of range, or a null frame, appends
        // at the end. Maps without a "frame" key are skipped.
        try {
            if (CommonUtils.isListNotEmpty(mAdLists)) {
                for (Map<String, Object> map : mAdLists) {
                    if (map != null) {
                        if (map.containsKey("frame")) {
                            if (map.get("frame") == null) {
                                bannerList.add(map);
                            } else {
                                int frame = (int) map.get("frame");
                                int frameCovert = frame - 1;
                                if (frameCovert >= 0 && frameCovert <= bannerList.size()) {
                                    bannerList.add(frameCovert, map);
                                } else {
                                    bannerList.add(map);
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取RefTableView当前位置的Operation数据
     */
    public TYOperationModel getModeByIndexOperation(int ind) {
        // Returns the operation model at a row, or null when out of range or of another type.
        try {
            if (ind >= 0 && ind < myTable.mAdapter.dataList.size()) {
                Object obModel = myTable.getItemModel(ind);
                if (obModel instanceof TYOperationModel) {
                    return (TYOperationModel) obModel;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 运营图广告回调
     */
    @Override
    public void onAdDoneForOperation(ArrayList<Map<String, Object>> mAdLists) {
        // Posted to the list's queue. Each ad fills the first operation slot (type 99985) not yet
        // filled, then the next ad starts its own search. For example, 2 ads and 3 empty slots
        // fill slots one and two. Ads beyond the free slots are dropped.
        if (myTable != null && myTable.mAdapter != null) {
            myTable.post(() -> {
                if (myTable.mAdapter.dataList.size() > 0) {
                    if(mAdLists == null || mAdLists.isEmpty()){
                        return;
                    }
                    for(int j = 0;j < mAdLists.size();j++){
                        for (int i = 0; i < myTable.mAdapter.dataList.size(); i++) {


                            int listType = myTable.mAdapter.getItemViewType(i);
                            if (listType == 99985) {//运营数据
                                TYOperationModel model = getModeByIndexOperation(i);
                                if (model != null) {
                                    // Filled slots are never overwritten. mIsReported is cleared
                                    // so the new ad's exposure is reported.
                                    if(!model.hasSet){ //只填充尚未设置过广告的运营位
                                        Object obModel = mAdLists.get(j).get("model");
                                        if(obModel instanceof TYOperationModel){
                                            TYOperationModel adModel = (TYOperationModel)obModel;
                                            model.hasSet = true;
                                            model.mIsReported = false;
                                            model.needAdBadge = adModel.needAdBadge;
                                            model.imp = adModel.imp;
                                            model.clk = adModel.clk;
                                            model.showDataPostString = adModel.showDataPostString;
                                            model.clickDataPostString = adModel.clickDataPostString;
                                            model.setData(adModel.resTitlePic,adModel.jumpUri);
                                            myTable.mAdapter.notifyItemChanged(i);
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * 获取RefTableView当前位置的Dsp广告数据
     */
    public TYDspAdModel getModeByIndexDsp(int ind) {
        // Returns the DSP model at a row, or null when out of range or of another type.
        try {
            if (ind >= 0 && ind < myTable.mAdapter.dataList.size()) {
                Object obModel = myTable.getItemModel(ind);
                if (obModel instanceof TYDspAdModel) {
                    return (TYDspAdModel) obModel;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 信息流广告回调
     */
    @Override
    public void onDspAdDone(ArrayList<Map<String, Object>> mAdLists) {
        // Same slot filling for DSP rows (type 99975). Each filled slot also records this channel
        // as its source.
        if (myTable != null && myTable.mAdapter != null) {
            myTable.post(() -> {
                if (myTable.mAdapter.dataList.size() > 0) {
                    if(mAdLists == null || mAdLists.isEmpty()){
                        return;
                    }
                    for(int j = 0;j < mAdLists.size();j++){
                        for (int i = 0; i < myTable.mAdapter.dataList.size(); i++) {


                            int listType = myTable.mAdapter.getItemViewType(i);
                            if (listType == 99975) {//信息流广告数据
                                TYDspAdModel model = getModeByIndexDsp(i);
                                if (model != null) {
                                    if(!model.hasSet){ //只填充尚未设置过广告的广告位
                                        Object obModel = mAdLists.get(j).get("model");
                                        if(obModel instanceof TYDspAdModel){
                                            TYDspAdModel adModel = (TYDspAdModel)obModel;
                                            model.hasSet = true;
                                            model.fromSource = logic.channelId;
                                            model.setData(adModel);
                                            myTable.mAdapter.notifyItemChanged(i);
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * 播放进度改变事件
     *
     * @param progress 当前播放进度
     * @param duration 总进度
     */
    @Override
    public void onProgressChanged(int progress, int duration) {
        // Progress and duration are in ms. Rows of other types are handled in handleProgressLogic.
        // For feed rows, or when no row is playing, server limits decide when similar videos are
        // inserted and when recommendations load. Example: DurLimit "30" and PerLimit "0.5" make a
        // video of at least 30000 ms query similar videos once progress reaches 15000.
        try {
            // Progress near 0 means a fresh start or a replay, so both one-shot requests may run
            // again.
            if (progress <= 1000) {//从头播放时重置标记
                toInsert = true;
                toLoadRecommand = true;
            }
            handleProgressLogic(progress,duration);
            if(playingItem == null ||
                    (playingItem instanceof TYNewHomeDbZbCell || playingItem instanceof TYNewHomeBigVideoCell || playingItem instanceof TYNewHomeBigCell)){
                CxzExtend cxzExtend = SSApplication.getCxzExtend();
                // Without both server limits no similar-video insertion or recommendation load
                // happens.
                if(cxzExtend == null || TextUtils.isEmpty(cxzExtend.getFeedRecDurLimit()) || TextUtils.isEmpty(cxzExtend.getFeedRecPerLimit())){
                    return;
                }
                if(duration >= Integer.parseInt(cxzExtend.getFeedRecDurLimit()) * 1000){
                    if(progress >= (int)(Integer.parseInt(cxzExtend.getFeedRecDurLimit()) * 1000 * Float.parseFloat(cxzExtend.getFeedRecPerLimit()))){
                        if(toInsert){
                            if(logic != null){
                                toInsert = false;
                                logic.querySimilarVideo(mPlayer.getCurVid(),mPlayer.getCurInd());
                            }
                        }
                    }
                }
                // Recommendations load right away for clips under 15000 ms, and otherwise once
                // fewer than 15000 ms remain.
                if(duration < 15 * 1000 && toLoadRecommand){
                    getSimilarVideoList();
                }else{
                    if(duration - progress < 15 * 1000 && toLoadRecommand){
                        getSimilarVideoList();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void handleProgressLogic(int progress, int duration) {
        // Auto-playing social-media posts hide their info overlay at 5000 ms and move to the next
        // post at 20000 ms. Homemade rows move on at the end of clips under 60000 ms, and after
        // 60000 ms for longer ones.
        try {
            if (playingItem != null) {
                if (playingItem instanceof TYTopicSocialMediaCell && ((TYTopicSocialMediaCell) playingItem).isAuto()) {//时间达到20秒，播放下一帖子
                    if (duration > 5000 && progress >= 5000) {
                        ((TYTopicSocialMediaCell) playingItem).hideImageCardInfoView();
                    }
                    if (duration >= 20000 && progress >= 20000) {
                        playNextSocialMedia();
                    }
                } else if (playingItem instanceof TYNewHomeHomemadeCell) {
                    if (duration < 60000) {
                        if (progress >= duration) {
                            ((TYNewHomeHomemadeCell) playingItem).playNext();
                        }
                    } else if (progress >= 60000) {
                        ((TYNewHomeHomemadeCell) playingItem).playNext();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void playNextSocialMedia() {
        // Advances the playing social-media cell. When no post follows, playback is released.
        try {
            if (playingItem instanceof TYTopicSocialMediaCell) {
                TYTopicSocialMediaCell cell = (TYTopicSocialMediaCell) playingItem;
                cell.playNext();
                if (!cell.canPlayNext()) {
                    releasePlayer();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void getSimilarVideoList() {
        // Requests recommendations for the current video once; the flag stays false until progress
        // restarts.
        try {
            if (logic != null) {
                toLoadRecommand = false;
                logic.getSimilarVideoList(mPlayer.getCurVid(), mPlayer.getCurInd());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean forcePlayFilter(int viewId) {
        if (playingItem != null && playingItem instanceof TYNewHomeDPSAdCell) {
            if (viewId == 1) {
                return true;
            } else {
                return false;
            }
        }
        return viewId == 1 && VideoPlayConfigManager.getInstance().isMobileNetWorkAutoPlay();
    }

    @Override
    public void onMobileNetContinueClicked() {
        //进行默认继续播放的设置
        VideoPlayConfigManager.getInstance().setMobileNetWorkAutoPlay(true);
    }

    @Override
    public void insertRecommendVideo(Map<String, Object> video, int position) {
        if (myTable != null && myTable.mAdapter != null && myTable.mAdapter.dataList != null && !myTable.mAdapter.dataList.isEmpty() && position < myTable.mAdapter.dataList.size()) {
            //在指定position位置后，插入一个推荐数据，用作播放
            int p = position + 1;
            if (position == myTable.mAdapter.dataList.size() - 1) {
                //最后
                myTable.mAdapter.dataList.add(video);
                myTable.mAdapter.notifyItemInserted(position);
            } else {
                myTable.mAdapter.dataList.add(p, video);
                myTable.mAdapter.notifyItemInserted(p);
            }
        }
    }

    @Override
    public void onVideoProgress(long pro, long allPro) {
        try {
            if (mBannerVideoStarted && mHoldFramePlayRunnable == null) {
                if (playingItem != null && playingItem instanceof TYNewHomeBannerCell) {
                    TYNewHomeBannerItem it = ((TYNewHomeBannerCell) playingItem).getHomeBannerItemView();
                    if (it != null && it.mod != null) {
                        String liveCoverQipu = it.mod.liveCoverQipu;
                        String videoCoverQipu = it.mod.videoCoverQipu;
                        int isHaveLogo = it.mod.isHaveLogo;
                        String logoURL = it.mod.logoURL;

                        if (!TextUtils.isEmpty(liveCoverQipu)) {
                            //live
                            countT++;
                            if (countT >= getRotationTime()) {
                                countT = 0;
                                releasePlayer();
                                if (getBannerItem() != null && getBannerItem().banner != null) {
                                    getBannerItem().banner.showScrollAnim();
                                }
                            }
                            sendPlayerEvent(liveCoverQipu, "" + pro);
                        } else if (!TextUtils.isEmpty(videoCoverQipu)) {
                            //db
                            countT = 0;
                            countDb++;
                            if (countDb >= getRotationTime()) {
                                countDb = 0;
                                releasePlayer();
                                if (getBannerItem() != null && getBannerItem().banner != null) {
                                    Logcat.d("banner滚动", "showScrollAnim444");
                                    getBannerItem().banner.showScrollAnim();
                                }
                            }
                            // The on-demand progress menu appears only after showPlayerWithVid has
                            // set canShowMenu.
                            if (it.menuView != null && canShowMenu) {
                                it.menuView.setVisibility(View.VISIBLE);
                                it.menuView.refDur((int) pro, (int) allPro);
                                it.menuView.startPlayintAnim();
                            }
                            sendPlayerEvent(videoCoverQipu, "" + pro);
                        } else {
                            countT = 0;
                            countDb = 0;
                        }
                    }
                }
                return;
            }
        } catch (Exception exc) {
            exc.printStackTrace();
        }
    }

    private TYRecBannerModel getCurrentBannerModel() {
        // Prefers the banner's current index, then the item of the playing banner row. Returns
        // null if neither gives a model.
        try {
            TYNewHomeBannerCell holder = getBannerItem();
            if (holder != null && holder.banner != null) {
                TYRecBannerModel mod = holder.getModeByIndex(holder.banner.curIndex);
                if (mod != null) {
                    return mod;
                }
            }
            if (playingItem instanceof TYNewHomeBannerCell) {
                TYNewHomeBannerItem it = ((TYNewHomeBannerCell) playingItem).getHomeBannerItemView();
                if (it != null && it.mod != null) {
                    return it.mod;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private void snapshotBannerPlayConfig() {
        // Reads the banner's timing fields and falls back to the defaults. For example,
        // playedSeconds "15" gives 15 rotation ticks, skipSeconds "3" gives a 3000 ms start
        // offset, and empty or non-positive values keep 20 and 0.
        mBannerPlayedSeconds = 20;
        mBannerSkipStartTimeMs = 0L;
        TYRecBannerModel mod = getCurrentBannerModel();
        if (mod == null) {
            return;
        }
        int played = parsePositiveInt(mod.playedSeconds);
        if (played > 0) {
            mBannerPlayedSeconds = played;
        }
        int skipSeconds = parsePositiveInt(mod.skipSeconds);
        if (skipSeconds > 0) {
            mBannerSkipStartTimeMs = skipSeconds * 1000L;
        }
    }

    private long getHoldFrameDelayMs() {
        // Delay before banner video starts: holdFrameDuration "4" gives 4000 ms, and anything
        // missing or non-positive gives 2000 ms.
        TYRecBannerModel mod = getCurrentBannerModel();
        if (mod != null) {
            int holdFrameSeconds = parsePositiveInt(mod.holdFrameDuration);
            if (holdFrameSeconds > 0) {
                return holdFrameSeconds * 1000L;
            }
        }
        return 2000L;
    }

    private void scheduleHoldFramePlay(Runnable playAction) {
        // Replaces any start already queued, so only the latest authorisation plays.
        cancelHoldFramePlayTask();
        long delayMs = getHoldFrameDelayMs();
        mHoldFramePlayRunnable = () -> {
            // The field is cleared before the play action runs, so onVideoProgress counts ticks
            // from the new stream.
            mHoldFramePlayRunnable = null;
            if (playAction != null) {
                playAction.run();
            }
        };
        if (mHandler != null && playAction != null) {
            mHandler.postDelayed(mHoldFramePlayRunnable, delayMs);
        } else {
            mHoldFramePlayRunnable = null;
        }
    }

    private void cancelHoldFramePlayTask() {
        // Unqueues the delayed banner start and forgets it.
        if (mHandler != null && mHoldFramePlayRunnable != null) {
            mHandler.removeCallbacks(mHoldFramePlayRunnable);
        }
        mHoldFramePlayRunnable = null;
    }

    private void pauseBannerAutoScroll() {
        // Stops the banner from changing items while its video plays.
        if (getBannerItem() != null && getBannerItem().banner != null) {
            getBannerItem().banner.pauseTask();
        }
    }

    private int parsePositiveInt(String value) {
        // Returns the parsed value after trimming, or -1 when empty or not a number; for example,
        // " 7 " gives 7. Negative text parses as negative, so callers check for values above 0.
        if (TextUtils.isEmpty(value)) {
            return -1;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            return -1;
        }
    }

    @Override
    public void onVPPlaying() {
        if (tyIqyPlayer != null) {
            tyIqyPlayer.getGiraffePlayer().showVolumeBtn(false);
        }
        if (handleIQYPlayerEmpty()) {
            return;
        }
        if (playingItem != null && playingItem instanceof TYNewHomeBannerCell) {
            TYNewHomeBannerItem it = ((TYNewHomeBannerCell) playingItem).getHomeBannerItemView();
            if (it != null && it.mod != null) {
                String liveCoverQipu = it.mod.liveCoverQipu;
                String videoCoverQipu = it.mod.videoCoverQipu;
                String contId = it.mod.contId;
                String matchId = it.mod.matchId;
                int isHaveLogo = it.mod.isHaveLogo;
                String logoURL = it.mod.logoURL;
                if (it.menuView != null) {
                    it.menuView.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(liveCoverQipu)) {
                        //live
                        it.menuView.showLiveLogo(true);
                        sendEventFor1001(liveCoverQipu, "2");
                    } else {
                        //db
                        it.menuView.showLiveLogo(false);
                        sendEvent(videoCoverQipu, "2");
                    }
                    int watermarkType = !TextUtils.isEmpty(liveCoverQipu) ? 1 : 0;
                    String watermarkVid = !TextUtils.isEmpty(liveCoverQipu) ? matchId : contId;
                    VideoWatermarkUtil.setVideoWatermarkByVid(null, null, it.menuView, null, watermarkVid, watermarkType);
                }
            }
        }
    }

    public boolean handleIQYPlayerEmpty() {
        // Banner playback that started with no player inside the row's video container is
        // abandoned, and the banner resumes scrolling. Returns true in that case so callers stop.
        try {
            if (playingItem != null && playingItem instanceof TYNewHomeBannerCell) {
                TYNewHomeBannerItem it = ((TYNewHomeBannerCell) playingItem).getHomeBannerItemView();
                if (it != null && it.mod != null) {
                    int sum = it.videoRoot.getChildCount();
                    Logcat.e("起播view数量", "数量=" + sum);
                    if (sum == 0) {
                        releasePlayer();
                        if (getBannerItem() != null && getBannerItem().banner != null) {
                            getBannerItem().banner.startTask();
                        }
                        return true;
                    }
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return false;
    }

    @Override
    public void onVPComplete() {
        releasePlayer();
        if (getBannerItem() != null && getBannerItem().banner != null) {
            getBannerItem().banner.startTask();
            getBannerItem().banner.showScrollAnim();
        }
    }

    @Override
    public void onVPBuffering() {
    }

    @Override
    public void onVPError() {
        if (getBannerItem() != null && getBannerItem().banner != null) {
            getBannerItem().banner.startTask();
        }
    }

    @Override
    public void onVPFirstLoading() {
    }

    @Override
    public void onStateViewChangedOnStartPlay(int viewId) {

    }

    @Override
    public void openLiveBoxAdPop(String type, String link) {

    }

    @Override
    public void onRenderStart() {
    }

    @Override
    public boolean interruptAuth() {
        //true直接拦截
        return false;
    }

    @Override
    public void onTouchPlayer() {
    }

    @Override
    public void onTouchVideView() {

    }

    @Override
    public void liveAuthSuccess(String vId) {
        if (handleIQYPlayerEmpty()) {
            return;
        }
        if (mHandler == null) {
            return;
        }

        canShowMenu = false;
        snapshotBannerPlayConfig();
        //有效封面，则重新播放
        pauseBannerAutoScroll();
        mBannerVideoStarted = false;
        countT = 0;
        countDb = 0;
        scheduleHoldFramePlay(() -> {
            showPlayerWithVid(vId, 0);
            changePlayState(false);
        });
        if (!isInPage) {
            //不在当前页面，停止播放
            releasePlayer();
        }
    }

    @Override
    public void liveAuthError() {
        //直播鉴权失败，停止播放
        releasePlayer();
    }

    @Override
    public void videoAuthSuccess(String vId, int canPlay) {
        if (handleIQYPlayerEmpty()) {
            return;
        }
        if (mHandler == null) {
            return;
        }

        canShowMenu = false;
        snapshotBannerPlayConfig();
        //有效封面，则重新播放
        pauseBannerAutoScroll();
        mBannerVideoStarted = false;
        countT = 0;
        countDb = 0;
        scheduleHoldFramePlay(() -> {
            showPlayerWithVid(vId, 1);
            changePlayState(false);
        });
        if (!isInPage) {
            //不在当前页面，停止播放
            releasePlayer();
        }
    }

    @Override
    public void videoAuthError() {
        //点播鉴权失败，停止播放
        releasePlayer();
    }

    @Override
    public boolean ignoreViewClick() {
        return false;
    }

    public boolean getIsBannerShow() {
        // True when any examined banner row lies in the 422 playable band. The last visible row is
        // not examined.
        int fv = myTable.layoutManager.findFirstVisibleItemPosition();
        int endV = myTable.layoutManager.findLastVisibleItemPosition();
        for (int i = fv; i < endV; i++) {
            View v = myTable.layoutManager.findViewByPosition(i);
            if (v instanceof TYNewHomeBannerCell) {
                float y = ((TYNewHomeBannerCell) v).getTop();
                boolean y_vist = y < (getMeasuredHeight() - RSScreenUtils.SCREEN_VALUE(422));
                boolean y_vis = y > RSScreenUtils.SCREEN_VALUE(-22);
                if (y_vist && y_vis) {
                    return true;
                }
            }
        }
        return false;
    }

    public void sendEventFor1001(String v, String type) {
        // Reports a live banner start (act 1001) with the banner's current index as rseat. Sent
        // only while the banner exists; errors are swallowed.
        try {
            if (getBannerItem() != null && getBannerItem().banner != null) {
                String s2 = "&s2=" + "";
                String s3 = "&s3=" + "";
                String page = "&page=" + "home";//[页面头部参数]
                String s4 = "&s4=" + "new_rec";//[入口tab参数]
                String block = "&block=" + "banner";//[区块参数]
                String rseat = "&rseat=" + getBannerItem().banner.curIndex;//[氪点位置参数]
                String cont = "&cont=" + v;//[内容参数]
                String playId = "&plid=" + RSEngine.getSession();
                String vv_type = "&vv_type=" + "0";//单次阅读行为标识记录
                String vid = "&vid=" + v;
                String ls = "&type=" + type;
                String screen_type = "&screen_type=" + "3";
                String act = "&act=1001";
                String play_time = "&play_time=" + 0;//播放时长
                String allParams = playId + vv_type + vid + ls + screen_type + act + s2 + s3 + page + s4 + block + rseat + cont + play_time;
                RSDataPost.shared().addEvent(allParams);
            }
        } catch (Exception e) {
        }
    }

    public void sendEvent(String v, String type) {
        // Same report for on-demand banner starts, with act 1003.
        try {
            if (getBannerItem() != null && getBannerItem().banner != null) {
                String s2 = "&s2=" + "";
                String s3 = "&s3=" + "";
                String page = "&page=" + "home";//[页面头部参数]
                String s4 = "&s4=" + "new_rec";//[入口tab参数]
                String block = "&block=" + "banner";//[区块参数]
                String rseat = "&rseat=" + getBannerItem().banner.curIndex;//[氪点位置参数]
                String cont = "&cont=" + v;//[内容参数]
                String playId = "&plid=" + RSEngine.getSession();
                String vv_type = "&vv_type=" + "0";//单次阅读行为标识记录
                String vid = "&vid=" + v;
                String ls = "&type=" + type;
                String screen_type = "&screen_type=" + "3";
                String act = "&act=1003";
                String play_time = "&play_time=" + 0;//播放时长
                String allParams = playId + vv_type + vid + ls + screen_type + act + s2 + s3 + page + s4 + block + rseat + cont + play_time;
                RSDataPost.shared().addEvent(allParams);
            }
        } catch (Exception e) {
        }
    }

    public void sendPlayerEvent(String v, String mSecuMills) {
        // Heartbeat report (act 1004) on every 120th call, starting from the second call. For
        // example, calls with loopCount 120, 240 and so on report. After passing 10000 the count
        // wraps to 1.
        if (loopCount > 0) {
            if (loopCount % 120 == 0) {
                try {
                    if (getBannerItem() != null && getBannerItem().banner != null) {
                        String isVip = IxsaTroReportParamUtils.getVIPStatus();
                        String hu = "&hu=" + isVip;//是否vip
                        String s2 = "&s2=" + "";
                        String s3 = "&s3=" + "";
                        String page = "&page=" + "home";//[页面头部参数]
                        String s4 = "&s4=" + "new_rec";//[入口tab参数]
                        String block = "&block=" + "banner";//[区块参数]
                        String rseat = "&rseat=" + getBannerItem().banner.curIndex;//[氪点位置参数]
                        String cont = "&cont=" + v;//[内容参数]
                        String playId = "&plid=" + RSEngine.getSession();
                        String frequency = "&frequency=" + "120";
                        String vv_type = "&vv_type=" + "0";//单次阅读行为标识记录
                        String vid = "&vid=" + v;
                        String screen_type = "&screen_type=" + "3";
                        String act = "&act=1004";
                        String play_time = "&play_time=" + mSecuMills;//播放时长
                        String allParams = playId + frequency + vv_type + vid + screen_type + act + hu + s2 + s3 + page + s4 + block + rseat + cont + play_time;
                        RSDataPost.shared().addEvent(allParams);
                    }
                } catch (Exception e) {
                }
            }
        }
        loopCount++;
        if (loopCount > 10000) {
            loopCount = 1;
        }
    }

    @Override
    public void onAdDones(Map<String, Object> data) {

    }

    private int getRotationTime() {
        // Both checks fall back to 20, so any zero or negative value rotates after 20 progress
        // callbacks.
        int playedSeconds = mBannerPlayedSeconds > 0 ? mBannerPlayedSeconds : 20;
        return playedSeconds > 0 ? playedSeconds : 20;
    }

    @Override
    public void onAnimDone() {
        if (myTable != null) {
            myTable.postDelayed(() -> {
                onScrollEnd();
                if (!isInPage) {
                    setBannerState(true);
                }
            }, 300);
        }
    }

    @Override
    public void onDspButtonClick(int cur) {
        TYDspAdModel mode = getModeByIndexDsp(cur);
        if (mode != null) {
            ToolUtils.dspJump(getContext(), mode, "home", "dsp");
        }
    }

    @Override
    public void onSecTaskExcute() {
        // Runs once per tick of the shared task. While a banner animation downloads, the timer
        // counts up. At 10 the banner restarts scrolling and the timer is reset. With no banner
        // cell, it keeps counting.
        try {
            if (downLoadLotTime >= 0) {
                downLoadLotTime += 1;
            }
            boolean isTime = false;
            if (downLoadLotTime >= 10) {
                isTime = true;
            }
            if (isTime) {
                if (getBannerItem() != null && getBannerItem().banner != null) {
                    Logcat.e("焦点图lot逻辑", "onSecTaskExcute 下载超时，startTask");
                    getBannerItem().banner.startTask();
                    downLoadLotTime = -1;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void closeRainAndAnswerDown() {

    }

    @Override
    public void onBuyClick(String s, int i) {

    }

    @Override
    public void onEnterMultiDotMode() {

    }

    @Override
    public void onEnterMultiMode() {

    }

    @Override
    public void onEnterRedRainAndAnswerMode() {

    }

    @Override
    public void onExitRedRainAndAnswerMode() {

    }

    @Override
    public void onLoadingEnd() {

    }

    @Override
    public void onOutMultiDotMode() {

    }

    @Override
    public void onOutMultiMode() {

    }

    @Override
    public void setEnterLiveBoxUI(boolean isShow, boolean isTrySeeShow) {

    }

    @Override
    public void showTvShareImg(boolean touch) {

    }
}
