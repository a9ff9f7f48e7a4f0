package com.ixsatro.mobile.video.FirstModule.TopicPage;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import com.velvirel.base.rsenginemodule.notify.RSNotificationCenter;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.velvirel.base.rsenginemodule.uikit.table.GridRefTableView;
import com.velvirel.base.rsenginemodule.uikit.table.RefTableBaseItem;
import com.velvirel.base.rsenginemodule.uikit.table.RefTableView;
import com.velvirel.base.rsenginemodule.uikit.viewPager.RSBaseVPItem;
import com.ixsatro.mobile.common.config.SSApp;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.common.utils.AgreeMentChecker;
import com.ixsatro.mobile.video.FirstModule.FirstMenuConfig;
import com.ixsatro.mobile.video.FirstModule.LuckyLottery.utils.TYRecTaskUtils;
import com.ixsatro.mobile.video.FirstModule.LuckyLottery.view.TYIQYPlayer2;
import com.ixsatro.mobile.video.FirstModule.Recommend.RSAdCallBack;
import com.ixsatro.mobile.video.FirstModule.Recommend.RSDspAdCallBack;
import com.ixsatro.mobile.video.FirstModule.TYFMInterfaces;
import com.ixsatro.mobile.video.FirstModule.TopicPage.component.TYBigBannerItem;
import com.ixsatro.mobile.video.FirstModule.TopicPage.component.TYTopicPageBannerCell;
import com.ixsatro.mobile.video.FirstModule.TopicPage.component.TYTopicPageBigBannerCell;
import com.ixsatro.mobile.video.FirstModule.TopicPage.component.TYTopicPageBigVideoCell;
import com.ixsatro.mobile.video.FirstModule.TopicPage.component.TYTopicPageKeyEventsCell;
import com.ixsatro.mobile.video.FirstModule.TopicPage.component.TYTopicPageMoreProgramCell;
import com.ixsatro.mobile.video.FirstModule.TopicPage.component.TYTopicSocialMediaCell;
import com.ixsatro.mobile.video.FirstModule.TopicPage.listener.FeedTabClickInterfaces;
import com.ixsatro.mobile.video.FirstModule.TopicPage.listener.ITopicOperationADCallBack;
import com.ixsatro.mobile.video.FirstModule.TopicPage.listener.InformalMatchUpdateInterfaces;
import com.ixsatro.mobile.video.FirstModule.TopicPage.view.TYTopicPageBannerItem;
import com.ixsatro.mobile.video.FirstModule.TopicPage.view.TYTopicPageMoreProgramItem;
import com.ixsatro.mobile.video.FirstModule.TopicPage.view.TYTopicSocialMediaItem;
import com.ixsatro.mobile.video.FirstModule.newhome.component.TYNewHomeBigCell;
import com.ixsatro.mobile.video.FirstModule.newhome.component.TYNewHomeDPSAdCell;
import com.ixsatro.mobile.video.FirstModule.newhome.component.TYNewHomeDbZbCell;
import com.ixsatro.mobile.video.FirstModule.newhome.component.TYNewHomeHotGoalCell;
import com.ixsatro.mobile.video.FirstModule.newhome.listener.ILiveVideoAuthListener;
import com.ixsatro.mobile.video.FirstModule.newhome.listener.IQYPlayerCallBack;
import com.ixsatro.mobile.video.FirstModule.newhome.listener.IVideoRecommendEventListener;
import com.ixsatro.mobile.video.FirstModule.newhome.player.TYHomePlayer;
import com.ixsatro.mobile.video.HFJJListModule.HFJJLoadingStateView;
import com.ixsatro.mobile.video.HFJJListModule.HomeFeedPlayerEndView;
import com.ixsatro.mobile.video.HFJJListModule.IHomeHeaderListener;
import com.ixsatro.mobile.video.config.VideoPlayConfigManager;
import com.ixsatro.mobile.video.listener.FooterLoadingMoreListener;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.DialogUtil;
import com.ixsatro.mobile.video.videoview.NavVideViewCallBack;

/**
 * Page item for a topic channel. It owns one shared feed player (mPlayer) and one banner player
 * (tyIqyPlayer) and moves them into whichever visible row should autoplay.
 */
