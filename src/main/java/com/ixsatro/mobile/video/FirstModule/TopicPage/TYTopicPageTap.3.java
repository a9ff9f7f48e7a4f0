package com.ixsatro.mobile.video.FirstModule.TopicPage;

import android.animation.Animator;
import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieCompositionFactory;
import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.notify.RSNotificationCenter;
import com.velvirel.base.rsenginemodule.router.RSRouter;
import com.velvirel.base.rsenginemodule.uikit.table.GridRefTableView;
import com.velvirel.base.rsenginemodule.uikit.table.RefTableBaseItem;
import com.velvirel.base.rsenginemodule.uikit.table.RefTableView;
import com.velvirel.base.rsenginemodule.uikit.viewPager.RSBaseVPItem;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.FirstModule.LuckyLottery.utils.TYRecTaskUtils;
import com.ixsatro.mobile.video.FirstModule.Recommend.RSAdCallBack;
import com.ixsatro.mobile.video.FirstModule.Recommend.RSDspAdCallBack;
import com.ixsatro.mobile.video.FirstModule.TYFMInterfaces;
import com.ixsatro.mobile.video.FirstModule.TopicPage.component.TYTopicHeadPicCell;
import com.ixsatro.mobile.video.FirstModule.TopicPage.component.TYTopicMoreTabScorerCell;
import com.ixsatro.mobile.video.FirstModule.TopicPage.component.TYTopicPageBannerCell;
import com.ixsatro.mobile.video.FirstModule.TopicPage.component.TYTopicPageBigBannerCell;
import com.ixsatro.mobile.video.FirstModule.TopicPage.component.TYTopicPageCheerCell;
import com.ixsatro.mobile.video.FirstModule.TopicPage.component.TYTopicPageHotMatchScrollCell;
import com.ixsatro.mobile.video.FirstModule.TopicPage.component.TYTopicPageKeyEventsCell;
import com.ixsatro.mobile.video.FirstModule.TopicPage.config.TYTopicThemeUtils;
import com.ixsatro.mobile.video.FirstModule.TopicPage.listener.FeedTabClickInterfaces;
import com.ixsatro.mobile.video.FirstModule.TopicPage.listener.ITopicOperationADCallBack;
import com.ixsatro.mobile.video.FirstModule.TopicPage.listener.InformalMatchUpdateInterfaces;
import com.ixsatro.mobile.video.FirstModule.TopicPage.model.TYTopicScorerModel;
import com.ixsatro.mobile.video.FirstModule.TopicPage.widgets.TYCheerShareImageDialog;
import com.ixsatro.mobile.video.FirstModule.newhome.listener.ILiveVideoAuthListener;
import com.ixsatro.mobile.video.FirstModule.newhome.listener.IQYPlayerCallBack;
import com.ixsatro.mobile.video.FirstModule.newhome.listener.IVideoRecommendEventListener;
import com.ixsatro.mobile.video.FirstModule.newhome.model.TYNewHomeFeedModel;
import com.ixsatro.mobile.video.FirstModule.newhome.model.TYNewHomeLiveModel;
import com.ixsatro.mobile.video.FirstModule.newhome.model.TYNewHomeModel;
import com.ixsatro.mobile.video.FirstModule.newhome.model.TYNewHomeScrollHotMatchModel;
import com.ixsatro.mobile.video.FirstModule.newhome.player.TYHomePlayer;
import com.ixsatro.mobile.video.HFJJListModule.HFJJLoadingStateView;
import com.ixsatro.mobile.video.HFJJListModule.HomeFeedPlayerEndView;
import com.ixsatro.mobile.video.HFJJListModule.IHomeHeaderListener;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.activity.BaseActivity;
import com.ixsatro.mobile.video.activity.MainActivity;
import com.ixsatro.mobile.video.cardgroups.base.BaseViewUtils;
import com.ixsatro.mobile.video.data.grouprank.GroupAnalysisDialog;
import com.ixsatro.mobile.video.listener.FooterLoadingMoreListener;
import com.ixsatro.mobile.video.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.video.sportAd.SportAdConfig;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.ParseUriUtils;
import com.ixsatro.mobile.video.utils.Utils;
import com.ixsatro.mobile.video.videoview.NavVideViewCallBack;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.zip.ZipInputStream;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One tab page of a topic: a grid table of cells, an optional feed player and a loading state
 * view. It receives the table's clicks, refreshes, scrolls and player events through the many
 * listener interfaces it implements.
 */
