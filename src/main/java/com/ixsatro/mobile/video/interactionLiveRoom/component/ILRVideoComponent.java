/*
 * Hosts one swappable video view with a full-size state overlay above it, forwards playback
 * commands to that view, and relays its player events to the registered listeners.
 * setVideoViewOption decides whether to reuse the current view or release it and build a new one
 * through ILRVideoView.SimpleFactory. It then makes this component the view's event handler and
 * applies the option. Player callbacks update the playing and loading flags and fan out through
 * notifyListener to each listener. Size values are cached, so a view created later still gets the
 * last requested size. Overlay changes are posted to the view's message queue.
 */
package com.ixsatro.mobile.video.interactionLiveRoom.component;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.norvabex.player.mctoplayer.MctoPlayerError;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.iqyplayer.player.OnEventHandler;
import com.ixsatro.mobile.video.interactionLiveRoom.entity.ILRPlayRate;
import com.ixsatro.mobile.video.interactionLiveRoom.entity.ILRVideoViewOption;
import com.ixsatro.mobile.video.interactionLiveRoom.interfaces.ILRVideoLoadingObserver;
import com.ixsatro.mobile.video.interactionLiveRoom.interfaces.ILRVideoView;
import com.ixsatro.mobile.video.liveInteraction.listener.IBaseLivePlayerListener;
import com.ixsatro.mobile.video.liveInteraction.view.LIMediaPlayerStateView;

import java.util.ArrayList;
import java.util.List;

public class ILRVideoComponent extends FrameLayout implements OnEventHandler {

	/**
	 * Listeners are called in registration order. Duplicates are kept and each copy is called.
	 * release() empties the list.
	 */
	protected List<IBaseLivePlayerListener> mPlayerListeners = new ArrayList<>();
	private ILRVideoView mILRVideoView;
	/**
	 * Created once in init; video views are inserted at index 0, so this overlay stays drawn above
	 * them.
	 */
	private LIMediaPlayerStateView mVgStateView;

	/**
	 * Last mute value requested, kept so isMute can answer even when no video view exists.
	 */
	private boolean mMute;

	/**
	 * mIsLoading and mIsLoadingFailed are written only in notifyError here; mIsPlaying turns true
	 * on render start and false on a non-overlay error or on end.
	 */
	protected boolean mIsLoading;
	protected boolean mIsPlaying;
	protected boolean mIsLoadingFailed;

	/**
	 * These hold the values from setVideoViewSize and are zero until it is called;
	 * resetVideoViewSize hands them to every newly created view.
	 */
	private int mVideoWidth;
	private int mVideoHeight;
	private int mParentWidth;
	private int mParentHeight;

	private ILRVideoViewOption mVideoViewOption;

	public ILRVideoComponent(Context context) {
		super(context);
		init();
	}

