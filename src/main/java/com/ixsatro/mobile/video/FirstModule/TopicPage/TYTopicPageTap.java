/*
 * Runs one topic tab of a view pager: a grid table of topic modules and home-page modules whose
 * rows come from TYTopicPageLogic, which calls back here through the many interfaces this class
 * implements with page data, ads, feed-tab results and match updates. Visibility arrives as
 * move-in and move-out calls, either from the pager or from the notification center, and a move-in
 * either resumes the page or forces a refresh when the login or user id changed since the last
 * move-out. Autoplay is centred on playingItem: checkPlayer and its variants scan the visible
 * rows, attach either the feed player mPlayer or the banner player tyIqyPlayer to the first cell
 * that qualifies, and releasePlayer undoes that and resets the cell's cover and the banner
 * counters. EventBus messages, scroll callbacks and a per-second task drive the rest: exposure
 * reporting, subscription refreshes on visible cells, the header countdown and polling of informal
 * match scores.
 */
package com.ixsatro.mobile.video.FirstModule.TopicPage;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.notify.RSNotificationCenter;
import com.velvirel.base.rsenginemodule.uikit.table.GridRefTableView;
import com.velvirel.base.rsenginemodule.uikit.table.RefTableBaseItem;
import com.velvirel.base.rsenginemodule.uikit.table.RefTableView;
import com.velvirel.base.rsenginemodule.uikit.viewPager.RSBaseVPItem;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.FirstModule.Follow.component.TYNoContentNode;
import com.ixsatro.mobile.video.FirstModule.LuckyLottery.utils.TYRecTaskUtils;
import com.ixsatro.mobile.video.FirstModule.LuckyLottery.view.TYIQYPlayer2;
import com.ixsatro.mobile.video.FirstModule.Recommend.RSAdCallBack;
import com.ixsatro.mobile.video.FirstModule.Recommend.RSDspAdCallBack;
import com.ixsatro.mobile.video.FirstModule.TYFMInterfaces;
import com.ixsatro.mobile.video.FirstModule.TopicPage.component.TYBigBannerItem;
import com.ixsatro.mobile.video.FirstModule.TopicPage.component.TYTopicGroupingMatchCell;
import com.ixsatro.mobile.video.FirstModule.TopicPage.component.TYTopicHotTeamCell;
import com.ixsatro.mobile.video.FirstModule.TopicPage.component.TYTopicMoreTabScorerCell;
import com.ixsatro.mobile.video.FirstModule.TopicPage.component.TYTopicPageBannerCell;
import com.ixsatro.mobile.video.FirstModule.TopicPage.component.TYTopicPageBigBannerCell;
import com.ixsatro.mobile.video.FirstModule.TopicPage.component.TYTopicPageHotMatchScrollCell;
import com.ixsatro.mobile.video.FirstModule.TopicPage.entity.SubscribeTeamData;
import com.ixsatro.mobile.video.FirstModule.TopicPage.listener.FeedTabClickInterfaces;
import com.ixsatro.mobile.video.FirstModule.TopicPage.listener.ITopicOperationADCallBack;
import com.ixsatro.mobile.video.FirstModule.TopicPage.listener.InformalMatchUpdateInterfaces;
import com.ixsatro.mobile.video.FirstModule.TopicPage.model.TYTopicPageCheerModel;
import com.ixsatro.mobile.video.FirstModule.newhome.listener.ILiveVideoAuthListener;
import com.ixsatro.mobile.video.FirstModule.newhome.listener.IQYPlayerCallBack;
import com.ixsatro.mobile.video.FirstModule.newhome.listener.IVideoRecommendEventListener;
import com.ixsatro.mobile.video.FirstModule.newhome.match.TYNewHomeHotMatchScrollCell;
import com.ixsatro.mobile.video.FirstModule.newhome.model.TYNewHomeScrollHotMatchModel;
import com.ixsatro.mobile.video.FirstModule.newhome.player.TYHomePlayer;
import com.ixsatro.mobile.video.HFJJListModule.HFJJListHeader;
import com.ixsatro.mobile.video.HFJJListModule.HFJJLoadingStateView;
import com.ixsatro.mobile.video.HFJJListModule.HomeFeedPlayerEndView;
import com.ixsatro.mobile.video.HFJJListModule.IHomeHeaderListener;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.activity.MainActivity;
import com.ixsatro.mobile.video.config.MessageEvent;
import com.ixsatro.mobile.video.listener.FooterLoadingMoreListener;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.entity.CheckSelectTeamEntity;
import com.ixsatro.mobile.video.thread.Dispatcher;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.Utils;
import com.ixsatro.mobile.video.videoview.NavVideViewCallBack;
import java.util.ArrayList;
import java.util.Collections;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.bumptech.glide.integration.webp.decoder.WebpDrawable;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.video.FirstModule.TopicPage.component.TYTopicPageCheerCell;
import com.ixsatro.mobile.video.FirstModule.TopicPage.component.TYTopicPageInfoHasHeaderCell;
import com.ixsatro.mobile.video.FirstModule.TopicPage.component.TYTopicPageMoreProgramCell;
import com.ixsatro.mobile.video.FirstModule.newhome.component.TYNewHomeHotGoalCell;
import com.ixsatro.mobile.video.FirstModule.newhome.model.TYOperationModel;
import com.ixsatro.mobile.video.HFJJListModule.TopicListFooter;
import com.ixsatro.mobile.video.service.TopicHandleADService;
import com.ixsatro.mobile.video.service.TopicPushADService;
import com.ixsatro.mobile.video.sportAd.SportAdEntity;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.greenrobot.eventbus.EventBus;
import android.animation.Animator;
import android.app.Activity;
import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieCompositionFactory;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.router.RSRouter;
import com.ixsatro.mobile.video.FirstModule.TopicPage.component.TYTopicHeadPicCell;
import com.ixsatro.mobile.video.FirstModule.TopicPage.component.TYTopicPageKeyEventsCell;
import com.ixsatro.mobile.video.FirstModule.TopicPage.config.TYTopicThemeUtils;
import com.ixsatro.mobile.video.FirstModule.TopicPage.model.TYTopicScorerModel;
import com.ixsatro.mobile.video.FirstModule.TopicPage.widgets.TYCheerShareImageDialog;
import com.ixsatro.mobile.video.FirstModule.newhome.model.TYNewHomeFeedModel;
import com.ixsatro.mobile.video.FirstModule.newhome.model.TYNewHomeLiveModel;
import com.ixsatro.mobile.video.FirstModule.newhome.model.TYNewHomeModel;
import com.ixsatro.mobile.video.activity.BaseActivity;
import com.ixsatro.mobile.video.cardgroups.base.BaseViewUtils;
import com.ixsatro.mobile.video.data.grouprank.GroupAnalysisDialog;
import com.ixsatro.mobile.video.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.video.sportAd.SportAdConfig;
import com.ixsatro.mobile.video.utils.ParseUriUtils;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.zip.ZipInputStream;
import org.json.JSONArray;
import org.json.JSONObject;
import com.ixsatro.mobile.video.FirstModule.TopicPage.component.TYTopicPageBigVideoCell;
import com.ixsatro.mobile.video.FirstModule.TopicPage.component.TYTopicSocialMediaCell;
import com.ixsatro.mobile.video.FirstModule.TopicPage.view.TYTopicPageBannerItem;
import com.ixsatro.mobile.video.FirstModule.TopicPage.view.TYTopicSocialMediaItem;
import com.ixsatro.mobile.video.FirstModule.newhome.component.TYNewHomeBigCell;
import com.ixsatro.mobile.video.FirstModule.newhome.component.TYNewHomeDPSAdCell;
import com.ixsatro.mobile.video.FirstModule.newhome.component.TYNewHomeDbZbCell;
import android.view.ViewGroup;
import android.view.ViewParent;
import com.ixsatro.mobile.common.config.SSApp;
import com.ixsatro.mobile.common.utils.AgreeMentChecker;
import com.ixsatro.mobile.video.FirstModule.FirstMenuConfig;
import com.ixsatro.mobile.video.FirstModule.TopicPage.view.TYTopicPageMoreProgramItem;
import com.ixsatro.mobile.video.config.VideoPlayConfigManager;
import com.ixsatro.mobile.video.utils.DialogUtil;
import android.util.Log;
import com.ixsatro.mobile.video.FirstModule.Common.TYBaseModel;
import com.ixsatro.mobile.video.FirstModule.TopicPage.component.TYTopicGalleryCell;
import com.ixsatro.mobile.video.FirstModule.TopicPage.component.TYTopicHotPlayerCell;
import com.ixsatro.mobile.video.FirstModule.TopicPage.component.TYTopicImportantOpeCell;
import com.ixsatro.mobile.video.FirstModule.TopicPage.component.TYTopicNewsFeedCell;
import com.ixsatro.mobile.video.FirstModule.TopicPage.component.TYTopicOlympicMedalCell;
import com.ixsatro.mobile.video.FirstModule.TopicPage.component.TYTopicPageActivityCell;
import com.ixsatro.mobile.video.FirstModule.TopicPage.component.TYTopicPageFourGridCell;
import com.ixsatro.mobile.video.FirstModule.TopicPage.component.TYTopicPageHotspotCell;
import com.ixsatro.mobile.video.FirstModule.TopicPage.component.TYTopicPageInfoNoHeaderCell;
import com.ixsatro.mobile.video.FirstModule.TopicPage.component.TYTopicPageInformalMatchScrollCell;
import com.ixsatro.mobile.video.FirstModule.TopicPage.component.TYTopicPageIntelligenceCell;
import com.ixsatro.mobile.video.FirstModule.TopicPage.component.TYTopicPageKnockoutListCell;
import com.ixsatro.mobile.video.FirstModule.TopicPage.component.TYTopicPageOperationCell;
import com.ixsatro.mobile.video.FirstModule.TopicPage.component.TYTopicPagePictureScrollCell;
import com.ixsatro.mobile.video.FirstModule.TopicPage.component.TYTopicPagePictureScrollVerCell;
import com.ixsatro.mobile.video.FirstModule.TopicPage.component.TYTopicPageTitleCell;
import com.ixsatro.mobile.video.FirstModule.TopicPage.component.TYTopicPlayerVideoCell;
import com.ixsatro.mobile.video.FirstModule.TopicPage.component.TYTopicScoreRankCell;
import com.ixsatro.mobile.video.FirstModule.TopicPage.component.TYTopicScorerCell;
import com.ixsatro.mobile.video.FirstModule.TopicPage.component.TYTopicTimeShaftCell;
import com.ixsatro.mobile.video.FirstModule.TopicPage.component.TYTopicVerPictureCell;
import com.ixsatro.mobile.video.utils.StringUtils;
import com.ixsatro.mobile.video.utils.VideoFormatToBidUtils;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.ViewTreeObserver;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.ixsatro.mobile.video.FirstModule.Recommend.TYRFactory;
import com.ixsatro.mobile.video.FirstModule.TopicPage.widgets.StableImageView;
import com.ixsatro.mobile.video.FirstModule.newhome.model.TYDspAdModel;
import com.ixsatro.mobile.video.FirstModule.newhome.model.TYVideoRecommendListEntity;
import com.ixsatro.mobile.video.HFJJListModule.HFJJListItem;
import com.ixsatro.mobile.video.HFJJListModule.HFJJNewsListItem;
import com.ixsatro.mobile.video.utils.BlackModeUtil;
import com.ixsatro.mobile.video.utils.ColorUtils;
import com.ixsatro.mobile.video.utils.GlideImageUtils;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.FirstModule.TopicPage.model.TYTopicPageKeyEventsModel;
import com.ixsatro.mobile.video.FirstModule.TopicPage.model.TYTopicPageMoreProgramListModel;
import com.ixsatro.mobile.video.FirstModule.TopicPage.model.TYTopicPageMoreProgramModel;
import com.ixsatro.mobile.video.FirstModule.TopicPage.model.TYTopicSocialMediaItemModel;
import com.ixsatro.mobile.video.FirstModule.TopicPage.model.TYTopicSocialMediaModel;
import com.ixsatro.mobile.video.FirstModule.newhome.model.TYNewHomeHotGoalVideoModel;
import com.ixsatro.mobile.video.FirstModule.newhome.utils.ToolUtils;
import com.alibaba.fastjson.JSON;
import com.ixsatro.mobile.common.entity.ShareEntity;
import com.ixsatro.mobile.common.entity.cms.ShareInfoBean;
import com.ixsatro.mobile.common.report.SensorDataEntity;
import com.ixsatro.mobile.video.FirstModule.TopicPage.model.TYTopicPageBannerListModel;
import com.ixsatro.mobile.video.share.SNSManager;
import com.ixsatro.mobile.video.share.ShareResultApi;
import com.ixsatro.mobile.video.utils.SensorsDataUploadUtil;
import com.ixsatro.mobile.video.utils.ShareUtils;
import com.ixsatro.mobile.common.entity.CxzExtend;
import com.ixsatro.mobile.video.utils.VideoWatermarkUtil;
import com.ixsatro.mobile.video.FirstModule.Recommend.model.TYRecBannerModel;
import com.ixsatro.mobile.video.FirstModule.TopicPage.model.InformalMatchUpdateBean;
import com.ixsatro.mobile.video.FirstModule.TopicPage.model.TYInformalScrollMatchModel;

/**
 * One object serves as the page view, the table's refresh, scroll and click listener, the logic's
 * delegate for data and ads, and the callback target of both players and the end view, so every
 * callback can read and change the same playingItem and flags. Several interface methods near the
 * end of the class have empty bodies and leave those events without effect here.
 */
