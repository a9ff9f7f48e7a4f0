package com.ixsatro.mobile.video.matchvideomodule.live.activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.device.RSDeviceUtil;
import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.ixsatro.business.api.data.ITYDataExtraParamCallback;
import com.ixsatro.business.lib.api.router.PERouterIntercept;
import com.ixsatro.business.operation.callback.TYPrecisionOperationCallback;
import com.ixsatro.mobile.common.config.SSApp;
import com.ixsatro.mobile.common.entity.cms.WatermarkEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.FirstModule.LuckyLottery.utils.TYRecTaskUtils;
import com.ixsatro.mobile.video.activity.BaseLiveVideoActivity;
import com.ixsatro.mobile.video.adapter.base.MultiItemTypeAdapter;
import com.ixsatro.mobile.video.config.VideoPlayConfigManager;
import com.ixsatro.mobile.video.dlna.DlnaView;
import com.ixsatro.mobile.video.dlna.OnDlnaRemoteControlListener;
import com.ixsatro.mobile.video.encouragement.component.EncouragementComponent;
import com.ixsatro.mobile.video.exclusive.OnExclusiveItemClickListener;
import com.ixsatro.mobile.video.interactionLiveRoom.InteractionTopMatchComponent;
import com.ixsatro.mobile.video.interactionLiveRoom.interfaces.IAuthInfoCallback;
import com.ixsatro.mobile.video.interactionLiveRoom.interfaces.IILRInteractiveCallback;
import com.ixsatro.mobile.video.interactionLiveRoom.interfaces.IILRTransferLifeStateObserver;
import com.ixsatro.mobile.video.liveInteraction.listener.IPopupTouchCallback;
import com.ixsatro.mobile.video.liveInteraction.listener.IWebViewBottomSheetDialogCallback;
import com.ixsatro.mobile.video.matchvideomodule.common.listener.IFirstBuyListener;
import com.ixsatro.mobile.video.matchvideomodule.common.module.LiveUrlEntity;
import com.ixsatro.mobile.video.matchvideomodule.common.view.LuckyBagComponent;
import com.ixsatro.mobile.video.matchvideomodule.live.SameTermMatchManager;
import com.ixsatro.mobile.video.matchvideomodule.live.audioPlayer.AudioViewModel;
import com.ixsatro.mobile.video.matchvideomodule.live.call.CallNet;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.tools.GiftTasks;
import com.ixsatro.mobile.video.matchvideomodule.live.listener.IActivityLuckDrawListener;
import com.ixsatro.mobile.video.matchvideomodule.live.listener.IAdCallback;
import com.ixsatro.mobile.video.matchvideomodule.live.listener.IChatInteractionListener;
import com.ixsatro.mobile.video.matchvideomodule.live.listener.IClickDelayedNarratorListener;
import com.ixsatro.mobile.video.matchvideomodule.live.listener.IGiftListener;
import com.ixsatro.mobile.video.matchvideomodule.live.listener.ILiveHeaderCallback;
import com.ixsatro.mobile.video.matchvideomodule.live.listener.ILiveHeaderInfoListener;
import com.ixsatro.mobile.video.matchvideomodule.live.listener.ILiveInteractionClickListener;
import com.ixsatro.mobile.video.matchvideomodule.live.listener.IOnClarifyQuestionClickListener;
import com.ixsatro.mobile.video.matchvideomodule.live.listener.IOnLanLineItemClickListener;
import com.ixsatro.mobile.video.matchvideomodule.live.listener.IOtherFunctionListener;
import com.ixsatro.mobile.video.matchvideomodule.live.listener.IStudioSwitchCallback;
import com.ixsatro.mobile.video.matchvideomodule.live.listener.ITrySeeTipClickListener;
import com.ixsatro.mobile.video.matchvideomodule.live.presenter.IMatchLiveExpandView;
import com.ixsatro.mobile.video.matchvideomodule.live.presenter.MatchLiveAnchorListView;
import com.ixsatro.mobile.video.matchvideomodule.live.view.ILRTransferManagerCallback;
import com.ixsatro.mobile.video.matchvideomodule.live.view.LiveChatPubPopUpWindow;
import com.ixsatro.mobile.video.matchvideomodule.live.view.LiveKickUserLayout;
import com.ixsatro.mobile.video.matchvideomodule.live.view.LivePlayerAuthStateLayout;
import com.ixsatro.mobile.video.matchvideomodule.live.view.LiveTrySeeWayTwoLayout;
import com.ixsatro.mobile.video.matchvideomodule.live.view.PaymentInfoLayout;
import com.ixsatro.mobile.video.matchvideomodule.utils.PrivacyChatPageManger;
import com.ixsatro.mobile.video.matchvideomodule.variety.interfaces.IOnItemClickListener;
import com.ixsatro.mobile.video.paymodule.manager.AppPayManager;
import com.ixsatro.mobile.video.utils.BitmapUtils;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.GlideImageUtils;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.utils.UploadUtil;
import com.ixsatro.mobile.video.videoview.NavVideViewCallBack;
import com.ixsatro.mobile.video.view.CenterAlignImageSpan;
import com.ixsatro.mobile.video.view.LiveNarratorView;
import com.ixsatro.mobile.video.view.MarqueeView;
import com.zenvilia.GetM3u8UrlCallback;
import java.util.ArrayList;
import java.util.List;

