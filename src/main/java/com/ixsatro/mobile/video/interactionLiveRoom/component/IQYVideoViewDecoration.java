/*
 * Adapts an IQYPlayer, which is itself the View returned by getVideoView, to the ILRVideoView
 * interface by forwarding each call. setVideoPotion keeps the IQY option, so reLoad can apply it
 * again. Applying an option sets it on the player, starts playback and shows a test toast. A
 * missing option is reported to the event handler, if one is set, as an MctoPlayerError of type
 * -111 instead of being thrown.
 */
package com.ixsatro.mobile.video.interactionLiveRoom.component;

import android.content.Context;
import android.view.View;

import com.norvabex.player.mctoplayer.MctoPlayerError;
import com.ixsatro.mobile.iqyplayer.player.IQYPlayer;
import com.ixsatro.mobile.iqyplayer.player.OnEventHandler;
import com.ixsatro.mobile.video.interactionLiveRoom.entity.ILRPlayRate;
import com.ixsatro.mobile.video.interactionLiveRoom.entity.ILRVideoViewOption;
import com.ixsatro.mobile.video.interactionLiveRoom.interfaces.ILRVideoView;
import com.ixsatro.mobile.video.utils.IntenetUtil;
import com.ixsatro.mobile.video.utils.ToastUtil;

public class IQYVideoViewDecoration implements ILRVideoView {

	/**
	 * Mirrors the last setMute value so isMute can answer without querying the player.
	 */
	private boolean mMute;
	private IQYPlayer mIQYPlayer;

	/**
	 * Last IQY option given; it stays null until setVideoPotion receives one, and reLoad reuses
	 * it.
	 */
	private IQYPlayer.Option mVideoOption;

	public IQYVideoViewDecoration(Context context) {
		mIQYPlayer = new IQYPlayer(context, false);
		// The connection type is read once, when the player is created.
		mIQYPlayer.setConnType(IntenetUtil.geIQItNetworkState(mIQYPlayer.getContext()));
	}

	@Override
	public void resetVideoSize(int videoWidth, int videoHeight, int parentWidth, int parentHeight) {
		if (mIQYPlayer != null) {
			mIQYPlayer.resetVideoSize(videoWidth, videoHeight, parentWidth, parentHeight);
		}
	}

	@Override
	public void setZOrder(boolean isOnTop) {
		mIQYPlayer.setZOrder(isOnTop);
	}

	@Override
	public void start() {
		mIQYPlayer.start();
	}

	@Override
	public void reLoad() {
		// Before any option is set, mVideoOption is null, so this reports the -111 error instead
		// of starting.
		setVideoPotionInner(mVideoOption);
	}

	@Override
	public void onVideoResumed() {
		mIQYPlayer.onVideoResumed();
	}

	@Override
	public void onVideoPaused() {
		mIQYPlayer.onVideoPaused();
	}

	@Override
	public void Wakeup() {
		mIQYPlayer.Wakeup();
	}

	@Override
	public void Sleep() {
		mIQYPlayer.Sleep();
	}

	@Override
	public void stop() {
		mIQYPlayer.stop();
	}

	@Override
	public void release() {
		mIQYPlayer.release();
	}

	@Override
	public boolean isPlaying() {
		return mIQYPlayer.isPlaying();
	}

	@Override
	public void changeRate(ILRPlayRate playRate) {
		// A null rate, or one without a player rate, is ignored.
		if (playRate != null && playRate.getPlayerRate() != null) {
			mIQYPlayer.changeRate(playRate.getPlayerRate());
		}
	}

	@Override
	public void setMute(boolean isSwitch) {
		this.mMute = isSwitch;
		mIQYPlayer.setMute(isSwitch);
	}

	@Override
	public boolean isMute() {
		return mMute;
	}

	@Override
	public void SeekTo(long msec) {
		mIQYPlayer.SeekTo(msec);
	}

	@Override
	public OnEventHandler getOnEventHandler() {
		return mIQYPlayer.getOnEventHandler();
	}

	@Override
	public void setOnEventHandler(OnEventHandler onEventHandler) {
		mIQYPlayer.setOnEventHandler(onEventHandler);
	}

	@Override
	public void setVideoPotion(ILRVideoViewOption potion) {
		if (potion != null && potion.mIQYOption != null) {
			// Stored before applying so the inner null check passes and reLoad can repeat this
			// option.
			mVideoOption = potion.mIQYOption;
			setVideoPotionInner(potion.mIQYOption);
		} else {
			MctoPlayerError mctoPlayerError = new MctoPlayerError();
			mctoPlayerError.type = -111;
			mctoPlayerError.details = "IQYVideoView setViewOption error, params is null";
			// ILRVideoComponent sets its handler before calling setVideoPotion, so the error
			// reaches it; with no handler the error is dropped.
			if(getOnEventHandler() != null){
				getOnEventHandler().onError(mctoPlayerError);
			}
		}
	}

	private void setVideoPotionInner(IQYPlayer.Option iqyOption) {
		// Checks the stored field, not the parameter; both callers pass that same field value.
		if (mVideoOption != null) {
			mIQYPlayer.setVideoPotion(iqyOption);
			start();
			ToastUtil.showTestToast("当前使用爱奇艺播放器");
		} else {
			MctoPlayerError mctoPlayerError = new MctoPlayerError();
			mctoPlayerError.type = -111;
			mctoPlayerError.details = "IQYVideoView setVideoPotionInner error, params is null";
			if(getOnEventHandler() != null){
				getOnEventHandler().onError(mctoPlayerError);
			}
		}
	}

	@Override
	public long getTime() {
		return mIQYPlayer.getTime();
	}

	@Override
	public long getDuration() {
		return mIQYPlayer.getDuration();
	}

	@Override
	public View getVideoView() {
		// The player itself is the view that ILRVideoComponent adds to its layout.
		return mIQYPlayer;
	}


}
