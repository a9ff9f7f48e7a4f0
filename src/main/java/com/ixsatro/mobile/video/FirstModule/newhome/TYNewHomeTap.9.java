package com.ixsatro.mobile.video.FirstModule.newhome;

import android.view.View;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.notify.RSNotificationCenter;
import com.velvirel.base.rsenginemodule.router.RSRouter;
import com.velvirel.base.rsenginemodule.uikit.table.RefTableBaseItem;
import com.velvirel.base.rsenginemodule.uikit.table.RefTableView;
import com.velvirel.base.rsenginemodule.uikit.viewPager.RSBaseVPItem;
import com.ixsatro.mobile.common.utils.AgreeMentChecker;
import com.ixsatro.mobile.video.FirstModule.Common.TYBaseModel;
import com.ixsatro.mobile.video.FirstModule.FirstRootView;
import com.ixsatro.mobile.video.FirstModule.LuckyLottery.utils.TYRecTaskUtils;
import com.ixsatro.mobile.video.FirstModule.Recommend.RSAdCallBack;
import com.ixsatro.mobile.video.FirstModule.Recommend.RSDspAdCallBack;
import com.ixsatro.mobile.video.FirstModule.TYFMInterfaces;
import com.ixsatro.mobile.video.FirstModule.TopicPage.component.TYTopicPageKeyEventsCell;
import com.ixsatro.mobile.video.FirstModule.TopicPage.component.TYTopicSocialMediaCell;
import com.ixsatro.mobile.video.FirstModule.TopicPage.model.TYTopicPageKeyEventsModel;
import com.ixsatro.mobile.video.FirstModule.TopicPage.model.TYTopicPageMoreProgramListModel;
import com.ixsatro.mobile.video.FirstModule.TopicPage.model.TYTopicSocialMediaModel;
import com.ixsatro.mobile.video.FirstModule.TopicPage.view.TYTopicSocialMediaItem;
import com.ixsatro.mobile.video.FirstModule.newhome.component.TYHomemadeItem;
import com.ixsatro.mobile.video.FirstModule.newhome.component.TYNewHomeBestGoalCell;
import com.ixsatro.mobile.video.FirstModule.newhome.component.TYNewHomeBestGoalItem;
import com.ixsatro.mobile.video.FirstModule.newhome.component.TYNewHomeBigCell;
import com.ixsatro.mobile.video.FirstModule.newhome.component.TYNewHomeBigVideoCell;
import com.ixsatro.mobile.video.FirstModule.newhome.component.TYNewHomeDPSAdCell;
import com.ixsatro.mobile.video.FirstModule.newhome.component.TYNewHomeDbZbCell;
import com.ixsatro.mobile.video.FirstModule.newhome.component.TYNewHomeHomemadeCell;
import com.ixsatro.mobile.video.FirstModule.newhome.component.TYNewHomeHotGoalCell;
import com.ixsatro.mobile.video.FirstModule.newhome.listener.ILiveVideoAuthListener;
import com.ixsatro.mobile.video.FirstModule.newhome.listener.IQYPlayerCallBack;
import com.ixsatro.mobile.video.FirstModule.newhome.listener.IVideoRecommendEventListener;
import com.ixsatro.mobile.video.FirstModule.newhome.model.TYDspAdModel;
import com.ixsatro.mobile.video.FirstModule.newhome.model.TYNewHomeBestGoalListModel;
import com.ixsatro.mobile.video.FirstModule.newhome.model.TYNewHomeFeedModel;
import com.ixsatro.mobile.video.FirstModule.newhome.model.TYNewHomeHotGoalVideoModel;
import com.ixsatro.mobile.video.FirstModule.newhome.model.TYNewHomeLiveModel;
import com.ixsatro.mobile.video.FirstModule.newhome.model.TYNewHomeModel;
import com.ixsatro.mobile.video.FirstModule.newhome.player.TYHomePlayer;
import com.ixsatro.mobile.video.FirstModule.newhome.utils.ToolUtils;
import com.ixsatro.mobile.video.HFJJListModule.HFJJLoadingStateView;
import com.ixsatro.mobile.video.HFJJListModule.HomeFeedPlayerEndView;
import com.ixsatro.mobile.video.HFJJListModule.IHomeHeaderListener;
import com.ixsatro.mobile.video.config.VideoPlayConfigManager;
import com.ixsatro.mobile.video.listener.FooterLoadingMoreListener;
import com.ixsatro.mobile.video.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.video.thread.Dispatcher;
import com.ixsatro.mobile.video.utils.Utils;
import com.ixsatro.mobile.video.videoview.NavVideViewCallBack;

