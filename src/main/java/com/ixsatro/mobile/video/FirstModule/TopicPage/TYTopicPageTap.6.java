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
import com.ixsatro.mobile.video.FirstModule.TopicPage.component.TYTopicPageKeyEventsCell;
import com.ixsatro.mobile.video.FirstModule.TopicPage.component.TYTopicPageMoreProgramCell;
import com.ixsatro.mobile.video.FirstModule.TopicPage.component.TYTopicSocialMediaCell;
import com.ixsatro.mobile.video.FirstModule.TopicPage.listener.FeedTabClickInterfaces;
import com.ixsatro.mobile.video.FirstModule.TopicPage.listener.ITopicOperationADCallBack;
import com.ixsatro.mobile.video.FirstModule.TopicPage.listener.InformalMatchUpdateInterfaces;
import com.ixsatro.mobile.video.FirstModule.TopicPage.view.TYTopicPageBannerItem;
import com.ixsatro.mobile.video.FirstModule.TopicPage.view.TYTopicPageMoreProgramItem;
import com.ixsatro.mobile.video.FirstModule.TopicPage.view.TYTopicSocialMediaItem;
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
 * Topic page tab that shows a table of cells and autoplays one inline video at a time. playingItem
 * is the cell that currently holds the player. A cell only plays when its top edge lies between
 * SCREEN_VALUE(-22) and the tab height minus a per-type margin.
 */
public class TYTopicPageTap extends RSBaseVPItem implements RefTableView.RefereshEventListener,RefTableView.RefScrollStateListener, RefTableBaseItem.OnTableItemClickListener, HFJJLoadingStateView.OnRetryClickListener, TYFMInterfaces.OnGetPageDataInterface, TYHomePlayer.OnFeedPlayerEventListener, RSNotificationCenter.RSNotificationListener, HomeFeedPlayerEndView.OnEndViewEventListener, FooterLoadingMoreListener,RSAdCallBack,RSDspAdCallBack,TYHomePlayer.OnFeedPlayerExtraListener,IVideoRecommendEventListener, NavVideViewCallBack, ILiveVideoAuthListener, IQYPlayerCallBack, IHomeHeaderListener, HomeFeedPlayerEndView.OnDspEndViewEventListener,FeedTabClickInterfaces, TYRecTaskUtils.SecListener, InformalMatchUpdateInterfaces, ITopicOperationADCallBack{
    private GridRefTableView myTable = null;
    private TYTopicPageLogic logic = null;
    private TYHomePlayer mPlayer = null;
    private TYIQYPlayer2 tyIqyPlayer;
    private RefTableBaseItem playingItem = null;
    private int mCurrentIndex;
    private boolean isShowKeyEventLot = false;

    public boolean isAdPlaying = false;