	public ILRVideoComponent(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public ILRVideoComponent(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	private void init() {
		// Black shows wherever the video does not fill the frame.
		setBackgroundColor(Color.BLACK);
		initStateView();
	}

	private void initStateView() {
		// The null check keeps the overlay from being added twice.
		if (mVgStateView == null) {
			mVgStateView = new LIMediaPlayerStateView(getContext());
			LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			mVgStateView.setLayoutParams(layoutParams);
			addView(mVgStateView);
		}
	}

	/**
	 * agora中使用，判断是否是用户掉线导致的问题
	 */
	public boolean isAgoraUserOff() {
		// Only the Agora decoration can report an offline user; any other view type, or no view,
		// yields false.
		if (this.mILRVideoView instanceof AgoraVideoViewDecoration) {
			Logcat.e("ILRVideoView", "isAgoraUserOff true");
			return ((AgoraVideoViewDecoration) this.mILRVideoView).isUserOffLine();
		} else {
			Logcat.e("ILRVideoView", "isAgoraUserOff false");
			return false;
		}

	}

	public void setILRVideoLoadingObserver(ILRVideoLoadingObserver ILRVideoLoadingObserver) {
		this.mILRVideoLoadingObserver = ILRVideoLoadingObserver;
	}

	private ILRVideoLoadingObserver mILRVideoLoadingObserver;

	/**
	 * An existing view is reused when the old and new options both carry an Agora option, or both
	 * carry an IQY option. Otherwise it is released and detached first. Example: old option has
	 * only mIQYOption, new one has only mAgoraOption, so the IQY view is released and removed and
	 * the factory builds a new one. A null option changes no view but still clears the stored
	 * option.
	 */
	public void setVideoViewOption(ILRVideoViewOption videoViewOption) {
		if (videoViewOption != null) {
			boolean needCreateVideoView = true;
			if (mILRVideoView != null) {
				// 同类型播放器直接复用，不重新创建
				if (this.mVideoViewOption != null && this.mVideoViewOption.mAgoraOption != null && videoViewOption.mAgoraOption != null) {
					needCreateVideoView = false;
				} else if (this.mVideoViewOption != null && this.mVideoViewOption.mIQYOption != null && videoViewOption.mIQYOption != null) {
					needCreateVideoView = false;
				} else {
					// 这里需要释放掉老的videoView
					this.mILRVideoView.release();
					removeView(this.mILRVideoView.getVideoView());
				}
			}
			if (needCreateVideoView) {
				// The factory can return null; that case ends in notifyError with code -1 and
				// reload false.
				mILRVideoView = ILRVideoView.SimpleFactory.create(getContext(), videoViewOption);
				if (mILRVideoView != null) {
					View videoView = mILRVideoView.getVideoView();
					LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
					videoView.setLayoutParams(layoutParams);
					Logcat.e("ILRVideoView", "addVideo to View child counts " + getChildCount() + " stateViewCounts " + mVgStateView.getChildCount() + " mVgStateView is Visible " + (mVgStateView.getVisibility() == View.VISIBLE));
					// Index 0 places the video beneath the state overlay.
					addView(videoView, 0);
					// Applies the cached size so a recreated view matches the last
					// setVideoViewSize call.
					resetVideoViewSize();
				} else {
					Logcat.e("ILRVideoView", "ILRVideoView is null, There is something wrong with params");
				}
			}

			if (mILRVideoView != null) {
				// Reused and new views both get this handler and the new option. Listeners then
				// hear start-play before loading.
				mILRVideoView.setOnEventHandler(this);
				mILRVideoView.setVideoPotion(videoViewOption);
				Logcat.e("ILRVideoView", "setVideoPotion 1");
				notifyStartPlay();
				notifyLoading();
			} else {
				notifyError(-1, false, "");
			}
		}
		// Stored only after the comparison above, which needs the previous option.
		this.mVideoViewOption = videoViewOption;
	}

	/**
	 * 添加播放监听
	 *
	 * @param listener 监听对象
	 */
	public void addPlayerListener(IBaseLivePlayerListener listener) {
		// No null or duplicate check; a listener added twice is notified twice.
		mPlayerListeners.add(listener);
	}

	/**
	 * 移除播放监听
	 *
	 * @param listener 监听对象
	 */
	public void removePlayerListener(IBaseLivePlayerListener listener) {
		mPlayerListeners.remove(listener);
	}

	public void showLoading() {
		if (mVgStateView != null) {
			// The overlay change and the observer callback run later on the UI thread, not during
			// this call.
			post(() -> {
				mVgStateView.showLoading(2);
				if (mILRVideoLoadingObserver != null) {
					mILRVideoLoadingObserver.showOrHideLoading(true);
				}
			});
			Logcat.e("ILRVideoView", "showLoading0");
		}

		Logcat.e("ILRVideoView", "showLoading View child counts " + getChildCount() + " stateViewCounts " + mVgStateView.getChildCount() + " mVgStateView is Visible " + (mVgStateView.getVisibility() == View.VISIBLE));

	}

	public void showError() {
		if (mVgStateView != null) {
			// The observer is told loading is hidden, the same as in hideState.
			post(() -> {
				mVgStateView.showError();
				if (mILRVideoLoadingObserver != null) {
					mILRVideoLoadingObserver.showOrHideLoading(false);
				}
			});
		}
		Logcat.e("ILRVideoView", "showError");
	}

	public void hideState() {
		if (mVgStateView != null) {
			post(() -> {
				mVgStateView.hideAll();
				if (mILRVideoLoadingObserver != null) {
					mILRVideoLoadingObserver.showOrHideLoading(false);
				}
			});
		}
		Logcat.e("ILRVideoView", "hideState");
	}



	public void reload() {
		if (mILRVideoView != null) {
			mILRVideoView.reLoad();
		}
		Logcat.e("ILRVideoView", "reload");
	}

	public void pause() {
		if (mILRVideoView != null) {
			// Listeners are notified of the pause even when no video view exists.
			mILRVideoView.onVideoPaused();
		}
		notifyPaused();
		Logcat.e("ILRVideoView", "pause");
	}

	public void resume() {
		if (mILRVideoView != null) {
			mILRVideoView.onVideoResumed();
			Logcat.e("ILRVideoView", "onResume player1");
		}
		notifyResumed();
		// Keeps the screen awake while resumed; stop() clears this.
		setKeepScreenOn(true);
		Logcat.e("ILRVideoView", "onResume player2");
	}

	public void sleep() {
		if (mILRVideoView != null) {
			// Unlike pause and stop, sleep sends no listener notification.
			mILRVideoView.Sleep();
			Logcat.e("ILRVideoView", "sleep player");
		}
	}

	public void stop() {
		if (mILRVideoView != null) {
			mILRVideoView.stop();
		}
		notifyStopped();
		setKeepScreenOn(false);
		Logcat.e("ILRVideoView", "stop player");
	}

	/**
	 * 清理掉所有的状态
	 */
	public void release() {
		// Keeps the view reference and its child view, unlike destroyVideoView, which drops the
		// reference.
		mPlayerListeners.clear();
		if (mILRVideoView != null) {
			mILRVideoView.release();
		}
	}

	public void destroyVideoView() {
		if (mILRVideoView != null) {
			mILRVideoView.release();
			// With the reference null, the next setVideoViewOption builds a new view instead of
			// reusing or releasing this one.
			mILRVideoView = null;
		}
	}

	public void setVideoMute(boolean isSwitch) {
		this.mMute = isSwitch;
		if (mILRVideoView != null) {
			mILRVideoView.setMute(isSwitch);
		}
	}

	public boolean isMute() {
		return mMute;
	}

	public boolean isPlaying() {
		// Asks the view directly rather than reading the mIsPlaying flag.
		if (mILRVideoView == null) {
			return false;
		} else {
			return mILRVideoView.isPlaying();
		}
	}

	@Override
	public void OnTrialWatching(int try_and_see_type, long start_time, long end_time, String auth_result) {

	}

	@Override
	public void onShowLog(boolean isToast, String log) {

	}

	@Override
	public void readyToPlay(int code) {

	}

	@Override
	public void prepair() {
		Logcat.e("ILRVideoView", "**SUCCESS** Video Prepared Complete!");
		notifyPrepared();
	}

	@Override
	public void onRenderStart() {
		Logcat.e("ILRVideoView", "setOnRenderingStartListener: ");
		mIsPlaying = true;
		notifyRenderingStart();
	}

	@Override
	public void onError(MctoPlayerError mctoPlayerError) {
		// Type 4100 only shows the loading overlay and 4099 only hides it, without notifying
		// listeners. Any other type stops the view, clears mIsPlaying and reports an error with
		// reload true through the two-argument notifyError.
		if (mctoPlayerError.type == 4100) {
			showLoading();
		} else if (mctoPlayerError.type == 4099) {
			hideState();
		} else {
			mILRVideoView.stop();
			mIsPlaying = false;
			notifyError(mctoPlayerError.type, mctoPlayerError.details);
		}

	}

	@Override
	public void onLoadingStart() {
		Logcat.e("ILRVideoView", "onLoadingBegin: ");
		notifyLoading();
	}

	@Override
	public void onLoadingEnd() {
		Logcat.e("ILRVideoView", "onLoadingEnd: ");
		notifyFinishLoading();
	}

	@Override
	public void onEnd() {
		// Stops the view before listeners hear of completion.
		mILRVideoView.stop();
		Logcat.e("ILRVideoView", "onCompletion: ");
		mIsPlaying = false;
		notifyPlayComplete();
	}

	private void notifyRenderingStart() {
		notifyListener(IBaseLivePlayerListener::onRenderingStart);
	}

	private void notifyPrepared() {
		notifyListener(IBaseLivePlayerListener::onPrepared);
	}

	protected void notifyLoading() {
		Logcat.e("ILRVideoView", "MediaPlayer Loading...");
		notifyListener(IBaseLivePlayerListener::onLiveLoading);
	}

	protected void notifyFinishLoading() {
		Logcat.e("ILRVideoView", "MediaPlayer Finish Loading!");
		notifyListener(IBaseLivePlayerListener::onLiveLoadingFinished);
	}

	protected void notifyError(int what, String extra) {
		notifyError(what, true, extra);
	}

	/**
	 * The reload flag is passed straight to listeners; the two-argument overload always passes
	 * true.
	 */
	protected void notifyError(int what, boolean reload, String extra) {
		mIsLoading = false;
		mIsLoadingFailed = true;
		notifyListener(iBaseLivePlayerListener -> iBaseLivePlayerListener.onLivePlayError(what, reload, extra));
	}

	protected void notifyStartPlay() {
		Logcat.e("ILRVideoView", "MediaPlayer Will Play!");
		notifyListener(IBaseLivePlayerListener::onLiveStartPlay);
	}

	protected void notifyPlayComplete() {
		Logcat.e("ILRVideoView", "MediaPlayer Play Current Complete!");
		notifyListener(IBaseLivePlayerListener::onLivePlayComplete);
	}

	protected void notifyPaused() {
		Logcat.e("ILRVideoView", "MediaPlayer Paused.");
		notifyListener(IBaseLivePlayerListener::onLivePaused);
	}

	protected void notifyResumed() {
		Logcat.e("ILRVideoView", "MediaPlayer Resumed.");
		notifyListener(IBaseLivePlayerListener::onLiveResumed);
	}

	protected void notifyStopped() {
		Logcat.e("ILRVideoView", "MediaPlayer Stopped!");
		notifyListener(IBaseLivePlayerListener::onLiveStopped);
	}

	/**
	 * Runs the given callback on each listener in list order; method references such as
	 * IBaseLivePlayerListener::onPrepared choose which callback fires.
	 */
	protected void notifyListener(NotifyListenerRunnable runnable) {
		for (IBaseLivePlayerListener listener : mPlayerListeners) {
			runnable.run(listener);
		}
	}

	public void changeFormat(ILRPlayRate playRate) {
		if (mILRVideoView != null) {
			mILRVideoView.changeRate(playRate);
		}
	}

	public void seekTo(int msec) {
		if (mILRVideoView != null) {
			// The int position is widened to the long that SeekTo takes.
			mILRVideoView.SeekTo(msec);
		}
	}

	public void wakeUp() {
		if (mILRVideoView != null) {
			mILRVideoView.Wakeup();
		}
	}

	/**
	 * Values are stored before being applied, so a view created later through setVideoViewOption
	 * receives the same sizes.
	 */
	public void setVideoViewSize(int rWidth, int rHeight, int parentWidth, int parentHeight) {
		mVideoWidth = rWidth;
		mVideoHeight = rHeight;
		mParentWidth = parentWidth;
		mParentHeight = parentHeight;
		resetVideoViewSize();
	}

	public void resetVideoViewSize() {
		Logcat.e("ILRVideoView", "resetVideoViewSize  r width " + mVideoWidth + " r height " + mVideoHeight + " parentWidth " + mParentWidth + " parentHeight " + mParentHeight);
		if (mILRVideoView != null) {
			mILRVideoView.resetVideoSize(mVideoWidth, mVideoHeight, mParentWidth, mParentHeight);
		}

	}

	public ILRVideoView getMediaPlayer() {
		return mILRVideoView;
	}

	public void canShowLoadingView(boolean canShow) {
		if (mVgStateView != null) {
			// Forwards the flag to the overlay, which decides whether showLoading may display
			// anything.
			mVgStateView.canShowLoadingView(canShow);
		}
	}

	protected interface NotifyListenerRunnable {
		void run(IBaseLivePlayerListener listener);
	}
}
