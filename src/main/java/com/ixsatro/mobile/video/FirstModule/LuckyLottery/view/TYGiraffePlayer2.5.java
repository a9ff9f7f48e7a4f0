package com.ixsatro.mobile.video.FirstModule.LuckyLottery.view;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import com.alibaba.fastjson.JSONArray;
import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.velvirel.rsvideokernnellibrary.RSVideoEventInterface;
import com.velvirel.rsvideokernnellibrary.RSVideoView;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.iqyplayer.player.IQYPlayer;
import com.ixsatro.mobile.iqyplayer.player.OnEventHandler;
import com.ixsatro.mobile.video.FirstModule.newhome.listener.IQYPlayerCallBack;
import com.ixsatro.mobile.video.FirstModule.newhome.utils.TYHomeTaskUtils;
import com.ixsatro.mobile.video.MultiVideoModule.MultiVideoView;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.config.VideoPlayConfigManager;
import com.ixsatro.mobile.video.login.LoginUtils;
import com.ixsatro.mobile.video.utils.IntenetUtil;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.videoview.VideoViewCallBack;
import org.json.JSONObject;

public class TYGiraffePlayer2 implements RSVideoEventInterface, VideoViewCallBack,
		MultiVideoView.MultiVideoStateInterface, MultiVideoView.MultiVideoEventInterface, MultiVideoView.MultiDotVideoEventInterface, OnEventHandler, TYHomeTaskUtils.SecListener {
	private int currentPosition;
	CountDownTimer firstLoadTimer;
	private String url;
	public RSVideoView videoView;
	private IQYPlayer mIQYPlayer;
	public MultiVideoView multiView;
	private boolean isPlayAd;
	private boolean isShowing;
	private boolean isLock;
	private boolean isTrySee;
	private boolean isFullScreen;
	private boolean fristStart;


	public boolean isShowBoxAd;
	private boolean isShowPrompt;
	private View rootView;
	private Query $;
	private Handler handler;
	private final AudioManager audioManager;
	private OnControlPanelVisibilityChangeListener onControlPanelVisibilityChangeListener;
	private final int mMaxVolume;
	public IQYPlayerCallBack mIQYPlayerCallBack;
	public String mQiPuId;
	private long mStartTime;
	private boolean fullScreenOnly;
	private boolean isAbleBarrage;
	private int defaultTimeout;
	public ImageView img_video_bac;
	private boolean isSpecialPage;
	private CharSequence title;
	public Bitmap mVideoAdBitmap;
	private boolean volumeClose;
	private FrameLayout progressBarLayout;
	public int currentBitStream;
	private boolean isIQYDestroy;
	private boolean portrait;
	ImageView video_logo_img;
	private String guid1;
	private String live_logo_type;

	private ImageView moveImage;

	public void play(String url, int iqyType) {
		Logcat.d("GiraffePlayer2", "开始播放");
		// The old RSVideoView is stopped and destroyed before createPlayer swaps in a new one, so
		// a reused player never keeps two native players alive on the same surface.
		destroyVideo();
        createPlayer();
		this.url = url;
        hidePrompt();
		isShowPrompt = false;
		videoView.setEventListener(this);
		videoView.setTimeOutCheckEnable(false);
		handler.removeMessages(6);
        showLiveLogoImg(live_logo_type);
		boolean boo1 = SSPreference.getInstance().getBoolean(SSPreference.PrefID.IS_AUTO_PLAY);
		boolean boo2 = RSNetUtils.getNetConnectType(rootView.getContext()) != 2 && VideoPlayConfigManager.getInstance().isMobileNetWorkAutoPlay();
		// The mobile-network prompt is shown only when the global auto-play setting is off and
		// auto-play on mobile data does not apply (either the connection type is 2 or the mobile
		// auto-play config is off).
		boolean isShowDialog = !boo1 && !boo2;
		if (!isPlayAd() && hasNetwork() && isShowDialog) {
			fristStart = true;
			// The position is saved before pausing so that playback can resume from the same point
			// after the user confirms the prompt.
			currentPosition = getCurrentPosition();
			playPause();
            Logcat.d("GiraffePlayer2", "网络发生改变！！！play");
            showStatus("您正在使用移动网络，土豪请继续", "继续观看");
			showSpeed(false, false);
		} else {
			show(defaultTimeout);
            fristStart = false;
            // The first-load timer is skipped in trial-view mode. Any running timer is cancelled
            // first so that two countdowns never overlap.
            if (!isTrySee) {
                if (firstLoadTimer != null) {
                    firstLoadTimer.cancel();
                }
                startFristLoad();
            }
			showSpeed(true, true);
			$.id(R.id.app_video_status).gone();
			$.id(R.id.app_barrage_img).clickAble(true);
			$.id(R.id.iv_live_gift_cont).clickAble(true);
            Logcat.d("GiraffePlayer2", "!isPlayAd=---------- " + !isPlayAd);
            // The ad stream always plays through the built-in RSVideoView, even when the iQIYI
            // player is supported. The iQIYI player is stopped first so that only one player is
            // visible.
            if (isPlayAd()) {
            	stopIQYPlayer();
            	videoView.setVisibility(View.VISIBLE);
				videoView.wakeUpVideo(this);
				videoView.setPlayUrl(url, !isPlayAd, true, false);
			} else {
				playVideo(iqyType);
			}
		}
	}


	/**
	 * With isMember true this returns the extend_info payload, {"user_v_state":1} for VIP or VIP
	 * Plus and 0 otherwise. With isMember false it returns the user_type payload, [18] for VIP
	 * Plus, [14] for VIP, or the string "[]" for neither.
	 */
	public static String getMemberState(boolean isMember) {
		if (isMember) {
			boolean isVip = SSPreference.getInstance().isVip() || SSPreference.getInstance().isVipPlus();
			com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
			if (isVip) {
				jsonObject.put("user_v_state", 1);
			} else {
				jsonObject.put("user_v_state", 0);
			}
			return jsonObject.toJSONString();
		} else {
			com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
			JSONArray jsonArray = new JSONArray();
			// VIP Plus is checked before VIP, so a user holding both is reported as 18 only.
			if (SSPreference.getInstance().isVipPlus()) {
				jsonArray.add(18);
				jsonObject.put("user_type", jsonArray);
				return jsonObject.toJSONString();
			} else if (SSPreference.getInstance().isVip()) {
				jsonArray.add(14);
				jsonObject.put("user_type", jsonArray);
				return jsonObject.toJSONString();
			} else {
				// Here the value is the literal string "[]", not an empty JSONArray, so the JSON
				// output reads "user_type":"[]".
				jsonObject.put("user_type", "[]");
				return jsonObject.toJSONString();
			}
		}
	}

	private void playVideo() {
		playVideo(0);
	}

	private void playVideo(int iqyType) {
		if (isSupportIQYSwitch()) {//调用插件播放
			// The built-in player is torn down before the plugin starts, so both never decode at
			// once.
			destroyVideo();
			if (mIQYPlayer != null) {
				mIQYPlayer.stop();
			}
			boolean isLogin = LoginUtils.isLogin();
			// The UserInfo built here is never attached to the option, so login state reaches the
			// plugin only through getMemberState.
			if (isLogin) {
				IQYPlayer.Option.UserInfo userInfo = new IQYPlayer.Option.UserInfo();
				userInfo.passport_id = SSPreference.getInstance().getIqiUid();
				userInfo.passport_cookie = SSPreference.getInstance().getAuthCookie();
			}
			// iqyType 1 plays by tvid with type 1 and honours mStartTime. Any other value plays by
			// vid with type 5 and always starts from the beginning.
			IQYPlayer.Option option = iqyType == 1 ? new IQYPlayer.Option.Build().setTvid(mQiPuId).setType(1).
					setBitstream(currentBitStream).setStartTime(mStartTime)
					.setExtend_info(getMemberState(true))
					.setUser_type(getMemberState(false)).setHdrType(getHdrType()).setFrameRate(getFrameRate()).build() : new IQYPlayer.Option.Build().setVid(mQiPuId).setType(5).setBitstream(currentBitStream).setExtend_info(getMemberState(true)).setUser_type(getMemberState(false)).setHdrType(getHdrType()).setFrameRate(getFrameRate()).build();
			mIQYPlayer.setVisibility(View.VISIBLE);
			videoView.setVisibility(View.GONE);
			mIQYPlayer.setVideoPotion(option);
			mIQYPlayer.setConnType(IntenetUtil.geIQItNetworkState(rootView.getContext()));
			mIQYPlayer.start();
			ToastUtil.showTestToast("当前使用爱奇艺播放器");
		} else {//调用自己的播播器
			stopIQYPlayer();
			videoView.setVisibility(View.VISIBLE);
			videoView.wakeUpVideo(this);
			// The start offset is passed only for type 1 and only when it is positive. The (int)
			// cast truncates values beyond the int range.
			if (iqyType == 1 && mStartTime > 0) {
				videoView.setPlayUrl(url, !isPlayAd, true, false, (int) mStartTime);
			} else {
				videoView.setPlayUrl(url, !isPlayAd, true, false);
			}
			ToastUtil.showTestToast("当前使用自己的播放器");
		}
	}


	private int getHdrType() {
		// Bitstreams above 600 request HDR type 2. For example, 610 gives 2 and 600 gives -1.
		return currentBitStream > 600 ? 2 : -1;
	}

	private int getFrameRate() {
		return getFrameRate(currentBitStream);
	}

	public void destroyVideo() {
		// The per-second listener is cleared so that progress callbacks stop while the view is
		// being replaced.
		TYHomeTaskUtils.shared().setSecListener(null);
		try {
			if (videoView != null) {
				videoView.stop();
				videoView.destroy();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void createPlayer() {
		try {
			if (videoView != null) {
				// The view is detached from multiView before a new one is added, so multiView
				// holds at most one RSVideoView created here.
				videoView.removeAllViews();
				multiView.removeView(videoView);
			}
			videoView = new RSVideoView(rootView.getContext());
			videoView.setLayoutParams(RSEngine.getParentSize());
			multiView.addView(videoView);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void playPause() {
		try {
			// The iQIYI player is paused only if it is playing, but videoView.pause() is always
			// called. This needs videoView to be non-null, or the exception is swallowed.
			if (mIQYPlayer != null && mIQYPlayer.isPlaying()) {
				Logcat.d("GiraffePlayer2", "爱奇艺播放器已经开始播放-暂停播放");
				mIQYPlayer.onVideoPaused();
			}
			videoView.pause();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void stopIQYPlayer() {
		if (mIQYPlayer != null) {
			mIQYPlayer.stop();
			mIQYPlayer.setVisibility(View.GONE);
		}
	}


	private void showSpeed(boolean flag, boolean isShowStartFirstLoad) {
		$.id(R.id.app_video_speed_rl).visibility(flag ? View.VISIBLE : View.GONE);
		if (flag) {
			if (isPlayAd()) {//广告流
				FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				lp.gravity = Gravity.CENTER;
				// The loading indicator is removed from both players before it is re-added to
				// whichever one is active, so it is never attached twice.
				if (progressBarLayout != null) {
					mIQYPlayer.removeView(progressBarLayout);
					videoView.removeView(progressBarLayout);
                    if (isSupportIQYSwitch()) {
                        mIQYPlayer.addView(progressBarLayout, lp);
                    } else {
						videoView.addView(progressBarLayout, lp);
                    }
				}
				$.id(R.id.frist_loading_rl).visibility(View.GONE);
				hideLiveBoxLoading();
			} else {
				if (isShowStartFirstLoad) {
					if (progressBarLayout != null) {
						mIQYPlayer.removeView(progressBarLayout);
						videoView.removeView(progressBarLayout);
					}
				} else {
					FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
					lp.gravity = Gravity.CENTER;
					if (progressBarLayout != null) {
						mIQYPlayer.removeView(progressBarLayout);
						videoView.removeView(progressBarLayout);
						if (isSupportIQYSwitch()) {
							mIQYPlayer.addView(progressBarLayout, lp);
						} else {
							videoView.addView(progressBarLayout, lp);
						}
					}
				}
				$.id(R.id.move_bg_img).visibility(isShowStartFirstLoad ? View.VISIBLE : View.GONE);
				$.id(R.id.move_img).visibility(isShowStartFirstLoad ? View.VISIBLE : View.GONE);
				$.id(R.id.app_frist_loading_tv).visibility(isShowStartFirstLoad ? View.VISIBLE : View.GONE);
				$.id(R.id.frist_loading_rl).visibility(isShowStartFirstLoad ? View.VISIBLE : View.GONE);
				if (TextUtils.isEmpty(title)) {
					$.id(R.id.app_frist_loading_tv).text("");
				} else {
					$.id(R.id.app_frist_loading_tv).text("即将播放：" + title);
				}
				moveImage = (ImageView) $.id(R.id.move_img).getView();
				if (isShowStartFirstLoad) {
					if (portrait) {
						$.id(R.id.app_video_speed_bg).backgroud(R.drawable.video_frist_loading_lan_bg);
					} else {
						$.id(R.id.app_video_speed_bg).backgroud(R.drawable.video_frist_loading_pro_bg);
					}
					startMoveAnimation();
					if (isShowBoxAd) {
						showLiveBoxLoadingSN();
					}
				} else {
					$.id(R.id.app_video_speed_rl).backgroud(0);
					clearAnimation();
					hideLiveBoxLoading();
				}
			}
		} else {
			// This dereferences mIQYPlayer without a null check. A null value throws a
			// NullPointerException here.
			mIQYPlayer.removeView(progressBarLayout);
			videoView.removeView(progressBarLayout);
			hideLiveBoxLoading();
		}
	}

	public void setPlayUrl(String url) {
		videoView.setPlayUrl(url, !isPlayAd, true, false);
	}

	private int volume;
	private int volumePercent;

	/**
	 * 滑动改变声音大小
	 *
	 * @param percent
	 */
	private void onVolumeSlide(float percent) {
		// -1 marks the start of a slide gesture. The base volume is read once per gesture, and the
		// slide offset is added to it.
		if (volume == -1) {
			volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			if (volume < 0)
				volume = 0;
		}

		hide(true);

		// The percent of the slide is scaled to device volume steps and clamped to 0..mMaxVolume.
		// For example, with max 15, base 5 and percent 0.4, the result is 6+5=11.
		volumePercent = (int) (percent * mMaxVolume) + volume;
		if (volumePercent > mMaxVolume) {
			volumePercent = mMaxVolume;
		} else if (volumePercent < 0) {
			volumePercent = 0;
		}

		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volumePercent, 0);
		if (volumePercent > 0) {
			volumeClose = false;
			$.id(R.id.app_video_close_volume).image(R.drawable.close_volume_normal);
			$.id(R.id.ad_video_close_volume).image(R.drawable.close_volume_normal);
		} else {
			volumeClose = true;
			$.id(R.id.app_video_close_volume).image(R.drawable.colse_volume_red);
			$.id(R.id.ad_video_close_volume).image(R.drawable.colse_volume_red);
		}
		// This converts volume steps to a display percentage. For example, 11 of 15 gives 73%, and
		// 0 shows "off".
		int i = (int) ((1.0 * volumePercent / mMaxVolume) * 100);
		String s = i + "%";
		if (i == 0) {
			s = "off";
		}
		$.id(R.id.app_video_volume_icon)
				.image(i == 0 ? R.drawable.ic_volume_off_white_36dp
						: R.drawable.ic_volume_up_white_36dp);
		$.id(R.id.app_video_volume_box).visible();
		$.id(R.id.app_video_volume).text(s).visible();
	}

	public void hide(boolean force) {
		if (force && isShowing) {
			fullScreenShow(false);
			isShowing = false;
			onControlPanelVisibilityChangeListener.change(false);
		}
	}

	private void updateFullScreenButton(int orientation) {
		// -1 means the caller did not supply an orientation, so the current screen orientation is
		// used.
		if (orientation == -1) {
			orientation = getScreenOrientation();
		}

		if (isLandscape(orientation)) {
			handler.removeMessages(2);
			// In landscape, message 2 is re-posted after defaultTimeout. Any pending message 2 is
			// removed first so only one is queued.
			handler.sendMessageDelayed(handler.obtainMessage(2), defaultTimeout);

			isFullScreen = true;
			fullScreenShow(!isLock);
			$.id(R.id.ad_video_fullscreen).visibility(View.GONE);
			$.id(R.id.app_video_speed_bg).backgroud(R.drawable.video_frist_loading_pro_bg);
			if (isSpecialPage) {
				$.id(R.id.app_barrage_img).visibility(View.GONE);
				$.id(R.id.iv_live_gift_cont).visibility(View.GONE);
			} else {
				// In landscape, barrage and gift buttons show only when guid1 is "1", barrage is
				// enabled, multi mode is off and the screen is unlocked. Otherwise they are
				// INVISIBLE, so they still keep their layout space.
				if ("1".equals(guid1) && isAbleBarrage && !multiView.isInMultiMode && !isLock) {
					$.id(R.id.app_barrage_img).visibility(View.VISIBLE);
					$.id(R.id.iv_live_gift_cont).visibility(View.VISIBLE);
				} else {
					$.id(R.id.app_barrage_img).visibility(View.INVISIBLE);
					$.id(R.id.iv_live_gift_cont).visibility(View.INVISIBLE);
				}
			}

            setLogoParam(video_logo_img, 140, 20);
		} else {
			isFullScreen = false;
			fullScreenShow(false);
			if (isPlayAd) {
				$.id(R.id.ad_video_fullscreen).visibility(View.VISIBLE);
			}

			$.id(R.id.app_video_speed_bg).backgroud(R.drawable.video_frist_loading_lan_bg);
			$.id(R.id.app_barrage_img).visibility(View.INVISIBLE);
			$.id(R.id.iv_live_gift_cont).visibility(View.INVISIBLE);

            setLogoParam(video_logo_img, 98, 14);
		}
	}

	public void setShowNavIcon(boolean flag) {
		$.id(R.id.app_video_finish).visibility(flag ? View.VISIBLE : View.GONE);
	}


	public boolean isLandscape(int orientation) {
		// On large screens the value is compared with Configuration.ORIENTATION_LANDSCAPE. On
		// phones it is compared with the ActivityInfo screen-orientation constants, so callers
		// must pass the matching kind of value.
		if (RSScreenUtils.isLargeScreen) {//平板
			return orientation == Configuration.ORIENTATION_LANDSCAPE;
		} else {//手机
			return orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE || getScreenOrientation() == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
		}
	}

	public boolean onBackPressed() {
		// In landscape, back is always consumed, even when none of the overlays below is open. In
		// portrait or fullScreenOnly mode it is left to the caller.
		if (!fullScreenOnly && isLandscape(getScreenOrientation())) {
			if (multiView.isInMultiMode) {
				multiView.onBackClick();
			} else if (multiView.isInMultDotiMode) {
				multiView.showExitMultiAnimation();
			} else if (multiView.isEnterRedRainOrAnswer) {
				multiView.outExitRedAnswerAnimation();
			} else if (isShowBoxAd) {
				closeLiveBoxAd(true);
			}
			return true;
		}
		return false;
	}

	public boolean getIsLock() {
		return isLock;
	}

	public void setLockPrompt(String prompt) {
		ToastUtil.showShortToast(prompt);
		$.id(R.id.lock_screen_img).visible();
		// Message 10 is queued to follow up on the lock icon after defaultTimeout.
		handler.sendEmptyMessageDelayed(10, defaultTimeout);
	}

	public void setImageAdBack(Bitmap resource) {
		this.mVideoAdBitmap = resource;
		if (mVideoAdBitmap != null) {
			img_video_bac.setImageBitmap(mVideoAdBitmap);
		}
	}

	@Override
	public void onSecTaskExcute() {
		try {
			// Progress is reported only while the iQIYI player is playing. Both values are in
			// milliseconds.
			if (mIQYPlayer != null && mIQYPlayer.isPlaying()) {
				long currentPosition = mIQYPlayer.getTime(); //视频当前进度 单位毫秒
				long duration = mIQYPlayer.getDuration(); //视频总时长毫秒
				if (mIQYPlayerCallBack != null) {
					mIQYPlayerCallBack.onVideoProgress(currentPosition, duration);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public boolean isPlaying() {
		try {
			if (videoView != null && videoView.isPlaying()) {
				return true;
			}
			if (mIQYPlayer != null) {
				if (mIQYPlayer.isPlaying()) {
					return true;
				}
			}
		} catch (Exception e) {
		}
		return false;
	}

	public void stop() {
		videoView.stop();
		if (mIQYPlayer != null) {
			mIQYPlayer.stop();
		}
	}

	public void release() {
		try {
			videoView.destroy();
			// isIQYDestroy guards against releasing the iQIYI player a second time.
			if (mIQYPlayer != null && !isIQYDestroy) {
				mIQYPlayer.release();
				Logcat.d("GiraffePlayer2", "销毁爱奇艺播放器");
			}
		} catch (Exception e) {
			e.printStackTrace();
			Logcat.d("GiraffePlayer2", "销毁自己播放器异常");
		}
	}
}