/*
 * Home feed tab. Covers video placement and playback control: attaching the
 * shared player to the right cell type, reading models by index, and reacting
 * to player clicks, auth results, mute state and errors.
 */
public  class TYNewHomeTap extends RSBaseVPItem implements RSAdCallBack, RSDspAdCallBack, RefTableView.RefereshEventListener, RefTableView.RefScrollStateListener, RefTableBaseItem.OnTableItemClickListener, HFJJLoadingStateView.OnRetryClickListener, TYFMInterfaces.OnGetPageDataInterface, TYHomePlayer.OnFeedPlayerEventListener, RSNotificationCenter.RSNotificationListener, HomeFeedPlayerEndView.OnEndViewEventListener, FooterLoadingMoreListener, TYHomePlayer.OnFeedPlayerExtraListener, IVideoRecommendEventListener, NavVideViewCallBack, ILiveVideoAuthListener, IQYPlayerCallBack, IHomeHeaderListener, HomeFeedPlayerEndView.OnDspEndViewEventListener, TYRecTaskUtils.SecListener {
    /**
     * Table whose adapter data list bounds every index lookup here; it must be set before any
     * index method runs, since a null table throws and is swallowed by the catch.
     */
    private RefTableView myTable = null;
    /**
     * Shared feed player; only one cell hosts it at a time, and each branch of addPlayerAtIndex
     * moves it into the chosen cell's videoRoot.
     */
    private TYHomePlayer mPlayer = null;
    /**
     * When false at the moment auth succeeds, the player is released right away, so a tab left
     * during auth never keeps playing.
     */
    private boolean isInPage = false;

    /**
     * Cell that currently hosts mPlayer; click, auth-failure and error handling branch on its
     * type.
     */
    private RefTableBaseItem playingItem = null;
    /**
     * Index of the last row given the player, set only by some branches of addPlayerAtIndex.
     */
    private int mCurrentIndex;