    /**
     * Starts inline playback in the first visible key-event cell that can play. Returns without
     * playing if the agreement check fails, the push dialog is showing, an ad is playing, a super
     * ad is shown for this channel, or the network does not allow autoplay.
     */
    public void playKeyEventEndWithAnim() {
        if (!AgreeMentChecker.check()) {
            return;
        }
        if(DialogUtil.pushMsgDialog != null && DialogUtil.pushMsgDialog.isShowing())
            return;
        // Key-event danmu starts before any of the autoplay guards, so it runs even when no video
        // is started.
        toStartKeyEventDanmu();
        int fvp = myTable.layoutManager.findFirstVisibleItemPosition();
        int lvp = myTable.layoutManager.findLastVisibleItemPosition();
        try {
            if (isAdPlaying)
                return;
            if (logic != null && FirstMenuConfig.shared().isShowSuperAd(logic.channelId))
                return;
            if (VideoPlayConfigManager.getInstance().checkCanAutoPlayByNetWorkState()) {
                // If a player is already attached to a key-event cell, or the key-event lottery is
                // showing, the current state is kept and nothing new starts.
                if(checkPlayerForKeyEvents()||isShowKeyEventLot)
                    return;
                // The loop stops before lvp, so the last visible position is never a candidate.
                for (int i = fvp; i < lvp; i++) {
                    View v = myTable.layoutManager.findViewByPosition(i);
                    if(v instanceof TYTopicPageKeyEventsCell) {
                        RefTableBaseItem curPlayItemTemp = (RefTableBaseItem) v;
                        TYTopicPageKeyEventsCell keyEventsCell = (TYTopicPageKeyEventsCell) curPlayItemTemp;
                        if (keyEventsCell.mModel == null || !keyEventsCell.mModel.canPlay)
                            continue;
                        // getTop() is relative to the table, so this is a position, not a visible
                        // height. It may be slightly negative when the cell is scrolled a little
                        // past the top.
                        float visiableHeight = curPlayItemTemp.getTop();
                        // The cell must start at least SCREEN_VALUE(422) above the bottom edge so
                        // that most of the video area is on screen.
                        boolean inPlayRange = visiableHeight < getMeasuredHeight() - RSScreenUtils.SCREEN_VALUE(422);
                        if (visiableHeight > RSScreenUtils.SCREEN_VALUE(-22) && inPlayRange) {
                            if (checkSharePosition(i))
                                return;
                            // The same cell is already playing, so the player is not restarted.
                            if (playingItem == curPlayItemTemp)
                                return;
                            // The player is created before playingItem is reassigned and the video
                            // root is cleared, so the new container receives the player instance
                            // returned by createPlayer(0).
                            createPlayer(0);
                            playingItem = curPlayItemTemp;
                            keyEventsCell.videoRoot.removeAllViews();
                            ((TYTopicPageKeyEventsCell) playingItem).videoRoot.addView(mPlayer);
                            ((TYTopicPageKeyEventsCell) playingItem).videoRoot.setVisibility(View.VISIBLE);
                            // Playback resumes from the stored progress for this article instead
                            // of starting from zero.
                            int continuePlayProgress=VideoPlayConfigManager.getInstance().getContinuePlayProgress(keyEventsCell.mModel.articleId);
                            // Reporting parameters for the key-event block. Block ztmb020 uses a
                            // fixed rseat of 1.
                            mPlayer.repString="&s2=&s3=&page=home&s4=ztmb&block=ztmb020&rseat=1&cont="+keyEventsCell.mModel.articleId;
                            mPlayer.screenType="7";
                            mPlayer.showPlayerWithVid(keyEventsCell.mModel.articleId, keyEventsCell.mModel.qipuid, "", i,continuePlayProgress);
                            // Keeps the screen awake only after playback has actually been
                            // started.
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

            // For social media, if the playing cell is already at the same inner position, the
            // existing player is reused. In that case no new player is created and nothing is
            // re-attached.
            boolean isContainsGoal = false;
            if(playingItem instanceof TYTopicSocialMediaCell && fromSource == 2) {
                isContainsGoal = ((TYTopicSocialMediaCell) playingItem).isSamePlayingPosition();
            }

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
                    // More-program cells need SCREEN_VALUE(260) of space below their top. All
                    // other types need SCREEN_VALUE(422).
                    if(curPlayItem instanceof TYTopicPageMoreProgramCell) {
                        inPlayRange = visiableHeight < getMeasuredHeight() - RSScreenUtils.SCREEN_VALUE(260);
                    } else {
                        inPlayRange = visiableHeight < getMeasuredHeight() - RSScreenUtils.SCREEN_VALUE(422);
                    }

                    if (!(visiableHeight > RSScreenUtils.SCREEN_VALUE(-22) && inPlayRange))
                        continue;

                    if (checkSharePosition(i))
                        return;
                    // Social media may re-enter on the same cell because its inner position can
                    // change. Every other type returns early if its cell is already playing.
                    if (playingItem == curPlayItem && fromSource != 2)
                        return;

                    TYTopicPageBannerItem curModel = null;
                    TYBigBannerItem bigModel = null;
                    String liveCoverQipu = "";
                    String liveCover = "";
                    String videoCoverQipu = "";
                    String videoCover = "";
                    // Banner cells play through tyIqyPlayer. A live cover needs both its qipu id
                    // and URL key, and a video cover needs both of its fields as well. A cell with
                    // neither pair is skipped without becoming playingItem.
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
                        // For big banners, an Integer "autoSkip" value on row i lets the cell veto
                        // playback. A missing or non-Integer value does not block playback.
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
                        if(!isContainsGoal)
                            createPlayer(0);
                    }

                    // playingItem is set before the player is attached, so later calls see this
                    // cell as the current one.
                    playingItem = curPlayItem;
                    if(curPlayItem instanceof TYTopicPageMoreProgramCell) {
                        if(((TYTopicPageMoreProgramCell)curPlayItem).getBestGoalItemView() != null){
                            ((TYTopicPageMoreProgramCell)playingItem).getBestGoalItemView().videoRoot.removeAllViews();
                            ((TYTopicPageMoreProgramCell)playingItem).getBestGoalItemView().videoRoot.addView(mPlayer);
                            ((TYTopicPageMoreProgramCell)playingItem).getBestGoalItemView().videoRoot.setVisibility(View.VISIBLE);
                            mCurrentIndex = i;
                        }
                    }else if(curPlayItem instanceof TYTopicSocialMediaCell) {
                        // Same-position social media keeps its current player. Returning here
                        // leaves the existing video running untouched.
                        if(isContainsGoal) {
                            return;
                        }
                        ((TYTopicSocialMediaCell) curPlayItem).resetImgCardState();
                        TYTopicSocialMediaItem secondGoalItemView = ((TYTopicSocialMediaCell)playingItem).getSocialMediaItemView();

                        // The player is attached only to cells flagged as auto. The volume and
                        // time views are hidden for this compact layout.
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
                            // tyIqyPlayer is detached from any earlier parent before it is added
                            // here. A view can have only one parent, and addView throws if it
                            // already has one.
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
                            // rseat is 1-based, so sPosition 0 is reported as rseat=1.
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
                            // Social media videos always play muted.
                            mPlayer.setForceMute(true);
                            mPlayer.showPlayerWithVid(secondGoalItemView.mModel.articleId, secondGoalItemView.mModel.qipuid, "", i);
                            mCurrentIndex = i;
                        }
                    } else if(curPlayItem instanceof TYTopicPageBannerCell) {
                        // Banners and big banners do not call showPlayerWithVid here. Live covers
                        // request a live URL key, and video covers request video auth. The player
                        // is presumably started when that result comes back.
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
                            // This branch is unreachable, because cells with neither pair were
                            // skipped by the continue above.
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
                    // The method returns after the first matching cell, so at most one video
                    // starts per call.
                    setKeepScreenOn(true);
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
