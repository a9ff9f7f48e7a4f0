package com.ixsatro.mobile.video.FirstModule.newhome;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import com.velvirel.base.rsenginemodule.notify.RSNotificationCenter;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.velvirel.base.rsenginemodule.uikit.table.RefTableBaseItem;
import com.velvirel.base.rsenginemodule.uikit.table.RefTableView;
import com.velvirel.base.rsenginemodule.uikit.viewPager.RSBaseVPItem;
import com.ixsatro.mobile.common.config.SSApp;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.common.utils.AgreeMentChecker;
import com.ixsatro.mobile.video.FirstModule.FirstMenuConfig;
import com.ixsatro.mobile.video.FirstModule.FirstRootView;
import com.ixsatro.mobile.video.FirstModule.LuckyLottery.utils.TYRecTaskUtils;
import com.ixsatro.mobile.video.FirstModule.LuckyLottery.view.TYIQYPlayer2;
import com.ixsatro.mobile.video.FirstModule.News.component.TYNewHomeBannerItem;
import com.ixsatro.mobile.video.FirstModule.Recommend.RSAdCallBack;
import com.ixsatro.mobile.video.FirstModule.Recommend.RSDspAdCallBack;
import com.ixsatro.mobile.video.FirstModule.TYFMInterfaces;
import com.ixsatro.mobile.video.FirstModule.TopicPage.component.TYTopicSocialMediaCell;
import com.ixsatro.mobile.video.FirstModule.TopicPage.view.TYTopicSocialMediaItem;
import com.ixsatro.mobile.video.FirstModule.newhome.component.TYHomemadeItem;
import com.ixsatro.mobile.video.FirstModule.newhome.component.TYNewHomeBannerCell;
import com.ixsatro.mobile.video.FirstModule.newhome.component.TYNewHomeBestGoalCell;
import com.ixsatro.mobile.video.FirstModule.newhome.component.TYNewHomeBestGoalItem;
import com.ixsatro.mobile.video.FirstModule.newhome.component.TYNewHomeHomemadeCell;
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
import com.ixsatro.mobile.video.utils.VideoFormatToBidUtils;
import com.ixsatro.mobile.video.videoview.NavVideViewCallBack;