    /**
     * Moves the shared player into the row at ind and starts it, choosing setup by cell type.
     * Nothing happens while an ad plays, before the agreement check passes, for an out-of-range
     * index, or when the view is off screen (null) or its model type does not match the cell.
     */
    public void addPlayerAtIndex(int ind) {
        try {
            if (FirstRootView.isAdPlaying) {
                return;
            }
            if(!AgreeMentChecker.check()){
                return;
            }
            // Bounds check on the adapter list; getItemModel is never reached with a bad index.
            if (ind < 0 || ind >= myTable.mAdapter.dataList.size()) {
                return;
            }
            // Null when the row is not laid out, and every instanceof test below then fails, so
            // off-screen rows never get the player.
            View view = myTable.layoutManager.findViewByPosition(ind);
            Object itemModel = myTable.getItemModel(ind);

            //纵向大图界面，添加视频
            if (view != null && view instanceof TYNewHomeBigVideoCell) {
                if (itemModel instanceof TYNewHomeFeedModel) {
                    // Mode 0 is used for content video; only the DSP ad branch passes 1.
                    createPlayer(0);
                    playingItem = (TYNewHomeBigVideoCell) view;

                    ((TYNewHomeBigVideoCell) playingItem).videoRoot.removeAllViews();
                    ((TYNewHomeBigVideoCell) playingItem).videoRoot.addView(mPlayer);
                    ((TYNewHomeBigVideoCell) playingItem).videoRoot.setVisibility(View.VISIBLE);

                    // Resumes from saved progress for this content id, so replaying a row
                    // continues where it stopped.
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
                    // Report string and screen type must be set before showPlayerWithVid so the
                    // playback start is tagged with them.
                    mPlayer.repString = "&s2=&s3=&page=home&s4=ztmb&block=vital&rseat=1&cont=" + ((TYTopicPageKeyEventsModel) itemModel).articleId;
                    mPlayer.screenType = "7";
                    mPlayer.showPlayerWithVid(((TYTopicPageKeyEventsModel) itemModel).articleId, ((TYTopicPageKeyEventsModel) itemModel).qipuid, "", ind, playHistoryProgress);

                    // Watermark only when isHaveLogo is exactly 1; a bad logoPosition format is
                    // caught here so playback still goes on.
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

                    // Ad video plays straight from its URL through onAuthSucc, without the id
                    // lookup the other branches use, so setCurInd is called by hand.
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
                    // A carousel cell may have no current item view; returning here leaves
                    // playingItem set but the player unattached.
                    if (bestGoalItemView == null)
                        return;

                    bestGoalItemView.videoRoot.removeAllViews();
                    bestGoalItemView.videoRoot.addView(mPlayer);
                    bestGoalItemView.videoRoot.setVisibility(View.VISIBLE);
                    // rseat is 1-based: sPosition 0 reports rseat=1.
                    mPlayer.repString = "&s2=&s3=&page=home&s4=new_rec&block=top_goal&rseat=" + (((TYNewHomeBestGoalCell) playingItem).sPosition + 1) + "&cont=" + bestGoalItemView.mModel.articleId;

                    // Carousel items always start at 0 and do not resume saved progress.
                    mPlayer.showPlayerWithVid(bestGoalItemView.mModel.articleId, bestGoalItemView.mModel.qipuid, "", ind, 0);
                    mCurrentIndex = ind;
                    setKeepScreenOn(true);
                }
            }else if (view instanceof TYNewHomeHomemadeCell) {
                if (itemModel instanceof TYTopicPageMoreProgramListModel) {
                    createPlayer(0);
                    playingItem = (TYNewHomeHomemadeCell) view;

                    // Same pattern as the best-goal carousel, and the report string reuses its
                    // block name.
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

                    // Social media cells that are not in auto mode get no playback; the player
                    // just created is released again.
                    if (!((TYTopicSocialMediaCell) playingItem).isAuto()) {
                        releasePlayer();
                        return;
                    }
                    TYTopicSocialMediaItem socialMediaItemView = ((TYTopicSocialMediaCell) playingItem).getSocialMediaItemView();
                    if (socialMediaItemView != null) {
                        socialMediaItemView.videoRoot.removeAllViews();
                        socialMediaItemView.videoRoot.addView(mPlayer);
                        socialMediaItemView.videoRoot.setVisibility(View.VISIBLE);
                        // rseat is 1-based on the current carousel position: sCurPlayingPosition 2
                        // gives rseat=3.
                        mPlayer.repString = "&s2=&s3=&page=home&s4=new_rec&block=gallery&rseat=" + (((TYTopicSocialMediaCell) playingItem).sCurPlayingPosition + 1) + "&cont=" + socialMediaItemView.mModel.articleId;
                        mPlayer.screenType = "6";
                        // Social media videos always play muted, whatever the global mute setting.
                        mPlayer.setForceMute(true);

                        mPlayer.showPlayerWithVid(socialMediaItemView.mModel.articleId, socialMediaItemView.mModel.qipuid, "", ind, 0);
                        mCurrentIndex = ind;
                        setKeepScreenOn(true);
                    }
                    // Runs even when no item view was found, so these controls are hidden on any
                    // player created for this cell.
                    mPlayer.hideVolumeView();//Social media 内容不要声音按钮
                    mPlayer.hideTimeLen();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the row model at ind as TYBaseModel, or null for a bad index, another type, or any
     * exception.
     */
    public TYBaseModel getModeByIndexForBase(int ind) {
        try {
            if (ind < 0 || ind >= myTable.mAdapter.dataList.size()) {
                return null;
            }
            // The view lookup result is not used; only the model read below matters.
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

    /**
     * Same lookup as getModeByIndexForBase, narrowed to TYNewHomeModel.
     */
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

    /**
     * Same lookup, narrowed to the live-stream model.
     */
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

    /**
     * Same lookup, narrowed to the vertical big-video feed model.
     */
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

    /**
     * Opens the detail page of the playing row, appending the current play position as seek so the
     * target page resumes there; "&seek=0" is used when there is no player.
     */
    @Override
    public void onPlayerClick(String url, int ind) {
        try {
            String defaultJumpUri = "&seek=0";
            TYBaseModel modeByIndex = getModeByIndexForBase(ind);
            if (null != modeByIndex) {
                // DSP ad cells jump through the ad helper, not the router.
                if (null != playingItem && playingItem instanceof TYNewHomeDPSAdCell) {

                    TYDspAdModel modeByIndex1 = getModeByIndexDsp(ind);
                    ToolUtils.dspJump(getContext(), modeByIndex1,"home","dsp");
                } else {
                    if (playingItem instanceof TYTopicSocialMediaCell) {
                        int sCurPlayingPosition = ((TYTopicSocialMediaCell) playingItem).sCurPlayingPosition;
                        // The cast assumes the row model matches the hosting cell type; a mismatch
                        // or stale position throws and is swallowed below.
                        String jumpUri = ((TYTopicSocialMediaModel) modeByIndex).list.get(sCurPlayingPosition).jumpUri;
                        RSRouter.shared().jumpToWithUri(Utils.scanForActivity(getContext()), IxsaTroReportParamUtils.addJumpUriParams(jumpUri + (mPlayer != null ? "&seek=" + mPlayer.getCurPosi() : defaultJumpUri),"home","gallery"));
                    } else if (playingItem instanceof TYNewHomeHomemadeCell) {
                      int sPosition = ((TYNewHomeHomemadeCell) playingItem).sPosition;
                        String jumpUri = ((TYTopicPageMoreProgramListModel) modeByIndex).list.get(sPosition).jumpUri;
                        RSRouter.shared().jumpToWithUri(Utils.scanForActivity(getContext()), IxsaTroReportParamUtils.addJumpUriParams(jumpUri + (mPlayer != null ? "&seek=" + mPlayer.getCurPosi() : defaultJumpUri),"home","XYTY1109"));
                    } else {
                        // Only the generic path posts the click event before jumping.
                        RSDataPost.shared().addEvent(modeByIndex.clickDataPostString);
                        RSRouter.shared().jumpToWithUri(Utils.scanForActivity(getContext()), IxsaTroReportParamUtils.addJumpUriParams(modeByIndex.jumpUri + (mPlayer != null ? "&seek=" + mPlayer.getCurPosi() : defaultJumpUri),"home","feed"));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called once playback is authorised. The player becomes visible and the play state is updated
     * from the current state code.
     */
    @Override
    public void onAuthSucc() {
        mPlayer.setVisibility(View.VISIBLE);

        // 5001 counts as the playing state here; any other state is passed on as paused.
        boolean isOnPause = mPlayer.getCurState() != 5001;
        changePlayState(isOnPause);

        // Playback started after leaving the page is torn down at once.
        if (!this.isInPage) {
            releasePlayer();
        }
    }

    /**
     * For social media cells in auto mode a retry is scheduled after 5000 ms; old retries are
     * removed first so only one is ever pending.
     */
    @Override
    public void onAuthFaild() {
        if (playingItem instanceof TYTopicSocialMediaCell && ((TYTopicSocialMediaCell) playingItem).isAuto()) {
            Dispatcher.getMainHandler().removeCallbacks(mSocialMediaDelayPlayTask);
            Dispatcher.getMainHandler().postDelayed(mSocialMediaDelayPlayTask, 5000L);
        }
        // The player is released whether or not a retry was scheduled.
        releasePlayer();
    }

    /**
     * Delayed retry of automatic playback after an auth failure.
     */
    private Runnable mSocialMediaDelayPlayTask = () -> {
        checkPlayer(false, true);
    };

    /**
     * Mute choice is saved globally, so every feed video shares one mute state.
     */
    @Override
    public void onSetCurMuteState(boolean mute) {
        VideoPlayConfigManager.getInstance().setAllVideoMute(mute);
    }

    @Override
    public boolean getCurMuteState() {
        return VideoPlayConfigManager.getInstance().isAllVideoMute();
    }

    /**
     * Once first buffering ends, the play state is updated with loading set to false.
     */
    @Override
    public void onFirstLoadingStop() {
        boolean isLoading = false;
        changePlayState(isLoading);
    }

    /**
     * Only social media cells react to errors, by moving to the next item; other cells ignore the
     * error here.
     */
    @Override
    public void onPlayError() {
        if (playingItem instanceof TYTopicSocialMediaCell) {
            playNextSocialMedia();
        }
    }

}
