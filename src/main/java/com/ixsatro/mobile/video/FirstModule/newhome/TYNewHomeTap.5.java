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
import com.ixsatro.mobile.video.FirstModule.TopicPage.component.TYTopicPageKeyEventsCell;
import com.ixsatro.mobile.video.FirstModule.TopicPage.component.TYTopicSocialMediaCell;
import com.ixsatro.mobile.video.FirstModule.TopicPage.view.TYTopicSocialMediaItem;
import com.ixsatro.mobile.video.FirstModule.newhome.component.TYHomemadeItem;
import com.ixsatro.mobile.video.FirstModule.newhome.component.TYNewHomeBannerCell;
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
import com.ixsatro.mobile.video.FirstModule.newhome.player.TYHomePlayer;
import com.ixsatro.mobile.video.HFJJListModule.HFJJLoadingStateView;
import com.ixsatro.mobile.video.HFJJListModule.HomeFeedPlayerEndView;
import com.ixsatro.mobile.video.HFJJListModule.IHomeHeaderListener;
import com.ixsatro.mobile.video.config.VideoPlayConfigManager;
import com.ixsatro.mobile.video.listener.FooterLoadingMoreListener;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.DialogUtil;
import com.ixsatro.mobile.video.videoview.NavVideViewCallBack;

