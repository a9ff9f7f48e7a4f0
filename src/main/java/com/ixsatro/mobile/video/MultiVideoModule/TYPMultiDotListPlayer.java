/*
 * Drives playback of one list item inside a FrameLayout that stacks a video view, a menu overlay
 * and a state overlay. showPlayerWithVid asks the logic object for authorization, and onAuthSucc
 * hands the returned URL to startPlay, which checks the network before loading it into the video
 * view. The video view's callbacks switch the state overlay, and onRenderStart registers with the
 * shared RSSecTask, whose ticks refresh progress and count toward a score report. Pause, end,
 * error, auth failure, removal and destroy unregister from that shared task. Choices the host
 * owns, such as mute state, next item, buying, replay and clicks, go out through apListener.
 */
package com.ixsatro.mobile.video.MultiVideoModule;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.common.RSSecTask;
import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.velvirel.rsvideokernnellibrary.RSVideoEventInterface;
import com.velvirel.rsvideokernnellibrary.RSVideoView;
import com.ixsatro.mobile.common.config.SSApp;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.view.video.TYPListPlayerLogic;
import com.ixsatro.mobile.video.view.video.TYPListPlayerMenuView;

public class TYPMultiDotListPlayer extends
		FrameLayout implements RSVideoEventInterface,
		TYPListPlayerLogic.OnAuthResultListener,RSSecTask.SecListener, TYPMultiDotStateView.OnPlayerStateBtnClick {
	public final static int viewTag = 66881;
	public RSVideoView mVideo = null;
	public TYPListPlayerMenuView menuView = null;
	public TYPMultiDotStateView stateView = null;
	public boolean isInView = false;
	/**
	 * Length reported by readyToPlay; stays -1 until the first readyToPlay.
	 */
	public int totLen = -1;
	private TYPListPlayerLogic logic = null;
	private String curUrl = "";
	private int curNetType = -1;
	/**
	 * Nothing in this class sets this back to true, so the host's mute preference is applied only
	 * on the first readyToPlay of this instance.
	 */
	private boolean isFirstPlay = true;
	private String curVid = "";
	private int curInd = -1;
	private int replaySeek = 0;
	/**
	 * Position sampled on each tick while playing; onRetryClicked resumes from it, and startPlay
	 * resets it to 0 for a new URL.
	 */
	private int lastCurPos = 0;
	/**
	 * Tick count after render start at which onReportScore fires once; with the default of 30, the
	 * 30th tick reports. A value of 0 or less never matches, because the counter is at least 1
	 * when compared.
	 */
	private int scoreCutMax = 30;
	private int scoreCut = 0;
	private boolean startCutScore = false;
	/**
	 * Static, so setUserId and setUuId change these values for every player instance, not just
	 * this one.
	 */
	public static String USER_ID = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID);
	public static  String UU_ID = SSApp.getInstance().getDeviceID();
	public OnPlayerEventListener apListener = null;
	public TYPMultiDotListPlayer(Context context) {
		super(context);
		init(context);
	}
	public TYPMultiDotListPlayer(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public TYPMultiDotListPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	public void setMultiState(boolean isSmall){
		stateView.setMultiState(isSmall);
	}
	/**
	 * Children are added video first, then menu, then state view, so the state overlay draws on
	 * top. The video starts muted until readyToPlay applies the host's choice.
	 */
	public void init(Context context) {
		mVideo = new RSVideoView(context);
		mVideo.setEventListener(this);
		mVideo.setLayoutParams(RSEngine.getParentSize());
		mVideo.setMute(true);
		addView(mVideo);
		
		menuView = new TYPListPlayerMenuView(context);
		menuView.setLayoutParams(RSEngine.getParentSize());
		// Tells the host before toggling, so the mute state later read through getCurMuteState
		// matches what the user last chose.
		menuView.muteBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(mVideo != null){
					if(mVideo.getIsMute()){
						if(apListener != null){
							apListener.onSetCurMuteState(false);
						}
						mVideo.setMute(false);
						menuView.setUnMuteState();
					}
					else {
						if(apListener != null){
							apListener.onSetCurMuteState(true);
						}
						mVideo.setMute(true);
						menuView.setMuteState();
					}
				}
			}
		});
		addView(menuView);
		
		stateView = new TYPMultiDotStateView(context);
		stateView.setLayoutParams(RSEngine.getParentSize());
		stateView.mListener = this;
		addView(stateView);
		
		logic = new TYPListPlayerLogic(context);
		logic.mListener = this;
		setTag(Integer.valueOf(viewTag));
		setClickable(true);
	}

	public void setUserId(String userId){
		USER_ID = userId;
	}

	public void setUuId(String uuId){
		UU_ID = uuId;
	}
	/**
	 * Records the item and shows loading; nothing plays until the logic object answers with
	 * onAuthSucc or onAuthFaild.
	 */
	public void showPlayerWithVid(String vid , String vtit , int ind){
		curVid = vid;
		curInd = ind;
		isInView = true;
		stateView.setTitle(vtit);
		menuView.setTitle(vtit);
		stateView.setFirstLoadingState();
		logic.getAuth(vid);
	}
	
	/**
	 * Drops the host listener and shared tick listener before releasing the logic object and all
	 * three children; the view is not reusable afterwards.
	 */
	public void destroyVdieo(){
		apListener = null;
		RSSecTask.shared().setSecListener(null);
		isInView = false;
		logic.destroy();
		stateView.destroy();
		menuView.destroy();
		if(mVideo != null)
			mVideo.destroy();
	}
	public void setScoreCutMax(int v){
		scoreCutMax = v;
	}
	public void sleepVideo(){
		if(mVideo != null)
			mVideo.sleepVideo();
	}
	public void wakeupVideo(){
		if(mVideo != null)
			mVideo.wakeUpVideo(this);
	}
	/**
	 * A failing stop is swallowed so that removal from the parent still runs.
	 */
	public void stop(boolean removeSelf){
		try {
			if(mVideo != null){
				mVideo.stop();
			}
		} catch (Exception e) {
		}
		if(removeSelf){
			removeFromParent() ;
		}
	}
	
	/**
	 * Clearing the item and isInView makes canOpe return false. Unregistering from the shared task
	 * stops ticks reaching a detached player.
	 */
	public void removeFromParent() {
		try {
			curVid = "";
			curInd = -1;
			isInView = false;
			RSSecTask.shared().setSecListener(null);
			stateView.resetStateView();
			menuView.resetMenu();
			ViewGroup parent = (ViewGroup)getParent();
			if(parent != null){
				parent.removeView(this);
			}
		} catch (Exception e) {
		}
	}
	
	/**
	 * On network type 0 the URL stays stored without loading, so onNetStateChange can start it
	 * once the network changes; type 1 shows a toast before loading.
	 */
	public void startPlay(String url){
		curUrl = url;
		lastCurPos = 0;
		curNetType = RSNetUtils.getNetConnectType(getContext());
		if(curNetType == 1){
			ToastUtil.showShortToast("正在使用流量播放");
			stateView.setFirstLoadingState();
			mVideo.setPlayUrl(url, false, true,false);
		}
		else if(curNetType == 0){
			stateView.setNoNetState();
		}
		else {
			if(mVideo != null){
				stateView.setFirstLoadingState();
				mVideo.setPlayUrl(url, false, true,false);
			}
		}
	}
	
	/**
	 * Acts only when the type actually changes. Type 0 pauses; a change to type 1 does nothing.
	 * Any other type loads the stored URL if the video has none yet, otherwise it resumes.
	 */
	public void onNetStateChange(int nt) {
		if(curNetType != nt){
			curNetType = nt;
			if(curNetType == 0){
				stateView.setNoNetState();
				if(mVideo != null)
					mVideo.pause();
			}
			else if(curNetType == 1){
			}
			else if(mVideo != null && !mVideo.hasUrl()){
				if(curUrl != null && curUrl.length() > 0){
					stateView.setFirstLoadingState();
					mVideo.setPlayUrl(curUrl, false, true,false);
				}
			}
			else {
				stateView.setPlayingState();
				if(mVideo != null)
					mVideo.resume();
			}
		}
	}
	
	@Override
	public void prepair() {
		
	}
	/**
	 * readyToPlay also resets the menu's progress display to position 0 of the new length.
	 */
	@Override
	public void readyToPlay(int i) {
		totLen = i;
		if(isFirstPlay){
			isFirstPlay = false;
			if(mVideo != null){
				boolean muteBool = true;
				if(apListener != null)
					muteBool = apListener.getCurMuteState();
				if(muteBool){
					mVideo.setMute(true);
					menuView.setMuteState();
				}
				else {
					mVideo.setMute(false);
					menuView.setUnMuteState();
				}
			}
		}
		if(menuView != null && mVideo != null)
			menuView.refDur(0, mVideo.getTotLen());
	}
	/**
	 * Playback is visibly running here, so the tick listener is attached and the score count
	 * restarts from 0.
	 */
	@Override
	public void onRenderStart() {
		menuView.showTitleAnim();
		menuView.startPlayintAnim();
		stateView.setPlayingState();
		RSSecTask.shared().setSecListener(this);
		RSSecTask.shared().startTask();
		startCutScore  = true;
		scoreCut = 0;
	}

	@Override
	public void onLoadingStart() {
		stateView.setBufferingState();
	}

	@Override
	public void onLoadingEnd() {
		stateView.setBufferingEndState();
	}

	@Override
	public void onSeekDone() {
	}

	/**
	 * The item's index and id are copied and passed to the host, which decides what plays next.
	 */
	@Override
	public void onEnd() {
		RSSecTask.shared().setSecListener(null);
		final int i = curInd;
		final String v = curVid;
		if(apListener != null)
			apListener.onPlayNext(v, i);
	}

	@Override
	public void onVideoPaused() {
		RSSecTask.shared().setSecListener(null);
		menuView.stopPlayintAnim();
	}

	@Override
	public void onVideoResumed() {
		RSSecTask.shared().setSecListener(this);
		menuView.startPlayintAnim();
	}

	@Override
	public void onAuthSucc(String vurl) {
		startPlay(vurl);
	}

	@Override
	public void onAuthFaild() {
		curUrl = "";
		RSSecTask.shared().setSecListener(null);
		stateView.setAuthFaildState();
	}
	
	@Override
	public void onError() {
		RSSecTask.shared().setSecListener(null);
		if(mVideo != null){
			mVideo.pause();
		}
		stateView.setErrorState();
	}


	@Override
	public void onRePlayClicked() {
		if(this.apListener != null)
			apListener.onRePlayClick();
	}

	/**
	 * Resumes from the last sampled position, for example retryPlay(42) if ticks last saw 42. With
	 * no URL loaded and no position, it loads curUrl from scratch instead.
	 */
	@Override
	public void onRetryClicked() {
		if(mVideo != null) {
			replaySeek = lastCurPos;
			lastCurPos = 0;
			stateView.setFirstLoadingState();
			if(mVideo.hasUrl() || replaySeek > 0){
				mVideo.retryPlay(replaySeek);
			}
			else {
				stateView.setFirstLoadingState();
				mVideo.setPlayUrl(curUrl, false, true,false);
			}
			replaySeek = 0;
		}
	}

	@Override
	public void onBuyClicked() {
		if(this.apListener != null)
			this.apListener.onBuyClick(this.curVid, curInd);
	}

	@Override
	public void onFirstLoadingClicked() {
		onPlayerClick();
	}

	/**
	 * A position of 0 or less means nothing has played yet, so a full retry is needed rather than
	 * a resume.
	 */
	@Override
	public void onGnetContinueClicked() {
		stateView.setPlayingState();
		if(mVideo != null)
		{
			if(mVideo.getCurPos() <= 0)
				onRetryClicked();
			else
				mVideo.resume();
		}
	}

	public void onPlayerClick(){
		if(apListener != null)
			apListener.onPlayerClick(curVid, curInd);
	}
	
	public void onMultiCompleteState() {
		stateView.setEndState();
	}

	/**
	 * Progress is refreshed only while playing, but once started the score counter advances on
	 * every tick, whether or not the video is playing at that moment.
	 */
	@Override
	public void onSecTaskExcute() {
		if(mVideo != null && mVideo.isPlaying()){
			int ct = mVideo.getCurPos();
			int tot = mVideo.getTotLen();
			lastCurPos = ct;
			if(menuView != null){
				menuView.refDur(ct, tot);
			}
		}
		if(startCutScore){
			scoreCut++;
			if(scoreCut == scoreCutMax){
				startCutScore = false;
				if(apListener != null)
					apListener.onReportScore();
			}
		}
	}
	public int getCurPosi(){
		if(mVideo != null)
			return mVideo.getCurPos();
		else 
			return 0;
	}
	/**
	 * Refuses interaction when there is no video, the player is out of view, or the state overlay
	 * is in state 6001 or 3001.
	 */
	public boolean canOpe() {
		if(mVideo == null||!isInView || stateView.curState == 6001 || stateView.curState == 3001){
			return false;
		}
		else 
			return true;
	}

	/**
	 * Host callbacks; getCurMuteState must return the state last passed to onSetCurMuteState for
	 * the mute toggle to stay consistent across items.
	 */
	public interface OnPlayerEventListener {
		boolean getCurMuteState();

		void onBuyClick(String vid, int ind);

		void onPlayNext(String vid, int ind);

		void onPlayerClick(String vid, int ind);

		void onRePlayClick();

		void onReportScore();

		void onSetCurMuteState(boolean isMute);
	}
}