public class LiveVideoActivity extends BaseLiveVideoActivity
		implements NavVideViewCallBack, GamesLiveOutsFragment.GotoActionListener, MatchLiveView,
		MarqueeView.RollFinishLinstener, IStudioSwitchCallback, IGiftListener, GiftTasks.OnPlayNextAnimListener,
		CallNet.OnAddCallListener, IActivityLuckDrawListener, PaymentInfoLayout.IOnPaymentInfoClickListener,
		IChatInteractionListener, TYRecTaskUtils.SecListener, IFirstBuyListener,IMatchLiveExpandView,
		ILiveHeaderInfoListener, MultiItemTypeAdapter.OnItemClickListener, OnExclusiveItemClickListener,
		MatchLiveAnchorListView, IOtherFunctionListener, IOnLanLineItemClickListener, ILiveInteractionClickListener,
		LiveChatPubPopUpWindow.IOnLiveChatPubMenuClickListener, PrivacyChatPageManger.IPrivacyChatPageCallBack,
		DlnaView.OnDlnaListener, OnDlnaRemoteControlListener, IOnClarifyQuestionClickListener,
		IILRTransferLifeStateObserver, IILRInteractiveCallback, IOnItemClickListener,
		LuckyBagComponent.ILuckyBagListener,IAuthInfoCallback,ILiveHeaderCallback,IAdCallback,
		ILRTransferManagerCallback,IWebViewBottomSheetDialogCallback,GetM3u8UrlCallback,IPopupTouchCallback,
		ITYDataExtraParamCallback,TYPrecisionOperationCallback, AppPayManager.AppPayStateInterface,
		SameTermMatchManager.SameTermMatchInterface, LiveKickUserLayout.IOnKickUserInfoClickListener,
		IClickDelayedNarratorListener, ITrySeeTipClickListener, EncouragementComponent.IOnEncouragementClickListener ,PERouterIntercept {


	/**
	 * This value is only read through getAudioVolumeStatus and written through
	 * updateAudioVolumeIcon.
	 */
	private boolean audioVolumeStatus = true;   //音频是否开启标记  false：音量为0  ，true：音量不为0
	private AudioViewModel audioViewModel;
	private String currentRoom;
	private LiveUrlEntity.LiveLanguage mLiveLanguage;
	private String playerId;

	private void uploadAudioStatus(String status) {
		// A new player id is generated only for status "1". Any other status is uploaded with the
		// playerId from the last "1" call, or null if there was none.
		if ("1".equals(status)) {
			genericPlayerId();
		}
		UploadUtil.getInstance().liveAudioData(this, mQiPuId, status, matchId, playerId);
	}

	/********试看*********/
	private FrameLayout try_see_rl;
	private TextView buy_tv;
	private LiveNarratorView narratorView;
	private void initTrySeeView() {
		try_see_rl = findViewById(com.ixsatro.mobile.video.R.id.try_see_rl);
		buy_tv = findViewById(com.ixsatro.mobile.video.R.id.try_see_buy);
		
	}
	private LivePlayerAuthStateLayout mLivePlayerAuthStateLayout;
	private void initTrySeeFinishView() {
		mLivePlayerAuthStateLayout = findViewById(com.ixsatro.mobile.video.R.id.cv_player_auth_state);
		mLivePlayerAuthStateLayout.setIOnPaymentInfoClickListener(this);
		mLivePlayerAuthStateLayout.setDefaultPayClick(view -> {
			// The pay button does nothing beyond a toast when there is no network.
			if (!RSNetUtils.isNetworkConnected(SSApp.getInstance().getContext())) {
				ToastUtil.showShortToast("网络错误，请检查网络");
				return;
			}
			// An unlogged user is sent to login first. Payment is reached only from the logged-in
			// layout.
			if(mLivePlayerAuthStateLayout.isShowUnLoginLayout()) {
				gotoLogin();
				UploadUtil.getInstance().clickButtonUpLoad("sportsliveroom", "", mQiPuId, "mustlog", "1", "");
			} else {
				uploadButtonClick("509", "509", "1");
				gotoPay(isMemberOnly, "normal", 1);
                Logcat.e("TTT","initTrySeeFinishView");
			}


		});


		mLivePlayerAuthStateLayout.setIOnAudioLayoutClickedListener(new LivePlayerAuthStateLayout.IOnAudioLayoutClickedListener() {
			@Override
			public void clickDelayEntry() {
				// 延迟直播
				switchDelayRoom();

				String page = "pt_sportsliveroom_" + mQiPuId;
				String cont = mQiPuId;
				String rseat = "1";
				String act = "3030";
				String block = "XYTY1145";
				// Each tracking event is one query-style string of page, rseat, act, block and
				// cont. Here rseat "1" marks the delayed-live entry. For example, with mQiPuId
				// "42" the result is
				// "&page=pt_sportsliveroom_42&rseat=1&act=3030&block=XYTY1145&cont=42".
				String content = "&page="+ page + "&rseat="+rseat + "&act="
						+ act + "&block=" + block+"&cont="+cont;
				RSDataPost.shared().addEvent(content);
			}

			@Override
			public void clickSameTermGoals() {
				// 同期进球
				showSameTermGoalsDialog();

				String page = "pt_sportsliveroom_" + mQiPuId;
				String cont = mQiPuId;
				String rseat = "2";
				String act = "3030";
				String block = "XYTY1145";
				// rseat "2" marks the same-term goals entry with the same click act 3030.
				String content = "&page="+ page + "&rseat="+rseat + "&act="
						+ act + "&block=" + block+"&cont="+cont;
				RSDataPost.shared().addEvent(content);
			}

			@Override
			public boolean getLiveStart() {
				// The live counts as started whenever the placeholder video is not playing.
				return !isShimVideo();
			}

			@Override
			public boolean hasAudio() {
				if (RSScreenUtils.isLargeScreen) {
					return false;
				}
				if (mLiveLanguage != null) {
					// The audio entry is shown only when isShowAudio is exactly "1". Without a
					// live language it stays hidden.
					return "1".equals(mLiveLanguage.isShowAudio);
				}
				return false;
			}

			@Override
			public boolean hasAudioUrl() {
				return !TextUtils.isEmpty(getAudioPlayUrl(currentRoom));
			}

			@Override
			public boolean hasGoalEntry() {
				// The same-term goals entry is offered only while goalsNum is positive.
				return goalsNum > 0;
			}

			@Override
			public void startPlayAudio() {
				playAudio();
			}

			@Override
			public void refreshAudio() {
				startPlayAudio();
				String page = "pt_sportsliveroom_" + mQiPuId;
				String cont = mQiPuId;
				String rseat = "audio";
				String act = "3030";
				String block = "XYTY1145";
				String content = "&page="+ page + "&rseat="+rseat + "&act="
						+ act + "&block=" + block+"&cont="+cont;
				RSDataPost.shared().addEvent(content);
			}

			@Override
			public void updateAudioVolumeIcon(boolean noAudio) {
				// noAudio is inverted before being stored, so audioVolumeStatus true means volume
				// is not zero. The player's mute sign receives the same inverted value.
				audioVolumeStatus = !noAudio;
				getGiraffePlayer().setMuteSignState(!noAudio);
				String page = "pt_sportsliveroom_" + mQiPuId;
				String cont = mQiPuId;
				String rseat = "audio";
				String act = "3030";
				String block = "XYTY1145";
				String content = "&page="+ page + "&rseat="+rseat + "&act="
						+ act + "&block=" + block+"&cont="+cont;
				RSDataPost.shared().addEvent(content);
			}

			@Override
			public boolean getAudioVolumeStatus() {
				return audioVolumeStatus;
			}

			@Override
			public void hideStatusLayout() {
				// Hiding the status layout also releases the audio player, so audio has to be
				// started again through playAudio.
				if (audioViewModel != null) {
					audioViewModel.release();
				}
			}

			@Override
			public void uploadAudioStatusLayout() {
				String page = "pt_sportsliveroom_" + mQiPuId;
				String cont = mQiPuId;
				String rseat = "audio";
				// Act 2011 is the exposure counterpart of the click act 3030 used above. The audio
				// exposure is always sent.
				String act = "2011";
				String block = "XYTY1145";
				String content = "&page="+ page + "&rseat="+rseat + "&act="
						+ act + "&block=" + block+"&cont="+cont;
				RSDataPost.shared().addEvent(content);

				// Extra exposures are sent only for entries that are actually available: the delay
				// room (rseat "1") and the goals entry (rseat "2").
				if (hasDelayRoom) {
					String cont1 = mQiPuId;
					String rseat1 = "1";
					String act1 = "2011";
					String block1 = "XYTY1145";
					String content1 = "&page="+ page + "&rseat="+rseat1 + "&act="
							+ act1 + "&block=" + block1 + "&cont=" + cont1;
					RSDataPost.shared().addEvent(content1);
				}

				if (hasGoalEntry()) {
					String cont1 = mQiPuId;
					String rseat1 = "2";
					String act1 = "2011";
					String block1 = "XYTY1145";
					String content1 = "&page="+ page + "&rseat="+rseat1 + "&act="
							+ act1 + "&block=" + block1 + "&cont=" + cont1;
					RSDataPost.shared().addEvent(content1);
				}


			}
		});

		mLivePlayerAuthStateLayout.setIOnErrorStateClickedListener(view -> refreshLive());

		mLivePlayerAuthStateLayout.setLoginRootClick(view -> {
			uploadButtonClick("514", "514", "1");
			gotoLogin();
		});

		mLivePlayerAuthStateLayout.setDelayedClick(view -> {
			switchDelayRoom();
		});

		mLivePlayerAuthStateLayout.setIOnAuthStateLayoutVisibleChanged(visible -> {
			if (mInteractionTopMatchComponent != null) {
				// The volume button on the top match component is shown exactly when the auth
				// state layout is hidden, and hidden while it is visible.
				mInteractionTopMatchComponent.setVolumeButtonVisible(!visible);
			}
			// Hiding the layout does nothing here. The danmu view is only forced on when the
			// layout becomes visible.
			if (visible){
				showOrHideCustomizeDanmuView(true);
				// The ad step runs one second later and only if the auth state layout is still
				// visible then. A layout that is hidden within that second never triggers
				// startDownLoadAdOrShow.
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						if (mLivePlayerAuthStateLayout.getVisibility() == View.VISIBLE) {
							startDownLoadAdOrShow();
						}
					}
				}, 1000L);
			}
		});

		mLivePlayerAuthStateLayout.setBackClick(view -> {
			mLivePlayerAuthStateLayout.showBackIcon(false);
			// In landscape on a non-large screen, back first returns to portrait. Otherwise it
			// leaves through onBackPressed. The back icon is hidden in both cases.
			if (isLandscape&&!isLargeScreenMode()) {
				changeOrientationToPortrait();
			}else{
				onBackPressed();
			}
		});
	}

	private void playAudio() {
		//大屏中不提供音频播放
		if (RSDeviceUtil.isLargeScreen(this)) {
			return;
		}
		// Starting audio turns on mobile-network autoplay whenever the current network state would
		// block autoplay.
		boolean canAutoPlay = VideoPlayConfigManager.getInstance().checkCanAutoPlayByNetWorkState();
		if (!canAutoPlay) {
			VideoPlayConfigManager.getInstance().setMobileNetWorkAutoPlay(true);
		}

		// The URL is looked up for currentRoom each time, so switching rooms changes which stream
		// is played. A null audioViewModel skips playback silently.
		String audioPlayUrl = getAudioPlayUrl(currentRoom);
		if (audioViewModel != null) {
			audioViewModel.play(audioPlayUrl);
		}
	}

	private void switchDelayRoom() {
		if (retData == null || !CommonUtils.isListNotEmpty(retData.matchDelayRoomInfos)) {
			return;
		}
		// Only the first delay room entry decides whether login is required. When it is "1" and
		// the user is not logged in, the delayed narrator item is not clicked at all.
		if ("1".equals(retData.matchDelayRoomInfos.get(0).isLogin)) {
			if (isLogin()) {
				// In landscape the player's narrate menu layout handles the click, otherwise
				// narratorView does. narratorView must be assigned before this runs in portrait.
				if (isLandscape) {
					getGiraffePlayer().getLiveNarrateMenuLanLayout().clickDelayedNarratorItem();
				} else {
					narratorView.clickDelayedNarratorItem();
				}
			} else {
				// 没登录去登录
				gotoLogin();
			}
		} else {
			if (isLandscape) {
				getGiraffePlayer().getLiveNarrateMenuLanLayout().clickDelayedNarratorItem();
			} else {
				narratorView.clickDelayedNarratorItem();
			}
		}
	}

	private LiveTrySeeWayTwoLayout mLiveTrySeeWayTwoLayout;

	private void initTrySeeWayTwoView() {
		mLiveTrySeeWayTwoLayout = findViewById(com.ixsatro.mobile.video.R.id.mLiveTrySeeWayTwoLayout);
		mLiveTrySeeWayTwoLayout.setIOnPaymentInfoClickListener(this);
		// The layout is sized once, from the large-screen mode and orientation at init time.
		mLiveTrySeeWayTwoLayout.setLayout(isLargeScreenMode(),20,isLandscape);
		mLiveTrySeeWayTwoLayout.setBackClick(view -> {
			mLiveTrySeeWayTwoLayout.showBackIcon(false);
			if (isLandscape&&!isLargeScreenMode()) {
				changeOrientationToPortrait();
			}else{
				onBackPressed();
			}
		});
	}


	/**
	 * 延迟直播的时候，显示提示文字及格式化 begin
	 */
	private TextView tv_delayed_info;
	private boolean hasDelayRoom = false;
	public int goalsNum = 0;
	private boolean isMemberOnly = false;

	private void showDelayedTip(final LiveUrlEntity.LiveLanguage liveLang) {

		// The tip is hidden during DLNA casting, an ad, a trial view, or when the language is
		// missing or not a delayed live.
		if (isDlna || isPlayAd() || isTrySee || liveLang == null || !liveLang.isDelayedLive) {
			tv_delayed_info.setVisibility(View.GONE);
			return;
		}

		// The size, position and isHaveLogo of the first existing logo are reused, and only its
		// URL is swapped for the live language's watermark. The player receives a single-entry
		// list.
		if (playInfo != null) {
			if (CommonUtils.isListNotEmpty(playInfo.getLogoInfoList())) {
				List<WatermarkEntity> logoInfoList = playInfo.getLogoInfoList();
				List<WatermarkEntity> logoList = new ArrayList<>();
				WatermarkEntity e = new WatermarkEntity();
				// If the first logo entry is null, the entity is still added with only its default
				// values, and the live language's watermark is not applied.
				if (logoInfoList.get(0) != null) {
					e.logoUrl = liveLang.waterMark;
					e.isHaveLogo = logoInfoList.get(0).isHaveLogo;
					e.logoWidth = logoInfoList.get(0).logoWidth;
					e.logoHeight = logoInfoList.get(0).logoHeight;
					e.logoPosition = logoInfoList.get(0).logoPosition;
				}
				logoList.add(e);
				getGiraffePlayer().setLiveLogoUrlList(logoList);
			}
		}

		if (TextUtils.isEmpty(liveLang.promptIcon)) {
			tv_delayed_info.setVisibility(View.VISIBLE);
			tv_delayed_info.setText(liveLang.promptText);
			// Every display path schedules delayedTxtRunnable, so the tip hides itself 5000 ms
			// after it appears.
			tv_delayed_info.postDelayed(delayedTxtRunnable, 5000);
		} else {
			// The four leading spaces are placeholders that the icon image span replaces once the
			// bitmap has loaded. If the load fails, only the plain promptText is shown and this
			// builder is not used.
			final SpannableStringBuilder style = new SpannableStringBuilder("    " + liveLang.promptText);
			// When the context is no longer valid, no request is made and the tip stays in
			// whatever state it had.
			if (GlideImageUtils.isContextValid(this)) {
				Glide.with(this)
						.asBitmap()
						.load(liveLang.promptIcon)
						.into(new SimpleTarget<Bitmap>() {
							@Override
							public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
								Bitmap imageScale = BitmapUtils.imageScale(resource, RSScreenUtils.SCREEN_VALUE(92),
										RSScreenUtils.SCREEN_VALUE(32));

								// 前四个空格位置替换为图标
								style.setSpan(new CenterAlignImageSpan(LiveVideoActivity.this, imageScale), 0, 4, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
								// The colour span starts at index 4, just after the four-space
								// placeholder, and ends at promptText.length() + 4, so it covers
								// exactly the prompt text. Changing the number of leading spaces
								// in the builder means changing both this range and the icon
								// span's 0..4 range.
								style.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFFFF")), 4, liveLang.promptText.length() + 4, SpannableStringBuilder.SPAN_EXCLUSIVE_INCLUSIVE);
								tv_delayed_info.setText(style);
								tv_delayed_info.setVisibility(View.VISIBLE);
								tv_delayed_info.postDelayed(delayedTxtRunnable, 5000);
							}

							@Override
							public void onLoadFailed(Drawable errorDrawable) {
								super.onLoadFailed(errorDrawable);
								tv_delayed_info.setText(liveLang.promptText);
								tv_delayed_info.setVisibility(View.VISIBLE);
								tv_delayed_info.postDelayed(delayedTxtRunnable, 5000);
							}
						});
			}
		}
	}

	/**
	 * The null check guards against the runnable firing before tv_delayed_info has been bound.
	 */
	Runnable delayedTxtRunnable = new Runnable() {
		@Override
		public void run() {
			if (tv_delayed_info != null) {
				tv_delayed_info.setVisibility(View.GONE);
			}
		}
	};
	/**
	 * 延迟直播的时候，显示提示文字及格式化 end
	 */

	private InteractionTopMatchComponent mInteractionTopMatchComponent;

	private final MyHandler handler = new MyHandler(this);

	/**
	 * Returns true when the back press was consumed by finishing in large expand mode, so the
	 * caller can skip its own handling.
	 */
	private boolean onLargeScreenBackPressed() {
		if (isLargeExpandMode()) {
			finish();
			return true;
		} else {
			return false;
		}
	}

	/**
	 * On foldables the unfolded state decides the mode, and on other devices the static
	 * large-screen flag does. This gives the same result as isLargeScreenMode, but without
	 * logging.
	 */
	private boolean isLargeExpandMode() {
		if (RSScreenUtils.isFoldableScreen) {
			return mIsFoldDeviceExpand;
		} else {
			return RSScreenUtils.isLargeScreen;
		}
	}

	/**
	 * Only consulted when RSScreenUtils.isFoldableScreen is true.
	 */
	public boolean mIsFoldDeviceExpand = false;

	public boolean isLargeScreenMode() {
		if (RSScreenUtils.isFoldableScreen) {
			Logcat.e("FoldAdapterUIManager","isLargeScreenMode: 1"+mIsFoldDeviceExpand);

			return mIsFoldDeviceExpand;
		} else {
			Logcat.e("FoldAdapterUIManager","isLargeScreenMode: 2"+RSScreenUtils.isLargeScreen);

			return RSScreenUtils.isLargeScreen;
		}
	}

}