public class TYNewHomeTap extends RSBaseVPItem implements RefTableView.RefereshEventListener
		,RefTableView.RefScrollStateListener,RefTableBaseItem.OnTableItemClickListener,HFJJLoadingStateView.OnRetryClickListener
		, TYFMInterfaces.OnGetPageDataInterface,TYHomePlayer.OnFeedPlayerEventListener
		,RSNotificationCenter.RSNotificationListener,HomeFeedPlayerEndView.OnEndViewEventListener
		,FooterLoadingMoreListener,RSAdCallBack,RSDspAdCallBack,TYHomePlayer.OnFeedPlayerExtraListener
		, IVideoRecommendEventListener, NavVideViewCallBack, ILiveVideoAuthListener, IQYPlayerCallBack, IHomeHeaderListener,HomeFeedPlayerEndView.OnDspEndViewEventListener,TYRecTaskUtils.SecListener{

	/**主列表**/
	private RefTableView myTable = null;

	/**控制器**/
	private TYNewHomeLogic logic = null;

	private TYHomePlayer mPlayer = null;

	private int mCurrentIndex;
	private TYIQYPlayer2 tyIqyPlayer;

	private RefTableBaseItem playingItem = null;
	private boolean isShowKeyEventLot = false;
	boolean isContinue = false;

    /**
     * 自动检测播放条件，选出可见范围内应播放的条目并开始播放
     */
    public void checkPlayer(boolean reSetSocialMediaPos , boolean isSocialMediaPlayNext) {
		// Nothing plays until the user agreement check passes.
		if (!AgreeMentChecker.check())
			return;

		//推送大弹窗出现时不播放
		if(DialogUtil.pushMsgDialog != null && DialogUtil.pushMsgDialog.isShowing()){
			pauseAndDownloadLot();
			return;
		}

		toStartKeyEventDanmu();
        // Both loops below stop before ePosition, so the last visible row is never checked as a
        // playback candidate.
        final int sPosition = myTable.layoutManager.findFirstVisibleItemPosition();
        final int ePosition = myTable.layoutManager.findLastVisibleItemPosition();

		try {
			uploadList(sPosition,ePosition);
			// If an ad is playing at the root view, only the list upload above has run, and no
			// feed item takes the player.
			if (FirstRootView.isAdPlaying){
				return;
			}
			// When the channel shows a super ad, feed playback is paused so the two do not play at
			// the same time.
			if (logic != null && FirstMenuConfig.shared().isShowSuperAd(logic.channelId)) {
				pauseAndDownloadLot();
				return;
			}
			// If the network state does not allow autoplay, only ad rows are allowed to start, and
			// they use the player created with mode 1.
			if (!VideoPlayConfigManager.getInstance().checkCanAutoPlayByNetWorkState()) {
				//网络不允许自动播放时，只播放广告条目
				for (int i = sPosition; i < ePosition; i++) {
					View tmpView = myTable.layoutManager.findViewByPosition(i);
					if (tmpView instanceof TYNewHomeDPSAdCell) {
						RefTableBaseItem cItem = (RefTableBaseItem) tmpView;

							float top = cItem.getTop();
							int downValue = (getMeasuredHeight() - RSScreenUtils.SCREEN_VALUE(422));
							boolean isDownLimit = top < downValue;
							if (top > RSScreenUtils.SCREEN_VALUE(-22) && isDownLimit) {
								if (checkSharePosition(i)) {
									return;
								}
								// Same rule as in the main branch: an ad row that is already
								// playing is not reloaded.
								if (playingItem == cItem)
									return;

								createPlayer(1);
								this.playingItem = cItem;
								((TYNewHomeDPSAdCell) playingItem).videoRoot.removeAllViews();
								((TYNewHomeDPSAdCell) playingItem).videoRoot.addView(mPlayer);
								((TYNewHomeDPSAdCell) playingItem).videoRoot.setVisibility(View.VISIBLE);

								mPlayer.onAuthSucc(((TYNewHomeDPSAdCell) tmpView).mModel.videoUrl, "", "");
								mPlayer.setCurInd(i);
								mCurrentIndex = i;
								setKeepScreenOn(true);
								return;
							}
					}
				}
			}else {
				// Key-event playback and a showing key-event animation take priority over the
				// feed, so the scan is skipped in both cases.
				if (checkPlayerForKeyEvents() || isShowKeyEventLot)
					return;

				// Rows are scanned top-down and the method returns at the first row that passes
				// every check, so the topmost qualifying visible row is the one that plays.
				for (int i = sPosition; i < ePosition; i++) {
					View tmpView = myTable.layoutManager.findViewByPosition(i);
					if (tmpView instanceof TYNewHomeBigVideoCell || tmpView instanceof TYNewHomeDbZbCell
							|| tmpView instanceof TYNewHomeBigCell|| tmpView instanceof TYNewHomeHotGoalCell || tmpView instanceof TYNewHomeDPSAdCell||tmpView instanceof TYNewHomeBestGoalCell||tmpView instanceof TYNewHomeBannerCell
							||tmpView instanceof TYTopicSocialMediaCell||tmpView instanceof TYNewHomeHomemadeCell||tmpView instanceof TYTopicPageKeyEventsCell) {

						RefTableBaseItem cItem = (RefTableBaseItem) tmpView;
						// Content rows play only when they have a model and its canPlay flag is
						// set. Best-goal, homemade, ad, social-media and banner rows pass here and
						// are filtered later.
						if ((cItem instanceof TYNewHomeBigVideoCell && ((TYNewHomeBigVideoCell) cItem).mModel != null && ((TYNewHomeBigVideoCell) cItem).mModel.canPlay )|| (cItem instanceof TYNewHomeDbZbCell
						    && ((TYNewHomeDbZbCell) cItem).mModel != null && ((TYNewHomeDbZbCell) cItem).mModel.canPlay)

								|| (cItem instanceof TYNewHomeBigCell
								&& ((TYNewHomeBigCell) cItem).mModel != null&&((TYNewHomeBigCell) cItem).mModel.canPlay) || (cItem instanceof TYNewHomeHotGoalCell
								&& ((TYNewHomeHotGoalCell) cItem).mModel != null&&((TYNewHomeHotGoalCell) cItem).mModel.canPlay) || cItem instanceof TYNewHomeBestGoalCell
						||cItem instanceof TYNewHomeHomemadeCell||cItem instanceof TYNewHomeDPSAdCell||cItem instanceof TYTopicSocialMediaCell||(cItem instanceof TYTopicPageKeyEventsCell&&((TYTopicPageKeyEventsCell) cItem).mModel != null&&((TYTopicPageKeyEventsCell) cItem).mModel.canPlay)
                        || cItem instanceof TYNewHomeBannerCell){
							float top = cItem.getTop();

							boolean isDownLimit = false;
							if (tmpView instanceof TYNewHomeBestGoalCell) {
								// Best-goal rows use a smaller margin of 260 scaled units, so they
								// qualify with a top edge closer to the bottom than other rows.
								int downValue = (getMeasuredHeight() - RSScreenUtils.SCREEN_VALUE(260));
								isDownLimit = top < (downValue);
							} else {

								// For example, with a measured height of 1800 and
								// SCREEN_VALUE(422) at 422, a row qualifies only if its top is
								// under 1378.
								int downValue = (getMeasuredHeight() - RSScreenUtils.SCREEN_VALUE(422));
								isDownLimit = top < (downValue);

							}



							// A row qualifies while its top edge is below SCREEN_VALUE(-22), so it
							// may be scrolled up slightly, and above the measured height minus 422
							// scaled units (260 for best-goal rows), so enough of it is on screen.
							if (top > RSScreenUtils.SCREEN_VALUE(-22) && isDownLimit) {
								if (checkSharePosition(i)) {
									return;
								}
								// If the first qualifying row is already the playing one, the
								// player is left alone rather than restarted, which keeps the
								// current progress.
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
												// A banner row is skipped when its autoSkip value
												// tells bannerCanPlay to refuse, and the scan moves
												// on to the next row. If autoSkip is missing or not
												// an Integer, this check is not applied.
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


										// The animation check runs only when isContinue is false.
										// If downloadOrShowLot reports that it is handling the
										// banner, the method returns without starting video.
										if (!isContinue){
											if (downloadOrShowLot(tyNewHomeBannerItem.mod)){
												return;
											}
										}

									}

									// Banners use the separate tyIqyPlayer. A live cover pair is
									// tried first, then a video cover pair. A banner with neither
									// pair is skipped and the scan continues.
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
									if (cItem instanceof TYNewHomeDPSAdCell)
										createPlayer(1);
									else
										createPlayer(0);
								}
								// playingItem is set before the views are attached, because the
								// later branches cast playingItem rather than cItem.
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
									// For best-goal and homemade rows, the player is attached only
									// if the inner item view exists. Otherwise playingItem is
									// still set, but nothing is attached.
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
										// The banner player is detached from its old parent first,
										// because a View that still has a parent cannot be added
										// to another ViewGroup.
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
									// Social-media rows attach the player only when the cell is in
									// auto mode. Volume and duration views are hidden for this
									// compact layout.
									if (itemView!=null&&((TYTopicSocialMediaCell) playingItem).isAuto()) {
										itemView.videoRoot.removeAllViews();
										itemView.videoRoot.addView(mPlayer);
										itemView.videoRoot.setVisibility(VISIBLE);
										mCurrentIndex = i;
										mPlayer.hideVolumeView();
										mPlayer.hideTimeLen();
									}
								}
								// Long-form content resumes from the saved progress for its id.
								// Hot-goal, best-goal, homemade and social-media rows start
								// without a progress value.
								if (cItem instanceof TYNewHomeBigVideoCell) {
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
										// rseat is one-based, so sPosition 0 is reported as
										// rseat=1.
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
									if (!TextUtils.isEmpty(CoverQipu) && !TextUtils.isEmpty(cover)) {
										// Live banners request a live URL key, and video banners
										// request video auth. Both are asynchronous, so playback
										// starts when logic calls back.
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

									// The watermark is applied only when isHaveLogo is 1. A
									// NumberFormatException from the logo data is caught so the
									// video keeps playing without a watermark.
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
										// When reSetSocialMediaPos is set, the gallery rewinds its
										// position after a scroll. Otherwise, when
										// isSocialMediaPlayNext is set, playback moves to the next
										// gallery item and returns here.
										if (reSetSocialMediaPos){
											((TYTopicSocialMediaCell) cItem).resetCurPositionAfterScrolled();
										} else if (isSocialMediaPlayNext){
											playNextSocialMedia();
											return;
										}

										mPlayer.repString="&s2=&s3=&page=home&s4=new_rec&block=gallery&rseat="+(((TYTopicSocialMediaCell) playingItem).sCurPlayingPosition+1)+"&cont="+itemView.mModel.articleId;
										mPlayer.screenType="6";
										// Gallery videos are forced to mute.
										mPlayer.setForceMute(true);

										mPlayer.showPlayerWithVid(itemView.mModel.articleId, itemView.mModel.qipuid, "", i);
										mCurrentIndex = i;
									}
								}
								// The screen is kept on while a feed video is playing.
								setKeepScreenOn(true);
								return;
							}

						}
					}
				}
			}
		} catch (Exception e) {
			// Any exception during the scan is logged and swallowed, so a failing row leaves
			// playback unchanged and does not crash the page.
			e.printStackTrace();
		}
	}
}