public class TYTopicPageTap extends RSBaseVPItem implements
                                                RefTableView.RefereshEventListener,
                                                RefTableView.RefScrollStateListener,
                                                RefTableBaseItem.OnTableItemClickListener,
                                                HFJJLoadingStateView.OnRetryClickListener,
                                                TYFMInterfaces.OnGetPageDataInterface,
                                                TYHomePlayer.OnFeedPlayerEventListener,
                                                RSNotificationCenter.RSNotificationListener,
                                                HomeFeedPlayerEndView.OnEndViewEventListener,
                                                FooterLoadingMoreListener,
                                                RSAdCallBack,
                                                RSDspAdCallBack,
                                                TYHomePlayer.OnFeedPlayerExtraListener,
                                                IVideoRecommendEventListener,
                                                NavVideViewCallBack,
                                                ILiveVideoAuthListener,
                                                IQYPlayerCallBack,
                                                IHomeHeaderListener,
                                                HomeFeedPlayerEndView.OnDspEndViewEventListener,
                                                FeedTabClickInterfaces,
                                                TYRecTaskUtils.SecListener,
                                                InformalMatchUpdateInterfaces,
                                                ITopicOperationADCallBack
{

    // The grid table that holds every module row; each row of mAdapter.dataList is a map whose
    // "list_type" picks the registered cell class and whose "model" holds the row's data, and all
    // cell lookups below go through its layoutManager positions.
    private GridRefTableView myTable = null;
    // Holds the page's requests and state (channel id, countdown difference, poll interval, ad
    // positions); init wires this object into it as delegate and as each callback, so they must be
    // set before startLogic or any request runs.
    private TYTopicPageLogic logic = null;
    // True from a move-in while the home screen is shown until the next move-out; auth callbacks
    // release the player when it is false, and banners are paused after data arrives while it is
    // false.
    private boolean isInPage = false;//是否曝光中

    // The cell that currently holds a player, or null when none does; scanners return early when
    // the chosen cell is already this one, and releasePlayer resets this cell's cover before
    // clearing it.
    private RefTableBaseItem playingItem = null;

    // Banner player for live and video banners, created lazily by createLivePlayer and then
    // reused; releasePlayer only pauses it, and it is set back to null only after a banner play
    // error destroys it on a worker thread.
    private TYIQYPlayer2 tyIqyPlayer;

    private TYNoContentNode noDataNode = null;

    // The constructor builds the whole view tree at once through init, so every field used by
    // callbacks exists once the object is constructed.
    public TYTopicPageTap(Context context) {
        super(context);
        init(context);
    }

    /**
     * Builds the page: the topic background picture, the table with a cell class for every topic
     * module type and for the home-page modules a topic page can hold, the no-content node, the
     * loading state over them, and the feed end view (added to a cell when a video ends).
     */
    public void init(Context context) {
        // Registered under this class's name so onReceiveNotification receives pager selection
        // changes; onAttachedToWindow removes and re-adds the same key so the observer is never
        // held twice.
        RSNotificationCenter.shared().addObserver("com.ixsatro.mobile.video.FirstModule.TopicPage.TYTopicPageTap", this);
        // Snapshot of the AI recommendation switch; it is taken again on each move-out.
        oldRecOnOff = SSPreference.getInstance().getBoolean(SSPreference.PrefID.IS_AI_REC);
        // The logic object is created and given every callback before any view can trigger a
        // request, because its responses call straight back into this page.
        logic = new TYTopicPageLogic(context);
        logic.mDelegate = this;
        logic.mRSAdCallBack = this;
        logic.mRSDspAdCallBack = this;
        logic.videoRecommendEventListener = this;
        logic.iLiveVideoAuthListener = this;
        logic.mFeedTabClickInterfaces = this;
        logic.mInformalMatchUpdateInterfaces = this;

        // Added first so it is drawn beneath the table; onGetDataDone later loads the topic
        // background picture into it and the table's own background shows through where rows leave
        // gaps.
        mIvTopicBg = new StableImageView(context);
        mIvTopicBg.setLayoutParams(RSEngine.getParentSize());
        addView(mIvTopicBg);

        // The table keeps the last data it showed, and each number registered below is a
        // "list_type" value in row maps; the cell class is named by its full class string.
        myTable = new GridRefTableView(context);
        myTable.setLayoutParams(RSEngine.getParentSize());
        myTable.setCacheLastData(true);
        // Package prefixes joined with a simple class name to form the class name registered for
        // each row type; one prefix is for topic cells, the other for home-page cells.
        String topic = "com.ixsatro.mobile.video.FirstModule.TopicPage.component.";
        String home = "com.ixsatro.mobile.video.FirstModule.newhome.component.";
        // For example 99709 registers the operation cell, the row type that getOperationADData
        // produces and resetOperationExposureReportState and onAdDoneForOperation look for; 99710
        // and 99722 are the two banner cells that onBannerAdDone merges ads into.
        myTable.registedItemClass(99700, topic + "TYTopicPageFourGridCell");
        myTable.registedItemClass(99701, topic + "TYTopicPageTitleCell");
        myTable.registedItemClass(99702, topic + "TYTopicPageHotMatchScrollCell");
        myTable.registedItemClass(99703, topic + "TYTopicPageMoreProgramCell");
        myTable.registedItemClass(99704, topic + "TYTopicHeadPicCell");
        myTable.registedItemClass(99705, topic + "TYTopicGroupingMatchCell");
        myTable.registedItemClass(99706, topic + "TYTopicHotPlayerCell");
        myTable.registedItemClass(99707, topic + "TYTopicHotTeamCell");
        myTable.registedItemClass(99708, topic + "TYTopicPlayerVideoCell");
        myTable.registedItemClass(99709, topic + "TYTopicPageOperationCell");
        myTable.registedItemClass(99710, topic + "TYTopicPageBannerCell");
        myTable.registedItemClass(99711, topic + "TYTopicPageIntelligenceCell");
        myTable.registedItemClass(99712, topic + "TYTopicPageHotspotCell");
        myTable.registedItemClass(99713, topic + "TYTopicTimeShaftCell");
        myTable.registedItemClass(99714, topic + "TYTopicVerPictureCell");
        myTable.registedItemClass(99715, topic + "TYTopicNewsFeedCell");
        myTable.registedItemClass(99717, topic + "TYTopicPageKeyEventsCell");
        myTable.registedItemClass(99718, topic + "TYTopicPageActivityCell");
        myTable.registedItemClass(99719, topic + "TYTopicPageCheerCell");
        myTable.registedItemClass(99720, topic + "TYTopicSocialMediaCell");
        myTable.registedItemClass(99721, topic + "TYTopicImportantOpeCell");
        myTable.registedItemClass(99722, topic + "TYTopicPageBigBannerCell");
        myTable.registedItemClass(99723, topic + "TYTopicScoreRankCell");
        myTable.registedItemClass(99724, topic + "TYTopicPageKnockoutListCell");
        myTable.registedItemClass(99725, topic + "TYTopicScorerCell");
        myTable.registedItemClass(99726, topic + "TYTopicOlympicMedalCell");
        myTable.registedItemClass(99727, topic + "TYTopicPageInformalMatchScrollCell");
        myTable.registedItemClass(99730, topic + "TYTopicPageInfoNoHeaderCell");
        myTable.registedItemClass(99731, topic + "TYTopicPageInfoHasHeaderCell");
        myTable.registedItemClass(99732, topic + "TYTopicMultiPicSlideCell");
        myTable.registedItemClass(99733, topic + "TYTopicGalleryCell");
        myTable.registedItemClass(99734, topic + "TYTopicPageVersusListCell");
        myTable.registedItemClass(99735, topic + "PECommonOperationCell");
        myTable.registedItemClass(99736, topic + "TYTopicMoreTabScorerCell");
        myTable.registedItemClass(80000, topic + "TYTopicPagePictureScrollCell");
        myTable.registedItemClass(80001, topic + "TYTopicPagePictureScrollVerCell");
        // Home-page modules on a topic page, the feed ones in their topic dress.
        myTable.registedItemClass(99987, topic + "TYTopicPageBigCell");
        myTable.registedItemClass(99991, topic + "TYTopicPageSmallCell");
        myTable.registedItemClass(99992, topic + "TYTopicPageBigVideoCell");
        myTable.registedItemClass(99994, topic + "TYTopicPageImageCell");
        myTable.registedItemClass(99973, topic + "TYTopicPageBiserialCell");
        myTable.registedItemClass(99989, home + "TYNewHomeDbZbCell");
        myTable.registedItemClass(99990, home + "TYNewHomeFourGridCell");
        myTable.registedItemClass(99993, home + "TYNewHomeTitleCell");
        myTable.registedItemClass(99995, home + "TYNewHomeScrollCell");
        // 99975 is the DSP ad row type that onDspAdDone fills with ad models.
        myTable.registedItemClass(99975, home + "TYNewHomeDPSAdCell");
        myTable.registedItemClass(99984, home + "TYNewHomeHotGoalCell");
        myTable.registedItemClass(99985, home + "TYOperationCell");
        myTable.registedItemClass(99988, home + "TYNewHomeBannerCell");
        myTable.registedItemClass(99600, home + "TYHomeJingangCell");
        // The table is added after the background image, so it is drawn over the picture.
        addView(myTable);
        myTable.mAdapter.minCount = 4;
        // Scroll state, pull-to-refresh and row clicks all come back to this object through these
        // listeners.
        myTable.scrollStateListener = this;
        myTable.addRefereshEventListener(this);
        myTable.addOnTableItemClickListener(this);
        // The header reports to this page through IHomeHeaderListener; the footer's listener is
        // this page, so a footer load-more request arrives in loadingMore.
        HFJJListHeader header = new HFJJListHeader(context);
        header.setIHomeHeaderListener(this);
        myTable.addHeaderView(header);
        hfjjListFooter = new TopicListFooter(context);
        hfjjListFooter.mListener = this;
        myTable.addFooterView(hfjjListFooter, true);

        // The no-content node sits above the table in drawing order; the fold-device handler sets
        // the same frame again after a layout change.
        noDataNode = new TYNoContentNode(context);
        noDataNode.setLayoutParams(RSEngine.getFrame(0, -100, 750, 50, true));
        addView(noDataNode);

        // The loading state view is added last so it covers everything until onGetDataDone or
        // onClickFeedTabGetDataDone dismisses it; retry clicks come back to onRetryClicked.
        stateView = new HFJJLoadingStateView(context);
        stateView.setLayoutParams(RSEngine.getParentSize());
        stateView.mListener = this;
        addView(stateView);
        stateView.showLoadingState();

        // The end view is created but not attached here; addEndViewAtIndex adds it to a finished
        // video cell's cover, and removeEndView takes it off.
        endView = new HomeFeedPlayerEndView(context);
        endView.setBackgroundColor(Color.parseColor("#80000000"));
        endView.mListener = this;
        endView.mDspListener = this;

        // Registration for the MessageEvent handler below; onDestroy unregisters, so a page that
        // is never destroyed keeps receiving events.
        EventBus.getDefault().register(this);
    }

    /** The tab's menu entry (FirstMenuConfig): its id and the topic page's address. */
    @Override
    public void onSetConfig(Object obj) {
        // Only a JSONObject config is used; any parse failure is printed and leaves the tab with
        // its previous channel info.
        try {
            if (obj instanceof JSONObject) {
                logic.setChannelInfo((JSONObject) obj);
                String defaultMenuId = FirstMenuConfig.shared().defMenuId;
                // Marks this tab as the configured default tab when the menu's default id equals
                // the channel id; that flag decides the theme set on move-in and blocks both
                // players in black mode.
                if (!TextUtils.isEmpty(defaultMenuId) && defaultMenuId.equals(logic.channelId)) {
                    isDefaultCurrentTab = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Receives every MessageEvent on the main thread and branches on its tag; the whole body sits
    // in one try, so a failure in any branch is only printed and no later branch runs for that
    // event.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(MessageEvent event)
    {
        try
        {
            // After a fold-state change the player is released at once, and after 150 ms the
            // header is rebuilt, laid-out views and the recycled view pool are cleared so no cell
            // keeps sizes from the old screen, and the table is given data again before a new
            // layout.
            if ("fold_device_state_changed".equals(event.getmTag()))
            {
                releasePlayer();
                myTable.postDelayed(() -> {
                    if (myTable!=null&&myTable.mAdapter!=null){
                        noDataNode.setLayoutParams(RSEngine.getFrame(0,-100,750,50,true));
                        myTable.mAdapter.removeHeaderView();
                        myTable.addHeaderView(new HFJJListHeader(getContext()));
                        myTable.layoutManager.removeAllViews();
                        myTable.getRecycledViewPool().clear();
                        ArrayList dataList = new ArrayList<>();
                        Collections.copy(myTable.mAdapter.dataList,dataList);
                        myTable.setData(dataList,logic.isRef);
                    }
                    requestLayout();
                },150L);
            } else if ("update_subscribe_team".equals(event.getmTag()))
            {

                // Subscription updates go to two places: the first visible hot team cell, and then
                // every visible grouping match cell.
                int position = event.getmPosition();
                Object obj = event.getObj();
                Logcat.e("亚洲杯专题","<---接收点击订阅位置消息--position---->" +position);
                if (obj!=null&&obj instanceof SubscribeTeamData) {
                    SubscribeTeamData mSubscribeTeamData = (SubscribeTeamData) obj;
                    String teamID = mSubscribeTeamData.getTeamID();
                    Logcat.e("亚洲杯专题","<---更新热门球队订阅消---teamID->" +teamID);
                    if (!TextUtils.isEmpty(teamID))
                    {
                        boolean alreadySubscribe = mSubscribeTeamData.isAlreadySubscribe();
                        Logcat.e("亚洲杯专题","<---更新热门球队订阅消---alreadySubscribe->" +alreadySubscribe+"<--teamID->"+teamID);
                        // Only the first hot team cell in the visible range is found; a hot team
                        // cell scrolled out of view is not updated.
                        TYTopicHotTeamCell findTYTopicHotTeamCell = findTYTopicHotTeamCell();
                        Logcat.e("亚洲杯专题","<---更新热门球队订阅--11-->" );
                        if (findTYTopicHotTeamCell!=null){
                            findTYTopicHotTeamCell.updateTeamSubscribeData(teamID,alreadySubscribe,true);
                        }
                    }
                }
                //更新赛前 球队卡片 订阅组件状态
                if (obj!=null&&obj instanceof SubscribeTeamData)
                {
                    SubscribeTeamData mSubscribeTeamData = (SubscribeTeamData) obj;
                    String teamID = mSubscribeTeamData.getTeamID();
                    Logcat.e("亚洲杯专题","<---更新--赛前球队订阅消---teamID->" +teamID);
                    // The grouping cells are updated only when the table has rows, and only over
                    // the visible positions, first to last inclusive.
                    if (isTabDataValid()) {
                        if (!TextUtils.isEmpty(teamID)) {
                            try {
                                boolean alreadySubscribe = mSubscribeTeamData.isAlreadySubscribe();
                                int firstVisibleItemPosition = myTable.layoutManager.findFirstVisibleItemPosition();
                                int lastVisibleItemPosition = myTable.layoutManager.findLastVisibleItemPosition();
                                Logcat.e("亚洲杯专题","<---更新--赛前球队订阅消---teamID->" +teamID+"<---alreadySubscribe--->"+alreadySubscribe+
                                        "<---firstVisibleItemPosition--->"+firstVisibleItemPosition+"<---lastVisibleItemPosition--->"+lastVisibleItemPosition);
                                for (int i = firstVisibleItemPosition; i <= lastVisibleItemPosition; i++) {
                                    View view = myTable.layoutManager.findViewByPosition(i);
                                    if (view instanceof TYTopicGroupingMatchCell) {
                                        Logcat.e("亚洲杯专题","<---更新--赛前球队订阅消---循环--teamID->" +teamID+
                                                "<---firstVisibleItemPosition--->"+i);
                                        ((TYTopicGroupingMatchCell) view).updateTeamSubscribeData(teamID,alreadySubscribe,true);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    }
                }

            }else if ("topic_page_more_program_video_play".equals(event.getmTag()))
            {
                // The number passed to checkPlayerForOther names the source: 0 banner, 1 more
                // program, 2 social media, 3 big banner, so each event only tries the matching
                // cell type.
                checkPlayerForOther(1);
            }else if ("topic_page_more_program_video_release".equals(event.getmTag()))
            {
                releasePlayer();
            }else if ("topic_page_video_play".equals(event.getmTag()))
            {
                Object obj = event.getObj();
                // Social media play and release events act only when the event object is the
                // Integer 1; any other object is ignored.
                if (obj instanceof Integer && (((int) obj)==1))
                {
                    checkPlayerForOther(2);
                }

            }else if ("topic_page_video_release".equals(event.getmTag()))
            {
                Object obj = event.getObj();
                if (obj instanceof Integer && (((int) obj)==1))
                {
                    releasePlayer();
                }

            }else if ("topic_page_key_event_video_play".equals(event.getmTag())) {
                // The key event animation flag is cleared first, because playKeyEventEndWithAnim
                // returns without playing while that flag is set.
                isShowKeyEventLot = false;//曝光状态改一下
                playKeyEventEndWithAnim();
            }else if ("key_event_anim_logic".equals(event.getmTag())){
                // Any position other than 1 clears the key event animation flags through
                // setKeyEventAnimStatus.
                if (event.getmPosition()!=1) {
                    setKeyEventAnimStatus();
                }
            }
            else if ("topic_page_banner_video_status".equals(event.getmTag()))
            {
                //播放轮播卡
                Logcat.d("banner滚动","来了111=");
                // When a small banner already holds the player, its cover is reset and playback
                // restarts from a fresh scan; when nothing is playing, only banner cells are tried
                // through source 0.
                if (playingItem != null
                ) {
                    if (playingItem instanceof TYTopicPageBannerCell) {
                        ((TYTopicPageBannerCell) playingItem).getHomeBannerItemView();
                        Logcat.d("banner滚动","来了222=");
                        ((TYTopicPageBannerCell) playingItem).resetImgCardState();
                        releasePlayer();
                        checkPlayer();
                    }
                } else {
                    Logcat.d("banner滚动","来了333=");
                    checkPlayerForOther(0);
                }
            }else if ("topic_page_big_banner_video_status".equals(event.getmTag()))
            {
                //播放轮播卡
                Logcat.d("banner滚动","来了111=");
                // Same handling for the big banner, which also hides the banner item's menu view
                // before releasing and scanning again; with nothing playing only big banners are
                // tried through source 3.
                if (playingItem != null
                ) {
                    if (playingItem instanceof TYTopicPageBigBannerCell) {
                        TYBigBannerItem homeBannerItemView = ((TYTopicPageBigBannerCell) playingItem).getHomeBannerItemView();
                        Logcat.d("banner滚动","来了222=");
                        ((TYTopicPageBigBannerCell) playingItem).resetImgCardState();
                        if (homeBannerItemView.menuView != null) homeBannerItemView.menuView.setVisibility(View.GONE);
                        releasePlayer();
                        checkPlayer();
                    }
                } else {
                    Logcat.d("banner滚动","来了333=");
                    checkPlayerForOther(3);
                }
            }else if ("topic_page_more_program_play_click".equals(event.getmTag()))
            {
                // Play clicks from more program, best goal and (with object 1) social media cells
                // all start the player at the event's adapter position through addPlayerAtIndex.
                int mPosition = event.getmPosition();
                addPlayerAtIndex(mPosition);
            }else if ("home_best_goal_play_click".equals(event.getmTag()))
            {
                int mPosition = event.getmPosition();
                addPlayerAtIndex(mPosition);
            }else if ("home_topic_social_media_play_click".equals(event.getmTag()))
            {
                int mPosition = event.getmPosition();
                Object obj = event.getObj();
                if (obj instanceof Integer && (((int) obj)==1))
                {
                    addPlayerAtIndex(mPosition);
                }
            } else if ("home_banner_play_status_change".equals(event.getmTag())) {
                //轮播卡播放状态变化
                if (playingItem != null
                && (playingItem instanceof TYTopicPageBannerCell
                || playingItem instanceof TYTopicPageBigBannerCell))
                    releasePlayer();
                // The release above applies only when a banner cell holds the player; both banners
                // then show their scroll animation whether or not anything was released.
                if (getBannerItem() != null && getBannerItem().banner != null) {
                    Logcat.d("banner滚动","showScrollAnim111");
                    getBannerItem().banner.showScrollAnim();
                }
                if (getBigBannerItem() != null && getBigBannerItem().banner != null) {
                    Logcat.d("大banner滚动","showScrollAnim111");
                    getBigBannerItem().banner.showScrollAnim();
                }
            } else if ("home_banner_play_error".equals(event.getmTag())) {
                //内存释放
                try {
                    // On a banner play error the banner player is destroyed and stopped on a new
                    // thread and the field is then cleared, so the next createLivePlayer builds a
                    // new one.
                    Logcat.d("banner播放异常", "onError()---------");
                    if (tyIqyPlayer != null) {
                        Logcat.d("banner播放异常", "onError()-----222----");
                        Dispatcher.runOnNewThread(new Runnable() {
                            @Override
                            public void run() {
                                tyIqyPlayer.getGiraffePlayer().onDestroyIQI();
                                tyIqyPlayer.getGiraffePlayer().stop();
                                tyIqyPlayer = null;
                            }
                        });
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            else if ("update_match_for_yuyue".equals(event.getmTag()))
            {
                Logcat.e("专题测试","<----预约通知---->" );
                Logcat.e("预约预约=","eventbus 111");

                // Hot match cells are updated unless this page is in view and the position is 1;
                // for example an event with position 1 while isInPage is true skips them, and the
                // same event while the page is hidden updates them.
                int mPosition = event.getmPosition();
                //通知首页也更新
                if (!isInPage || mPosition != 1) {
                    Logcat.e("预约预约=","eventbus 22222");
                    Object obj = event.getObj();
                    if (obj instanceof String) {
                        String subscribeLevel = (String) obj;

                        // Both the topic and the home hot match cells are searched over every data
                        // position, and each found cell updates its reservation item with the
                        // subscribe level string.
                        View hotMatchPosition = getHotMatchPosition();
                        if (hotMatchPosition instanceof TYTopicPageHotMatchScrollCell) {
                            Logcat.e("预约预约=","eventbus 3333");
                            TYTopicPageHotMatchScrollCell topicPageHotMatchScrollCell = (TYTopicPageHotMatchScrollCell) hotMatchPosition;
                            topicPageHotMatchScrollCell.updateYYItem(subscribeLevel);
                        }
                        View homeHotMatchPosition = getHomeHotMatchPosition();
                        if (homeHotMatchPosition instanceof TYNewHomeHotMatchScrollCell) {
                            Logcat.e("预约预约=","eventbus 3333");
                            TYNewHomeHotMatchScrollCell mTYNewHomeHotMatchScrollCell = (TYNewHomeHotMatchScrollCell) homeHotMatchPosition;
                            mTYNewHomeHotMatchScrollCell.updateYYItem(subscribeLevel);
                        }
                    }
                }


                //赛程订阅
                if (isTabDataValid()) {
                    try {
                        int firstVisibleItemPosition = myTable.layoutManager.findFirstVisibleItemPosition();
                        int lastVisibleItemPosition = myTable.layoutManager.findLastVisibleItemPosition();
                        for (int i = firstVisibleItemPosition; i <= lastVisibleItemPosition; i++) {
                            View view = myTable.layoutManager.findViewByPosition(i);
                            if (view instanceof TYTopicGroupingMatchCell) {
                                TYTopicGroupingMatchCell cell = (TYTopicGroupingMatchCell) view;
                                cell.updateMatchSubscribeData();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            } else if ("dsp_fk".equals(event.getmTag())) {
                // The DSP ad row at the event position is removed only while the main activity
                // reports the home screen as shown.
                if (((MainActivity)Utils.scanForActivity(getContext())).isHomeShow())
                    removeDspAdView(event.getmPosition());
            }else if ("CLOSE_AI_REC".equals(event.getmTag())) {
                // Both AI recommendation switch events have the logic reload its data.
                if (logic!=null){
                    logic.updateData();
                }
            }else if ("OPEN_AI_REC".equals(event.getmTag())) {
                if (logic!=null){
                    logic.updateData();
                }
            }else if ("push_dialog_dismiss".equals(event.getmTag())) {
                // When the push dialog closes autoplay is tried again, because checkPlayer returns
                // without playing while that dialog is showing.
                checkPlayer();
            }else if ("update_support_team".equals(event.getmTag())){
                // Support counts are only applied when the object is a RetDataBean and only to
                // visible grouping cells whose mGroupMatchStatus is 4.
                if (isTabDataValid()&&event.getObj() instanceof CheckSelectTeamEntity.RetDataBean){
                    try {
                        int firstVisibleItemPosition = myTable.layoutManager.findFirstVisibleItemPosition();
                        int lastVisibleItemPosition = myTable.layoutManager.findLastVisibleItemPosition();
                        for (int i = firstVisibleItemPosition; i <= lastVisibleItemPosition; i++) {
                            View view = myTable.layoutManager.findViewByPosition(i);
                            if (view instanceof TYTopicGroupingMatchCell) {
                                TYTopicGroupingMatchCell cell = (TYTopicGroupingMatchCell) view;
                                if (cell.mGroupMatchStatus == 4){
                                    CheckSelectTeamEntity.RetDataBean retDataBean = (CheckSelectTeamEntity.RetDataBean) event.getObj();
                                    cell.updateTeamSupportData(retDataBean.getMatchId(),retDataBean.getTeamId(),retDataBean.getTeamsNums());
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    //是否已经弹出了关键事件
    private boolean isShowKeyEventLot = false;
    // Clears the local and the application-wide key event animation flags together, and only when
    // this page had shown the animation; otherwise the global flag is left as it was.
    public void setKeyEventAnimStatus(){
        //key_event_anim_logic
        if (isShowKeyEventLot){
            isShowKeyEventLot = false;
            SSApplication.needPlayKeyEventLot_topic = false;
        }
    }

    // Scans every row of the data, not only the visible ones, and returns the first hot match
    // model; it returns null when the table has no rows, no such row, or a lookup fails.
    public TYNewHomeScrollHotMatchModel getTYNewHomeScrollHotMatchModel(){
        try {
            TYNewHomeScrollHotMatchModel result = null;
            if (!isTabDataValid()){
                return result;
            }
            for (int i = 0,len = myTable.mAdapter.dataList.size();i<len;i++){
                Object itemModel = myTable.getItemModel(i);
                if (itemModel instanceof TYNewHomeScrollHotMatchModel){
                    result = (TYNewHomeScrollHotMatchModel) itemModel;
                    break;
                }
            }
            return result;
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;

    }
    // Same whole-list scan for the first cheer model; null on an empty table, a missing row or a
    // failure.
    public TYTopicPageCheerModel getTYTopicCheerModel(){
        try {
            TYTopicPageCheerModel result = null;

            if (!isTabDataValid()){
                return result;
            }

            for (int i = 0,len = myTable.mAdapter.dataList.size();i<len;i++){
                Object itemModel = myTable.getItemModel(i);
                if (itemModel instanceof TYTopicPageCheerModel){
                    result = (TYTopicPageCheerModel) itemModel;
                    break;
                }
            }
            return result;
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;

    }

    // True only when the table, its adapter and a non-empty data list all exist; every finder and
    // event branch that walks rows checks this first.
    private boolean isTabDataValid(){
        if (myTable==null||myTable.mAdapter==null||CommonUtils.isListEmpty(myTable.mAdapter.dataList)){
            return false;
        }
        return true;
    }

    // Returns the first visible scorer cell in the visible range, first to last inclusive, or
    // null; a cell outside the visible range is not returned even if its row exists.
    public TYTopicMoreTabScorerCell findTYTopicMoreTabScorerCell(){
        if (!isTabDataValid()){
            return null;
        }
        int firstVisibleItemPosition = myTable.layoutManager.findFirstVisibleItemPosition();
        int lastVisibleItemPosition = myTable.layoutManager.findLastVisibleItemPosition();
        for (int i = firstVisibleItemPosition;i<=lastVisibleItemPosition;i++){
            View view = myTable.layoutManager.findViewByPosition(i);
            if (view instanceof TYTopicMoreTabScorerCell){
                return (TYTopicMoreTabScorerCell)view;
            }
        }
        return null;
    }

    // Returns the first visible hot match cell, or null; used to push a tab click's new data into
    // the cell.
    public TYTopicPageHotMatchScrollCell findTyTopicPageHotMatchScrollCell(){
        if (!isTabDataValid()){
            return null;
        }
        int firstVisibleItemPosition = myTable.layoutManager.findFirstVisibleItemPosition();
        int lastVisibleItemPosition = myTable.layoutManager.findLastVisibleItemPosition();
        for (int i = firstVisibleItemPosition;i<=lastVisibleItemPosition;i++){
            View view = myTable.layoutManager.findViewByPosition(i);
            if (view instanceof TYTopicPageHotMatchScrollCell){
                return (TYTopicPageHotMatchScrollCell)view;
            }
        }
        return null;
    }

    // Single shared end view; only one finished video can show it at a time, since
    // addEndViewAtIndex detaches it before attaching.
    private HomeFeedPlayerEndView endView = null;

    // Set by pull-to-refresh and forced refresh and cleared when the refreshed data is done
    // loading; while it is set, onScrollEnd does not start autoplay.
    private boolean isRefreshing = false;

    // Set after an end-view share so the end view stays in place; checkSharePosition consumes it
    // once, and while it is set removeEndView and onDestroy leave the end view attached.
    private boolean isClickShare = false;

    //banner图片
    private TYTopicPageBannerCell bannerItem = null;

    private TopicListFooter hfjjListFooter;

    // Kept so onDestroy can stop an animated WebP background.
    private WebpDrawable mTopicBgWebp;

    private boolean oldRecOnOff =false;

    // The last non-empty operation ad list from getOperationADData; onGetDataDone passes it again
    // to onAdDoneForOperation after each data load.
    private ArrayList<Map<String, Object>> mOperationAdLists = new ArrayList<>();

    // Set in onSetConfig when this channel is the configured default menu; used for the theme on
    // move-in and to block both players in black mode.
    private boolean isDefaultCurrentTab = false;

    // Returns the first visible info cell with header, scanning visible positions inclusive, or
    // null.
    public TYTopicPageInfoHasHeaderCell findTYTopicPageInfoHasHeaderCell() {
        if (!isTabDataValid()) return null;
        int firstItem = myTable.layoutManager.findFirstVisibleItemPosition();
        int lastItem = myTable.layoutManager.findLastVisibleItemPosition();
        TYTopicPageInfoHasHeaderCell infoHeaderCell = null;
        for (int i = firstItem; i <= lastItem; i++) {
            View mView = myTable.layoutManager.findViewByPosition(i);
            if (mView instanceof TYTopicPageInfoHasHeaderCell) {
                infoHeaderCell = (TYTopicPageInfoHasHeaderCell) mView;
                return infoHeaderCell;
            }
        }
        return null;
    }

    public TYTopicPageCheerCell findTYTopicPagCheerCell() {
        if (!isTabDataValid()) return null;
        int firstItem = myTable.layoutManager.findFirstVisibleItemPosition();
        int lastItem = myTable.layoutManager.findLastVisibleItemPosition();
        TYTopicPageCheerCell cheerCell = null;
        for (int i = firstItem; i <= lastItem; i++) {
            View mView = myTable.layoutManager.findViewByPosition(i);
            if (mView instanceof TYTopicPageCheerCell) {
                cheerCell = (TYTopicPageCheerCell) mView;
                return cheerCell;
            }
        }
        return null;
    }

    // Returns the first visible hot team cell, or null; the subscription event uses it.
    public TYTopicHotTeamCell findTYTopicHotTeamCell() {
        if (!isTabDataValid()) return null;
        int firstItem = myTable.layoutManager.findFirstVisibleItemPosition();
        int lastItem = myTable.layoutManager.findLastVisibleItemPosition();
        TYTopicHotTeamCell hotTeamCell = null;
        for (int i = firstItem; i <= lastItem; i++) {
            View mView = myTable.layoutManager.findViewByPosition(i);
            if (mView instanceof TYTopicHotTeamCell) {
                hotTeamCell = (TYTopicHotTeamCell) mView;
                return hotTeamCell;
            }
        }
        return null;
    }

    // The user id seen at the last move-out, first read when the object is constructed;
    // onViewMoveIn compares the current id to it to decide whether to force a refresh.
    private String oldUserId = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID);

    // True when the given id differs from the saved one; two empty or null values count as the
    // same. For example saved "" and given null gives false, saved "a" and given "a" gives false,
    // saved "a" and given "" gives true.
    public boolean checkUUidInvalidate(String preId){
        if (TextUtils.isEmpty(oldUserId) && TextUtils.isEmpty(preId)) {
            return false;
        } else if (TextUtils.equals(preId,oldUserId)) {
            return false;
        } else {
            return true;
        }
    }

    // Set by loginSuccess; the next move-in then forces a refresh and clears it.
    boolean needRefForLoginSuccess = false;

    public void loginSuccess(){
        needRefForLoginSuccess =true;
    }

    // On move-in the logic's first-load flags are reset, the countdown difference is recomputed,
    // the theme data handled and, when polling is on, informal match scores requested.
    @Override
    public void onViewMoveIn() {
        logic.mIsFirst = 1;
        logic.mIsFirstLoadAd = true;
        if(logic!=null){
            // Milliseconds left until the countdown target; for example a target 90 000 ms ahead
            // gives 90 000, which onSecTaskExcute lowers by 1000 on each tick.
            logic.timeDiff = logic.cdTimestamp - System.currentTimeMillis();
            logic.handleThemeData();
            // A poll interval of -1 turns informal match polling off; handleInformalMatchLogic
            // returns early for the same value.
            if(logic.mPollInterval!=-1) {
                logic.getChinaMatchScoreData();
            }
        }
        TopicPushADService.shared().checkCanShowPop(logic.channelId,logic.programId);
        TopicHandleADService.shared().checkShowHandleAd(logic.channelId,logic.programId);
        // Starts the shared per-second task and makes this page its listener, so onSecTaskExcute
        // runs each tick while this page is the listener.
        TYRecTaskUtils.shared().startTask();
        TYRecTaskUtils.shared().setSecListener(this);
        // A pending social media retry from a failed auth is dropped, so it cannot fire after the
        // page changes.
        Dispatcher.getMainHandler().removeCallbacks(mSocialMediaDelayPlayTask);
        // Compares the current user id with the one saved at the last move-out.
        boolean isUidChanged = checkUUidInvalidate(SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID));
        // The page only counts as shown, and only resumes or refreshes, while the main activity
        // reports the home screen as shown.
        if (((MainActivity) Utils.scanForActivity(getContext())).isHomeShow()) {
            ((MainActivity) Utils.scanForActivity(getContext())).setTheme(isDefaultCurrentTab);
            isInPage = true;
            askBigBannerState();
            askBannerState();
            // Key event barrage is stopped on move-in; checkPlayer starts it again through
            // toStartKeyEventDanmu.
            if(getKeyEventItem()!=null){
                getKeyEventItem().stopKeyEventDanmu();
            }
            // Resume path: no login since the last visit, same user, and either no refresh is
            // needed or this is the first entry. startLogic reports whether it refreshes by
            // itself; when it does not, banners resume and autoplay is checked. Any other case
            // scrolls to the top and forces a refresh.
            if (!needRefForLoginSuccess && !isUidChanged && (!logic.needRef() || logic.firstIn)) {
                boolean isAuto = logic.startLogic();
                if (!isAuto) {
                    if (getBannerItem() != null) {
                        getBannerItem().onBannerMoveIn();
                    }
                    if (getBigBannerItem() != null) {
                        getBigBannerItem().onBannerMoveIn();
                    }
                    checkPlayer();
                }
            } else {
                needRefForLoginSuccess = false;
                doubleRefresh();
            }
        }
        // The first move-in only arms the cheer query flag; later move-ins query visible cheer
        // cells.
        checkToRequestCheerInfo();
    }

    @Override
    public void onViewMoveOut() {
        // The page is marked hidden before the banners are asked for their state, so they receive
        // false.
        isInPage = false;
        askBigBannerState();
        askBannerState();
        // A running poll countdown is stopped and marked as already requested, so
        // handleInformalMatchLogic sends no request while the page is hidden; the next move-in
        // requests scores again.
        if(logic.mUptateMatchTime>0){
            logic.mUptateMatchTime = -1;
            logic.hasUpdateInformalMatch = true;
        }
        // Key event barrage, animation flags and the lottie view are all reset so the cell starts
        // clean on the next visit.
        if(getKeyEventItem()!=null){
            getKeyEventItem().stopKeyEventDanmu();
            setKeyEventAnimStatus();
            getKeyEventItem().hideLotView();
        }
        releasePlayer();
        removeEndView();
        // The banner player is only paused by releasePlayer, so it is stopped here too, on a new
        // thread; the field is copied to a local first because the error handler may set the field
        // to null.
        if(tyIqyPlayer!=null){
            final TYIQYPlayer2 player = tyIqyPlayer;
            Dispatcher.runOnNewThread(new Runnable() {
                @Override
                public void run() {
                    player.getGiraffePlayer().stop();
                }
            });
        }
        // Saves the user id for the next move-in's comparison, storing "" for a missing id.
        oldUserId = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID);
        if (oldUserId == null||oldUserId.length()==0) {
            oldUserId = "";
        }
        oldRecOnOff = SSPreference.getInstance().getBoolean(SSPreference.PrefID.IS_AI_REC);
        // Records when the page was left, in milliseconds from the engine clock.
        logic.setEnterTs(RSEngine.getTimeStameMill());
        Dispatcher.getMainHandler().removeCallbacks(mSocialMediaDelayPlayTask);
    }

    // Leaves the end view attached while a share is pending, so returning from sharing still shows
    // it.
    public void removeEndView() {
        if (!isClickShare) {
            endView.removeFromParent();
        }
    }

    // Detaches the end view unless a share is pending, cancels the social media retry, unregisters
    // from EventBus and stops an animated background; a failure while stopping the background is
    // only printed.
    @Override
    public void onDestroy() {
        if (!isClickShare) {
            endView.removeFromParent();
        }
        Dispatcher.getMainHandler().removeCallbacks(mSocialMediaDelayPlayTask);
        EventBus.getDefault().unregister(this);
        try {
            if(mTopicBgWebp!=null){
                mTopicBgWebp.stop();
            }
        }catch (Exception e){
           e.printStackTrace();
        }
    }

    // Broadcasts the scroll start to other listeners and drops a pending social media retry so it
    // cannot start a video mid-scroll.
    @Override
    public void onScrolStart() {
        EventBus.getDefault().post(new MessageEvent("list_scroll_ing", 0));
        Dispatcher.getMainHandler().removeCallbacks(mSocialMediaDelayPlayTask);
    }

    // Broadcasts the scroll end and, unless a refresh is in progress, runs autoplay with the
    // social media position reset, because the user moved the list by hand.
    @Override
    public void onScrollEnd() {
        EventBus.getDefault().post(new MessageEvent("list_scroll_end", 0));
        if (isRefreshing) return;
        checkPlayer(true,false);
    }

    // Called when the logic finishes loading. After a refresh that first showed cached data, a
    // real network refresh is forced; after a network refresh, ads are requested again and
    // isRefreshing is cleared. Either way the stored banner ads are merged again.
    @Override
    public void onDataLoadDone() {
        if (logic.isRef) {
            if (logic.isShowCache) {
                logic.isShowCache = false;
                onForceRefresh();
            }else{
                //强制刷新,重新请求全链路广告接口
                logic.getAQIADData();
                logic.getOperationADData(this);
                TopicHandleADService.shared().getHandleADContent(logic.channelId,logic.programId);
                isRefreshing = false;
            }
        }
        onBannerAdDone(mAdLists);
    }

    // Banner ads from onAdDone; onBannerAdDone clears it after merging into a banner, so each
    // delivery is merged once.
    ArrayList<Map<String, Object>> mAdLists = new ArrayList<>();

    // Turns an operation ad response into 99709 rows: one TYOperationModel per creative with its
    // first image, jump uri, index, impression and click data, ad badge flag and report strings
    // carrying the channel id, the A/B tag and the response's rid. Nothing happens when the
    // response is null, not OK or has no data.
    public void getOperationADData(SportAdEntity adDataModel) {
        if (adDataModel != null && adDataModel.isOK()) {
            if (adDataModel.getRetData() != null) {
                SportAdEntity.RetDataBean retData = adDataModel.getRetData();
                List<SportAdEntity.RetDataBean.AdmBean> adms = retData.getAdm();
                ArrayList<Map<String, Object>> lists = new ArrayList<>();
                if(adms!=null && adms.size()>0){
                    for (int i = 0; i < adms.size(); i++) {
                        SportAdEntity.RetDataBean.AdmBean adMBean = adms.get(i);
                        if(adMBean!=null){
                            SportAdEntity.RetDataBean.AdmBean.CreativeBean creativeBean = adMBean.getCreative();
                            if(creativeBean!=null){
                                TYOperationModel operationModel = new TYOperationModel();
                                List<String> picList = creativeBean.getImg();
                                // Only the first image of a creative is used as its picture.
                                if(picList!=null && picList.size()>0) {
                                    operationModel.resTitlePic = picList.get(0);
                                }
                                operationModel.jumpUri = creativeBean.getUri();
                                operationModel.index = creativeBean.index;
                                operationModel.imp = creativeBean.getImp();
                                operationModel.clk = creativeBean.getClk();
                                operationModel.needAdBadge = creativeBean.getNeedAdBadge();
                                operationModel.showDataPostString = "&act=2011&s2=&s3=&page=home&chid=" + logic.channelId + "&block=tonglan_banner&bkid=&bty=3&aid=&resid=&origin=&abtest=" + logic.abTest + "&rseat=1&cont=" + retData.getRid();
                                operationModel.clickDataPostString = "&act=3030&s2=&s3=&page=home&chid=" + logic.channelId + "&block=tonglan_banner&bkid=&bty=3&aid=&resid=&origin=&abtest=" + logic.abTest + "&rseat=1&cont=" + retData.getRid();
                                Map<String, Object> mItem = new HashMap<>();
                                mItem.put("list_type", 99709);
                                mItem.put("model", operationModel);
                                mItem.put("not_reuse", "0");
                                lists.add(mItem);
                            }
                        }
                    }
                }
                // An empty result keeps the previous ads; a non-empty one replaces them, rearms
                // exposure reporting on already-filled rows, and fills operation rows.
                if(lists.size()>0){
                    mOperationAdLists.clear();
                    mOperationAdLists.addAll(lists);
                    resetOperationExposureReportState();
                    onAdDoneForOperation(lists);
                }
            }
        }
    }

    // For every operation row already filled with an ad, clears its reported flag so the new ad's
    // exposure is sent again; nothing happens when the table or adapter is missing.
    private void resetOperationExposureReportState() {
        if (myTable == null || myTable.mAdapter == null) {
            return;
        }
        int size = myTable.mAdapter.dataList.size();
        for (int i = 0; i < size; i++) {
            int type = myTable.mAdapter.getItemViewType(i);
            // 99709: operation ad cell type
            if (type == 99709) {
                TYOperationModel aModel = getModeByIndexOperation(i);
                if (aModel == null) continue;
                if (aModel.hasSet) {
                    aModel.mIsReported = false;
                }
            }
        }
    }

    // Releases the player once the playing cell leaves its band: its top above SCREEN_VALUE(-211)
    // or below the page height minus SCREEN_VALUE(211). For example with height 1600 and
    // SCREEN_VALUE(211) equal to 211, a top of 1390 releases it. More program cells use -160 for
    // the top edge; hot goal cells also reset their like image first. Failures are ignored.
    @Override
    public void onScrolled(int dx, int dy) {
        try {
            if(playingItem!=null){
                int top = playingItem.getTop();
                if(playingItem instanceof TYNewHomeHotGoalCell){
                    if(top<RSScreenUtils.SCREEN_VALUE(-211)){
                        stopScrool();
                        releasePlayer();
                    }else if(top>getMeasuredHeight()-RSScreenUtils.SCREEN_VALUE(211)){
                        stopScrool();
                        releasePlayer();
                    }
                }else if(playingItem instanceof TYTopicPageMoreProgramCell){
                    if(top<RSScreenUtils.SCREEN_VALUE(-160)){
                        releasePlayer();
                    }else if(top>getMeasuredHeight()-RSScreenUtils.SCREEN_VALUE(211)){
                        releasePlayer();
                    }
                }else {
                    if(top<RSScreenUtils.SCREEN_VALUE(-211)){
                        releasePlayer();
                    }else if(top>getMeasuredHeight()-RSScreenUtils.SCREEN_VALUE(211)){
                        releasePlayer();
                    }
                }
            }
        }catch (Exception e){

        }

    }

    // Pull-to-refresh marks the page as refreshing, drops the cached banner so the new data's
    // banner is found again, asks the logic to refresh and stops any video.
    @Override
    public void onReferesh() {
        isRefreshing = true;
        bannerItem = null;
        logic.onRTReferesh();
        releasePlayer();
    }

    // A logic type of 9 marks the footer as main-page style. Without a feed the logic loads the
    // next page; with a feed the table is given no new rows.
    @Override
    public void onLoadMore() {
        if(logic.type==9){
            hfjjListFooter.isMainPage = true;
        }else{
            hfjjListFooter.isMainPage = false;
        }
        if (!logic.hasFeed) {
            logic.onRTLoadMore();
        } else {
            myTable.setData(null, false);
        }
    }

    private TYHomePlayer mPlayer = null;

    private HFJJLoadingStateView stateView = null;

    private int mSharePosition = -1;//点击分享的位置索引

    private TYCheerShareImageDialog mTYCheerShareImageDialog;

    // Cells report clicks as a JSONObject with an "action" and a row index "ind"; other objects
    // are ignored and any failure is only printed.
    @Override
    public void onTableItemClick(Object ext) {
        try {
            if (ext == null || !(ext instanceof JSONObject)) return;
            JSONObject json = (JSONObject) ext;
            String action = RSEngine.getString(json, "action");
            final int ind = RSEngine.getInt(json, "ind");
            // Each jump adds the current playback position as a seek parameter; for example a uri
            // "x?id=1" with the player at 12000 becomes "x?id=1&seek=12000", and with no player
            // "&seek=0" is added.
            if (action.equals("itemclick")) {//点击了普通视频
                TYNewHomeModel model = getModeByIndex(ind);
                RSDataPost.shared().addEvent(model.clickDataPostString);
                RSRouter.shared().jumpToWithUri(Utils.scanForActivity(getContext()), IxsaTroReportParamUtils.addJumpUriParams(model.jumpUri + (mPlayer != null ? "&seek=" + mPlayer.getCurPosi() : "&seek=0"), "home", ""));
            } else if (action.equals("play")) {//播放视频
                addPlayerAtIndex(ind);
            } else if (action.equals("itemclick_dbzb")) { //点击打榜直播播放视频
                TYNewHomeLiveModel model = getModeByIndexDbzb(ind);
                RSDataPost.shared().addEvent(model.clickDataPostString);
                RSRouter.shared().jumpToWithUri(Utils.scanForActivity(getContext()), IxsaTroReportParamUtils.addJumpUriParams(model.jumpUri + (mPlayer != null ? "&seek=" + mPlayer.getCurPosi() : "&seek=0"), "home", ""));
            } else if (action.equals("itemclick_big_video")) {//点击大图信息流视频
                // The model carried in the click JSON is preferred; when it is missing or not a
                // feed model the row model at the index is used.
                TYNewHomeFeedModel model;
                try {
                    Object baseModel = json.get("model");
                    if (baseModel instanceof TYNewHomeFeedModel) {
                        model = (TYNewHomeFeedModel) baseModel;
                    } else {
                        model = getModeByIndexBigVideo(ind);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    model = getModeByIndexBigVideo(ind);
                }
                RSDataPost.shared().addEvent(model.clickDataPostString);
                RSRouter.shared().jumpToWithUri(Utils.scanForActivity(getContext()), IxsaTroReportParamUtils.addJumpUriParams(model.jumpUri + (mPlayer != null ? "&seek=" + mPlayer.getCurPosi() : "&seek=0"), "home", ""));
            } else if (action.equals("recycler_title_click")) {//点左滑列表标题
                try {
                    JSONArray array = RSEngine.getJArr(json, "matchList");
                    String title = RSEngine.getString(json, "title");
                    String uri = RSEngine.getString(json, "uri");
                    String moduleId = RSEngine.getString(json, "moduleId");
                    String type = RSEngine.getString(json, "type");
                    // The type string chooses which cell takes the tab's data: "59000" rebuilds
                    // hot match data with the tab's title and uri as its more button, "59001"
                    // rebuilds scorer data; the first visible cell of that kind is updated.
                    if (TextUtils.equals("59000", type)) {
                        TYNewHomeScrollHotMatchModel model = logic.handleHotMatchData(array, moduleId);
                        if (model != null) {
                            model.moreButtonTitle = title;
                            model.moreButtonJumpUri = uri;
                        }
                        TYTopicPageHotMatchScrollCell cell = findTyTopicPageHotMatchScrollCell();
                        if (cell != null) {
                            cell.setClickData(model);
                        }
                    } else if (TextUtils.equals("59001", type)) {
                        TYTopicScorerModel model = logic.handleMoreTabScorerData(array);
                        TYTopicMoreTabScorerCell cell = findTYTopicMoreTabScorerCell();
                        if (cell != null) {
                            cell.setClickData(model);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (action.equals("showCheerLottie")) {
                // Share picture, animation duration, rank and the two report strings are passed
                // through to the cheer animation and then the share dialog.
                String sharePic = json.optString("sharePic");
                String fightingAniDuration = json.optString("fightingAniDuration");
                String rank = json.optString("rank");
                String clickShareDataPostString = json.optString("clickShareDataPostString");
                String showShareDataPostString = json.optString("showShareDataPostString");
                showCheerLottie(sharePic, fightingAniDuration, rank, clickShareDataPostString, showShareDataPostString);
            } else if (action.equals("feed_tab_click")) {
                // A feed tab click loads that tab's feed from its url; the result arrives in
                // onClickFeedTabGetDataDone.
                String url = json.optString("url");
                logic.getFeedData(url, false);
            } else if (action.equals("analysis_enter_click")) {
                String uri = json.optString("uri");
                // Group analysis links and web links open in a dialog coloured by the topic theme;
                // a non-web group analysis link first has its "url" parameter taken as the page
                // address. Any other uri goes through the normal jump.
                if (uri.contains("page_key=group_analysis") || uri.startsWith("http")) {
                    if (!uri.startsWith("http")) {
                        uri = ParseUriUtils.getValueByKeyInUri(uri, "url");
                    }
                    String color = TYTopicThemeUtils.getInstance().getMainHeadColor();
                    String color2 = TYTopicThemeUtils.getInstance().getSetTitleBgRgb();
                    GroupAnalysisDialog.show(getContext(), uri, color, color2);
                } else {
                    BaseViewUtils.intentToJumpUri(Utils.scanForActivity(getContext()), IxsaTroReportParamUtils.addJumpUriParams(uri, "home", ""));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //播放打榜动画
    private void showCheerLottie(String sharePic, String fightingAniDuration, String rank, String clickShareDataPostString, String showShareDataPostString) {
        // Only one cheer animation runs at a time; the flag is cleared when the animation ends, is
        // cancelled or fails to load, and each of those paths opens the share dialog.
        if (mIsCheerLottieShowing) {
            return;
        }
        Activity activity = Utils.scanForActivity(getContext());
        // Runs only inside a live main activity that provides the lottie view; otherwise nothing
        // is shown and the flag stays clear.
        if (activity instanceof MainActivity && CommonUtils.isActivityValid(activity)) {
            final LottieAnimationView mLavCheer = ((MainActivity) activity).getCheerLottieAnimationView();
            if (mLavCheer == null) {
                return;
            }
            mIsCheerLottieShowing = true;
            File file = new File(SportAdConfig.PathConfig.SPECIAL_TOPIC_CHEER, "special_topic_cheer_lottie.zip");
            // Without the animation file on disk the flag is cleared and no share dialog opens.
            if (file.exists()) {
                ZipInputStream inputStream = null;
                try {
                    inputStream = new ZipInputStream(new FileInputStream(file.getAbsoluteFile()));
                    // The composition is read from the zip stream asynchronously; the view is
                    // shown and played once it loads.
                    LottieCompositionFactory.fromZipStream(inputStream, null).addListener(composition -> {
                        mLavCheer.setComposition(composition);
                        mLavCheer.playAnimation();
                        mLavCheer.setVisibility(View.VISIBLE);
                        mLavCheer.addAnimatorListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                showShareDialog(sharePic, rank, clickShareDataPostString, showShareDataPostString);
                                mLavCheer.setVisibility(View.GONE);
                                mIsCheerLottieShowing = false;
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {
                                mLavCheer.setVisibility(View.GONE);
                                showShareDialog(sharePic, rank, clickShareDataPostString, showShareDataPostString);
                                mIsCheerLottieShowing = false;
                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {

                            }
                        });
                    }).addFailureListener(throwable -> {
                        showShareDialog(sharePic, rank, clickShareDataPostString, showShareDataPostString);
                        mIsCheerLottieShowing = false;
                    });

                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    mLavCheer.setVisibility(View.GONE);
                    showShareDialog(sharePic, rank, clickShareDataPostString, showShareDataPostString);
                    mIsCheerLottieShowing = false;
                }
            } else {
                //没有动画文件时不阻塞之后的播放
                mIsCheerLottieShowing = false;
            }
        }
    }

    // Guards showCheerLottie against starting a second animation while one is playing.
    private boolean mIsCheerLottieShowing = false;

    //弹出分享的弹框
    private void showShareDialog(String sharePic, final String rank, String clickShareDataPostString, String showShareDataPostString) {
        // The share dialog opens only in a live BaseActivity and only while the application-wide
        // one-shot flag is set; that flag is cleared here, and a dialog already added is not
        // created again.
        Activity activity = Utils.scanForActivity(getContext());
        if (CommonUtils.isActivityValid(activity) && activity instanceof BaseActivity) {
            if (SSApplication.mIsCanShowCheerShare) {
                SSApplication.mIsCanShowCheerShare = false;
                if (mTYCheerShareImageDialog == null || !mTYCheerShareImageDialog.isAdded()) {
                    mTYCheerShareImageDialog = TYCheerShareImageDialog.showCheerShareImageDialog(((BaseActivity) activity).getSupportFragmentManager(), logic.getShareInfo(), sharePic, rank, clickShareDataPostString, showShareDataPostString);
                }
            }
        }
    }

    // Retry from the error state shows loading again and asks the logic to refresh.
    @Override
    public void onRetryClicked() {
        stateView.showLoadingState();
        this.logic.onRTReferesh();
    }

    // Returns the cached small banner cell, or looks for one among the visible positions when the
    // cache is empty and caches what it finds; it returns null when none is found.
    public TYTopicPageBannerCell getBannerItem() {
        if (bannerItem == null) {
            int firstVisibleItem = myTable.layoutManager.findFirstVisibleItemPosition();
            int lastVisibleItem = myTable.layoutManager.findLastVisibleItemPosition();
            for (; firstVisibleItem < lastVisibleItem; firstVisibleItem++) {
                View findViewByPosition = myTable.layoutManager.findViewByPosition(firstVisibleItem);
                if (findViewByPosition != null && findViewByPosition instanceof TYTopicPageBannerCell) {
                    bannerItem = ((TYTopicPageBannerCell) findViewByPosition);
                    break;
                }
            }
        }
        return bannerItem;
    }

    private TYTopicPageBigBannerCell bigBannerItem = null;

    // Same cached lookup for the big banner cell.
    public TYTopicPageBigBannerCell getBigBannerItem() {
        if (bigBannerItem == null) {
            int firstVisibleItem = myTable.layoutManager.findFirstVisibleItemPosition();
            int lastVisibleItem = myTable.layoutManager.findLastVisibleItemPosition();
            for (; firstVisibleItem < lastVisibleItem; firstVisibleItem++) {
                View findViewByPosition = myTable.layoutManager.findViewByPosition(firstVisibleItem);
                if (findViewByPosition != null && findViewByPosition instanceof TYTopicPageBigBannerCell) {
                    bigBannerItem = ((TYTopicPageBigBannerCell) findViewByPosition);
                    break;
                }
            }
        }
        return bigBannerItem;
    }

    TYTopicPageKeyEventsCell keyEventsCell;

    // Same cached lookup for the key events cell; the cache is never cleared in this class once
    // set.
    public TYTopicPageKeyEventsCell getKeyEventItem() {
        if (keyEventsCell == null) {
            int firstVisibleItem = myTable.layoutManager.findFirstVisibleItemPosition();
            int lastVisibleItem = myTable.layoutManager.findLastVisibleItemPosition();
            for (; firstVisibleItem < lastVisibleItem; firstVisibleItem++) {
                View findViewByPosition = myTable.layoutManager.findViewByPosition(firstVisibleItem);
                if (findViewByPosition instanceof TYTopicPageKeyEventsCell) {
                    keyEventsCell = ((TYTopicPageKeyEventsCell) findViewByPosition);
                    break;
                }
            }
        }
        return keyEventsCell;
    }

    // Looks for the header picture cell among the visible positions each time, with no cache;
    // onSecTaskExcute uses it for the countdown.
    public TYTopicHeadPicCell getHeadPicCell() {
        int firstVisibleItem = myTable.layoutManager.findFirstVisibleItemPosition();
        int lastVisibleItem = myTable.layoutManager.findLastVisibleItemPosition();
        for (; firstVisibleItem < lastVisibleItem; firstVisibleItem++) {
            View findViewByPosition = myTable.layoutManager.findViewByPosition(firstVisibleItem);
            if (findViewByPosition instanceof TYTopicHeadPicCell) {
                return ((TYTopicHeadPicCell) findViewByPosition);
            }
        }
        return null;
    }

    //动态控制banner暂停与开始
    public void setBannerState(boolean pause) {
        // Acts only while any part of the banner lies below the table's top edge: top greater than
        // minus its height. For example with height 400, a top of -399 acts and a top of -400 does
        // not.
        try {
            TYTopicPageBannerCell banner = getBannerItem();
            if (banner != null) {
                Logcat.e("banner测试=1", "pause=" + pause + ",banner.getTop()=" + banner.getTop() + ",mH=" + (0 - banner.getMeasuredHeight()));
                if (banner.getTop() > 0 - banner.getMeasuredHeight()) {
                    Logcat.e("banner测试=2", "pause=" + pause);
                    if (pause)
                        banner.pauseBanner();
                    else
                        banner.resumeBanner();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //动态控制大图banner暂停与开始
    public void setBigBannerState(boolean pause) {
        try {
            TYTopicPageBigBannerCell banner = getBigBannerItem();
            if (banner != null) {
                Logcat.e("banner测试=1", "pause=" + pause + ",banner.getTop()=" + banner.getTop() + ",mH=" + (0 - banner.getMeasuredHeight()));
                if (banner.getTop() > 0 - banner.getMeasuredHeight()) {
                    Logcat.e("banner测试=2", "pause=" + pause);
                    if (pause)
                        banner.pauseBanner();
                    else
                        banner.resumeBanner();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //问banner状态
    public void askBannerState() {
        // Tells the banner whether the page is shown, so it can pause or run itself.
        try {
            TYTopicPageBannerCell banner = getBannerItem();
            if (banner != null) {
                banner.pageState(isInPage);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //问幻灯状态
    public void askBigBannerState() {
        try {
            TYTopicPageBigBannerCell banner = getBigBannerItem();
            if (banner != null) {
                banner.pageState(isInPage);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean mIsNeedRequestCheerInfo = false;//是否需要请求打榜信息

    //检查是否需要请求打榜数据
    private void checkToRequestCheerInfo() {
        // Only the second and later calls query visible cheer cells; the first call just sets the
        // flag.
        if (mIsNeedRequestCheerInfo) {
            if (myTable != null && myTable.mAdapter != null && myTable.mAdapter.getItemCount() > 0 && myTable.layoutManager != null) {
                int firstVisibleItemPosition = myTable.layoutManager.findFirstVisibleItemPosition();
                int lastVisibleItemPosition = myTable.layoutManager.findLastVisibleItemPosition();
                for (; firstVisibleItemPosition <= lastVisibleItemPosition; firstVisibleItemPosition++) {
                    View itemView = myTable.layoutManager.findViewByPosition(firstVisibleItemPosition);
                    if (itemView instanceof TYTopicPageCheerCell) {
                        ((TYTopicPageCheerCell) itemView).requestCheerQuery();
                    }
                }
            }
        }
        mIsNeedRequestCheerInfo = true;
    }

    //点击了分享，判断点击的分享是否是当前位置的
    public boolean checkSharePosition(int currPosition) {
        // Consumes the share flag once: it returns true when the share was made on the given
        // position, which makes the autoplay scanners stop without replacing the end view. For
        // example sharing at 6 and scanning 6 returns true, and the next scan returns false.
        if (isClickShare) {
            isClickShare = false;
            if (mSharePosition == currPosition) {
                return true;
            }
        }
        return false;
    }

    // Puts a cell back to its cover state: cover shown without loading and video area hidden for
    // cells that own them, or the cell's own reset for more program, social media and banner
    // cells. Null does nothing; social media is reset only when the playing cell auto plays.
    private void resetImgCardState(View view) {
        if (view == null) {
            return;
        }
        RefTableBaseItem conmentItem = (RefTableBaseItem) view;
        if (conmentItem instanceof TYTopicPageBigVideoCell) {
            TYTopicPageBigVideoCell cell = (TYTopicPageBigVideoCell) conmentItem;
            cell.imgCard.setVisibility(View.VISIBLE);
            cell.imgCard.startLoadingState(false);
            cell.videoRoot.setVisibility(View.GONE);
        } else if (conmentItem instanceof TYNewHomeDbZbCell) {
            TYNewHomeDbZbCell cell = (TYNewHomeDbZbCell) conmentItem;
            cell.imgCard.setVisibility(View.VISIBLE);
            cell.imgCard.startLoadingState(false);
            cell.videoRoot.setVisibility(View.GONE);
        } else if (conmentItem instanceof TYNewHomeDPSAdCell) {
            TYNewHomeDPSAdCell cell = (TYNewHomeDPSAdCell) conmentItem;
            cell.imgCard.setVisibility(View.VISIBLE);
            cell.imgCard.startLoadingState(false);
            cell.videoRoot.setVisibility(View.GONE);
        } else if (conmentItem instanceof TYNewHomeBigCell) {
            TYNewHomeBigCell cell = (TYNewHomeBigCell) conmentItem;
            cell.imgCard.setVisibility(View.VISIBLE);
            cell.imgCard.startLoadingState(false);
            cell.videoRoot.setVisibility(View.GONE);
        } else if (conmentItem instanceof TYNewHomeHotGoalCell) {
            TYNewHomeHotGoalCell cell = (TYNewHomeHotGoalCell) conmentItem;
            cell.imgCard.setVisibility(View.VISIBLE);
            cell.imgCard.startLoadingState(false);
            cell.videoRoot.setVisibility(View.GONE);
        } else if (conmentItem instanceof TYTopicPageMoreProgramCell) {
            TYTopicPageMoreProgramCell cell = (TYTopicPageMoreProgramCell) conmentItem;
            cell.resetImgCardState();
        } else if (conmentItem instanceof TYTopicSocialMediaCell) {
            if (((TYTopicSocialMediaCell) playingItem).isAuto()) {
                TYTopicSocialMediaCell cell = (TYTopicSocialMediaCell) conmentItem;
                cell.resetImgCardState();
            }
        } else if (conmentItem instanceof TYTopicPageBannerCell) {
            TYTopicPageBannerCell cell = (TYTopicPageBannerCell) conmentItem;
            cell.resetImgCardState();
        } else if (conmentItem instanceof TYTopicPageBigBannerCell) {
            TYTopicPageBigBannerCell cell = (TYTopicPageBigBannerCell) conmentItem;
            cell.resetImgCardState();
        } else if (conmentItem instanceof TYTopicPageKeyEventsCell) {
            TYTopicPageKeyEventsCell cell = (TYTopicPageKeyEventsCell) conmentItem;
            cell.imgCard.setVisibility(View.VISIBLE);
            cell.imgCard.startLoadingState(false);
            cell.videoRoot.setVisibility(View.GONE);
        }
    }

    // Shows the loading cover of the playing item, or hides it once loading is over.
    public void changePlayState(boolean isLoading) {
        // Cells whose video sits in an inner item view (more program, social media, both banners)
        // change that item's cover, and only when the item exists; social media only in auto mode.
        if (isLoading) {
            if (playingItem instanceof TYTopicPageBigVideoCell) {
                ((TYTopicPageBigVideoCell) playingItem).imgCard.startLoadingState(true);
                ((TYTopicPageBigVideoCell) playingItem).imgCard.setVisibility(View.VISIBLE);
            } else if (playingItem instanceof TYNewHomeDbZbCell) {
                ((TYNewHomeDbZbCell) playingItem).imgCard.startLoadingState(true);
                ((TYNewHomeDbZbCell) playingItem).imgCard.setVisibility(View.VISIBLE);
            } else if (playingItem instanceof TYNewHomeDPSAdCell) {
                ((TYNewHomeDPSAdCell) playingItem).imgCard.startLoadingState(true);
                ((TYNewHomeDPSAdCell) playingItem).imgCard.setVisibility(View.VISIBLE);
            } else if (playingItem instanceof TYNewHomeBigCell) {
                ((TYNewHomeBigCell) playingItem).imgCard.startLoadingState(true);
                ((TYNewHomeBigCell) playingItem).imgCard.setVisibility(View.VISIBLE);
            } else if (playingItem instanceof TYTopicPageKeyEventsCell) {
                ((TYTopicPageKeyEventsCell) playingItem).imgCard.startLoadingState(true);
                ((TYTopicPageKeyEventsCell) playingItem).imgCard.setVisibility(View.VISIBLE);
            } else if (playingItem instanceof TYNewHomeHotGoalCell) {
                ((TYNewHomeHotGoalCell) playingItem).imgCard.startLoadingState(true);
                ((TYNewHomeHotGoalCell) playingItem).imgCard.setVisibility(View.VISIBLE);
            } else if (playingItem instanceof TYTopicPageMoreProgramCell) {
                if (((TYTopicPageMoreProgramCell) playingItem).getBestGoalItemView() != null) {
                    ((TYTopicPageMoreProgramCell) playingItem).getBestGoalItemView().imgCard.startLoadingState(true);
                    ((TYTopicPageMoreProgramCell) playingItem).getBestGoalItemView().imgCard.setVisibility(View.VISIBLE);
                }
            } else if (playingItem instanceof TYTopicSocialMediaCell) {
                TYTopicSocialMediaItem socialMediaItemView = ((TYTopicSocialMediaCell) playingItem).getSocialMediaItemView();
                if (socialMediaItemView != null && ((TYTopicSocialMediaCell) playingItem).isAuto()) {
                    socialMediaItemView.imgCard.startLoadingState(true);
                    socialMediaItemView.imgCard.setVisibility(View.VISIBLE);
                }
            } else if (playingItem instanceof TYTopicPageBannerCell) {
                TYTopicPageBannerItem homeBannerItemView = ((TYTopicPageBannerCell) playingItem).getHomeBannerItemView();
                if (homeBannerItemView != null) {
                    homeBannerItemView.imgCard.startLoadingState(true);
                    homeBannerItemView.imgCard.setVisibility(View.VISIBLE);
                }
            } else if (playingItem instanceof TYTopicPageBigBannerCell) {
                TYBigBannerItem homeBannerItemView = ((TYTopicPageBigBannerCell) playingItem).getHomeBannerItemView();
                if (homeBannerItemView != null) {
                    homeBannerItemView.imgCard.startLoadingState(true);
                    homeBannerItemView.imgCard.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // Loading over: the cover stops loading and is hidden so the video shows through.
            if (playingItem instanceof TYTopicPageBigVideoCell) {
                ((TYTopicPageBigVideoCell) playingItem).imgCard.startLoadingState(false);
                ((TYTopicPageBigVideoCell) playingItem).imgCard.setVisibility(View.GONE);
            } else if (playingItem instanceof TYNewHomeDbZbCell) {
                ((TYNewHomeDbZbCell) playingItem).imgCard.startLoadingState(false);
                ((TYNewHomeDbZbCell) playingItem).imgCard.setVisibility(View.GONE);
            } else if (playingItem instanceof TYNewHomeDPSAdCell) {
                ((TYNewHomeDPSAdCell) playingItem).imgCard.startLoadingState(false);
                ((TYNewHomeDPSAdCell) playingItem).imgCard.setVisibility(View.GONE);
            } else if (playingItem instanceof TYNewHomeBigCell) {
                ((TYNewHomeBigCell) playingItem).imgCard.startLoadingState(false);
                ((TYNewHomeBigCell) playingItem).imgCard.setVisibility(View.GONE);
            } else if (playingItem instanceof TYTopicPageKeyEventsCell) {
                ((TYTopicPageKeyEventsCell) playingItem).imgCard.startLoadingState(false);
                ((TYTopicPageKeyEventsCell) playingItem).imgCard.setVisibility(View.GONE);
            } else if (playingItem instanceof TYNewHomeHotGoalCell) {
                ((TYNewHomeHotGoalCell) playingItem).imgCard.startLoadingState(false);
                ((TYNewHomeHotGoalCell) playingItem).imgCard.setVisibility(View.GONE);
            } else if (playingItem instanceof TYTopicPageMoreProgramCell) {
                if (((TYTopicPageMoreProgramCell) playingItem).getBestGoalItemView() != null) {
                    ((TYTopicPageMoreProgramCell) playingItem).getBestGoalItemView().imgCard.startLoadingState(false);
                    ((TYTopicPageMoreProgramCell) playingItem).getBestGoalItemView().imgCard.setVisibility(View.GONE);
                }
            } else if (playingItem instanceof TYTopicSocialMediaCell) {
                TYTopicSocialMediaItem socialMediaItemView = ((TYTopicSocialMediaCell) playingItem).getSocialMediaItemView();
                if (socialMediaItemView != null && socialMediaItemView.imgCard != null && ((TYTopicSocialMediaCell) playingItem).isAuto()) {
                    socialMediaItemView.imgCard.startLoadingState(false);
                    socialMediaItemView.imgCard.setVisibility(View.GONE);
                }
            } else if (playingItem instanceof TYTopicPageBannerCell) {
                TYTopicPageBannerItem homeBannerItemView = ((TYTopicPageBannerCell) playingItem).getHomeBannerItemView();
                if (homeBannerItemView != null) {
                    homeBannerItemView.imgCard.startLoadingState(false);
                    homeBannerItemView.imgCard.setVisibility(View.GONE);
                }
            } else if (playingItem instanceof TYTopicPageBigBannerCell) {
                TYBigBannerItem homeBannerItemView = ((TYTopicPageBigBannerCell) playingItem).getHomeBannerItemView();
                if (homeBannerItemView != null) {
                    homeBannerItemView.imgCard.startLoadingState(false);
                    homeBannerItemView.imgCard.setVisibility(View.GONE);
                }
            }
        }
    }

    // Only a hot goal cell has its like image reset; other cells are left alone.
    public void stopScrool() {
        if (playingItem != null && playingItem instanceof TYNewHomeHotGoalCell) {
            ((TYNewHomeHotGoalCell) playingItem).resetZanImg();
        }
    }

    // Plain autoplay scan without social media position changes.
    public void checkPlayer(){
        checkPlayer(false, false);
    }

    // While true, every autoplay entry point returns without playing.
    public boolean isAdPlaying = false;

    // Adapter position of the cell the player was last attached to; replay uses it, and the hot
    // goal, more program, social media, banner and DSP paths set it.
    private int mCurrentIndex;

    public void checkPlayer(boolean reSetSocialMediaPos, boolean isSocialMediaPlayNext) {
        // Autoplay is skipped until the user agreement is accepted and while the push message
        // dialog shows; its dismissal event runs this again.
        if (!AgreeMentChecker.check()) {
            return;
        }

        if (DialogUtil.pushMsgDialog != null && DialogUtil.pushMsgDialog.isShowing()) {
            return;
        }

        // Key event barrage is started before the scan, whether or not a video starts.
        toStartKeyEventDanmu();

        int startIndexVideo = myTable.layoutManager.findFirstVisibleItemPosition();
        int endIndexVideo = myTable.layoutManager.findLastVisibleItemPosition();
        try {
            // Exposure reporting runs on each scan before the ad and network checks, so visible
            // rows are reported even when nothing plays.
            uploadList(startIndexVideo, endIndexVideo);
            if (isAdPlaying) return;
            // 首页有超级浮标广告
            if (logic != null && FirstMenuConfig.shared().isShowSuperAd(logic.channelId)) return;

            // When the network setting forbids autoplay, only DSP ad cells may play, with a type 1
            // player; otherwise the full scan runs, unless a key event cell has claimed the slot
            // or its animation is showing.
            if (!VideoPlayConfigManager.getInstance().checkCanAutoPlayByNetWorkState()) {
                for (int index = startIndexVideo; index <= endIndexVideo; index++) {
                    View child = myTable.layoutManager.findViewByPosition(index);
                    if (child instanceof TYNewHomeDPSAdCell) {
                        RefTableBaseItem vv = (RefTableBaseItem) child;
                        float top = vv.getTop();
                        boolean halfInVisible = top < (getMeasuredHeight() - RSScreenUtils.SCREEN_VALUE(422));
                        // Play band: top greater than SCREEN_VALUE(-22) and less than the page
                        // height minus SCREEN_VALUE(422). For example with height 1600 and both
                        // values unscaled, tops from -21 up to 1177 play.
                        if (top > RSScreenUtils.SCREEN_VALUE(-22) && halfInVisible) {// 条目顶部进入播放区域时播放
                            if (checkSharePosition(index))
                                return;

                            // The same cell keeps its current playback.
                            if (playingItem == vv)
                                return;

                            createPlayer(1);
                            playingItem = vv;
                            ((TYNewHomeDPSAdCell) playingItem).videoRoot.removeAllViews();
                            ((TYNewHomeDPSAdCell) playingItem).videoRoot.addView(mPlayer);
                            ((TYNewHomeDPSAdCell) playingItem).videoRoot.setVisibility(VISIBLE);
                            mPlayer.onAuthSucc(((TYNewHomeDPSAdCell) child).mModel.videoUrl, "", "");
                            mPlayer.setCurInd(index);
                            mCurrentIndex = index;
                            setKeepScreenOn(true);
                            return;
                        }
                    }
                }
            }
            else if (!checkPlayerForKeyEvents() && !isShowKeyEventLot) {
                for (int index = startIndexVideo; index <= endIndexVideo; index++) {
                    View child = myTable.layoutManager.findViewByPosition(index);
                    if (child instanceof TYTopicPageBigVideoCell
                            || child instanceof TYNewHomeDbZbCell
                            || child instanceof TYNewHomeBigCell
                            || child instanceof TYNewHomeHotGoalCell
                            || child instanceof TYNewHomeDPSAdCell
                            || child instanceof TYTopicPageMoreProgramCell
                            || child instanceof TYTopicSocialMediaCell
                            || child instanceof TYTopicPageBannerCell
                            || child instanceof TYTopicPageKeyEventsCell
                            || child instanceof TYTopicPageBigBannerCell) {
                        RefTableBaseItem vv = (RefTableBaseItem) child;
                        // Video, live, hot goal and key event cells need a model that can play;
                        // more program, social media, DSP and banner cells are always candidates
                        // and are checked further below.
                        if ((vv instanceof TYTopicPageBigVideoCell && ((TYTopicPageBigVideoCell) vv).mModel != null && ((TYTopicPageBigVideoCell) vv).mModel.canPlay)
                                || (vv instanceof TYNewHomeDbZbCell && ((TYNewHomeDbZbCell) vv).mModel != null && ((TYNewHomeDbZbCell) vv).mModel.canPlay)
                                || (vv instanceof TYNewHomeBigCell && ((TYNewHomeBigCell) vv).mModel != null && ((TYNewHomeBigCell) vv).mModel.canPlay)
                                || (vv instanceof TYNewHomeHotGoalCell && ((TYNewHomeHotGoalCell) vv).mModel != null && ((TYNewHomeHotGoalCell) vv).mModel.canPlay)
                                || (vv instanceof TYTopicPageMoreProgramCell)
                                || (vv instanceof TYTopicSocialMediaCell)
                                || (vv instanceof TYNewHomeDPSAdCell)
                                || (vv instanceof TYTopicPageKeyEventsCell && ((TYTopicPageKeyEventsCell) vv).mModel != null && ((TYTopicPageKeyEventsCell) vv).mModel.canPlay)
                                || (vv instanceof TYTopicPageBannerCell) || (vv instanceof TYTopicPageBigBannerCell)) {
                            float top = vv.getTop();
                            // TYTopicPageMoreProgramCell 的底部偏移为260，其余为422
                            boolean halfInVisible = vv instanceof TYTopicPageMoreProgramCell ? top < (getMeasuredHeight() - RSScreenUtils.SCREEN_VALUE(260)) : top < (getMeasuredHeight() - RSScreenUtils.SCREEN_VALUE(422));
                            // A more program cell whose current item cannot play ends the whole
                            // scan instead of moving to the next cell.
                            if (vv instanceof TYTopicPageMoreProgramCell && (((TYTopicPageMoreProgramCell) vv).getBestGoalItemView() == null || ((TYTopicPageMoreProgramCell) vv).getBestGoalItemView().mModel == null || !((TYTopicPageMoreProgramCell) vv).getBestGoalItemView().mModel.canPlay))
                                return;

                            if (top > RSScreenUtils.SCREEN_VALUE(-22) && halfInVisible) {// 条目顶部进入播放区域时播放
                                if (checkSharePosition(index))
                                    return;

                                // The cell already holding the player is left alone.
                                if (playingItem == vv)
                                    return;

                                String liveCoverQipu = "";
                                String liveCover = "";
                                String videoCover = "";
                                String videoCoverQipu = "";
                                TYTopicPageBannerItem bannerView = null;
                                TYBigBannerItem bannerView2 = null;

                                // Banners play live when both live fields are set, otherwise video
                                // when both video fields are set; a banner item with neither is
                                // skipped and the scan moves on. Both cases use the banner player.
                                if (vv instanceof TYTopicPageBannerCell) {
                                    bannerView = ((TYTopicPageBannerCell) vv).getHomeBannerItemView();
                                    if (bannerView != null && bannerView.mod != null) {
                                        liveCoverQipu = bannerView.mod.liveCoverQipu;
                                        liveCover = bannerView.mod.liveCover;
                                        videoCoverQipu = bannerView.mod.videoCoverQipu;
                                        videoCover = bannerView.mod.videoCover;

                                        Logcat.d("banner滚动", "来了444=" + bannerView.mod.title);
                                    }

                                    if (!TextUtils.isEmpty(liveCoverQipu) && !TextUtils.isEmpty(liveCover)) {
                                        createLivePlayer();
                                    } else if (!TextUtils.isEmpty(videoCoverQipu) && !TextUtils.isEmpty(videoCover)) {
                                        createLivePlayer();
                                    } else {
                                        continue;
                                    }
                                } else if (vv instanceof TYTopicPageBigBannerCell) {
                                    // 不显示视频轮播的条目不播放
                                    if (myTable != null && myTable.mAdapter != null && CommonUtils.isListNotEmpty(myTable.mAdapter.dataList) && myTable.mAdapter.dataList.get(index) != null
                                            && myTable.mAdapter.dataList.get(index).containsKey("autoSkip") && myTable.mAdapter.dataList.get(index).get("autoSkip") instanceof Integer) {
                                        // The row's "autoSkip" value decides through bannerCanPlay
                                        // whether this big banner may play at all.
                                        int videoTypeSkip = (int) myTable.mAdapter.dataList.get(index).get("autoSkip");
                                        if (!((TYTopicPageBigBannerCell) vv).bannerCanPlay(videoTypeSkip)) {
                                            continue;
                                        }
                                    }
                                    bannerView2 = ((TYTopicPageBigBannerCell) vv).getHomeBannerItemView();
                                    if (bannerView2 != null && bannerView2.mod != null) {
                                        liveCoverQipu = bannerView2.mod.liveCoverQipu;
                                        liveCover = bannerView2.mod.liveCover;
                                        videoCoverQipu = bannerView2.mod.videoCoverQipu;
                                        videoCover = bannerView2.mod.videoCover;

                                        Logcat.d("banner滚动", "来了444=" + bannerView2.mod.title);
                                    }

                                    if (!TextUtils.isEmpty(liveCoverQipu) && !TextUtils.isEmpty(liveCover)) {
                                        createLivePlayer();
                                    } else if (!TextUtils.isEmpty(videoCoverQipu) && !TextUtils.isEmpty(videoCover)) {
                                        createLivePlayer();
                                    } else {
                                        continue;
                                    }
                                } else {
                                    // DSP ad cells get a type 1 player and every other feed cell a
                                    // type 0 player; createPlayer releases any previous playback
                                    // first.
                                    if (vv instanceof TYNewHomeDPSAdCell) {
                                        createPlayer(1);
                                    } else {
                                        createPlayer(0);
                                    }
                                }

                                // playingItem is set after the player is created, because creating
                                // releases the old one and clears playingItem.
                                playingItem = vv;
                                if (vv instanceof TYTopicPageBigVideoCell) {
                                    ((TYTopicPageBigVideoCell) vv).videoRoot.removeAllViews();
                                    ((TYTopicPageBigVideoCell) playingItem).videoRoot.addView(mPlayer);
                                    ((TYTopicPageBigVideoCell) playingItem).videoRoot.setVisibility(VISIBLE);
                                } else if (vv instanceof TYNewHomeDPSAdCell) {
                                    ((TYNewHomeDPSAdCell) vv).videoRoot.removeAllViews();
                                    ((TYNewHomeDPSAdCell) playingItem).videoRoot.addView(mPlayer);
                                    ((TYNewHomeDPSAdCell) playingItem).videoRoot.setVisibility(VISIBLE);
                                } else if (vv instanceof TYNewHomeDbZbCell) {
                                    ((TYNewHomeDbZbCell) vv).videoRoot.removeAllViews();
                                    ((TYNewHomeDbZbCell) playingItem).videoRoot.addView(mPlayer);
                                    ((TYNewHomeDbZbCell) playingItem).videoRoot.setVisibility(VISIBLE);
                                } else if (vv instanceof TYNewHomeBigCell) {
                                    ((TYNewHomeBigCell) vv).videoRoot.removeAllViews();
                                    ((TYNewHomeBigCell) playingItem).videoRoot.addView(mPlayer);
                                    ((TYNewHomeBigCell) playingItem).videoRoot.setVisibility(VISIBLE);
                                } else if (vv instanceof TYNewHomeHotGoalCell) {
                                    ((TYNewHomeHotGoalCell) vv).videoRoot.removeAllViews();
                                    ((TYNewHomeHotGoalCell) playingItem).videoRoot.addView(mPlayer);
                                    ((TYNewHomeHotGoalCell) playingItem).videoRoot.setVisibility(VISIBLE);
                                    mCurrentIndex = index;
                                } else if (vv instanceof TYTopicPageMoreProgramCell) {
                                    if (((TYTopicPageMoreProgramCell) vv).getBestGoalItemView() != null) {
                                        ((TYTopicPageMoreProgramCell) playingItem).getBestGoalItemView().videoRoot.removeAllViews();
                                        ((TYTopicPageMoreProgramCell) playingItem).getBestGoalItemView().videoRoot.addView(mPlayer);
                                        ((TYTopicPageMoreProgramCell) playingItem).getBestGoalItemView().videoRoot.setVisibility(VISIBLE);
                                        mCurrentIndex = index;
                                    }
                                } else if (vv instanceof TYTopicSocialMediaCell) {
                                    TYTopicSocialMediaItem socialMediaItem = ((TYTopicSocialMediaCell) vv).getSocialMediaItemView();
                                    if (socialMediaItem != null && ((TYTopicSocialMediaCell) playingItem).isAuto()) {
                                        socialMediaItem.videoRoot.removeAllViews();
                                        socialMediaItem.videoRoot.addView(mPlayer);
                                        socialMediaItem.videoRoot.setVisibility(VISIBLE);
                                        mCurrentIndex = index;

                                        mPlayer.hideVolumeView();
                                        mPlayer.hideTimeLen();
                                    }
                                } else if (vv instanceof TYTopicPageBannerCell) {
                                    if (bannerView != null) {
                                        bannerView.videoRoot.removeAllViews();
                                        //防止tyIqyPlayer已经被添加一次
                                        ViewParent vp = tyIqyPlayer.getParent();
                                        if (vp instanceof ViewGroup) {
                                            ViewGroup parent = (ViewGroup) vp;
                                            parent.removeView(tyIqyPlayer);
                                        }
                                        bannerView.videoRoot.addView(tyIqyPlayer);
                                        bannerView.videoRoot.setVisibility(VISIBLE);
                                        mCurrentIndex = index;
                                    }
                                } else if (vv instanceof TYTopicPageBigBannerCell) {
                                    if (bannerView2 != null) {
                                        bannerView2.videoRoot.removeAllViews();
                                        //防止tyIqyPlayer已经被添加一次
                                        ViewParent vp = tyIqyPlayer.getParent();
                                        if (vp instanceof ViewGroup) {
                                            ViewGroup parent = (ViewGroup) vp;
                                            parent.removeView(tyIqyPlayer);
                                        }
                                        bannerView2.videoRoot.addView(tyIqyPlayer);
                                        bannerView2.videoRoot.setVisibility(VISIBLE);
                                        mCurrentIndex = index;
                                    }
                                } else if (vv instanceof TYTopicPageKeyEventsCell) {
                                    ((TYTopicPageKeyEventsCell) vv).videoRoot.removeAllViews();
                                    ((TYTopicPageKeyEventsCell) playingItem).videoRoot.addView(mPlayer);
                                    ((TYTopicPageKeyEventsCell) playingItem).videoRoot.setVisibility(VISIBLE);
                                }

                                // Feed cells resume from saved progress and carry report strings
                                // whose rseat is one-based; for example mIndex 4 gives rseat=5.
                                if (vv instanceof TYTopicPageBigVideoCell) {
                                    int startTime = VideoPlayConfigManager.getInstance().getContinuePlayProgress(((TYTopicPageBigVideoCell) vv).mModel.contId);
                                    mPlayer.repString = "&s2=&s3=&page=home&s4=ztmb&block=ztmb015&rseat=" + (playingItem.mIndex + 1) + "&cont=" + ((TYTopicPageBigVideoCell) vv).mModel.contId;
                                    mPlayer.screenType = "5";
                                    mPlayer.showPlayerWithVid(((TYTopicPageBigVideoCell) vv).mModel.contId, ((TYTopicPageBigVideoCell) vv).mModel.qipuid, ((TYTopicPageBigVideoCell) vv).mModel.title, index, startTime);
                                } else if (vv instanceof TYNewHomeDbZbCell) {
                                    int startTime = VideoPlayConfigManager.getInstance().getContinuePlayProgress(((TYNewHomeDbZbCell) vv).mModel.artId);
                                    mPlayer.showPlayerWithVid(((TYNewHomeDbZbCell) vv).mModel.artId, ((TYNewHomeDbZbCell) vv).mModel.qipuid, "", index, startTime);
                                } else if (vv instanceof TYNewHomeDPSAdCell) {
                                    mPlayer.onAuthSucc(((TYNewHomeDPSAdCell) vv).mModel.videoUrl, "", "");
                                    mPlayer.setCurInd(index);
                                    mCurrentIndex = index;
                                } else if (vv instanceof TYNewHomeBigCell) {
                                    int startTime = VideoPlayConfigManager.getInstance().getContinuePlayProgress(((TYNewHomeBigCell) vv).mModel.contId);
                                    mPlayer.showPlayerWithVid(((TYNewHomeBigCell) vv).mModel.contId, ((TYNewHomeBigCell) vv).mModel.qipuid, "", index, startTime);
                                } else if (vv instanceof TYNewHomeHotGoalCell) {
                                    mPlayer.showPlayerWithVid(((TYNewHomeHotGoalCell) vv).mModel.articleId, ((TYNewHomeHotGoalCell) vv).mModel.qipuid, "", index);
                                    ((TYNewHomeHotGoalCell) vv).setHotAndComment(null, 0L);
                                    mCurrentIndex = index;
                                } else if (vv instanceof TYTopicPageMoreProgramCell) {
                                    TYTopicPageMoreProgramItem bgView = ((TYTopicPageMoreProgramCell) playingItem).getBestGoalItemView();
                                    if (bgView != null) {
                                        mPlayer.repString = "&s2=&s3=&page=home&s4=ztmb&block=ztmb014&rseat=" + (((TYTopicPageMoreProgramCell) playingItem).sPosition + 1) + "&cont=" + bgView.mModel.articleId;
                                        mPlayer.screenType = "2";
                                        mPlayer.showPlayerWithVid(bgView.mModel.articleId, bgView.mModel.qipuid, "", index);
                                        mCurrentIndex = index;
                                    }
                                } else if (vv instanceof TYTopicSocialMediaCell) {
                                    TYTopicSocialMediaItem socialMediaItem = ((TYTopicSocialMediaCell) playingItem).getSocialMediaItemView();
                                    if (socialMediaItem != null && ((TYTopicSocialMediaCell) playingItem).isAuto()) {
                                        //手动滚动后重置当前播放位置
                                        if (reSetSocialMediaPos) {
                                            ((TYTopicSocialMediaCell) vv).resetCurPositionAfterScrolled();
                                        }
                                        //需要播放下一条时直接切换
                                        else if (isSocialMediaPlayNext) {
                                            playNextSocialMedia();
                                            return;
                                        }

                                        mPlayer.repString = "&s2=&s3=&page=home&s4=ztmb&block=ztmb019&rseat=" + (((TYTopicSocialMediaCell) playingItem).sCurPlayingPosition + 1) + "&cont=" + socialMediaItem.mModel.articleId;
                                        mPlayer.screenType = "6";
                                        mPlayer.setForceMute(true);
                                        mPlayer.showPlayerWithVid(socialMediaItem.mModel.articleId, socialMediaItem.mModel.qipuid, "", index);
                                        mCurrentIndex = index;
                                    }
                                } else if (vv instanceof TYTopicPageBannerCell) {
                                    // Banner cells do not start the video here: a live or video
                                    // auth request is sent, and liveAuthSuccess or
                                    // videoAuthSuccess starts playback after the hold-frame delay.
                                    if (!TextUtils.isEmpty(liveCoverQipu) && !TextUtils.isEmpty(liveCover)) {
                                        logic.getMatchLiveUrlKey(SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID), liveCover, "", liveCoverQipu);
                                    } else if (!TextUtils.isEmpty(videoCoverQipu) && !TextUtils.isEmpty(videoCover)) {
                                        logic.getVideoAuth(videoCover, SSPreference.getInstance().getIqiUid(), SSApp.getInstance().getUserAuthToken(), SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID), SSPreference.getInstance().getString(SSPreference.PrefID.DEVICE_ID), videoCoverQipu);
                                    } else {
                                        resetImgCardState(playingItem);
                                    }
                                    mCurrentIndex = index;
                                } else if (vv instanceof TYTopicPageBigBannerCell) {
                                    if (!TextUtils.isEmpty(liveCoverQipu) && !TextUtils.isEmpty(liveCover)) {
                                        logic.getMatchLiveUrlKey(SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID), liveCover, "", liveCoverQipu);
                                    } else if (!TextUtils.isEmpty(videoCoverQipu) && !TextUtils.isEmpty(videoCover)) {
                                        logic.getVideoAuth(videoCover, SSPreference.getInstance().getIqiUid(), SSApp.getInstance().getUserAuthToken(), SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID), SSPreference.getInstance().getString(SSPreference.PrefID.DEVICE_ID), videoCoverQipu);
                                    } else {
                                        resetImgCardState(playingItem);
                                    }
                                    mCurrentIndex = index;
                                } else if (vv instanceof TYTopicPageKeyEventsCell) {
                                    int startTime = VideoPlayConfigManager.getInstance().getContinuePlayProgress(((TYTopicPageKeyEventsCell) vv).mModel.articleId);
                                    mPlayer.repString = "&s2=&s3=&page=home&s4=ztmb&block=ztmb020&rseat=" + 1 + "&cont=" + ((TYTopicPageKeyEventsCell) vv).mModel.articleId;
                                    mPlayer.screenType = "7";
                                    mPlayer.showPlayerWithVid(((TYTopicPageKeyEventsCell) vv).mModel.articleId, ((TYTopicPageKeyEventsCell) vv).mModel.qipuid, "", index, startTime);
                                }
                                // The screen stays on until releasePlayer turns it off again.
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

    public void playKeyEventEndWithAnim() {
        // Starts only a key event cell, with the same agreement, dialog, ad and super ad checks as
        // checkPlayer; it needs network autoplay to be allowed and no key event animation claim.
        if (!AgreeMentChecker.check()) {
            return;
        }
        if(DialogUtil.pushMsgDialog != null && DialogUtil.pushMsgDialog.isShowing())
            return;
        toStartKeyEventDanmu();
        int fvp = myTable.layoutManager.findFirstVisibleItemPosition();
        int lvp = myTable.layoutManager.findLastVisibleItemPosition();
        try {
            if (isAdPlaying)
                return;
            if (logic != null && FirstMenuConfig.shared().isShowSuperAd(logic.channelId))
                return;
            if (VideoPlayConfigManager.getInstance().checkCanAutoPlayByNetWorkState()) {
                if(checkPlayerForKeyEvents()||isShowKeyEventLot)
                    return;
                // Visible positions are scanned up to but not including the last visible one; key
                // event cells whose model cannot play are skipped.
                for (int i = fvp; i < lvp; i++) {
                    View v = myTable.layoutManager.findViewByPosition(i);
                    if(v instanceof TYTopicPageKeyEventsCell) {
                        RefTableBaseItem curPlayItemTemp = (RefTableBaseItem) v;
                        TYTopicPageKeyEventsCell keyEventsCell = (TYTopicPageKeyEventsCell) curPlayItemTemp;
                        if (keyEventsCell.mModel == null || !keyEventsCell.mModel.canPlay)
                            continue;
                        float visiableHeight = curPlayItemTemp.getTop();
                        boolean inPlayRange = visiableHeight < getMeasuredHeight() - RSScreenUtils.SCREEN_VALUE(422);
                        // Same play band as checkPlayer, 22 above the top to 422 above the bottom
                        // in screen units.
                        if (visiableHeight > RSScreenUtils.SCREEN_VALUE(-22) && inPlayRange) {
                            if (checkSharePosition(i))
                                return;
                            if (playingItem == curPlayItemTemp)
                                return;
                            createPlayer(0);
                            playingItem = curPlayItemTemp;
                            keyEventsCell.videoRoot.removeAllViews();
                            ((TYTopicPageKeyEventsCell) playingItem).videoRoot.addView(mPlayer);
                            ((TYTopicPageKeyEventsCell) playingItem).videoRoot.setVisibility(View.VISIBLE);
                            int continuePlayProgress=VideoPlayConfigManager.getInstance().getContinuePlayProgress(keyEventsCell.mModel.articleId);
                            mPlayer.repString="&s2=&s3=&page=home&s4=ztmb&block=ztmb020&rseat=1&cont="+keyEventsCell.mModel.articleId;
                            mPlayer.screenType="7";
                            mPlayer.showPlayerWithVid(keyEventsCell.mModel.articleId, keyEventsCell.mModel.qipuid, "", i,continuePlayProgress);
                            setKeepScreenOn(true);
                            return;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * fromSource: 0 banner, 1 more program, 2 social media, 3 big banner
     */
    public void checkPlayerForOther(int fromSource) {
        // Starts a video only in the cell type named by fromSource, with the same agreement, ad,
        // super ad and network checks, and never while a key event animation is shown.
        if (!AgreeMentChecker.check()) {
            return;
        }
        int fvp = myTable.layoutManager.findFirstVisibleItemPosition();
        int lvp = myTable.layoutManager.findLastVisibleItemPosition();
        try {
            if (isAdPlaying)
                return;
            if (logic != null && FirstMenuConfig.shared().isShowSuperAd(logic.channelId))
                return;
            if (!VideoPlayConfigManager.getInstance().checkCanAutoPlayByNetWorkState()) {
                return;
            }
            if (isShowKeyEventLot)
                return;

            boolean isContainsGoal = false;
            // For social media, a cell already playing the same position keeps its player: no new
            // player is made and the method returns once the cell is chosen.
            if(playingItem instanceof TYTopicSocialMediaCell && fromSource == 2) {
                isContainsGoal = ((TYTopicSocialMediaCell) playingItem).isSamePlayingPosition();
            }

            // Visible positions are scanned up to but not including the last visible one.
            for (int i = fvp; i < lvp; i++) {
                View v = myTable.layoutManager.findViewByPosition(i);
                if(v instanceof TYTopicPageMoreProgramCell || v instanceof TYTopicPageBannerCell || v instanceof TYTopicSocialMediaCell || v instanceof TYTopicPageBigBannerCell){
                    RefTableBaseItem curPlayItem = (RefTableBaseItem) v;
                    // only the cell type matching the source is handled
                    if (curPlayItem instanceof TYTopicPageMoreProgramCell) {
                        if(fromSource != 1)
                            continue;
                    } else if(curPlayItem instanceof TYTopicPageBannerCell) {
                        if(fromSource != 0)
                            continue;
                    } else if(curPlayItem instanceof TYTopicPageBigBannerCell) {
                        if(fromSource != 3)
                            continue;
                    } else {
                        if(fromSource != 2)
                            continue;
                    }

                    float visiableHeight = curPlayItem.getTop();
                    boolean inPlayRange;
                    if(curPlayItem instanceof TYTopicPageMoreProgramCell) {
                        // More program cells use a bottom offset of 260 and the others 422.
                        inPlayRange = visiableHeight < getMeasuredHeight() - RSScreenUtils.SCREEN_VALUE(260);
                    } else {
                        inPlayRange = visiableHeight < getMeasuredHeight() - RSScreenUtils.SCREEN_VALUE(422);
                    }

                    if (!(visiableHeight > RSScreenUtils.SCREEN_VALUE(-22) && inPlayRange))
                        continue;

                    if (checkSharePosition(i))
                        return;
                    // Re-selecting the cell that already plays returns at once, except for social
                    // media, which goes on to the same-position check.
                    if (playingItem == curPlayItem && fromSource != 2)
                        return;

                    TYTopicPageBannerItem curModel = null;
                    TYBigBannerItem bigModel = null;
                    String liveCoverQipu = "";
                    String liveCover = "";
                    String videoCoverQipu = "";
                    String videoCover = "";
                    if(curPlayItem instanceof TYTopicPageBannerCell) {
                        curModel = ((TYTopicPageBannerCell)curPlayItem).getHomeBannerItemView();
                        if(curModel != null && curModel.mod != null) {
                            liveCoverQipu = curModel.mod.liveCoverQipu;
                            liveCover = curModel.mod.liveCover;
                            videoCoverQipu = curModel.mod.videoCoverQipu;
                            videoCover = curModel.mod.videoCover;
                            Logcat.d("banner滚动", "来了555="+curModel.mod.title);
                        }
                        if(!TextUtils.isEmpty(liveCoverQipu) && !TextUtils.isEmpty(liveCover)){
                            createLivePlayer();
                        } else if(!TextUtils.isEmpty(videoCoverQipu) && !TextUtils.isEmpty(videoCover)) {
                            createLivePlayer();
                        } else {
                            continue;
                        }
                    } else if(curPlayItem instanceof TYTopicPageBigBannerCell){
                        // The big banner row's "autoSkip" value decides through bannerCanPlay
                        // whether it may play; a row without it is allowed.
                        if(myTable != null && myTable.mAdapter != null && CommonUtils.isListNotEmpty(myTable.mAdapter.dataList)
                                && myTable.mAdapter.dataList.get(i) != null && myTable.mAdapter.dataList.get(i).containsKey("autoSkip")
                                && myTable.mAdapter.dataList.get(i).get("autoSkip") instanceof Integer){
                            int autoSkipPlay = (Integer) myTable.mAdapter.dataList.get(i).get("autoSkip");
                            boolean canPlayVideo = ((TYTopicPageBigBannerCell)curPlayItem).bannerCanPlay(autoSkipPlay);
                            if(!canPlayVideo) continue;
                        }
                        bigModel = ((TYTopicPageBigBannerCell)curPlayItem).getHomeBannerItemView();
                        if(bigModel != null && bigModel.mod != null) {
                            liveCoverQipu = bigModel.mod.liveCoverQipu;
                            liveCover = bigModel.mod.liveCover;
                            videoCoverQipu = bigModel.mod.videoCoverQipu;
                            videoCover = bigModel.mod.videoCover;
                            Logcat.d("banner滚动", "来了555="+bigModel.mod.title);
                        }
                        if(!TextUtils.isEmpty(liveCoverQipu) && !TextUtils.isEmpty(liveCover)){
                            createLivePlayer();
                        } else if(!TextUtils.isEmpty(videoCoverQipu) && !TextUtils.isEmpty(videoCover)) {
                            createLivePlayer();
                        } else {
                            continue;
                        }
                    } else {
                        // Social media and more program cells get a new type 0 player unless the
                        // same social media position is already playing.
                        if(!isContainsGoal)
                            createPlayer(0);
                    }

                    // The cell is recorded before attaching, so releasePlayer resets it even when
                    // its item view is missing.
                    playingItem = curPlayItem;
                    if(curPlayItem instanceof TYTopicPageMoreProgramCell) {
                        if(((TYTopicPageMoreProgramCell)curPlayItem).getBestGoalItemView() != null){
                            ((TYTopicPageMoreProgramCell)playingItem).getBestGoalItemView().videoRoot.removeAllViews();
                            ((TYTopicPageMoreProgramCell)playingItem).getBestGoalItemView().videoRoot.addView(mPlayer);
                            ((TYTopicPageMoreProgramCell)playingItem).getBestGoalItemView().videoRoot.setVisibility(View.VISIBLE);
                            mCurrentIndex = i;
                        }
                    }else if(curPlayItem instanceof TYTopicSocialMediaCell) {
                        if(isContainsGoal) {
                            return;
                        }
                        ((TYTopicSocialMediaCell) curPlayItem).resetImgCardState();
                        TYTopicSocialMediaItem secondGoalItemView = ((TYTopicSocialMediaCell)playingItem).getSocialMediaItemView();

                        if (secondGoalItemView != null && ((TYTopicSocialMediaCell)playingItem).isAuto()) {
                            secondGoalItemView.videoRoot.removeAllViews();
                            secondGoalItemView.videoRoot.addView(mPlayer);
                            secondGoalItemView.videoRoot.setVisibility(View.VISIBLE);
                            mCurrentIndex = i;
                            mPlayer.hideVolumeView();
                            mPlayer.hideTimeLen();
                        }
                    }else if(curPlayItem instanceof TYTopicPageBannerCell) {
                        if (curModel != null) {
                            curModel.videoRoot.removeAllViews();
                            // The banner player is removed from any earlier parent before being
                            // added, because a view can have only one parent.
                            ViewParent parent = tyIqyPlayer.getParent();
                            if (parent instanceof ViewGroup) {
                                ((ViewGroup) parent).removeView(tyIqyPlayer);
                            }
                            curModel.videoRoot.addView(tyIqyPlayer);
                            curModel.videoRoot.setVisibility(View.VISIBLE);
                            mCurrentIndex = i;
                        }
                    }else if(curPlayItem instanceof TYTopicPageBigBannerCell && bigModel != null) {
                        bigModel.videoRoot.removeAllViews();
                        ViewParent parent = tyIqyPlayer.getParent();
                        if (parent instanceof ViewGroup) {
                            ((ViewGroup) parent).removeView(tyIqyPlayer);
                        }
                        bigModel.videoRoot.addView(tyIqyPlayer);
                        bigModel.videoRoot.setVisibility(View.VISIBLE);
                        mCurrentIndex = i;
                    }

                    if(curPlayItem instanceof TYTopicPageMoreProgramCell) {
                        TYTopicPageMoreProgramItem firstGoalItemView = ((TYTopicPageMoreProgramCell)playingItem).getBestGoalItemView();
                        if (firstGoalItemView != null) {
                            mPlayer.repString="&s2=&s3=&page=home&s4=ztmb&block=ztmb014&rseat="+(((TYTopicPageMoreProgramCell)playingItem).sPosition + 1)+"&cont="+firstGoalItemView.mModel.articleId;
                            mPlayer.screenType="2";
                            mPlayer.showPlayerWithVid(firstGoalItemView.mModel.articleId, firstGoalItemView.mModel.qipuid, "", i);
                            mCurrentIndex = i;
                        }
                    } else if(curPlayItem instanceof TYTopicSocialMediaCell) {
                        if(isContainsGoal) {
                            return;
                        }
                        TYTopicSocialMediaItem secondGoalItemView = ((TYTopicSocialMediaCell) playingItem).getSocialMediaItemView();
                        if (secondGoalItemView != null && ((TYTopicSocialMediaCell) playingItem).isAuto()) {
                            mPlayer.repString = "&s2=&s3=&page=home&s4=ztmb&block=ztmb019&rseat=" + (((TYTopicSocialMediaCell) playingItem).sCurPlayingPosition + 1) + "&cont=" + secondGoalItemView.mModel.articleId;
                            mPlayer.screenType = "6";
                            mPlayer.setForceMute(true);
                            mPlayer.showPlayerWithVid(secondGoalItemView.mModel.articleId, secondGoalItemView.mModel.qipuid, "", i);
                            mCurrentIndex = i;
                        }
                    } else if(curPlayItem instanceof TYTopicPageBannerCell) {
                        // Banners send the auth request and wait for its callback to start
                        // playback; a banner without live or video fields is put back to its
                        // cover.
                        if(!TextUtils.isEmpty(liveCoverQipu) && !TextUtils.isEmpty(liveCover)) {
                            logic.getMatchLiveUrlKey(SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID), liveCover,"", liveCoverQipu);
                        } else if(!TextUtils.isEmpty(videoCoverQipu) && !TextUtils.isEmpty(videoCover)) {
                            logic.getVideoAuth( videoCover,
                                    SSPreference.getInstance().getIqiUid(),
                                    SSApp.getInstance().getUserAuthToken(),
                                    SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID),
                                    SSPreference.getInstance().getString(SSPreference.PrefID.DEVICE_ID),
                                    videoCoverQipu);
                        } else {
                            resetImgCardState(playingItem);
                        }
                        mCurrentIndex = i;
                    }else if(curPlayItem instanceof TYTopicPageBigBannerCell) {
                        if(!TextUtils.isEmpty(liveCoverQipu) && !TextUtils.isEmpty(liveCover)) {
                            logic.getMatchLiveUrlKey(SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID), liveCover,"", liveCoverQipu);
                        } else if(!TextUtils.isEmpty(videoCoverQipu) && !TextUtils.isEmpty(videoCover)) {
                            logic.getVideoAuth( videoCover,
                                    SSPreference.getInstance().getIqiUid(),
                                    SSApp.getInstance().getUserAuthToken(),
                                    SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID),
                                    SSPreference.getInstance().getString(SSPreference.PrefID.DEVICE_ID),
                                    videoCoverQipu);
                        } else {
                            resetImgCardState(playingItem);
                        }
                        mCurrentIndex = i;
                    }
                    setKeepScreenOn(true);
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // False from a banner auth success until showPlayerWithVid starts playback; the video banner
    // menu is shown on progress only while it is true.
    private boolean canShowMenu = false;

    //初始化一次跳播多长时间
    private long mBannerSkipStartTimeMs = 0;

    //横幅视频已开始播放的标志位
    private boolean mBannerVideoStarted = false;

    //计数，播放新视频时清零
    int countT = 0;

    // Progress ticks counted for a small banner's video; counted the same way as the live count
    // and reset with it.
    int countDb = 0;

    // Progress ticks counted for a big banner's video.
    int countBigDb = 0;

    /**
     * 执行关键事件弹幕
     */
    public void toStartKeyEventDanmu() {
        // Looks at visible positions up to but not including the last; the continue skips other
        // rows and the break after the try stops at the first key events cell.
        int first = myTable.layoutManager.findFirstVisibleItemPosition();
        int last = myTable.layoutManager.findLastVisibleItemPosition();
        for (int q = first; q < last; q++) {
            try {
                View v = myTable.layoutManager.findViewByPosition(q);
                if (!(v instanceof TYTopicPageKeyEventsCell)) continue;
                RefTableBaseItem item = (RefTableBaseItem) v;
                Logcat.e("执行动画=弹幕开始","SSApplication.needPlayKeyEventLot_topic="+SSApplication.needPlayKeyEventLot_topic+",isShowKeyEventLot="+isShowKeyEventLot);
                // Barrage loads only when neither this page's animation nor the application-wide
                // pending animation is active.
                if (!isShowKeyEventLot && !SSApplication.needPlayKeyEventLot_topic) {
                    Logcat.e("执行动画=弹幕开始","111111111");
                    //加载弹幕
                    TYTopicPageKeyEventsCell mKeyEvent = (TYTopicPageKeyEventsCell) item;
                    mKeyEvent.addKeyEventDanmu();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            break;
        }
    }

    /**
     * 遍历可见位置，检查关键事件视图是否需要播放动画
     */
    public boolean checkPlayerForKeyEvents() {
        // Returns true when a visible key events cell takes the play slot: it already holds the
        // player, or it starts the pending key event animation. Returns false in every other case,
        // including when the agreement, ad, super ad or network checks fail.
        if(!AgreeMentChecker.check()){
            return false;
        }
        final int startpos = myTable.layoutManager.findFirstVisibleItemPosition();
        final int endpos = myTable.layoutManager.findLastVisibleItemPosition();
        try{
            if (isAdPlaying) return false;
            if (logic != null && FirstMenuConfig.shared().isShowSuperAd(logic.channelId)) return false; //超级表头打开时不自动播放了
            //判断开关是否允许非wifi自动播放
            if(!VideoPlayConfigManager.getInstance().checkCanAutoPlayByNetWorkState()){
                return false;
            }
            // Visible positions are scanned up to but not including the last; a key events cell
            // uses a bottom offset of 260 screen units.
            for (int q = startpos; q < endpos; q++) {
                View v = myTable.layoutManager.findViewByPosition(q);
                if(v instanceof TYTopicPageKeyEventsCell){
                    RefTableBaseItem cell = (RefTableBaseItem)v;
                    float top = cell.getTop();
                    int bottoms = 0;
                    if(cell instanceof TYTopicPageKeyEventsCell){
                        bottoms = RSScreenUtils.SCREEN_VALUE(260);
                        bottoms = this.getMeasuredHeight() - bottoms;
                    }else{
                        bottoms = RSScreenUtils.SCREEN_VALUE(422);
                        bottoms = this.getMeasuredHeight() - bottoms;
                    }
                    boolean canPlay = top < bottoms;

                    if (top <= RSScreenUtils.SCREEN_VALUE(-22) || !canPlay) {
                        continue;
                    }
                    else{
                        //判断是否停止播放
                        if(checkSharePosition(q)){
                            return false;
                        }

                        //同一个视图
                        if (playingItem == cell ) {
                            return true;
                        }

                        Logcat.e("执行动画=", "SSApplication.needPlayKeyEventLot=" + SSApplication.needPlayKeyEventLot_topic + ",isShowKeyEventLot=" + isShowKeyEventLot);
                        // With the application-wide animation pending and not yet shown here,
                        // playback stops, the flag is set and the cell plays animation 2;
                        // otherwise the flag is cleared and the scan reports no claim.
                        if (SSApplication.needPlayKeyEventLot_topic && !isShowKeyEventLot) {
                            //关键事件视图出现
                            releasePlayer();
                            isShowKeyEventLot = true;
                            TYTopicPageKeyEventsCell mKeyEvent = (TYTopicPageKeyEventsCell) cell;
                            mKeyEvent.playAnim(2);
                            return true;
                        } else {
                            isShowKeyEventLot = false;
                            return false;
                        }
                    }
                }
                // On the last scanned position, a row that is not a key events cell clears the
                // animation flag.
                if(q == endpos-1){
                    if(!(v instanceof TYTopicPageKeyEventsCell)){
                        isShowKeyEventLot = false;
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }

    // Starts the banner player only while the page is shown. The format becomes a bit stream, a
    // video (playType 1) starts at the configured skip offset and live (0) from the start, the
    // rotation counters reset, mBannerVideoStarted lets onVideoProgress count, and the player is
    // muted.
    public void showPlayerWithVid(String vId,int playType,int format) {
        if (!isInPage) {
            return;
        }

        if (tyIqyPlayer != null && tyIqyPlayer.getGiraffePlayer() != null) {
            canShowMenu = true;
            tyIqyPlayer.getGiraffePlayer().setPageVisite(true);
            int bitStream = VideoFormatToBidUtils.getBitStreamFromFormat(format);
            tyIqyPlayer.getGiraffePlayer().setCurrentFormate(bitStream + "");

            long startMs = 0;
            if (playType == 1) {
                startMs = mBannerSkipStartTimeMs;
            }

            countT = 0;
            countDb = 0;
            countBigDb = 0;

            mBannerVideoStarted = true;
            // Plays without ads, trial mode or the formal url, from the qipu id and start time
            // prepared above.
            tyIqyPlayer.getGiraffePlayer().playAd(false).trySee(false).setPlayFormalUrl(false).setQiPuId(vId).setStartTime(startMs)
                    .play("", playType);

            //播放器静音
            if(tyIqyPlayer!=null && tyIqyPlayer.getGiraffePlayer()!=null){
                tyIqyPlayer.getGiraffePlayer().onSetMainMute(true);
            }
        }
    }

    /**
     * 用于列表内可见视图的数据上报
     */
    private void uploadList(int startpos, int endpos) {
        if (MainActivity.permissionFlag) return;

        JSONArray array = new JSONArray();
        for (int q = startpos; q <= endpos; q++) {
            View v = myTable.layoutManager.findViewByPosition(q);
            if(v!=null){
                if(v instanceof TYTopicHeadPicCell){
                    TYTopicHeadPicCell item = (TYTopicHeadPicCell) v;
                    item.upload();
                }else if(v instanceof TYTopicPageHotMatchScrollCell){
                    TYTopicPageHotMatchScrollCell item = (TYTopicPageHotMatchScrollCell) v;
                    String posSave = item.getShowRepString();
                    if (posSave != null && posSave.length() > 0) {
                        array.put(posSave);
                    }
                }else if(v instanceof TYTopicPageInfoNoHeaderCell){
                    TYTopicPageInfoNoHeaderCell item = (TYTopicPageInfoNoHeaderCell) v;
                    String repPost1 = item.getTabShowRepString();
                    String repPost2 = item.getInfoShowRepString();
                    if (repPost1 != null && repPost1.length() > 0) {
                        array.put(repPost1);
                    }
                    if (repPost2 != null && repPost2.length() > 0) {
                        array.put(repPost2);
                    }
                }else if(v instanceof TYTopicPageInfoHasHeaderCell){
                    TYTopicPageInfoHasHeaderCell item = (TYTopicPageInfoHasHeaderCell) v;
                    String repPost1 = item.getTabShowRepString();
                    String repPost2 = item.getInfoShowRepString();
                    if (repPost1 != null && repPost1.length() > 0) {
                        array.put(repPost1);
                    }
                    if (repPost2 != null && repPost2.length() > 0) {
                        array.put(repPost2);
                    }
                }else if(v instanceof TYNewHomeDPSAdCell){
                    TYNewHomeDPSAdCell item = (TYNewHomeDPSAdCell) v;
                    item.reportShowAd();
                }else if(v instanceof TYTopicPageOperationCell){
                    TYTopicPageOperationCell item = (TYTopicPageOperationCell) v;
                    item.reportShowAd(array);
                }else if(v instanceof TYTopicPageFourGridCell){
                    TYTopicPageFourGridCell item = (TYTopicPageFourGridCell) v;
                    String posSave = item.getShowRepString();
                    if (posSave != null && posSave.length() > 0) {
                        array.put(posSave);
                    }
                }else if(v instanceof TYTopicPageMoreProgramCell){
                    TYTopicPageMoreProgramCell item = (TYTopicPageMoreProgramCell) v;
                    String posSave = item.getShowRepString();
                    if (posSave != null && posSave.length() > 0) {
                        array.put(posSave);
                    }
                }else if(v instanceof TYTopicSocialMediaCell){
                    TYTopicSocialMediaCell cell = (TYTopicSocialMediaCell) v;
                    String posSave = cell.getShowRepString();
                    if (posSave != null && posSave.length() > 0) {
                        array.put(posSave);
                    }
                }else if(v instanceof TYTopicPageKeyEventsCell){
                    TYTopicPageKeyEventsCell cell = (TYTopicPageKeyEventsCell) v;
                    String posSave = cell.getShowRepString();
                    if (posSave != null && posSave.length() > 0) {
                        array.put(posSave);
                    }
                }else if(v instanceof TYTopicPageIntelligenceCell){
                    TYTopicPageIntelligenceCell cell = (TYTopicPageIntelligenceCell) v;
                    String posSave = cell.getShowRepString();
                    if (posSave != null && posSave.length() > 0) {
                        array.put(posSave);
                    }
                }else if(v instanceof TYTopicPageActivityCell){
                    TYTopicPageActivityCell cell = (TYTopicPageActivityCell) v;
                    String posSave = cell.getShowRepString();
                    if (posSave != null && posSave.length() > 0) {
                        array.put(posSave);
                    }
                }else if(v instanceof TYTopicPageHotspotCell){
                    TYTopicPageHotspotCell cell = (TYTopicPageHotspotCell) v;
                    String topicShowPost = cell.getHotSpotTopicRepString();
                    String matchShowPost = cell.getHotSpotMatchesRepString();
                    String recContentPost = cell.getHotSpotRecContentsRepString();
                    if(!StringUtils.isEmpty(topicShowPost)){
                        array.put(topicShowPost);
                    }
                    if(!StringUtils.isEmpty(matchShowPost)){
                        array.put(matchShowPost);
                    }
                    if(!StringUtils.isEmpty(recContentPost)){
                        array.put(recContentPost);
                    }
                }else if(v instanceof TYTopicPageCheerCell){
                    TYTopicPageCheerCell cell = (TYTopicPageCheerCell) v;
                    String posSave = cell.getShowRepString();
                    if (posSave != null && posSave.length() > 0) {
                        array.put(posSave);
                    }
                }else if (v instanceof TYTopicHotPlayerCell) {
                    TYTopicHotPlayerCell cell = (TYTopicHotPlayerCell) v;
                    cell.reportShowData(array);
                }else if(v instanceof TYTopicHotTeamCell){
                    TYTopicHotTeamCell cell = (TYTopicHotTeamCell) v;
                    cell.reportShowData(array);
                }else if (v instanceof TYTopicImportantOpeCell) {
                    TYTopicImportantOpeCell cell = (TYTopicImportantOpeCell) v;
                    cell.reportShowData(array);
                }else if (v instanceof TYTopicTimeShaftCell){
                    TYTopicTimeShaftCell cell = (TYTopicTimeShaftCell) v;
                    cell.reportShowData(array);
                }else if (v instanceof TYTopicVerPictureCell){
                    TYTopicVerPictureCell cell = (TYTopicVerPictureCell) v;
                    cell.reportShowData(array);
                }else if (v instanceof TYTopicPlayerVideoCell){
                    TYTopicPlayerVideoCell cell = (TYTopicPlayerVideoCell) v;
                    String s = cell.reportCellShowData();
                    if (!TextUtils.isEmpty(s)){
                        array.put(s);
                    }
                }else if (v instanceof TYTopicGroupingMatchCell){
                    TYTopicGroupingMatchCell cell = (TYTopicGroupingMatchCell) v;
                    cell.reportTabShowData(array);
                    cell.reportContentShowData();
                }else if(v instanceof TYTopicPageTitleCell){
                    TYTopicPageTitleCell cell = (TYTopicPageTitleCell) v;
                    String posSave = cell.getShowRepString();
                    if (posSave != null && posSave.length() > 0) {
                        array.put(posSave);
                    }
                }else if (v instanceof TYTopicNewsFeedCell) {
                    //Feed流不在此处上报
                } else if (v instanceof TYTopicScoreRankCell) {
                    //积分榜上报积分榜视图
                    TYTopicScoreRankCell cell = (TYTopicScoreRankCell) v;
                    cell.uploadList();
                }else if (v instanceof TYTopicScorerCell) {
                    TYTopicScorerCell cell = (TYTopicScorerCell) v;
                    cell.reportShowData(array);
                }else if(v instanceof TYTopicOlympicMedalCell){
                    TYTopicOlympicMedalCell cell = (TYTopicOlympicMedalCell) v;
                    cell.uploadList();
                }else if(v instanceof TYTopicPageKnockoutListCell){
                    TYTopicPageKnockoutListCell item = (TYTopicPageKnockoutListCell) v;
                    String posSave = item.getShowRepString();
                    if (posSave != null && posSave.length() > 0) {
                        array.put(posSave);
                    }
                }else if(v instanceof TYTopicPageInformalMatchScrollCell){
                    TYTopicPageInformalMatchScrollCell item = (TYTopicPageInformalMatchScrollCell) v;
                    String repPost1 = item.getShowRepString();
                    String repPost2 = item.getShowImageRepString();
                    if (repPost1 != null && repPost1.length() > 0) {
                        array.put(repPost1);
                    }
                    if (repPost2 != null && repPost2.length() > 0) {
                        array.put(repPost2);
                    }
                }else if(v instanceof TYTopicPagePictureScrollCell){
                    TYTopicPagePictureScrollCell item = (TYTopicPagePictureScrollCell) v;
                    String posSave = item.getShowRepString();
                    Log.d("ss_37","hor-p: "+posSave);
                    if (posSave != null && posSave.length() > 0) {
                        RSDataPost.shared().addEvent(posSave);
                    }
                }else if(v instanceof TYTopicPagePictureScrollVerCell){
                    TYTopicPagePictureScrollVerCell item = (TYTopicPagePictureScrollVerCell) v;
                    String posSave = item.getShowRepString();
                    Log.d("ss_37","ver-p: "+posSave);
                    if (posSave != null && posSave.length() > 0) {
                        RSDataPost.shared().addEvent(posSave);
                    }
                }else if(v instanceof TYTopicGalleryCell){
                    TYTopicGalleryCell item = (TYTopicGalleryCell) v;
                    String posSave = item.getShowRepString();
                    Log.d("ss_37","gallery-p: "+posSave);
                    if (posSave != null && posSave.length() > 0) {
                        array.put(posSave);
                    }
                }else{
                    Object obj = myTable.getItemModel(q);
                    if (obj != null && obj instanceof TYBaseModel) {
                        TYBaseModel model = (TYBaseModel) obj;
                        if (StringUtils.isNotEmpty(model.showDataPostString)) {
                            array.put(model.showDataPostString);
                        }
                    }
                }
            }
        }
        Logcat.d("===========","专题页赛事数据上报="+array);
        // Nothing is sent when no visible row produced a string.
        if (array.length() > 0) {
            RSDataPost.shared().addEventMulti(array);
        }
    }

    // Delay before message 4: 2 * 60 * 1000 = 120 000 ms.
    private static int LIVE_REPORT_TIME = 2 * 60 * 1000;

    // Position of the last video that finished; set in onPlayDone.
    private int lastAutoPlayInd = -1;

    private StableImageView mIvTopicBg;

    // Set when rows arrive from either data path.
    boolean canShowAd = false;

    public void createLivePlayer() {
        // In black mode on the default tab no banner player is prepared and the caller goes on
        // without one.
        if(BlackModeUtil.isOpenBlackMode() && isDefaultCurrentTab){
            return ;
        }

        // Any playback is released before the banner player is prepared, and banner auto scrolling
        // pauses so the slide does not change during loading.
        releasePlayer();
        // 暂停顶部轮播，因为要加载直播
        pauseBannerAutoScroll();
        // The banner player is built once and reused; its callbacks come to this page.
        if (tyIqyPlayer == null) {
            tyIqyPlayer = new TYIQYPlayer2(getContext());
            tyIqyPlayer.getGiraffePlayer().setCallBack(this);
            tyIqyPlayer.getGiraffePlayer().setIpYplayVideoCallBack(this);
        }
        // 开始预约上报，2分钟后发送
        mHandler.sendEmptyMessageDelayed(4, LIVE_REPORT_TIME);
    }

    public void releasePlayer() {
        // Cancels a pending hold-frame start first, so a banner scheduled to start cannot begin
        // after the release.
        cancelHoldFramePlayTask();
        countDb = 0;
        countT = 0;
        countBigDb = 0;
        // Rotation and skip settings return to their defaults of 20 ticks and 0 ms until the next
        // banner auth success reads them from the banner model.
        mBannerPlayedSeconds = 20;
        mBannerSkipStartTimeMs = 0;
        mBannerVideoStarted = false;
        isShowKeyEventLot = false;
        if (mPlayer != null) {
            // 记录观看位置
            VideoPlayConfigManager.getInstance().putContinuePlayProgress(mPlayer.getCurVid(), mPlayer.getCurPosi(), mPlayer.getTotalLen());
            mPlayer.stop(true);
            mPlayer.destroyVdieo();
            mPlayer = null;
            setKeepScreenOn(false);
        }
        // The banner player is paused but kept; only its error handler destroys it.
        if (tyIqyPlayer != null) {
            tyIqyPlayer.getGiraffePlayer().onActivityPause();
            setKeepScreenOn(false);
        }
        // 移除预约上报
        if (mHandler != null) {
            // Message 4, scheduled by createLivePlayer, is withdrawn.
            mHandler.removeMessages(4);
        }
        removeEndView();
        // The cell gets its cover back before playingItem is cleared; this order is needed because
        // resetImgCardState reads playingItem for social media cells.
        resetImgCardState(playingItem);
        playingItem = null;
    }

    // 创建播放器
    public void createPlayer(int type) {
        // In black mode on the default tab no feed player is created, so callers find mPlayer
        // null.
        if(BlackModeUtil.isOpenBlackMode() && isDefaultCurrentTab){
            return ;
        }

        // 暂停滚动
        stopScrool();
        releasePlayer();
        removeEndView();
        // Type 1 is used for DSP ad cells and 0 for others; the player stays hidden until
        // onAuthSucc shows it.
        mPlayer = new TYHomePlayer(getContext(), type);
        mPlayer.setBackgroundColor(Color.parseColor("#fff000"));
        // 支持连续播放
        mPlayer.setCanContinuousPlay(true);
        mPlayer.apListener = this;
        mPlayer.mExtraListener = this;
        // Default report string for feeds; the scanners overwrite it for topic modules before
        // playing.
        mPlayer.repString = "&s2=&s3=&page=home&s4=ztmb&block=feeds";
        mPlayer.setUserId(SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID));
        String uuid = SSPreference.getInstance().getString(SSPreference.PrefID.DEVICE_ID);
        mPlayer.setUuId(uuid);
        mPlayer.setLayoutParams(RSEngine.getParentSize());
        mPlayer.setVisibility(View.GONE);
        mPlayer.authToken = SSApp.getInstance().getUserAuthToken();
        mPlayer.hideBottomProgress();
    }

    @Override
    public void onGetDataDone(final ArrayList<Map<String, Object>> datas, final boolean clearFlag) {
        // The loading state is always dismissed. Empty data on an empty table shows the empty
        // state when online, or the error state and a toast when offline.
        stateView.dismiss();
        if (datas == null || datas.isEmpty()) {
            if (myTable.mAdapter.dataList.size() == 0) {
                if (RSNetUtils.isNetworkConnected(getContext())) {
                    stateView.showEmptyState();
                } else {
                    stateView.showErrorState();
                    ToastUtil.showToast(getContext().getString(com.ixsatro.mobile.video.R.string.common_no_net));
                }
            }
            myTable.setData(null, clearFlag);
        } else {
            canShowAd = true;
            // Data is posted to the next frame while the table is computing a layout, because its
            // adapter may not change during layout.
            if(myTable.isComputingLayout()){
                myTable.post(new Runnable() {
                    @Override
                    public void run() {
                        myTable.setData(datas, clearFlag);
                    }
                });
            }else {
                myTable.setData(datas, clearFlag);
            }
            reLocationHotMatch();

             // When the theme gives a title background colour, the page and footer take it, with a
             // fallback colour when the string does not parse.
             if(logic != null && TYTopicThemeUtils.getInstance().isDataInited() && !TextUtils.isEmpty(TYTopicThemeUtils.getInstance().getSetTitleBgRgb())){
                 try {
                     int color = ColorUtils.parseRgba(TYTopicThemeUtils.getInstance().getSetTitleBgRgb(), Color.parseColor("#4A0402"));
                     setBackgroundColor(color);
                     hfjjListFooter.setBackgroundColor(color);
                     hfjjListFooter.setThemeColors();
                 } catch (Exception e) {

                     e.printStackTrace();
                 }
             }

            Activity mActivity = Utils.scanForActivity(getContext());
            // The background picture is reloaded only for a full reload, not for appended pages,
            // and only while the activity and context are valid.
            if (clearFlag) {
                if (logic != null && !StringUtils.isEmpty(logic.backImgUrl) && CommonUtils.isActivityValid(mActivity) && GlideImageUtils.isContextValid(getContext())) {
                    Glide.with(getContext()).load(logic.backImgUrl).into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                            Activity mActivity = Utils.scanForActivity(getContext());
                            if (!CommonUtils.isActivityValid(mActivity))
                                return;

                            try {
                                if (resource instanceof WebpDrawable) {
                                    mTopicBgWebp = (WebpDrawable) resource;
                                    // A loop count of -1 makes the animated background repeat
                                    // without end; onDestroy stops it.
                                    mTopicBgWebp.setLoopCount(-1);
                                    mIvTopicBg.setImageDrawable(mTopicBgWebp);
                                    mTopicBgWebp.start();
                                } else {
                                    mIvTopicBg.setImageDrawable(resource);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }

            // Cached operation ads are applied again to the new rows.
            onAdDoneForOperation(mOperationAdLists);
        }
        if (logic != null) {
            logic.dataList.clear();
        }
        // After an appended page, both banners are told whether the page is shown.
        if (!clearFlag) {
            askBigBannerState();
            askBannerState();
        }

        if(myTable != null){
            // After the rows are laid out, autoplay runs once through onScrollEnd, and banners
            // pause when the page is not shown.
            myTable.post(()->{
                onScrollEnd();
                // 页面不在当前Tab，暂停轮播
                if(!isInPage){
                    setBigBannerState(true);
                    setBannerState(true);
                }
            });
        }
    }

    public void reLocationHotMatch() {
        // Each call adds a one-shot listener: on the next scroll change it removes itself and lets
        // the hot match cell re-locate its position.
        myTable.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                myTable.getViewTreeObserver().removeOnScrollChangedListener(this);
                View view = getHotMatchPosition();
                if (view instanceof TYTopicPageHotMatchScrollCell) {
                    ((TYTopicPageHotMatchScrollCell) view).reLocation();
                }
            }
        });
    }

    @Override
    public void onGetDataNoNet(boolean clearFlag) {
        // Without network an empty table shows the network error state; a table with rows keeps
        // them and only shows a toast.
        if (myTable.mAdapter.dataList.size() == 0) {
            stateView.showNetErrorState();
        } else {
            myTable.setData(null, clearFlag);
            ToastUtil.showToast(getContext().getString(com.ixsatro.mobile.video.R.string.common_no_net));
        }
    }

    // 在对应位置的视频卡片上添加播放结束视图
    public void addEndViewAtIndex(int index, String vid) {
        // The end view is detached first, since it can belong to only one cell; it is attached
        // only to big video, big home and DSP cells at a valid position, and that position is
        // remembered for checkSharePosition.
        try {
            if (endView.getParent() != null) {
                endView.removeFromParent();
            }
            endView.setShareInfo(vid, index);
            if (index < myTable.mAdapter.dataList.size()) {
                View view = myTable.layoutManager.findViewByPosition(index);
                if (view != null && view instanceof TYTopicPageBigVideoCell) {
                    setEndViewHeaderInfo(index, vid);
                    ((TYTopicPageBigVideoCell) view).imgCard.addView(endView);
                    mSharePosition = index;
                } else if (view != null && view instanceof TYNewHomeBigCell) {
                    setEndViewHeaderInfo(index, vid);
                    ((TYNewHomeBigCell) view).imgCard.addView(endView);
                    mSharePosition = index;
                } else if (view != null && view instanceof TYNewHomeDPSAdCell) {
                    setEndViewHeaderInfo(index, vid);
                    ((TYNewHomeDPSAdCell) view).imgCard.addView(endView);
                    mSharePosition = index;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Fills the end view with the recommendation list and the finished item's title and sends the
    // recommendation exposure; a DSP ad instead gives its subtitle and landing text with the ad
    // flag.
    private void setEndViewHeaderInfo(int index, String vid) {
        if (index < myTable.mAdapter.dataList.size()) {
            Object obj = myTable.getItemModel(index);
            if (obj instanceof TYNewHomeFeedModel) {
                TYNewHomeFeedModel model = (TYNewHomeFeedModel) obj;
                String accountId = model.accountId;
                String accountHead = model.accountHead;
                String accountName = model.accountName;
                String title = model.desc;
                boolean flagFollow = false;
                if (TYRFactory.mCacheFlowArray.containsKey(accountId)) {
                    boolean isFollow = TextUtils.equals(TYRFactory.mCacheFlowArray.get(accountId), "1");
                    flagFollow = isFollow;
                }
                endView.setEndViewInfo(logic.getVideoCommandList(), model.title);
                uploadEndView();
            } else if (obj instanceof TYNewHomeModel) {
                TYNewHomeModel model = (TYNewHomeModel) obj;
                String accountId = model.accountId;
                String accountHead = model.accountHead;
                String accountName = model.accountName;
                String title = model.desc;
                boolean flagFollow = false;
                if (TYRFactory.mCacheFlowArray.containsKey(accountId)) {
                    boolean isFollow = TextUtils.equals(TYRFactory.mCacheFlowArray.get(accountId), "1");
                    flagFollow = isFollow;
                }
                endView.setEndViewInfo(logic.getVideoCommandList(), model.title);
                uploadEndView();
            }else if(obj instanceof TYDspAdModel){
                TYDspAdModel model = (TYDspAdModel)obj;
                endView.setEndViewInfo(logic.getVideoCommandList(),model.resSubTitle,model.landtext,true);
            }
        }
    }

    private void uploadEndView() {
        // Builds comma-separated seat and content lists from the recommendations; for example
        // three items with vids a, b, c give rseat "1,2,3" and cont "a,b,c". An empty list sends
        // the event with empty lists.
        try {
            String rSeatList = "";
            String rContList = "";
            if (logic != null && !CommonUtils.isListEmpty(logic.getVideoCommandList())) {
                List<TYVideoRecommendListEntity.TYVideoRecommendBean> recommendBeans = logic.getVideoCommandList();
                for (int i = 0; i < recommendBeans.size(); i++) {
                    if (i == 0) {
                        rSeatList += (i + 1);
                        rContList += recommendBeans.get(i).getVid();
                    } else {
                        rSeatList += "," + (i + 1);
                        rContList += "," + recommendBeans.get(i).getVid();
                    }
                }
            }

            String pageType = "home";
            String url = "&act=2011&s2=&s3=&page=" + pageType + "&block=feeds_rcd&cont=" + rContList + "&rseat=" + rSeatList;
            RSDataPost.shared().addEvent(url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPlayDone(String oldVid, int ind) {
        // A video that plays to the end loses its saved progress, so it starts from the beginning
        // next time.
        VideoPlayConfigManager.getInstance().removeContinuePlayProgress(oldVid);

        resetImgCardState(playingItem);
        // 根据当前网络状态判断是否可以继续自动播放
        if (!VideoPlayConfigManager.getInstance().checkCanAutoPlayByNetWorkState()) {
            return;
        }

        // Only a valid index gets the end view and is recorded as the last finished position.
        if (ind >= 0) {
            // 添加播放结束页
            addEndViewAtIndex(ind, oldVid);

            lastAutoPlayInd = ind;
            int[] mLocation = new int[2];
            if (ind >= 0 && ind < myTable.mAdapter.dataList.size()) {
                View view = myTable.layoutManager.findViewByPosition(ind);
                // 首页/话题Cell
                if (view != null && view instanceof HFJJListItem) {
                    view.getLocationOnScreen(mLocation);
                } else if (view != null && view instanceof HFJJNewsListItem) {
                    view.getLocationOnScreen(mLocation);
                }
            }
        }
        // What happens next depends on the cell: hot goal replays, more program moves to its next
        // item, social media plays its next item, key events release the player.
        if (playingItem instanceof TYNewHomeHotGoalCell) {
            replay();
        } else if (playingItem instanceof TYTopicPageMoreProgramCell) {
            ((TYTopicPageMoreProgramCell) playingItem).playNext();
        } else if(playingItem instanceof TYTopicSocialMediaCell){
            // 自媒体视频推荐播放
            playNextSocialMedia();
        }else if(playingItem instanceof TYTopicPageKeyEventsCell){
            releasePlayer();
        }
    }

    // 在当前位置重新播放
    private void replay() {
        // Plays again at the last attached position when a cell is still held.
        if (playingItem != null && mCurrentIndex >= 0) {
            addPlayerAtIndex(mCurrentIndex);
        }
    }

    public void addPlayerAtIndex(int ind) {
        // Manual play at an adapter position: it needs no ad playing, an accepted agreement and a
        // valid index, and the cell view and its row model must be the matching pair. Unlike the
        // scanners it does not check the play band.
        try {
            if (isAdPlaying) {
                return;
            }
            if (!AgreeMentChecker.check()) {
                return;
            }
            if (ind >= 0 && ind < myTable.mAdapter.dataList.size()) {
                View recentView = myTable.layoutManager.findViewByPosition(ind);
                Object mObj = myTable.getItemModel(ind);
                if (recentView instanceof TYTopicPageBigVideoCell) {
                    if (mObj instanceof TYNewHomeFeedModel) {
                        createPlayer(0);
                        playingItem = (RefTableBaseItem) recentView;//保存当前正在播放的Item
                        ((TYTopicPageBigVideoCell) playingItem).videoRoot.removeAllViews();
                        ((TYTopicPageBigVideoCell) playingItem).videoRoot.addView(mPlayer);
                        ((TYTopicPageBigVideoCell) playingItem).videoRoot.setVisibility(View.VISIBLE);
                        int curPlayPosition = VideoPlayConfigManager.getInstance().getContinuePlayProgress(((TYNewHomeFeedModel) mObj).contId);
                        mPlayer.repString = "&s2=&s3=&page=home&s4=ztmb&block=ztmb015&rseat=" + (playingItem.mIndex + 1) + "&cont=" + ((TYTopicPageBigVideoCell) recentView).mModel.contId;
                        mPlayer.screenType = "5";
                        mPlayer.showPlayerWithVid(((TYNewHomeFeedModel) mObj).contId, ((TYNewHomeFeedModel) mObj).qipuid, ((TYNewHomeFeedModel) mObj).title, ind, curPlayPosition);
                        setKeepScreenOn(true);
                    }
                } else if (recentView instanceof TYTopicPageKeyEventsCell) {
                    if (mObj instanceof TYTopicPageKeyEventsModel) {
                        createPlayer(0);
                        playingItem = (RefTableBaseItem) recentView;//保存当前正在播放的Item
                        ((TYTopicPageKeyEventsCell) playingItem).videoRoot.removeAllViews();
                        ((TYTopicPageKeyEventsCell) playingItem).videoRoot.addView(mPlayer);
                        ((TYTopicPageKeyEventsCell) playingItem).videoRoot.setVisibility(View.VISIBLE);
                        int curPlayPosition = VideoPlayConfigManager.getInstance().getContinuePlayProgress(((TYTopicPageKeyEventsModel) mObj).articleId);
                        mPlayer.repString = "&s2=&s3=&page=home&s4=ztmb&block=ztmb020&rseat=1&cont=" + ((TYTopicPageKeyEventsModel) mObj).articleId;
                        mPlayer.screenType = "7";
                        mPlayer.showPlayerWithVid(((TYTopicPageKeyEventsModel) mObj).articleId, ((TYTopicPageKeyEventsModel) mObj).qipuid, "", ind, curPlayPosition);
                        setKeepScreenOn(true);
                    }
                } else if (recentView instanceof TYNewHomeDPSAdCell) {
                    if (mObj instanceof TYDspAdModel) {
                        createPlayer(1);
                        playingItem = (RefTableBaseItem) recentView;//保存当前正在播放的Item
                        ((TYNewHomeDPSAdCell) playingItem).videoRoot.removeAllViews();
                        ((TYNewHomeDPSAdCell) playingItem).videoRoot.addView(mPlayer);
                        ((TYNewHomeDPSAdCell) playingItem).videoRoot.setVisibility(View.VISIBLE);
                        mPlayer.onAuthSucc(((TYNewHomeDPSAdCell) recentView).mModel.videoUrl, "", "");
                        mPlayer.setCurInd(ind);
                        mCurrentIndex = ind;
                        setKeepScreenOn(true);
                    }
                } else if (recentView instanceof TYNewHomeBigCell) {
                    if (mObj instanceof TYNewHomeModel) {
                        createPlayer(0);
                        playingItem = (RefTableBaseItem) recentView;//保存当前正在播放的Item
                        ((TYNewHomeBigCell) playingItem).videoRoot.removeAllViews();
                        ((TYNewHomeBigCell) playingItem).videoRoot.addView(mPlayer);
                        ((TYNewHomeBigCell) playingItem).videoRoot.setVisibility(View.VISIBLE);
                        int curPlayPosition = VideoPlayConfigManager.getInstance().getContinuePlayProgress(((TYNewHomeModel) mObj).contId);
                        mPlayer.showPlayerWithVid(((TYNewHomeModel) mObj).contId, ((TYNewHomeModel) mObj).qipuid, "", ind, curPlayPosition);
                        setKeepScreenOn(true);
                    }
                } else if (recentView instanceof TYNewHomeHotGoalCell) {
                    if (mObj instanceof TYNewHomeHotGoalVideoModel) {
                        createPlayer(0);
                        playingItem = (RefTableBaseItem) recentView;//保存当前正在播放的Item
                        ((TYNewHomeHotGoalCell) playingItem).videoRoot.removeAllViews();
                        ((TYNewHomeHotGoalCell) playingItem).videoRoot.addView(mPlayer);
                        ((TYNewHomeHotGoalCell) playingItem).videoRoot.setVisibility(View.VISIBLE);
                        int curPlayPosition = VideoPlayConfigManager.getInstance().getContinuePlayProgress(((TYNewHomeHotGoalVideoModel) mObj).articleId);
                        mPlayer.showPlayerWithVid(((TYNewHomeHotGoalVideoModel) mObj).articleId, ((TYNewHomeHotGoalVideoModel) mObj).qipuid, "", ind, curPlayPosition);
                        ((TYNewHomeHotGoalCell) recentView).setHotAndComment(null, 0L);
                        mCurrentIndex = ind;
                        setKeepScreenOn(true);
                    }
                } else if(recentView instanceof TYTopicPageMoreProgramCell){
                    if(mObj instanceof TYTopicPageMoreProgramListModel) {
                        createPlayer(0);
                        playingItem = (RefTableBaseItem) recentView;//保存当前正在播放的Item
                        TYTopicPageMoreProgramItem view = ((TYTopicPageMoreProgramCell) playingItem).getBestGoalItemView();
                        if(view != null) {
                            view.videoRoot.removeAllViews();
                            view.videoRoot.addView(mPlayer);
                            view.videoRoot.setVisibility(View.VISIBLE);
                            mPlayer.repString = "&s2=&s3=&page=home&s4=ztmb&block=ztmb014&rseat=" + (((TYTopicPageMoreProgramCell) playingItem).sPosition + 1) + "&cont=" + view.mModel.articleId;
                            mPlayer.screenType = "2";
                            mPlayer.showPlayerWithVid(view.mModel.articleId, view.mModel.qipuid, "", ind, 0);
                            mCurrentIndex = ind;
                            setKeepScreenOn(true);
                        }
                    }
                } else if(recentView instanceof TYTopicSocialMediaCell){
                    if(mObj instanceof TYTopicSocialMediaModel) {
                        createPlayer(0);
                        playingItem = (RefTableBaseItem) recentView;//保存当前正在播放的Item
                        // A social media cell that does not auto play gets its new player released
                        // at once.
                        if(!((TYTopicSocialMediaCell)playingItem).isAuto()){
                            releasePlayer();
                            return;
                        }
                        TYTopicSocialMediaItem view = ((TYTopicSocialMediaCell) playingItem).getSocialMediaItemView();
                        if(view != null) {
                            view.videoRoot.removeAllViews();
                            view.videoRoot.addView(mPlayer);
                            view.videoRoot.setVisibility(View.VISIBLE);
                            mPlayer.repString = "&s2=&s3=&page=home&s4=ztmb&block=ztmb019&rseat=" + (((TYTopicSocialMediaCell) playingItem).sCurPlayingPosition + 1) + "&cont=" + view.mModel.articleId;
                            mPlayer.screenType = "6";
                            mPlayer.setForceMute(true);
                            mPlayer.showPlayerWithVid(view.mModel.articleId, view.mModel.qipuid, "", ind, 0);
                            mCurrentIndex = ind;
                            setKeepScreenOn(true);
                        }
                        mPlayer.hideVolumeView();
                        mPlayer.hideTimeLen();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据下标获取数据模型
     */
    public TYBaseModel getModeByIndexForBase(int ind) {
        // Returns the row model at a position as TYBaseModel, or null when out of range, of
        // another type or on failure.
        try {
            if (ind >= 0 && ind < myTable.mAdapter.dataList.size()) {
                myTable.layoutManager.findViewByPosition(ind);
                Object mObj = myTable.getItemModel(ind);
                if (mObj != null && mObj instanceof TYBaseModel) {
                    return (TYBaseModel) mObj;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 根据下标获取数据模型
     */
    public TYNewHomeModel getModeByIndex(int ind) {
        try {
            if (ind >= 0 && ind < myTable.mAdapter.dataList.size()) {
                myTable.layoutManager.findViewByPosition(ind);
                Object mObj = myTable.getItemModel(ind);
                if (mObj != null && mObj instanceof TYNewHomeModel) {
                    return (TYNewHomeModel) mObj;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    // Returns the row's "list_type" as text, or "" for a missing adapter, an out-of-range
    // position, a row without the key or a failure.
    public String getItemType(int pos) {

        if (myTable.mAdapter == null) {
            return "";
        }
        if (pos < 0 || pos >= myTable.mAdapter.dataList.size()) {
            return "";
        }
        try {
            Map<String, Object> m = myTable.mAdapter.dataList.get(pos);
            if (m.containsKey("list_type")) {
                return "" + m.get("list_type");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 根据下标获取直播模型
     */
    public TYNewHomeLiveModel getModeByIndexDbzb(int ind) {
        // Returns the live model at a position, or null when out of range, of another type or on
        // failure.
        try {
            if (ind >= 0 && ind < myTable.mAdapter.dataList.size()) {
                myTable.layoutManager.findViewByPosition(ind);
                Object mObj = myTable.getItemModel(ind);
                if (mObj instanceof TYNewHomeLiveModel) {
                    return (TYNewHomeLiveModel) mObj;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 根据下标获取大视频模型
     */
    public TYNewHomeFeedModel getModeByIndexBigVideo(int ind) {
        try {
            if (ind >= 0 && ind < myTable.mAdapter.dataList.size()) {
                myTable.layoutManager.findViewByPosition(ind);
                Object mObj = myTable.getItemModel(ind);
                if (mObj instanceof TYNewHomeFeedModel) {
                    return (TYNewHomeFeedModel) mObj;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onPlayerClick(String vid, int ind) {
        try {
            TYBaseModel mMode = getModeByIndexForBase(ind);
            // Nothing happens when the index has no base model.
            if (mMode != null) {
                if (playingItem != null) {
                    if(playingItem instanceof TYTopicPageMoreProgramCell){
                        int position = ((TYTopicPageMoreProgramCell) playingItem).sPosition;
                        String jumpUri = ((TYTopicPageMoreProgramListModel)mMode).list.get(position).jumpUri;
                        if (mPlayer != null) {
                            jumpUri = jumpUri + "&seek=" + mPlayer.getCurPosi();
                        } else {
                            jumpUri = jumpUri + "&seek=0";
                        }
                        RSRouter.shared().jumpToWithUri(Utils.scanForActivity(getContext()), IxsaTroReportParamUtils.addJumpUriParams(jumpUri, "home", "ztmb014"));     //点击上报和clickdata
                        RSDataPost.shared().addEvent(((TYTopicPageMoreProgramListModel)mMode).list.get(position).clickDataPostString); //clickdata
                    } else if (playingItem instanceof TYTopicPageKeyEventsCell) {
                        String jumpUri = mMode.jumpUri;
                        if (mPlayer != null) {
                            jumpUri = jumpUri + "&seek=" + mPlayer.getCurPosi();
                        } else {
                            jumpUri = jumpUri + "&seek=0";
                        }
                        RSRouter.shared().jumpToWithUri(Utils.scanForActivity(getContext()), IxsaTroReportParamUtils.addJumpUriParams(jumpUri, "home", "ztmb020"));     //点击上报和clickdata
                        RSDataPost.shared().addEvent(((TYTopicPageKeyEventsModel) mMode).clickDataPostString); //clickdata
                    } else if (playingItem instanceof TYNewHomeDPSAdCell) {
                        TYDspAdModel model = getModeByIndexDsp(ind);
                        ToolUtils.dspJump(getContext(), model, "home", "dsp");
                    } else if(playingItem instanceof TYTopicSocialMediaCell){
                        int position = ((TYTopicSocialMediaCell) playingItem).sCurPlayingPosition;
                        String jumpUri = ((TYTopicSocialMediaModel)mMode).list.get(position).jumpUri;
                        if (mPlayer != null) {
                            jumpUri = jumpUri + "&seek=" + mPlayer.getCurPosi();
                        } else {
                            jumpUri = jumpUri + "&seek=0";
                        }
                        RSRouter.shared().jumpToWithUri(Utils.scanForActivity(getContext()), IxsaTroReportParamUtils.addJumpUriParams(jumpUri, "home", "ztmb019"));     //点击上报和clickdata

                        TYTopicSocialMediaItem view = ((TYTopicSocialMediaCell) playingItem).getSocialMediaItemView();
                        if(view != null) {
                            if(view.mModel != null){
                                String dataPostStr = view.mModel.clickDataPostString;
                                RSDataPost.shared().sendEvent(dataPostStr); //clickdata
                            }
                        }
                    } else {
                        RSDataPost.shared().addEvent(mMode.clickDataPostString);     //clickdata
                        String jumpUri = mMode.jumpUri;
                        if (mPlayer != null) {
                            jumpUri = jumpUri + "&seek=" + mPlayer.getCurPosi();
                        } else {
                            jumpUri = jumpUri + "&seek=0";
                        }
                        RSRouter.shared().jumpToWithUri(Utils.scanForActivity(getContext()), IxsaTroReportParamUtils.addJumpUriParams(jumpUri, "home", "feed"));     //点击上报和clickdata
                    }
                } else {
                    String jumpUri = mMode.jumpUri;
                    if (mPlayer != null) {
                        jumpUri = jumpUri + "&seek=" + mPlayer.getCurPosi();
                    } else {
                        jumpUri = jumpUri + "&seek=0";
                    }
                    RSRouter.shared().jumpToWithUri(Utils.scanForActivity(getContext()), IxsaTroReportParamUtils.addJumpUriParams(jumpUri, "home", "feed"));     //点击上报和clickdata
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAuthSucc() {
        // The player becomes visible and shows loading unless it already reports state 5001; a
        // page hidden by now releases it straight away.
        mPlayer.setVisibility(View.VISIBLE);
        changePlayState(mPlayer.getCurState() != 5001);
        //不在当前页面时释放播放器
        if (!isInPage) {
            releasePlayer();
        }
    }

    // 延迟后继续播放下一个社媒视频
    private Runnable mSocialMediaDelayPlayTask = () -> checkPlayer(false, true);

    @Override
    public void onAuthFaild() {
        // An auto-playing social media cell retries after 5000 ms with its next item; the retry is
        // dropped on scroll start, move-in, move-out and destroy.
        if (playingItem != null && playingItem instanceof TYTopicSocialMediaCell && ((TYTopicSocialMediaCell)playingItem).isAuto()){
            Dispatcher.getMainHandler().removeCallbacks(mSocialMediaDelayPlayTask);
            Dispatcher.getMainHandler().postDelayed(mSocialMediaDelayPlayTask, 5000);
        }
        releasePlayer();
    }

    @Override
    public void onSetCurMuteState(boolean isMute) {
        // The mute state is kept globally, so every video on every page shares it.
        VideoPlayConfigManager.getInstance().setAllVideoMute(isMute);
    }

    @Override
    public boolean getCurMuteState() {
        return VideoPlayConfigManager.getInstance().isAllVideoMute();
    }

    @Override
    public void onFirstLoadingStop() {
        changePlayState(false);
    }

    @Override
    public void onPlayError() {
        // A social media error moves on to the next item, and a small banner error reports status
        // "3".
        if (playingItem instanceof TYTopicSocialMediaCell){
            playNextSocialMedia();
        }else if (playingItem instanceof TYTopicPageBannerCell){
            uploadBannerPlayerStaus("3");
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Removed before adding so repeated attach calls keep a single registration.
        RSNotificationCenter.shared().removeObserver("com.ixsatro.mobile.video.FirstModule.TopicPage.TYTopicPageTap", this);
        RSNotificationCenter.shared().addObserver("com.ixsatro.mobile.video.FirstModule.TopicPage.TYTopicPageTap", this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        RSNotificationCenter.shared().removeObserver("com.ixsatro.mobile.video.FirstModule.TopicPage.TYTopicPageTap", this);
        RSNotificationCenter.shared().removeObserver("com.ixsatro.mobile.video.FirstModule.newhome", this);
    }

    @Override
    public void onReceiveNotification(Object notifi) {
        // The page moves in when the notified integer equals its tag's integer minus 99770; for
        // example a tag of 99772 moves in on 2 and moves out on any other value.
        if (RSEngine.getInt(notifi) != RSEngine.getInt(getTag()) - 99770) {
            onViewMoveOut();
        } else {
            onViewMoveIn();
        }
    }

    @Override
    public void onEndViewReplayClick(String vid, int ind) {
        try {
            // Replay applies only to feed, home and DSP models: the end view is removed, the video
            // starts again at its position and the replay is reported.
            TYBaseModel baseModel = getModeByIndexForBase(ind);
            if(baseModel != null && (baseModel instanceof TYNewHomeFeedModel || baseModel instanceof TYNewHomeModel || baseModel instanceof TYDspAdModel)){
                removeEndView();
                if (ind >= 0) {
                    addPlayerAtIndex(ind);
                }
                String upRecomEventUrl = "&page=home&block=feeds_rcd&rseat=replay&act=3030&cont="+vid+"&chid="+ logic.channelId;
                RSDataPost.shared().addEvent(upRecomEventUrl);
            }
        }catch (Exception e){}
    }

    @Override
    public void onEndViewShareClick(int shareSring, int ind) {
        // Share codes choose the channel: 10001 Weibo, 10002 WeChat chat, 10003 WeChat moments,
        // 10004 QQ; suba is 4, 1, 2 or 3 respectively in the report.
        TYBaseModel baseModel = getModeByIndexForBase(ind);
        String contId = "";
        ShareEntity shareEntity = null;
        if(baseModel != null){
            if (baseModel != null && baseModel instanceof TYNewHomeModel) {
                TYNewHomeModel homeModel = (TYNewHomeModel) baseModel;
                shareEntity = ShareUtils.buildShareEntity(JSON.parseObject(homeModel.shareInfo.toString(), ShareInfoBean.class));
                //分享方式：点播
                shareEntity.setShare_type_sc("点播");
                //内容ID
                shareEntity.setContent_id(homeModel.contId);
                contId = homeModel.contId;
            } else if (baseModel != null && baseModel instanceof TYNewHomeFeedModel) {
                TYNewHomeFeedModel homeModel = (TYNewHomeFeedModel) baseModel;
                shareEntity = ShareUtils.buildShareEntity(JSON.parseObject(homeModel.shareInfo.toString(), ShareInfoBean.class));
                //分享方式：点播
                shareEntity.setShare_type_sc("点播");
                //内容ID
                shareEntity.setContent_id(homeModel.contId);
                contId = homeModel.contId;
            }
            SNSManager.getInstance().init(getContext());
            String suba = "1";
            if (10001 == shareSring) {
                SNSManager.getInstance().share2Weibo(shareEntity);
                SensorsDataUploadUtil.getInstance().trackMotionEvent("chooseSharingMethods", SensorDataEntity.shareClickUpload(shareEntity.getContent_id(), shareEntity.getShare_title(), shareEntity.getShare_type_sc(), "微博"));
                suba = "4";
            } else if (10002 == shareSring) {
                SNSManager.getInstance().share2Weixin(shareEntity, false);
                SensorsDataUploadUtil.getInstance().trackMotionEvent("chooseSharingMethods", SensorDataEntity.shareClickUpload(shareEntity.getContent_id(), shareEntity.getShare_title(), shareEntity.getShare_type_sc(), "微信"));
            } else if (10003 == shareSring) {
                SNSManager.getInstance().share2Weixin(shareEntity, true);
                SensorsDataUploadUtil.getInstance().trackMotionEvent("chooseSharingMethods", SensorDataEntity.shareClickUpload(shareEntity.getContent_id(), shareEntity.getShare_title(), shareEntity.getShare_type_sc(), "朋友圈"));
                suba = "2";
            } else if (10004 == shareSring) {
                SNSManager.getInstance().share2QQ(shareEntity);
                SensorsDataUploadUtil.getInstance().trackMotionEvent("chooseSharingMethods", SensorDataEntity.shareClickUpload(shareEntity.getContent_id(), shareEntity.getShare_title(), shareEntity.getShare_type_sc(), "QQ"));
                suba = "3";
            }
            ShareResultApi.shareResult(shareEntity);
            // The end view stays attached after sharing, and the next scan that reaches this
            // position stops instead of playing.
            isClickShare = true;
            String shareUrl = "&page=home&block=finish_interactive&rseat=share&act=2021&cont="+contId+"&hu="+ IxsaTroReportParamUtils.getVIPStatus()+"&atype=6&suba="+suba;
            RSDataPost.shared().addEvent(shareUrl);
        }
    }

    @Override
    public void onEndViewClick(String vid, int ind) {
        TYTopicPageLogic topicPageLogic = logic;
        String cont = "" ;
        String jumpUrl = "" ;
        // The index is one-based into the recommendation list; for example ind 2 opens element 1.
        // The click is reported even when the list is empty.
        if (topicPageLogic != null && !CommonUtils.isListEmpty(topicPageLogic.getVideoCommandList())) {
            List<TYVideoRecommendListEntity.TYVideoRecommendBean> videoCommandList = logic.getVideoCommandList();
            if(videoCommandList!=null&&ind>=1&&videoCommandList.size()>ind-1){
                TYVideoRecommendListEntity.TYVideoRecommendBean tyVideoRecommendBean = videoCommandList.get(ind - 1);
                   jumpUrl = tyVideoRecommendBean.getJumpUri();
                   cont = tyVideoRecommendBean.getVid();
            }
            RSRouter.shared().jumpToWithUri(Utils.scanForActivity(getContext()), IxsaTroReportParamUtils.addJumpUriParams(jumpUrl, null, null));
        }

        String upRecomEventUrl = "&act=3030&s2=&s3=&page=home&block=feeds_rcd&cont="+cont+"&rseat="+ind;
        RSDataPost.shared().addEvent(upRecomEventUrl);
    }

    public void onForceRefresh() {
          // Stops any video, marks the page as refreshing and, after the table's loading
          // animation, asks the logic for a forced refresh; a failure there is ignored.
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
        // Scrolls to the top before forcing the refresh, so the first rows are in view when data
        // arrives.
        if (myTable != null) {
            myTable.getLayoutManager().scrollToPositionWithOffset(0, 0);
            onForceRefresh();
        }
    }

    public void removeDspAdView(int pos) {
        try {
            // Acts only when the position shows a DSP ad cell, releasing the player first if that
            // cell holds it.
            View view = myTable.layoutManager.findViewByPosition(pos);
            if (view instanceof TYNewHomeDPSAdCell) {
                if (view == playingItem && mPlayer != null) {
                    releasePlayer();
                }
                myTable.mAdapter.dataList.remove(pos);
                // When the removed row was not last, the removal is notified and every row from
                // pos to the end is refreshed. For example, with 10 rows and pos 3, the list drops
                // to 9 and rows 3 to 8 (6 rows) are notified. When the last row is removed, only
                // that removal is notified.
                if (pos != myTable.mAdapter.dataList.size()) {
                    myTable.mAdapter.notifyItemRemoved(pos);
                    myTable.mAdapter.notifyItemRangeChanged(pos, myTable.mAdapter.dataList.size() - pos);
                } else {
                    myTable.mAdapter.notifyItemRemoved(pos);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // Scans every data position for a laid-out hot match cell and returns the first, or null; rows
    // without a view are skipped.
    public View getHotMatchPosition() {
        View hotMatchView = null;
        if (myTable != null && myTable.mAdapter != null && !CommonUtils.isListEmpty(myTable.mAdapter.dataList)) {
            int firstPos = myTable.layoutManager.findFirstCompletelyVisibleItemPosition();
            int lastPos = myTable.layoutManager.findLastCompletelyVisibleItemPosition();
            for (int i = 0; i < myTable.mAdapter.dataList.size(); i++) {
                View view = myTable.layoutManager.findViewByPosition(i);
                if (view instanceof TYTopicPageHotMatchScrollCell) {
                    hotMatchView = view;
                    break;
                }
            }
        }
        return hotMatchView;
    }

    // Same scan for the home hot match cell.
    public View getHomeHotMatchPosition() {
        View hotMatchView = null;
        if (myTable != null && myTable.mAdapter != null && !CommonUtils.isListEmpty(myTable.mAdapter.dataList)) {
            int firstPos = myTable.layoutManager.findFirstCompletelyVisibleItemPosition();
            int lastPos = myTable.layoutManager.findLastCompletelyVisibleItemPosition();
            for (int i = 0; i < myTable.mAdapter.dataList.size(); i++) {
                View view = myTable.layoutManager.findViewByPosition(i);
                if (view instanceof TYNewHomeHotMatchScrollCell) {
                    hotMatchView = view;
                    break;
                }
            }
        }
        return hotMatchView;
    }

    public void switchNetWork(int isWifi) {
        // Only a player that can be operated is told. For isWifi 1, a connection type other than 2
        // with mobile autoplay off passes the change to the player; otherwise the traffic toast
        // shows and the player is not told. Any other value goes to the player directly.
        if (mPlayer != null && mPlayer.canOpe()) {
            if (isWifi == 1) {
                boolean isCanUse4gPlay = false;
                if (RSNetUtils.getNetConnectType(getContext()) != 2) {
                    if (!VideoPlayConfigManager.getInstance().isMobileNetWorkAutoPlay()) {
                        isCanUse4gPlay = true;
                    }
                }
                if (!isCanUse4gPlay) {
                    ToastUtil.showToast("当前为非Wi-Fi环境，请注意您的流量消耗");
                } else {
                    mPlayer.onNetStateChange(isWifi);
                }
            } else {
                mPlayer.onNetStateChange(isWifi);
            }
        }
    }

    @Override
    public void loadingMore() {
        // The footer shows its loading state before the next page is requested.
        myTable.mAdapter.getFooterView().setLoadingState();
        onLoadMore();
    }

    public void playVideo() {
        checkPlayer();
    }

    @Override
    public void onFollowStateDone() {
        // 更新刷新
        if (myTable != null && myTable.mAdapter != null) {
            // A follow state change redraws every row.
            myTable.mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onAdDone(ArrayList<Map<String,Object>> adLists) {
        // Replaces the stored banner ads and merges them straight away.
        mAdLists.clear();
        mAdLists.addAll(adLists);
        onBannerAdDone(mAdLists);
    }

    public void onBannerAdDone(ArrayList<Map<String,Object>> mAdDataLists) {
        // Nothing is merged for an empty list; otherwise the merge waits 500 ms so the table has
        // laid out its rows.
        if(CommonUtils.isListEmpty(mAdDataLists)){
            return;
        }
        if(myTable != null && myTable.mAdapter != null){
            myTable.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(myTable.mAdapter.dataList.size() > 0){
                        TYTopicPageBannerListModel model = null;
                        // Only the first banner row found is merged, either small (99710) or big
                        // (99722); the stored ads are then cleared and the task ends.
                        for(int i = 0;i<myTable.mAdapter.dataList.size();i++){
                            Map<String, Object> map = myTable.mAdapter.dataList.get(i);
                            Object o = map.get("list_type");
                            if(TextUtils.equals(o.toString(),"99710")){
                                model = (TYTopicPageBannerListModel) map.get("model");
                                if(model != null){
                                    ArrayList<Map<String, Object>> bannerLis = model.bannerLis;
                                    List<Integer>  adPosList =  logic.adPosList;
                                    //两个集合的长度
                                    int adPosSize = adPosList.size();
                                    int adSize = mAdDataLists.size();
                                    //所有的广告位多于条目数量时，先按广告位的位置加，如果有多余再往后面加条目
                                    if(adPosSize > adSize){
                                        for(int j = 0;j<adSize;j++){
                                            if(adPosList.get(j) < bannerLis.size()){
                                                bannerLis.add(adPosList.get(j),mAdDataLists.get(j));
                                            }else {
                                                bannerLis.add(mAdDataLists.get(j));
                                            }
                                        }
                                    }else {
                                        for(int j = 0;j<adPosSize;j++){
                                            if(adPosList.get(j) < bannerLis.size()){
                                                bannerLis.add(adPosList.get(j),mAdDataLists.get(j));
                                            }else {
                                                bannerLis.add(mAdDataLists.get(j));
                                            }
                                        }
                                    }
                                    if(getBannerItem() != null){
                                        Logcat.e("焦点图哈哈哈","111111");
                                        // The page indicator is rebuilt when its dot count differs
                                        // from the new banner count.
                                        if (getBannerItem().pageControl.getChildCount() != bannerLis.size()) {
                                            getBannerItem().pageControl.removeAllViews();
                                        }
                                        if (getBannerItem().banner != null) {
                                            getBannerItem().banner.setData(bannerLis, 4, false);
                                        }
                                        getBannerItem().pageControl.setPageCount(bannerLis.size(),0, false);
                                    }else {
                                        Logcat.e("焦点图哈哈哈","2222");
                                    }
                                }
                                mAdLists.clear();
                                return;
                            }else if(TextUtils.equals(o.toString(),"99722")){
                                model = (TYTopicPageBannerListModel) map.get("model");
                                if(model != null){
                                    ArrayList<Map<String, Object>> bannerLis = model.bannerLis;
                                    List<Integer>  adPosList =  logic.adPosList;
                                    //两个集合的长度
                                    int adPosSize = adPosList.size();
                                    int adSize = mAdDataLists.size();
                                    //所有的广告位多于条目数量时，先按广告位的位置加，如果有多余再往后面加条目
                                    if(adPosSize > adSize){
                                        for(int j = 0;j<adSize;j++){
                                            if(adPosList.get(j) < bannerLis.size()){
                                                bannerLis.add(adPosList.get(j),mAdDataLists.get(j));
                                            }else {
                                                bannerLis.add(mAdDataLists.get(j));
                                            }
                                        }
                                    }else {
                                        for(int j = 0;j<adPosSize;j++){
                                            if(adPosList.get(j) < bannerLis.size()){
                                                bannerLis.add(adPosList.get(j),mAdDataLists.get(j));
                                            }else {
                                                bannerLis.add(mAdDataLists.get(j));
                                            }
                                        }
                                    }
                                    if(getBigBannerItem() != null){
                                        Logcat.e("焦点图哈哈哈","111111");
                                        if (getBigBannerItem().pageControl.getChildCount() != bannerLis.size()) {
                                            getBigBannerItem().pageControl.removeAllViews();
                                        }
                                        if (getBigBannerItem().banner != null) {
                                            getBigBannerItem().banner.setData(bannerLis, 4, false);
                                        }
                                        getBigBannerItem().pageControl.setPageCount(bannerLis.size(),0, false);
                                    }else {
                                        Logcat.e("焦点图哈哈哈","2222");
                                    }
                                }
                                mAdLists.clear();
                                return;
                            }
                        }
                    }
                }
            },500);
        }

    }

    // Returns the operation model at a position, or null when out of range, of another type or on
    // failure.
    public TYOperationModel getModeByIndexOperation(int ind) {
        try {
            if (ind >= 0 && ind < myTable.mAdapter.dataList.size()) {
                Object model = myTable.getItemModel(ind);
                if (model instanceof TYOperationModel) {
                    return (TYOperationModel) model;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 处理运营广告列表之后的逻辑
     */
    @Override
    public void onAdDoneForOperation(ArrayList<Map<String, Object>> mAdLists) {
        if (myTable == null || myTable.mAdapter == null) return;
        // Posted so it runs after pending layout. Each ad fills the first operation row not yet
        // filled, copying its picture, link, badge and report data and rearming exposure; an ad
        // already marked as set ends the whole pass, so one parsed list fills rows only once.
        myTable.post(() -> {
            if (myTable.mAdapter.dataList.size() > 0 && mAdLists != null && !mAdLists.isEmpty()) {
                for (int i = 0; i < mAdLists.size(); i++) {
                    Map<String, Object> mapItem = mAdLists.get(i);
                    TYOperationModel model = null;
                    Object dataObj = mapItem.get("model");
                    if (dataObj instanceof TYOperationModel) {
                        model = (TYOperationModel) dataObj;
                        if (model.hasSet) break;
                    }
                    for (int ind = 0; ind < myTable.mAdapter.dataList.size(); ind++) {
                        int itemViewType = myTable.mAdapter.getItemViewType(ind);
                        if (itemViewType == 99709) {
                            TYOperationModel modeByIndexOperation = getModeByIndexOperation(ind);
                            if (modeByIndexOperation != null && !modeByIndexOperation.hasSet && model != null) {
                                model.hasSet = true;
                                modeByIndexOperation.hasSet = true;
                                modeByIndexOperation.mIsReported = false;
                                modeByIndexOperation.needAdBadge = model.needAdBadge;
                                modeByIndexOperation.imp = model.imp;
                                modeByIndexOperation.clk = model.clk;
                                modeByIndexOperation.showDataPostString = model.showDataPostString;
                                modeByIndexOperation.clickDataPostString = model.clickDataPostString;
                                modeByIndexOperation.setData(model.resTitlePic, model.jumpUri);
                                myTable.mAdapter.notifyItemChanged(ind);
                                break;
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * 获取某一个广告数据的model
     */
    public TYDspAdModel getModeByIndexDsp(int ind) {
        // Returns the DSP ad model at a position, or null when out of range, of another type or on
        // failure.
        TYDspAdModel returnModel = null;
        try {
            if (ind >= 0 && ind < myTable.mAdapter.dataList.size()) {
                Object itemModel = myTable.getItemModel(ind);
                if (itemModel instanceof TYDspAdModel) {
                    returnModel = (TYDspAdModel) itemModel;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return returnModel;
    }

    /**
     * dsp广告请求完成
     */
    @Override
    public void onDspAdDone(ArrayList<Map<String, Object>> mAdLists) {
        if (myTable == null || myTable.mAdapter == null) return;
        // Posted so it runs after pending layout; each ad fills the first DSP ad row not yet
        // filled and tags it with the channel id, and rows beyond the ad count stay empty.
        myTable.post(() -> {
            if (myTable.mAdapter.dataList.size() > 0 && mAdLists != null && !mAdLists.isEmpty()) {
                for (int i = 0; i < mAdLists.size(); i++) {
                    for (int ind = 0; ind < myTable.mAdapter.dataList.size(); ind++) {
                        int itemViewType = myTable.mAdapter.getItemViewType(ind);
                        if (itemViewType == 99975) {
                            TYDspAdModel modeByIndexDsp = getModeByIndexDsp(ind);
                            if (modeByIndexDsp != null && !modeByIndexDsp.hasSet) {
                                Map<String, Object> mapItem = mAdLists.get(i);
                                Object itemModel = mapItem.get("model");
                                if (itemModel instanceof TYDspAdModel) {
                                    TYDspAdModel model = (TYDspAdModel) itemModel;
                                    modeByIndexDsp.hasSet = true;
                                    modeByIndexDsp.fromSource = logic.channelId;
                                    modeByIndexDsp.setData(model);
                                    myTable.mAdapter.notifyItemChanged(ind);
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onProgressChanged(int now, int total) {
        try {
            // A position within the first 1000 ms counts as a new playback, which allows one
            // similar-video request again.
            if (now <= 1000) {
                toInsert = true;
                toLoadRecommand = true;
            }
            handleProgressLogic(now, total);
            CxzExtend cxzExtend = SSApplication.getCxzExtend();
            // Similar videos are requested once per playback, and only when both limits are
            // configured: at once for a video shorter than 15 000 ms, otherwise when less than 15
            // 000 ms remain; for example total 60 000 and now 46 000 leaves 14 000 and triggers
            // it.
            if (cxzExtend != null && !TextUtils.isEmpty(cxzExtend.getFeedRecDurLimit()) && !TextUtils.isEmpty(cxzExtend.getFeedRecPerLimit())) {
                //目前逻辑定义为：播放时间小于15秒和大于15秒的视频推荐接口加载一次。
                if (total < (15 * 1000) && toLoadRecommand) {
                    getSimilarVideoList();
                } else if (total - now < (15 * 1000) && toLoadRecommand) {
                    getSimilarVideoList();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 统一处理task时间
     */
    public void handleProgressLogic(int now, int total) {
        // More program: a video under 60 000 ms moves on at its end, a longer one at 60 000 ms.
        // Auto social media: info hides after 5000 ms on videos longer than that, and at 20 000 ms
        // on videos of at least 20 000 ms the next item plays, releasing the player when none is
        // left.
        if (playingItem != null) {
            if (playingItem instanceof TYTopicPageMoreProgramCell) {
                if (total < (60 * 1000)) {
                    if (now >= total) ((TYTopicPageMoreProgramCell) playingItem).playNext();
                } else {
                    if (now >= (60 * 1000)) ((TYTopicPageMoreProgramCell) playingItem).playNext();
                }
            } else if (playingItem instanceof TYTopicSocialMediaCell) {
                if (((TYTopicSocialMediaCell) playingItem).isAuto()) {
                    if (total > 5 * 1000 && now >= (5 * 1000)) {
                        ((TYTopicSocialMediaCell) playingItem).hideImageCardInfoView();
                    }
                    if (total >= (20 * 1000) && now >= (20 * 1000)) {
                        TYTopicSocialMediaCell tyTopicSocialMediaCell = (TYTopicSocialMediaCell) playingItem;
                        tyTopicSocialMediaCell.playNext();
                        if (!tyTopicSocialMediaCell.canPlayNext()) {
                            releasePlayer();
                        }
                    }
                }
            }
        }
    }

    /**
     * 播放下一个动态
     */
    private void playNextSocialMedia() {
        // Advances the social media cell and releases the player when it has no next item; other
        // cells are ignored.
        try {
            if (playingItem instanceof TYTopicSocialMediaCell) {
                TYTopicSocialMediaCell tyTopicSocialMediaCell = (TYTopicSocialMediaCell) playingItem;
                tyTopicSocialMediaCell.playNext();
                if (!tyTopicSocialMediaCell.canPlayNext()) {
                    releasePlayer();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取相似视频推荐
     */
    public void getSimilarVideoList() {
        try {
            // The flag is cleared before the request, so success or failure both count as the
            // single request for this playback.
            if (logic != null) {
                toLoadRecommand = false;//只需要加载一次接口，成功和失败都只请求加载一次
                logic.getSimilarVideoList(mPlayer.getCurVid(), mPlayer.getCurInd());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean forcePlayFilter(int currentViewType) {
        // A DSP cell is forced to play on view type 1 alone; other cells also need mobile-network
        // autoplay to be on.
        if (playingItem instanceof TYNewHomeDPSAdCell) {
            return currentViewType == 1;
        }
        return currentViewType == 1 && VideoPlayConfigManager.getInstance().isMobileNetWorkAutoPlay();
    }

    @Override
    public void onMobileNetContinueClicked() {
        // Continuing on mobile data turns mobile autoplay on for later videos as well.
        VideoPlayConfigManager.getInstance().setMobileNetWorkAutoPlay(true);
    }

    boolean toInsert = true;

    boolean toLoadRecommand = true;

    /**
     * 插入相似推荐
     *
     * @param ind 当前播放的视频所在的位置
     */
    @Override
    public void insertRecommendVideo(Map<String, Object> map, int ind) {
        // The recommendation is inserted right after the playing position; for example index 3 in
        // a list of 10 puts it at 4, and the last index appends it. Invalid or empty state does
        // nothing.
        if (myTable == null || myTable.mAdapter == null) return;
        ArrayList<Map<String, Object>> dataList = myTable.mAdapter.dataList;
        if (dataList == null || dataList.isEmpty()) return;
        if (ind >= dataList.size()) return;
        /**
         * 如果当前item是最后一个item就直接添加，否则就插在它的后面
         */
        if (ind == dataList.size() - 1) {
            //如果当前播放的视频是最后一个，则插入推荐在末尾
            myTable.mAdapter.dataList.add(map);
            myTable.mAdapter.notifyItemInserted(ind + 1);
        } else {
            myTable.mAdapter.dataList.add(ind + 1, map);
            myTable.mAdapter.notifyItemInserted(ind + 1);
        }
    }

    @Override
    public void onVPBuffering() {
        // Banner player status changes are reported with these status codes through
        // uploadBannerPlayerStaus.
        uploadBannerPlayerStaus("5");
    }

    @Override
    public void onVPFirstLoading() {
        uploadBannerPlayerStaus("1");
    }

    @Override
    public void onVPPlaying() {
        // The volume button is hidden, and an emptied banner video root stops here after
        // releasing.
        if (tyIqyPlayer != null) {
            tyIqyPlayer.getGiraffePlayer().showVolumeBtn(false);
        }
        if (handleIQYPlayerEmpty()) return;
        if (playingItem == null) return;
        if (playingItem instanceof TYTopicPageBannerCell) {
            TYTopicPageBannerItem homeBannerItemView = ((TYTopicPageBannerCell) playingItem).getHomeBannerItemView();
            if (homeBannerItemView == null || homeBannerItemView.mod == null) return;
            String liveCoverQipu = homeBannerItemView.mod.liveCoverQipu;
            String videoCoverQipu = homeBannerItemView.mod.videoCoverQipu;
            String contId = homeBannerItemView.mod.contId;
            String matchId = homeBannerItemView.mod.matchId;
            int isHaveLogo = homeBannerItemView.mod.isHaveLogo;
            String logoURL = homeBannerItemView.mod.logoURL;
            String videoCover = homeBannerItemView.mod.videoCover;
            String liveCover = homeBannerItemView.mod.liveCover;
            int logoPosition = homeBannerItemView.mod.logoPosition;
            // Small banner: the menu shows only for live, with the live logo and a start report; a
            // video banner hides it and reports the video start instead.
            if (homeBannerItemView.menuView != null) {
                homeBannerItemView.menuView.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(liveCoverQipu)) {
                    homeBannerItemView.menuView.setVisibility(View.VISIBLE);
                    homeBannerItemView.menuView.showLiveLogo(true);
                    sendEventFor1001(liveCover, liveCoverQipu, "2");
                } else {
                    homeBannerItemView.menuView.showLiveLogo(false);
                    sendEvent(videoCover, videoCoverQipu, "2");
                }
            }
            if (homeBannerItemView.menuView != null) {
                // true-有直播水印，false-有视频水印
                boolean isLive = !TextUtils.isEmpty(liveCoverQipu);
                String playId = isLive ? matchId : contId;
                VideoWatermarkUtil.setVideoWatermarkByVid(null, null, homeBannerItemView.menuView, null, playId, isLive ? 1 : 0);
            }
        } else if (playingItem instanceof TYTopicPageBigBannerCell) {
            TYBigBannerItem homeBannerItemView = ((TYTopicPageBigBannerCell) playingItem).getHomeBannerItemView();
            if (homeBannerItemView == null || homeBannerItemView.mod == null) return;
            String liveCoverQipu = homeBannerItemView.mod.liveCoverQipu;
            String videoCoverQipu = homeBannerItemView.mod.videoCoverQipu;
            String contId = homeBannerItemView.mod.contId;
            String matchId = homeBannerItemView.mod.matchId;
            int isHaveLogo = homeBannerItemView.mod.isHaveLogo;
            String logoURL = homeBannerItemView.mod.logoURL;
            String videoCover = homeBannerItemView.mod.videoCover;
            String liveCover = homeBannerItemView.mod.liveCover;
            int logoPosition = homeBannerItemView.mod.logoPosition;
            if (homeBannerItemView.menuView != null) {
                // Big banner: the menu always shows, live or video, and the full-screen background
                // appears once playback starts.
                homeBannerItemView.menuView.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(liveCoverQipu)) {
                    homeBannerItemView.menuView.showLiveLogo(true);
                    sendEventFor1001(liveCover, liveCoverQipu, "2");
                } else {
                    homeBannerItemView.menuView.showLiveLogo(false);
                    sendEvent(videoCover, videoCoverQipu, "2");
                }
            }
            if (homeBannerItemView.menuView != null) {
                // true-有直播水印，false-有视频水印
                boolean isLive = !TextUtils.isEmpty(liveCoverQipu);
                String playId = isLive ? matchId : contId;
                VideoWatermarkUtil.setVideoWatermarkByVid(null, null, homeBannerItemView.menuView, null, playId, isLive ? 1 : 0);
            }
            if (homeBannerItemView.ivFullVideoBg != null) {
                //开始播放后再展示整屏bg
                homeBannerItemView.showFullVideoBg();
            }
        }
    }

    /**
     * 上传播放器状态
     */
    public void uploadBannerPlayerStaus(String type) {
        // Only the small banner reports status; live uses the live report and video the video
        // report.
        if (playingItem instanceof TYTopicPageBannerCell) {
            TYTopicPageBannerCell playingItem = (TYTopicPageBannerCell) this.playingItem;
            TYTopicPageBannerItem homeBannerItemView = playingItem.getHomeBannerItemView();
            if (homeBannerItemView == null || homeBannerItemView.mod == null) return;
            String liveCoverQipu = homeBannerItemView.mod.liveCoverQipu;
            String videoCoverQipu = homeBannerItemView.mod.videoCoverQipu;
            String videoCover = homeBannerItemView.mod.videoCover;
            String liveCover = homeBannerItemView.mod.liveCover;
            if (!TextUtils.isEmpty(liveCoverQipu)) {
                sendBannerEvent(true, liveCover, liveCoverQipu, type);
            } else {
                sendBannerEvent(false, videoCover, videoCoverQipu, type);
            }
        }
    }

    public boolean handleIQYPlayerEmpty() {
        try {
            // When the playing banner's video root has no child the player is released, auto
            // scrolling restarts and true is returned so the caller stops.
            if (playingItem != null) {
                if (playingItem instanceof TYTopicPageBannerCell) {
                    TYTopicPageBannerCell playingItem = (TYTopicPageBannerCell) this.playingItem;
                    TYTopicPageBannerItem homeBannerItemView = playingItem.getHomeBannerItemView();
                    if (homeBannerItemView == null || homeBannerItemView.mod == null) return false;
                    int childCount = homeBannerItemView.videoRoot.getChildCount();
                    Logcat.e("起播view数量", "数量=" + childCount);
                    if (childCount == 0) {
                        releasePlayer();

                        if (getBannerItem() != null && getBannerItem().banner != null) {
                            getBannerItem().banner.startTask();
                        }
                        return true;
                    }
                } else if (playingItem instanceof TYTopicPageBigBannerCell) {
                    TYTopicPageBigBannerCell playingItem = (TYTopicPageBigBannerCell) this.playingItem;
                    TYBigBannerItem homeBannerItemView = playingItem.getHomeBannerItemView();
                    if (homeBannerItemView == null || homeBannerItemView.mod == null) return false;
                    int childCount = homeBannerItemView.videoRoot.getChildCount();
                    Logcat.e("起播view数量", "数量=" + childCount);
                    if (childCount == 0) {
                        releasePlayer();

                        if (getBigBannerItem() != null && getBigBannerItem().banner != null) {
                            getBigBannerItem().banner.startTask();
                        }
                        return true;
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void onVPComplete() {
        // At the end the status is reported, the player released and the first banner found
        // restarts scrolling with its animation.
        uploadBannerPlayerStaus("7");
        releasePlayer();

        if (getBannerItem() != null && getBannerItem().banner != null) {
            getBannerItem().banner.startTask();
            Logcat.d("banner滚动", "showScrollAnim222");
            getBannerItem().banner.showScrollAnim();
        } else if (getBigBannerItem() != null && getBigBannerItem().banner != null) {
            getBigBannerItem().banner.startTask();
            Logcat.d("banner滚动", "showScrollAnim222");
            getBigBannerItem().banner.showScrollAnim();
        }
    }

    @Override
    public void onVPError() {
        // On error the first banner found restarts scrolling and the error status is reported.
        if (getBannerItem() != null && getBannerItem().banner != null) {
            getBannerItem().banner.startTask();
            uploadBannerPlayerStaus("3");
        } else if (getBigBannerItem() != null && getBigBannerItem().banner != null) {
            getBigBannerItem().banner.startTask();
            uploadBannerPlayerStaus("3");
        }
    }

    @Override
    public void onLoadingEnd() {
        uploadBannerPlayerStaus("6");
    }

    @Override
    public void liveAuthSuccess(String liveCoverQipu) {
        // Start order: check the player is attached, read the banner's rotation and skip settings,
        // pause scrolling, reset counters, then start after the hold-frame delay; a page hidden by
        // then releases, which also cancels that start.
        if (handleIQYPlayerEmpty()) return;
        if (mHandler == null) return;
        canShowMenu = false;
        snapshotBannerPlayConfig();
        pauseBannerAutoScroll();

        mBannerVideoStarted = false;
        countT = 0;
        countDb = 0;
        countBigDb = 0;
        scheduleHoldFramePlay(() -> {
            showPlayerWithVid(liveCoverQipu, 0, getLiveBannerCanPlayFormat());
            changePlayState(false);
        });

        if (!isInPage) releasePlayer();
    }

    @Override
    public void liveAuthError() {
        releasePlayer();
    }

    @Override
    public void videoAuthSuccess(String videoCoverQipu, int playType) {
        // Same as live, but the video starts with play type 1 at the skip offset and the video
        // clarity.
        if (handleIQYPlayerEmpty()) return;
        if (mHandler == null) return;
        canShowMenu = false;
        snapshotBannerPlayConfig();
        pauseBannerAutoScroll();
        mBannerVideoStarted = false;
        countT = 0;
        countDb = 0;
        countBigDb = 0;
        scheduleHoldFramePlay(() -> {
            showPlayerWithVid(videoCoverQipu, 1, getVideoBannerCanPlayFormat());
            changePlayState(false);
        });

        if (!isInPage) releasePlayer();
    }

    /** Banner 播放逻辑 */
    private int mBannerPlayedSeconds = 20;

    // The pending delayed start; while it is set, progress callbacks are ignored.
    private Runnable mHoldFramePlayRunnable;

    // Static, so all pages share it; it runs hold-frame starts and carries message 4, and its
    // handleMessage only reads the message code.
    private static Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
        }
    };

    private int loopCount = 0;

    /**
     * 正常获取直播banner可以播放 清晰度
     */
    private int getLiveBannerCanPlayFormat(){
        // Each banner type has its own live clarity from the logic; 480 is used when no banner
        // holds the player.
        if(playingItem != null){
            if(playingItem instanceof TYTopicPageBannerCell){
                return logic.defaultLiveClarity;
            }else if(playingItem instanceof TYTopicPageBigBannerCell){
                return logic.defaultBigLiveClarity;
            }
        }
        return 480;
    }

    /**
     * 正常获取视频banner可以播放 清晰度
     */
    private int getVideoBannerCanPlayFormat(){
        // Each banner type has its own video clarity from the logic; 480 is used when no banner
        // holds the player.
        if(playingItem != null){
            if(playingItem instanceof TYTopicPageBannerCell){
                return logic.defaultPlayClarity;
            }else if(playingItem instanceof TYTopicPageBigBannerCell){
                return logic.defaultBigPlayClarity;
            }
        }

        return 480;
    }

    @Override
    public void videoAuthError() {
        releasePlayer();
    }

    /**
     * 是否看到了banner
     */
    public boolean getIsBannerShow(){
        // True when a small banner among the visible positions, excluding the last, has its top
        // inside the play band.
        int start = myTable.layoutManager.findFirstVisibleItemPosition();
        int end = myTable.layoutManager.findLastVisibleItemPosition();
        for (int i = start; i < end; i++) {
            if(myTable.layoutManager.findViewByPosition(i) instanceof TYTopicPageBannerCell){

                TYTopicPageBannerCell banner = (TYTopicPageBannerCell) myTable.layoutManager.findViewByPosition(i);
                float top = banner.getTop();
                boolean top_flag = false;
                boolean bottom_flag = false;
                
                if(top < getMeasuredHeight()-RSScreenUtils.SCREEN_VALUE(422)){
                    top_flag = true;
                }

                if(top > RSScreenUtils.SCREEN_VALUE(-22) && top_flag){
                    bottom_flag = true;
                }

                if(top_flag && bottom_flag){
                    return  true;
                }
            }
        }
        return false;
    }

    @Override
    public void onVideoProgress(long mSecuMills, long videoDur) {
        try {
            // Nothing is counted before the banner video starts or while its delayed start is
            // pending.
            if (!mBannerVideoStarted) {
                return;
            }
            if (mHoldFramePlayRunnable != null) {
                return;
            }
            if (playingItem != null) {
                if (playingItem instanceof TYTopicPageBannerCell) {
                    TYTopicPageBannerItem homeBannerItemView = ((TYTopicPageBannerCell) playingItem).getHomeBannerItemView();
                    if (null != homeBannerItemView && null != homeBannerItemView.mod) {
                        String vid = homeBannerItemView.mod.liveCoverQipu;
                        String cid = homeBannerItemView.mod.videoCoverQipu;
                        int isHaveLogo = homeBannerItemView.mod.isHaveLogo;
                        String logoURL = homeBannerItemView.mod.logoURL;
                        String liveCoverVid = homeBannerItemView.mod.liveCover;
                        String videoCoverCid = homeBannerItemView.mod.videoCover;

                        // Live banners count in countT; video banners reset it and count in their
                        // own counter. On reaching the rotation time the counter resets, the
                        // player is released and the banner animates to the next slide; for
                        // example a rotation of 8 releases on the 8th callback.
                        if (!TextUtils.isEmpty(vid)) {
                            countT++;
                            if (countT >= getRotationTime()) {
                                countT = 0;
                                releasePlayer();
                                if (getBannerItem() != null && getBannerItem().banner != null) {
                                    Logcat.d("banner滚动","showScrollAnim333");
                                    getBannerItem().banner.showScrollAnim();
                                }
                            }
                            // Every callback goes to sendPlayerEvent, which reports only at its
                            // own interval.
                            sendPlayerEvent(liveCoverVid, vid, mSecuMills + "");
                        } else if (!TextUtils.isEmpty(cid)) {
                            countT = 0;
                            countDb++;
                            if (countDb >= getRotationTime()) {
                                countDb = 0;
                                releasePlayer();
                                if (getBannerItem() != null && getBannerItem().banner != null) {
                                    Logcat.d("banner滚动","showScrollAnim444");
                                    getBannerItem().banner.showScrollAnim();
                                }
                            }

                            if (homeBannerItemView.menuView != null) {
                                if (canShowMenu) {
                                    homeBannerItemView.menuView.setVisibility(View.VISIBLE);
                                    homeBannerItemView.menuView.refDur((int) mSecuMills, (int) videoDur);
                                    homeBannerItemView.menuView.startPlayintAnim();
                                }
                            }

                            sendPlayerEvent(videoCoverCid, cid, mSecuMills + "");
                        } else {
                            countDb = 0;
                            countT = 0;
                        }
                    }
                } else if (playingItem instanceof TYTopicPageBigBannerCell) {
                    TYBigBannerItem homeBannerItemView = ((TYTopicPageBigBannerCell) playingItem).getHomeBannerItemView();
                    if (null != homeBannerItemView && null != homeBannerItemView.mod) {
                        String vid = homeBannerItemView.mod.liveCoverQipu;
                        String cid = homeBannerItemView.mod.videoCoverQipu;
                        int isHaveLogo = homeBannerItemView.mod.isHaveLogo;
                        String logoURL = homeBannerItemView.mod.logoURL;
                        String liveCoverVid = homeBannerItemView.mod.liveCover;
                        String videoCoverCid = homeBannerItemView.mod.videoCover;

                        if (!TextUtils.isEmpty(vid)) {
                            countT++;
                            if (countT >= getRotationTime()) {
                                countT = 0;
                                releasePlayer();
                                if (getBigBannerItem() != null && getBigBannerItem().banner != null) {
                                    Logcat.d("banner滚动","showScrollAnim333");
                                    getBigBannerItem().banner.showScrollAnim();
                                }
                            }
                            sendPlayerEvent(liveCoverVid, vid, mSecuMills + "");
                        } else if (!TextUtils.isEmpty(cid)) {
                            countT = 0;
                            countBigDb++;
                            if (countBigDb >= getRotationTime()) {
                                countBigDb = 0;
                                releasePlayer();
                                if (getBigBannerItem() != null && getBigBannerItem().banner != null) {
                                    Logcat.d("banner滚动","showScrollAnim444");
                                    getBigBannerItem().banner.showScrollAnim();
                                }
                            }

                            if (homeBannerItemView.menuView != null) {
                                if (canShowMenu) {
                                    homeBannerItemView.menuView.setVisibility(View.VISIBLE);
                                    homeBannerItemView.menuView.refDur((int) mSecuMills, (int) videoDur);
                                    homeBannerItemView.menuView.startPlayintAnim();
                                }
                            }
                            sendPlayerEvent(videoCoverCid, cid, mSecuMills + "");
                        } else {
                            countBigDb = 0;
                            countT = 0;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private TYRecBannerModel getCurrentBannerModel() {
        // Prefers the model at the banner's current slide, then the playing item's model; with no
        // banner playing it tries the small banner, then the big one. Null when none is found.
        try {
            if (playingItem instanceof TYTopicPageBannerCell) {
                TYTopicPageBannerCell bannerCell = getBannerItem();
                if (bannerCell != null && bannerCell.banner != null) {
                    TYRecBannerModel mod = bannerCell.getModeByIndex(bannerCell.banner.curIndex);
                    if (mod != null) {
                        return mod;
                    }
                }
                TYTopicPageBannerItem item = ((TYTopicPageBannerCell) playingItem).getHomeBannerItemView();
                if (item != null && item.mod != null) {
                    return item.mod;
                }
            } else if (playingItem instanceof TYTopicPageBigBannerCell) {
                TYTopicPageBigBannerCell bigBannerCell = getBigBannerItem();
                if (bigBannerCell != null && bigBannerCell.banner != null) {
                    TYRecBannerModel mod = bigBannerCell.getModeByIndex(bigBannerCell.banner.curIndex);
                    if (mod != null) {
                        return mod;
                    }
                }
                TYBigBannerItem item = ((TYTopicPageBigBannerCell) playingItem).getHomeBannerItemView();
                if (item != null && item.mod != null) {
                    return item.mod;
                }
            } else {
                TYTopicPageBannerCell bannerCell = getBannerItem();
                if (bannerCell != null && bannerCell.banner != null) {
                    TYRecBannerModel mod = bannerCell.getModeByIndex(bannerCell.banner.curIndex);
                    if (mod != null) {
                        return mod;
                    }
                }
                TYTopicPageBigBannerCell bigBannerCell = getBigBannerItem();
                if (bigBannerCell != null && bigBannerCell.banner != null) {
                    return bigBannerCell.getModeByIndex(bigBannerCell.banner.curIndex);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private void snapshotBannerPlayConfig() {
        // Defaults are 20 ticks and 0 ms; positive values from the banner replace them, for
        // example playedSeconds "15" and skipSeconds "5" give 15 and 5000 ms.
        mBannerPlayedSeconds = 20;
        mBannerSkipStartTimeMs = 0;
        TYRecBannerModel mod = getCurrentBannerModel();
        if (mod == null) {
            return;
        }
        int played = parsePositiveInt(mod.playedSeconds);
        if (played > 0) {
            mBannerPlayedSeconds = played;
        }
        int skip = parsePositiveInt(mod.skipSeconds);
        if (skip > 0) {
            mBannerSkipStartTimeMs = skip * 1000L;
        }
    }

    private long getHoldFrameDelayMs() {
        // A positive holdFrameDuration in seconds gives the delay; for example "3" gives 3000 ms,
        // and anything else 2000 ms.
        TYRecBannerModel mod = getCurrentBannerModel();
        if (mod != null) {
            int holdFrame = parsePositiveInt(mod.holdFrameDuration);
            if (holdFrame > 0) {
                return holdFrame * 1000L;
            }
        }
        return 2000L;
    }

    private void scheduleHoldFramePlay(final Runnable playAction) {
        // Cancels any earlier start, so only the latest one waits; the task clears its own field
        // before running, so progress counting resumes as it starts.
        cancelHoldFramePlayTask();
        long delayMs = getHoldFrameDelayMs();
        mHoldFramePlayRunnable = new Runnable() {
            @Override
            public void run() {
                mHoldFramePlayRunnable = null;
                if (playAction != null) {
                    playAction.run();
                }
            }
        };
        if (mHandler != null && playAction != null) {
            mHandler.postDelayed(mHoldFramePlayRunnable, delayMs);
        } else {
            mHoldFramePlayRunnable = null;
        }
    }

    private void cancelHoldFramePlayTask() {
        // Removes the delayed start and clears the field, which lets progress callbacks count
        // again.
        if (mHandler != null && mHoldFramePlayRunnable != null) {
            mHandler.removeCallbacks(mHoldFramePlayRunnable);
        }
        mHoldFramePlayRunnable = null;
    }

    private void pauseBannerAutoScroll() {
        // Both banners pause their automatic slide change.
        if (getBannerItem() != null && getBannerItem().banner != null) {
            getBannerItem().banner.pauseTask();
        }
        if (getBigBannerItem() != null && getBigBannerItem().banner != null) {
            getBigBannerItem().banner.pauseTask();
        }
    }

    private int parsePositiveInt(String value) {
        // Parses the trimmed text, returning -1 for empty or non-numeric text; for example " 12 "
        // gives 12 and "abc" gives -1. Zero and negatives are returned as parsed, and callers keep
        // only values above 0.
        if (TextUtils.isEmpty(value)) {
            return -1;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * banner切换时间替换为 playedSeconds
     */
    private int getRotationTime(){
        // Falls back to 20 when the stored value is not positive.
        int time = mBannerPlayedSeconds;
        return time > 0 ? time : 20;
    }

    public void sendBannerEvent(boolean isLive, String contId, String curVid, String type){
        // Live and video banners use different report events.
        if(isLive){
            sendEventFor1001(contId, curVid, type);
        }else{
            sendEvent(contId, curVid, type);
        }
    }

    /**
     * 上报 act=1001 事件
     */
    public void sendEventFor1001(String cid,String vid,String vType){

        try {
            // The small banner is reported when present, otherwise the big one; rseat is the
            // slide's current index, and failures are ignored.
            if(getBannerItem() != null && getBannerItem().banner != null) {
                String logInfo = "&cont=" + vid;
                String param = "&s2=&s3=&page=home&s4=ztmb&block=ztmb005&rseat=" + getBannerItem().banner.curIndex + logInfo;
                RSDataPost.shared().addEvent("&plid=" + RSEngine.getSession() + "&vv_type=0&vid=" + cid + "&type=" + vType + "&screen_type=3&act=1001" + param + "&play_time=0&chid=" + logic.channelId);
            }else if(getBigBannerItem() != null && getBigBannerItem().banner != null) {
                String logInfo = "&cont=" + vid;
                String param = "&s2=&s3=&page=home&s4=ztmb&block=JDT_001&rseat=" + getBigBannerItem().banner.curIndex + logInfo;
                RSDataPost.shared().addEvent("&plid=" + RSEngine.getSession() + "&vv_type=0&vid=" + cid + "&type=" + vType + "&screen_type=3&act=1001" + param + "&play_time=0&chid=" + logic.channelId);
            }
        }catch (Exception e){

        }
    }

    /**
     * 上报 act=1003 事件
     */
    public void sendEvent(String cid,String vid,String vType){
        // Same report as the live one but with act 1003.
        try {
            if(getBannerItem() != null && getBannerItem().banner != null) {
                String logInfo = "&cont=" + vid;
                String param = "&s2=&s3=&page=home&s4=ztmb&block=ztmb005&rseat=" + getBannerItem().banner.curIndex + logInfo;
                RSDataPost.shared().addEvent("&plid=" + RSEngine.getSession() + "&vv_type=0&vid=" + cid + "&type=" + vType + "&screen_type=3&act=1003" + param + "&play_time=0&chid=" + logic.channelId);
            }else if(getBigBannerItem() != null && getBigBannerItem().banner != null) {
                String logInfo = "&cont=" + vid;
                String param = "&s2=&s3=&page=home&s4=ztmb&block=JDT_001&rseat=" + getBigBannerItem().banner.curIndex + logInfo;
                RSDataPost.shared().addEvent("&plid=" + RSEngine.getSession() + "&vv_type=0&vid=" + cid + "&type=" + vType + "&screen_type=3&act=1003" + param + "&play_time=0&chid=" + logic.channelId);
            }
        }catch (Exception e){

        }
    }

    /**
     * 每 120 次进度回调上报一次 act=1004 播放事件
     */
    public void sendPlayerEvent(String cid, String vid, String mSecuMills){
        // Reports once every 120 calls: the count starts at 0, so the first report comes on the
        // 121st call. The count wraps back to 1 after passing 10000.
        if(loopCount >0 && loopCount%120 == 0){
            try {
                if(getBannerItem() != null && getBannerItem().banner != null) {
                    String isVip = IxsaTroReportParamUtils.getVIPStatus();
                    String logInfo = "&cont=" +vid;
                    String param = "&s2=&s3=&page=home&s4=ztmb&block=ztmb005&rseat=" + getBannerItem().banner.curIndex + logInfo;
                    RSDataPost.shared().addEvent("&plid=" + RSEngine.getSession() + "&frequency=120&vv_type=0&vid=" + cid + "&screen_type=3&act=1004&hu=" +isVip+ param + "&play_time=" + mSecuMills + "&chid=" + logic.channelId);
                }else if(getBigBannerItem() != null && getBigBannerItem().banner != null){
                    String isVip = IxsaTroReportParamUtils.getVIPStatus();
                    String logInfo = "&cont=" +vid;
                    String param = "&s2=&s3=&page=home&s4=ztmb&block=JDT_001&rseat=" + getBigBannerItem().banner.curIndex + logInfo;
                    RSDataPost.shared().addEvent("&plid=" + RSEngine.getSession() + "&frequency=120&vv_type=0&vid=" + cid + "&screen_type=3&act=1004&hu=" +isVip+ param + "&play_time=" + mSecuMills + "&chid=" + logic.channelId);
                }
            }catch (Exception e){
            }
        }
        loopCount++;
        if(loopCount > 10000){
            loopCount = 1;
        }
    }

    @Override
    public void onAnimDone() {
        // After the refresh animation, autoplay runs 300 ms later, and banners pause when the page
        // is not shown.
        if(myTable != null){
            myTable.postDelayed(new Runnable() {
                @Override
                public void run() {
                    onScrollEnd();
                    if(!isInPage){
                        setBigBannerState(true);
                        setBannerState(true);
                    }
                }
            },300);
        }
    }

    @Override
    public void onDspButtonClick(int ind) {
        // Opens the DSP ad at that position, if the row holds one.
        TYDspAdModel mod = getModeByIndexDsp(ind);
        if(mod != null){
            ToolUtils.dspJump(getContext(),mod,"home", "dsp");
        }
    }

    public void onRequestPermissionsResultInner(int requestCode, String[] permissions, int[] grantResults) {
        // Permission results go to the cheer share dialog while it is added.
        if (mTYCheerShareImageDialog != null && mTYCheerShareImageDialog.isAdded()) {
            mTYCheerShareImageDialog.onRequestPermissionsResultInner(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onClickFeedTabGetDataDone(ArrayList<Map<String, Object>> resultList, boolean isFirst) {
        // Feed tab data follows the same empty and error handling as page data; after the rows are
        // set the logic's accumulated list is cleared.
        stateView.dismiss();

        if (null == resultList || resultList.isEmpty()) {
            if (myTable.mAdapter.dataList.size() == 0) {
                if (RSNetUtils.isNetworkConnected(getContext())) {
                    stateView.showEmptyState();
                } else {
                    stateView.showErrorState();
                    ToastUtil.showToast(getContext().getString(com.ixsatro.mobile.video.R.string.common_no_net));
                }
            }
            myTable.setData(null, isFirst);
        } else {
            canShowAd = true;
            myTable.setData(resultList, isFirst);
        }

        logic.allDataList.clear();

        if (null != myTable) {
            // Posted so it runs after the new rows are laid out: a big video cell that was playing
            // is released, autoplay runs, and banners pause when the page is hidden.
            myTable.post(() -> {
                if(playingItem instanceof TYTopicPageBigVideoCell) {
                    releasePlayer();
                }
                onScrollEnd();

                if (!isInPage) {
                    setBigBannerState(true);
                    setBannerState(true);
                }
            });
        }
    }

    // Set once the countdown under 60 000 ms has been handed to the header cell; later ticks skip
    // it until the difference is back at 60 000 ms or more.
    boolean timeOver = false;

    @Override
    public void onSecTaskExcute() {
        // Each tick runs match polling first, then lowers the countdown by 1000 ms; for example 61
        // 000 becomes 60 000 and still updates the header, then 59 000 sets the header once and
        // later ticks return early.
        try {
            handleInformalMatchLogic();

            logic.timeDiff -= 1000;
            Logcat.e("倒计时", "0=====" + logic.timeDiff + ",timeOver=" + timeOver);

            if (logic.timeDiff >= 60 * 1000 && timeOver) {
                timeOver = false;
            }

            if (timeOver) {
                return;
            }

            TYTopicHeadPicCell headPicCell = getHeadPicCell();

            // timeOver is only set when the header cell is visible, so the header gets the value
            // on a later tick if it was off screen.
            if (logic.timeDiff < 60 * 1000) {
                Logcat.e("倒计时", "1=====" + logic.timeDiff);
                if (null != headPicCell) {
                    timeOver = true;
                    headPicCell.setHeaderCountdown(logic.timeDiff);
                }
            } else {
                Logcat.e("倒计时", "2=====" + logic.timeDiff + ",timeOver=" + timeOver);
                if (null != headPicCell) {
                    headPicCell.setHeaderCountdown(logic.timeDiff);
                }
            }
        } catch (Exception e) {
            Logcat.e("倒计时", "3=====" + logic.timeDiff + ",e=" + e.toString());
            e.printStackTrace();
        }
    }

    //处理不规则赛程轮询逻辑
    public void handleInformalMatchLogic() {
        // The poll countdown drops by one per tick; at zero a single request goes out and waits
        // for informalMatchDataGetDone to restart the countdown. For example an interval of 30
        // requests again 30 ticks after each reply.
        if(logic.mPollInterval == -1) {
            return;
        }

        if(logic.mUptateMatchTime > 0) {
            logic.mUptateMatchTime --;
        } else {
            if(!logic.hasUpdateInformalMatch) {
                Logcat.e("不规则赛程轮询", "请求了");
                logic.hasUpdateInformalMatch = true;
                logic.getChinaMatchScoreData();
            }
        }
    }

    //不规则赛程有更新了
    @Override
    public void informalMatchDataGetDone(Map<String, InformalMatchUpdateBean> newAllGames) {
        // A reply resets the countdown to the poll interval and updates the visible informal match
        // cell when its model has matches.
        Logcat.e("不规则赛程轮询", "成功了哈哈哈哈");
        logic.hasUpdateInformalMatch = false;
        logic.mUptateMatchTime = logic.mPollInterval;

        TYInformalScrollMatchModel scrollModel = getTYInformalScrollMatchModel();
        if (null != scrollModel && !CommonUtils.isListEmpty(scrollModel.list)) {
            TYTopicPageInformalMatchScrollCell cell = findTYTopicPageInformalMatchScrollCell();
            if(null != cell) {
                cell.updateMatch(newAllGames);
            }
        }
        Logcat.e("不规则赛程轮询", "时间重置了=" + logic.mUptateMatchTime);
    }

    // Returns the first informal match model in the whole data list, or null.
    public TYInformalScrollMatchModel getTYInformalScrollMatchModel() {
        try {
            if (!isTabDataValid()) {
                return null;
            }

            for (int i = 0; i < myTable.mAdapter.dataList.size(); i++) {
                Object tempModel = myTable.getItemModel(i);
                if (tempModel instanceof TYInformalScrollMatchModel) {
                    return (TYInformalScrollMatchModel) tempModel;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    // Returns the first visible informal match cell, inclusive of the last visible position, or
    // null.
    public TYTopicPageInformalMatchScrollCell findTYTopicPageInformalMatchScrollCell() {
        if (!isTabDataValid()) {
            return null;
        }

        int first = myTable.layoutManager.findFirstVisibleItemPosition();
        int last = myTable.layoutManager.findLastVisibleItemPosition();

        View targetView = null;
        for (int i = first; i <= last; i++) {
            targetView = myTable.layoutManager.findViewByPosition(i);
            if (targetView instanceof TYTopicPageInformalMatchScrollCell) {
                return (TYTopicPageInformalMatchScrollCell) targetView;
            }
        }

        return null;
    }

    @Override
    public void onReqOperationADSuccess(SportAdEntity entity) {
        // A successful operation ad request is parsed from the logic's stored entity.
        getOperationADData(logic.operationEntity);
    }

    // The remaining callbacks take no action on this page; the two that return values return
    // false.
    @Override
    public void closeRainAndAnswerDown() {
    }

    @Override
    public boolean ignoreViewClick() {
        return false;
    }

    @Override
    public boolean interruptAuth() {
        return false;
    }

    @Override
    public void onAdDones(Map<String, Object> adMap) {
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
    public void onOutMultiDotMode() {
    }

    @Override
    public void onOutMultiMode() {
    }

    @Override
    public void onRenderStart() {
    }

    @Override
    public void onReqOperationADFailed() {
    }

    @Override
    public void onStateViewChangedOnStartPlay(int i) {
    }

    @Override
    public void onTouchPlayer() {
    }

    @Override
    public void onTouchVideView() {
    }

    @Override
    public void openLiveBoxAdPop(String title, String url) {
    }

    @Override
    public void setEnterLiveBoxUI(boolean isShow, boolean isTrySeeShow) {
    }

    @Override
    public void showTvShareImg(boolean touch) {
    }
}