public class TYNewHomeTap extends RSBaseVPItem implements
        RefTableView.RefereshEventListener,
        RefTableView.RefScrollStateListener,
        RefTableBaseItem.OnTableItemClickListener,
        HFJJLoadingStateView.OnRetryClickListener,
        TYFMInterfaces.OnGetPageDataInterface,
        TYHomePlayer.OnFeedPlayerEventListener,
        RSNotificationCenter.RSNotificationListener,
        HomeFeedPlayerEndView.OnEndViewEventListener,
        FooterLoadingMoreListener, RSAdCallBack,
        RSDspAdCallBack,
        TYHomePlayer.OnFeedPlayerExtraListener,
        IVideoRecommendEventListener,
        NavVideViewCallBack,
        ILiveVideoAuthListener,
        IQYPlayerCallBack,
        IHomeHeaderListener,
        HomeFeedPlayerEndView.OnDspEndViewEventListener,
        TYRecTaskUtils.SecListener {

    private int mCurrentIndex;
    private TYIQYPlayer2 tyIqyPlayer;

    private RefTableView myTable = null;
    private TYNewHomeLogic logic = null;

    private TYHomePlayer mPlayer = null;
    private boolean isInPage = false;
    private RefTableBaseItem playingItem = null;

    private boolean canShowMenu = false;

    private boolean isShowKeyEventLot = false; // 焦点图的lot是否在展示，展示时不自动播放

    private long mBannerSkipStartTimeMs = 0L; // banner视频跳过的时间（毫秒）
    private boolean mBannerVideoStarted = false; // banner视频是否已开始

    boolean isContinue = false;
    int countT = 0;
    int countDb = 0;

    /**
     * 检测当前播放器显示在哪个cell
     */
    public void checkPlayerForOther(final int source) {
        // Autoplay is refused until the agreement check passes and while an app-level ad plays.
        if (!AgreeMentChecker.check()) return;
        if (FirstRootView.isAdPlaying) return;

        // With the push message dialog open, the lot is paused and its download handled instead of
        // starting video.
        if (DialogUtil.pushMsgDialog != null && DialogUtil.pushMsgDialog.isShowing()) {
            pauseAndDownloadLot();
            return;
        }

        int first = myTable.layoutManager.findFirstVisibleItemPosition();
        int last = myTable.layoutManager.findLastVisibleItemPosition();

        try {
            // Checked again because the ad state can change between the first check and the scan.
            if (FirstRootView.isAdPlaying) return;
            if (logic != null) {
                if (FirstMenuConfig.shared().isShowSuperAd(logic.channelId)) return;
            }

            if (!VideoPlayConfigManager.getInstance().checkCanAutoPlayByNetWorkState()) return;

            if (isShowKeyEventLot) {
                Logcat.e("焦点图lot逻辑", "isShowKeyEventLot 拦截了");
                return;
            }

            // For the gallery, isSamePlayPosition means the card inside the cell is unchanged, so
            // the player is not rebuilt or reattached.
            boolean isSamePlayPosition = false;
            if (playingItem instanceof TYTopicSocialMediaCell && source == 2) {
                isSamePlayPosition = ((TYTopicSocialMediaCell) playingItem).isSamePlayingPosition();
            } else {
                isSamePlayPosition = false;
            }

            // The loop stops before last, so the last visible row is never considered for
            // playback.
            for (int i = first; i < last; i++) {
                View view = myTable.layoutManager.findViewByPosition(i);
                if (view instanceof TYNewHomeBestGoalCell || view instanceof TYNewHomeBannerCell || view instanceof TYTopicSocialMediaCell || view instanceof TYNewHomeHomemadeCell) {
                    RefTableBaseItem item = (RefTableBaseItem) view;
                    boolean isPlayFloat = false;
                    if (item instanceof TYNewHomeBannerCell) {
                        // source picks which kind of cell may start playing: 0 banner, 1 best
                        // goal, 3 homemade, 2 topic gallery; cells of any other kind are skipped.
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
                    // A cell qualifies once its top is below a small negative offset (slightly
                    // scrolled off is still accepted) and far enough above the bottom that the
                    // video area is on screen; best goal cells need 260 scaled units of room,
                    // other cells 422.
                    float top = item.getTop();
                    if (item instanceof TYNewHomeBestGoalCell) {
                        isPlayFloat = top < (float) ((getMeasuredHeight()) - RSScreenUtils.SCREEN_VALUE(260));
                    } else {
                        isPlayFloat = top < (float) ((getMeasuredHeight()) - RSScreenUtils.SCREEN_VALUE(422));
                    }
                    if (top > (float) (RSScreenUtils.SCREEN_VALUE(-22)) && isPlayFloat) {
                        boolean isShareBtnTouched = checkSharePosition(i);
                        if (isShareBtnTouched) return;
                        // Re-entering with the same item is a no-op, except for the topic gallery,
                        // which can switch to a different card inside the same cell.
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
                                // The per-row "autoSkip" value is used only when it is an Integer;
                                // other types or a missing key let the banner try to play.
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
                                // isContinue lets a caller bypass the lot step once; otherwise a
                                // banner whose lot is being downloaded or shown ends the whole
                                // check here.
                                if (!isContinue && downloadOrShowLot(bannerItem.mod))
                                {
                                    return;
                                }
                            }
                            // A banner needs both the qipu id and the cover id of either live or
                            // video content; without them it is skipped and the scan moves to the
                            // next row.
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

                        // playingItem is set before the player is attached, so the casts below
                        // rely on it being the same object as item.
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
                                // tyIqyPlayer is removed from any previous parent first, because
                                // addView on a view that already has a parent throws.
                                ViewParent parent = tyIqyPlayer.getParent();
                                if (parent != null && parent instanceof ViewGroup) {
                                    ((ViewGroup) parent).removeView(tyIqyPlayer);
                                }
                                bannerItem.videoRoot.addView(tyIqyPlayer);
                                bannerItem.videoRoot.setVisibility(View.VISIBLE);
                                mCurrentIndex = i;
                            }
                        } else if (item instanceof TYTopicSocialMediaCell) {
                            // The same gallery card keeps its current player and state untouched.
                            if (isSamePlayPosition) return;
                            ((TYTopicSocialMediaCell) item).resetImgCardState();
                            TYTopicSocialMediaItem socialMediaItemView = ((TYTopicSocialMediaCell) playingItem).getSocialMediaItemView();
                            // A gallery cell only hosts the player when isAuto is true; otherwise
                            // playingItem still changes but nothing is attached or played.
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
                            // Banners do not play directly: the live or video auth request is sent
                            // here, and playback starts later in showPlayerWithVid.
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
                                // rseat is 1-based, derived from the 0-based card position;
                                // position 2 gives rseat=3.
                                mPlayer.repString = "&s2=&s3=&page=home&s4=new_rec&block=gallery&rseat=" + (((TYTopicSocialMediaCell) playingItem).sCurPlayingPosition + 1) + "&cont=" + socialMediaItemView.mModel.articleId;
                                mPlayer.screenType = "6";
                                mPlayer.setForceMute(true);
                            }
                        }
                        // Reaching this point means one cell was chosen, so the scan ends after
                        // the first match.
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
        // Playback is dropped if the page was left while the auth request was running.
        if (!isInPage) {
            return;
        }
        if (tyIqyPlayer != null && tyIqyPlayer.getGiraffePlayer() != null) {
            canShowMenu = true;
            tyIqyPlayer.getGiraffePlayer().setPageVisite(true);

            // isLive 0 is live, 1 is on-demand video; any other value keeps the current format and
            // starts at 0.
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

            // The counters and the started flag are reset before play so each banner playback
            // starts from a clean state.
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

            // The banner player is always muted after starting, matching the forced mute of the
            // gallery player.
            if (tyIqyPlayer != null && tyIqyPlayer.getGiraffePlayer() != null) {
                tyIqyPlayer.getGiraffePlayer().onSetMainMute(true);
            }
        }
    }

}