public class TYTopicPageTap extends RSBaseVPItem implements RefTableView.RefereshEventListener, RefTableView.RefScrollStateListener, RefTableBaseItem.OnTableItemClickListener,
        HFJJLoadingStateView.OnRetryClickListener, TYFMInterfaces.OnGetPageDataInterface, TYHomePlayer.OnFeedPlayerEventListener, RSNotificationCenter.RSNotificationListener, HomeFeedPlayerEndView.OnEndViewEventListener, FooterLoadingMoreListener, RSAdCallBack, RSDspAdCallBack,
        TYHomePlayer.OnFeedPlayerExtraListener, IVideoRecommendEventListener, NavVideViewCallBack, ILiveVideoAuthListener, IQYPlayerCallBack, IHomeHeaderListener, HomeFeedPlayerEndView.OnDspEndViewEventListener, FeedTabClickInterfaces, TYRecTaskUtils.SecListener, InformalMatchUpdateInterfaces, ITopicOperationADCallBack {
    private GridRefTableView myTable = null;
    private TYTopicPageLogic logic = null;

    private TYHomePlayer mPlayer = null;
    private RefTableBaseItem playingItem = null;
    public boolean isAdPlaying = false;
    private TYIQYPlayer2 tyIqyPlayer;
    private boolean isShowKeyEventLot = false;
    private int mCurrentIndex;

    /**
     * Scans the visible rows and starts autoplay in the first eligible row whose top lies inside
     * the play zone. Returns as soon as one row starts, or when the row already playing is found
     * again, so at most one row plays per call. reSetSocialMediaPos and isSocialMediaPlayNext only
     * matter when that row is a TYTopicSocialMediaCell.
     */
    public void checkPlayer(boolean reSetSocialMediaPos, boolean isSocialMediaPlayNext) {
        // No playback work happens until the user agreement has been accepted.
        if (!AgreeMentChecker.check()) {
            return;
        }

        // A visible push-message dialog suppresses autoplay, so the video does not start
        // underneath it.
        if (DialogUtil.pushMsgDialog != null && DialogUtil.pushMsgDialog.isShowing()) {
            return;
        }

        // Danmu for key events is started before the visibility checks, so it runs even when no
        // row autoplays.
        toStartKeyEventDanmu();

        // These are adapter positions from the layout manager. The loops use them as both table
        // indices and dataList indices.
        int startIndexVideo = myTable.layoutManager.findFirstVisibleItemPosition();
        int endIndexVideo = myTable.layoutManager.findLastVisibleItemPosition();
        try {
            uploadList(startIndexVideo, endIndexVideo);
            // While an ad is playing, nothing here changes the player. uploadList above still runs
            // first.
            if (isAdPlaying) return;
            // 首页有超级浮标广告
            if (logic != null && FirstMenuConfig.shared().isShowSuperAd(logic.channelId)) return;

            // When the network state forbids autoplay, only DPS ad rows are considered. Content
            // rows never start in this branch.
            if (!VideoPlayConfigManager.getInstance().checkCanAutoPlayByNetWorkState()) {
                for (int index = startIndexVideo; index < endIndexVideo; index++) {
                    View child = myTable.layoutManager.findViewByPosition(index);
                    if (child instanceof TYNewHomeDPSAdCell) {
                        RefTableBaseItem vv = (RefTableBaseItem) child;
                        float top = vv.getTop();
                        boolean halfInVisible = top < (getMeasuredHeight() - RSScreenUtils.SCREEN_VALUE(422));
                        if (top > RSScreenUtils.SCREEN_VALUE(-22) && halfInVisible) {// 条目顶部进入播放区域时播放
                            if (checkSharePosition(index))
                                return;

                            // Same rule as the main branch: an ad row that already holds the
                            // player is not restarted.
                            if (playingItem == vv)
                                return;

                            // createPlayer(1) is the ad variant, and createPlayer(0) is used for
                            // ordinary content rows.
                            createPlayer(1);
                            playingItem = vv;
                            ((TYNewHomeDPSAdCell) playingItem).videoRoot.removeAllViews();
                            ((TYNewHomeDPSAdCell) playingItem).videoRoot.addView(mPlayer);
                            ((TYNewHomeDPSAdCell) playingItem).videoRoot.setVisibility(VISIBLE);
                            // The ad video URL is played directly, with no vid lookup.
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
                for (int index = startIndexVideo; index < endIndexVideo; index++) {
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
                            // A more-program row with no playable best-goal item ends the whole
                            // scan with return rather than continue. Rows below it are not
                            // considered in this pass, even if they could play.
                            if (vv instanceof TYTopicPageMoreProgramCell && (((TYTopicPageMoreProgramCell) vv).getBestGoalItemView() == null || ((TYTopicPageMoreProgramCell) vv).getBestGoalItemView().mModel == null || !((TYTopicPageMoreProgramCell) vv).getBestGoalItemView().mModel.canPlay))
                                return;

                            // A row also needs its top to be above -22 scaled units, so a row
                            // scrolled mostly off the top does not start.
                            if (top > RSScreenUtils.SCREEN_VALUE(-22) && halfInVisible) {// 条目顶部进入播放区域时播放
                                if (checkSharePosition(index))
                                    return;

                                // The row that already holds the player is left alone, so
                                // scrolling within the zone never restarts or re-attaches the
                                // video.
                                if (playingItem == vv)
                                    return;

                                String liveCoverQipu = "";
                                String liveCover = "";
                                String videoCover = "";
                                String videoCoverQipu = "";
                                TYTopicPageBannerItem bannerView = null;
                                TYBigBannerItem bannerView2 = null;

                                if (vv instanceof TYTopicPageBannerCell) {
                                    bannerView = ((TYTopicPageBannerCell) vv).getHomeBannerItemView();
                                    if (bannerView != null && bannerView.mod != null) {
                                        liveCoverQipu = bannerView.mod.liveCoverQipu;
                                        liveCover = bannerView.mod.liveCover;
                                        videoCoverQipu = bannerView.mod.videoCoverQipu;
                                        videoCover = bannerView.mod.videoCover;

                                        Logcat.d("banner滚动", "来了444=" + bannerView.mod.title);
                                    }

                                    // Live takes priority over video. Each needs both its qipu id
                                    // and its cover id to be non-empty.
                                    if (!TextUtils.isEmpty(liveCoverQipu) && !TextUtils.isEmpty(liveCover)) {
                                        createLivePlayer();
                                    } else if (!TextUtils.isEmpty(videoCoverQipu) && !TextUtils.isEmpty(videoCover)) {
                                        createLivePlayer();
                                    } else {
                                        // A banner with neither a complete live pair nor a
                                        // complete video pair is skipped. The scan moves on to the
                                        // next visible row instead of stopping.
                                        continue;
                                    }
                                } else if (vv instanceof TYTopicPageBigBannerCell) {
                                    // 不显示视频轮播的条目不播放
                                    if (myTable != null && myTable.mAdapter != null && CommonUtils.isListNotEmpty(myTable.mAdapter.dataList) && myTable.mAdapter.dataList.get(index) != null
                                            && myTable.mAdapter.dataList.get(index).containsKey("autoSkip") && myTable.mAdapter.dataList.get(index).get("autoSkip") instanceof Integer) {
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
                                        // Same skip rule as the small banner: no cover pair, so
                                        // the next row is tried.
                                        continue;
                                    }
                                } else {
                                    if (vv instanceof TYNewHomeDPSAdCell) {
                                        createPlayer(1);
                                    } else {
                                        createPlayer(0);
                                    }
                                }

                                // playingItem is set before the attach blocks below because
                                // several of them cast playingItem rather than vv. Moving this
                                // line down would make those casts use the previous row.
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
                                    // A social-media row only gets the player when it is set to
                                    // auto mode. Otherwise the row stays playingItem but nothing
                                    // is attached.
                                    if (socialMediaItem != null && ((TYTopicSocialMediaCell) playingItem).isAuto()) {
                                        socialMediaItem.videoRoot.removeAllViews();
                                        socialMediaItem.videoRoot.addView(mPlayer);
                                        socialMediaItem.videoRoot.setVisibility(VISIBLE);
                                        mCurrentIndex = index;

                                        mPlayer.hideVolumeView();
                                        mPlayer.hideTimeLen();
                                    }
                                } else if (vv instanceof TYTopicPageBannerCell) {
                                    // Banner rows use tyIqyPlayer, not mPlayer, because
                                    // createLivePlayer was chosen for them above.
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

                                if (vv instanceof TYTopicPageBigVideoCell) {
                                    // Playback resumes from the saved progress for this content
                                    // id. Hot-goal and more-program rows, by contrast, call
                                    // showPlayerWithVid without a start time.
                                    int startTime = VideoPlayConfigManager.getInstance().getContinuePlayProgress(((TYTopicPageBigVideoCell) vv).mModel.contId);
                                    // rseat is 1-based. For example, mIndex 0 gives rseat=1, and
                                    // mIndex 3 gives rseat=4.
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
                                        // rseat comes from the row's sPosition rather than the
                                        // table index, again shifted by one to be 1-based.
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
                                        // Social-media videos always start muted in this feed. The
                                        // volume and duration views were hidden when the player
                                        // was attached.
                                        mPlayer.setForceMute(true);
                                        mPlayer.showPlayerWithVid(socialMediaItem.mModel.articleId, socialMediaItem.mModel.qipuid, "", index);
                                        mCurrentIndex = index;
                                    }
                                } else if (vv instanceof TYTopicPageBannerCell) {
                                    // Banner playback starts asynchronously through logic, which
                                    // fetches a live URL key or a video auth. Nothing plays here
                                    // until that result comes back.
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
                                    // Key-event rows always report rseat=1.
                                    mPlayer.repString = "&s2=&s3=&page=home&s4=ztmb&block=ztmb020&rseat=" + 1 + "&cont=" + ((TYTopicPageKeyEventsCell) vv).mModel.articleId;
                                    mPlayer.screenType = "7";
                                    mPlayer.showPlayerWithVid(((TYTopicPageKeyEventsCell) vv).mModel.articleId, ((TYTopicPageKeyEventsCell) vv).mModel.qipuid, "", index, startTime);
                                }
                                // The screen is kept on only after a row has actually been given
                                // the player.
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

}