public class TYTopicPageTap extends RSBaseVPItem implements RefTableView.RefereshEventListener, RefTableView.RefScrollStateListener, RefTableBaseItem.OnTableItemClickListener,
        HFJJLoadingStateView.OnRetryClickListener, TYFMInterfaces.OnGetPageDataInterface, TYHomePlayer.OnFeedPlayerEventListener, RSNotificationCenter.RSNotificationListener, HomeFeedPlayerEndView.OnEndViewEventListener, FooterLoadingMoreListener, RSAdCallBack, RSDspAdCallBack
        , TYHomePlayer.OnFeedPlayerExtraListener, IVideoRecommendEventListener, NavVideViewCallBack, ILiveVideoAuthListener, IQYPlayerCallBack, IHomeHeaderListener, HomeFeedPlayerEndView.OnDspEndViewEventListener, FeedTabClickInterfaces, TYRecTaskUtils.SecListener, InformalMatchUpdateInterfaces, ITopicOperationADCallBack {
    private GridRefTableView myTable = null;
    private TYTopicPageLogic logic = null;
    private TYHomePlayer mPlayer = null;
    private HFJJLoadingStateView stateView = null;
    private boolean isInPage = false;

    private boolean isClickShare = false;//是否点击分享按钮
    private int mSharePosition = -1;//点击分享的位置索引
    private TYCheerShareImageDialog mTYCheerShareImageDialog;

    /**
     * Dispatches on the "action" string of a JSONObject payload. Any other payload type is
     * ignored, and any exception is caught and only printed, so a bad payload never crashes the
     * page.
     */
    @Override
    public void onTableItemClick(Object ext) {
        try {
            if (ext == null || !(ext instanceof JSONObject)) return;
            JSONObject json = (JSONObject) ext;
            String action = RSEngine.getString(json, "action");
            final int ind = RSEngine.getInt(json, "ind");
            if (action.equals("itemclick")) {//点击了普通视频
                TYNewHomeModel model = getModeByIndex(ind);
                RSDataPost.shared().addEvent(model.clickDataPostString);
                // The current player position is appended as "&seek=", so the detail page can
                // continue from where the inline player was. It is 0 when no player exists.
                RSRouter.shared().jumpToWithUri(Utils.scanForActivity(getContext()), IxsaTroReportParamUtils.addJumpUriParams(model.jumpUri + (mPlayer != null ? "&seek=" + mPlayer.getCurPosi() : "&seek=0"), "home", ""));
            } else if (action.equals("play")) {//播放视频
                addPlayerAtIndex(ind);
            } else if (action.equals("itemclick_dbzb")) { //点击打榜直播播放视频
                TYNewHomeLiveModel model = getModeByIndexDbzb(ind);
                RSDataPost.shared().addEvent(model.clickDataPostString);
                RSRouter.shared().jumpToWithUri(Utils.scanForActivity(getContext()), IxsaTroReportParamUtils.addJumpUriParams(model.jumpUri + (mPlayer != null ? "&seek=" + mPlayer.getCurPosi() : "&seek=0"), "home", ""));
            } else if (action.equals("itemclick_big_video")) {//点击大图信息流视频
                TYNewHomeFeedModel model;
                try {
                    // A feed model carried in the payload takes priority. If it is absent or of
                    // another type, or reading it throws, the model is looked up by "ind" instead.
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
                    // Type "59000" refreshes the hot-match strip and "59001" refreshes the scorer
                    // tab. Any other type falls through with no effect.
                    if (TextUtils.equals("59000", type)) {
                        TYNewHomeScrollHotMatchModel model = logic.handleHotMatchData(array, moduleId);
                        // The model can be null here. It is still passed to the cell, which must
                        // accept a null.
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
                String sharePic = json.optString("sharePic");
                String fightingAniDuration = json.optString("fightingAniDuration");
                String rank = json.optString("rank");
                String clickShareDataPostString = json.optString("clickShareDataPostString");
                String showShareDataPostString = json.optString("showShareDataPostString");
                showCheerLottie(sharePic, fightingAniDuration, rank, clickShareDataPostString, showShareDataPostString);
            } else if (action.equals("feed_tab_click")) {
                // The tab click reloads the feed from the given url. The false argument is passed
                // to the logic unchanged.
                String url = json.optString("url");
                logic.getFeedData(url, false);
            } else if (action.equals("analysis_enter_click")) {
                String uri = json.optString("uri");
                // Group-analysis deep links and plain http(s) addresses open in the in-page
                // dialog, tinted with the topic theme colours. Anything else is routed as an
                // ordinary jump.
                if (uri.contains("page_key=group_analysis") || uri.startsWith("http")) {
                    if (!uri.startsWith("http")) {
                        // For a deep link, the web address sits in its "url" parameter and is
                        // pulled out before being handed to the dialog.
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
        if (mIsCheerLottieShowing) {
            return;
        }
        Activity activity = Utils.scanForActivity(getContext());
        if (activity instanceof MainActivity && CommonUtils.isActivityValid(activity)) {
            final LottieAnimationView mLavCheer = ((MainActivity) activity).getCheerLottieAnimationView();
            if (mLavCheer == null) {
                return;
            }
            // The flag is set before the asynchronous zip load, so a second showCheerLottie action
            // arriving while the composition loads is dropped.
            mIsCheerLottieShowing = true;
            File file = new File(SportAdConfig.PathConfig.SPECIAL_TOPIC_CHEER, "special_topic_cheer_lottie.zip");
            if (file.exists()) {
                ZipInputStream inputStream = null;
                try {
                    inputStream = new ZipInputStream(new FileInputStream(file.getAbsoluteFile()));
                    // The composition arrives asynchronously. The view is shown and played only
                    // inside this callback, and the share dialog follows when the animation ends
                    // or is cancelled.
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

    /**
     * Re-entry guard for the cheer animation. Each path that sets it true clears it again:
     * animation end, animation cancel, load failure, a missing zip file, and
     * FileNotFoundException. When the activity is not a valid MainActivity, or it has no Lottie
     * view, the flag is never set.
     */
    private boolean mIsCheerLottieShowing = false;

    //弹出分享的弹框
    private void showShareDialog(String sharePic, final String rank, String clickShareDataPostString, String showShareDataPostString) {
        Activity activity = Utils.scanForActivity(getContext());
        if (CommonUtils.isActivityValid(activity) && activity instanceof BaseActivity) {
            // This application-wide flag is cleared before the dialog is shown. Once it has been
            // consumed, no later call anywhere in the app shows the cheer share dialog until other
            // code sets the flag back to true.
            if (SSApplication.mIsCanShowCheerShare) {
                SSApplication.mIsCanShowCheerShare = false;
                // A new dialog is created only when none is attached to the fragment manager, so
                // repeated triggers do not stack dialogs.
                if (mTYCheerShareImageDialog == null || !mTYCheerShareImageDialog.isAdded()) {
                    mTYCheerShareImageDialog = TYCheerShareImageDialog.showCheerShareImageDialog(((BaseActivity) activity).getSupportFragmentManager(), logic.getShareInfo(), sharePic, rank, clickShareDataPostString, showShareDataPostString);
                }
            }
        }
    }

    @Override
    public void onRetryClicked() {
        // The loading state is shown before the refresh starts, so the retry button cannot be
        // tapped twice while the request runs.
        stateView.showLoadingState();
        this.logic.onRTReferesh();
    }

    private TYTopicPageBannerCell bannerItem = null;

    /**
     * The banner cell is found once among the visible rows and then cached. While it is off screen
     * the lookup returns null, and the search repeats on the next call.
     */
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

    /**
     * This works the same way as getBannerItem, but for the big-image banner cell.
     */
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

    /**
     * This works the same way as getBannerItem, but for the key-events cell.
     */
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

    /**
     * Unlike the banner getters, this result is not cached, so it is searched anew on every call
     * and returns null when the cell is not on screen.
     */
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
        try {
            TYTopicPageBannerCell banner = getBannerItem();
            if (banner != null) {
                Logcat.e("banner测试=1", "pause=" + pause + ",banner.getTop()=" + banner.getTop() + ",mH=" + (0 - banner.getMeasuredHeight()));
                // The banner is still partly on screen while its top is above minus its height,
                // that is, while its bottom edge is below the table top. For example, with a
                // height of 300 and a top of -200, 100 pixels remain visible and the call goes
                // through. With a top of -300 it is skipped.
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
        try {
            TYTopicPageBannerCell banner = getBannerItem();
            if (banner != null) {
                // This passes the page's in-page state to the banner so it can decide for itself
                // whether to autoplay.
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
        if (mIsNeedRequestCheerInfo) {
            if (myTable != null && myTable.mAdapter != null && myTable.mAdapter.getItemCount() > 0 && myTable.layoutManager != null) {
                int firstVisibleItemPosition = myTable.layoutManager.findFirstVisibleItemPosition();
                int lastVisibleItemPosition = myTable.layoutManager.findLastVisibleItemPosition();
                // The bound is inclusive, so the last visible row is checked too. The guard above
                // ensures the adapter has items and the layout manager exists before positions are
                // read.
                for (; firstVisibleItemPosition <= lastVisibleItemPosition; firstVisibleItemPosition++) {
                    View itemView = myTable.layoutManager.findViewByPosition(firstVisibleItemPosition);
                    if (itemView instanceof TYTopicPageCheerCell) {
                        ((TYTopicPageCheerCell) itemView).requestCheerQuery();
                    }
                }
            }
        }
        // This flag is set only after the check runs, so the first call never asks any cheer cell
        // to query. Every later call re-queries the cheer cells on screen.
        mIsNeedRequestCheerInfo = true;
    }

    //点击了分享，判断点击的分享是否是当前位置的
    public boolean checkSharePosition(int currPosition) {
        // The share click is consumed on the first check, whatever the position. A later call
        // returns false until another share click sets the flag again.
        if (isClickShare) {
            isClickShare = false;
            if (mSharePosition == currPosition) {
                return true;
            }
        }
        return false;
    }

}
