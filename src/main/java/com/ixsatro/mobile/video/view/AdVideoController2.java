/*
 * Drives an IjkVideoView that plays an ad inside an activity. The constructor loads the native
 * player libraries and routes player completion, error and info events to listeners the caller can
 * replace. It also binds the full-screen, skip, detail, exit and mute buttons, and a gesture
 * detector on the ad container whose vertical drags change the music stream volume.
 * toggleFullScreen requests landscape or portrait; the host then forwards onConfigurationChanged,
 * which resizes the video box, sets window flags and enables an orientation listener that returns
 * control to the sensor. The status field records what onPause and onResume last saw, and the host
 * is expected to call onPause, onResume and onDestroy from its lifecycle.
 */
package com.ixsatro.mobile.video.view;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.utils.ToastUtil;

import java.lang.ref.WeakReference;

import tcking.github.com.giraffeplayer.IjkVideoView;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class AdVideoController2 {
	/**
	 * Helper bound to parentView. Each chain starts with id(), which replaces the single view the
	 * helper holds.
	 */
	private Query $;
	private final AudioManager audioManager;
	private final IjkVideoView videoView;
	/**
	 * Every use checks get() for null, because the activity can be collected while this controller
	 * still exists.
	 */
	private WeakReference<Activity> activityWeakReference;
	/**
	 * mMaxVolume is the highest music stream index. screenWidthPixels is read once at construction
	 * and splits the gesture area into a left and a right half.
	 */
	private final int mMaxVolume, screenWidthPixels;
	private final View parentView;
	private ImageView moveImage;
	/**
	 * Keys accepted by setScaleType, which maps them in declared order to aspect ratio indexes 0
	 * to 5.
	 */
	public static final String SCALETYPE_FITPARENT = "fitParent";
	public static final String SCALETYPE_FILLPARENT = "fillParent";
	public static final String SCALETYPE_WRAPCONTENT = "wrapContent";
	public static final String SCALETYPE_FITXY = "fitXY";
	public static final String SCALETYPE_16_9 = "16:9";
	public static final String SCALETYPE_4_3 = "4:3";
	private boolean isShowing,fullScreenOnly;
	/**
	 * The handler acts on MESSAGE_SEEK_NEW_POSITION and MESSAGE_HIDE_CENTER_BOX.
	 */
	private static final int MESSAGE_SHOW_PROGRESS = 1;
	private static final int MESSAGE_SEEK_NEW_POSITION = 3;
	private static final int MESSAGE_HIDE_CENTER_BOX = 4;

	private String url;
	private int currentPosition;
	/**
	 * onPause pauses in PLAYING, IDLE or LOADING; onResume restarts only in PLAYING or IDLE. A
	 * pause() by the caller sets PAUSE, so the next lifecycle resume does not restart playback.
	 */
	private int STATUS_ERROR = -1;
	private int STATUS_IDLE = 0;
	private int STATUS_LOADING = 1;
	private int STATUS_PLAYING = 2;
	private int STATUS_PAUSE = 3;
	private int STATUS_COMPLETED = 4;
	private int STATUS_NO_NETWORK = 5;
	private int status = STATUS_IDLE;
	/**
	 * Set to the wall-clock time by onPause and cleared to 0 by onResume.
	 */
	private long pauseTime;
	/**
	 * Written by toggleFullScreen and updateFullScreenButton. The exit button reads it to choose
	 * between rotating back to portrait and finishing the activity.
	 */
	private boolean isFullScreen = false;

	/**
	 * Stores the title for showSpeed, which prefixes it on the loading label, and writes the bare
	 * title to that label now.
	 */
	public void setTitle(CharSequence title) {
		this.title = title;
		$.id(R.id.app_frist_loading_tv).text(title);
	}

	private boolean fristStart = false;
	private boolean playOnMobileNetWork = false;
	private int defaultTimeout = 3000;
	private boolean playerSupport;
	private boolean isSupportGesture = true;

	private CharSequence title;

	/**
	 * True while the mute button shows the red muted drawable.
	 */
	private boolean volumeClose = false; // 关闭音量

	/**
	 * Volume index as the mute button knows it; 0 means muted. volumePercent keeps the index to
	 * restore.
	 */
	private int audio;
	private boolean isShowRate4FullScreen = true;

	/**
	 * Dispatches clicks by view id. Skip and detail taps only reach viewClickListener, which does
	 * nothing until onViewClickListener sets one.
	 */
	private final  OnClickListener onClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.ad_video_fullscreen){
				toggleFullScreen();
				// Hides and disables the full-screen button after the toggle;
				// onConfigurationChanged shows it again once back in portrait.
				setFullScreenShow(false);

			}else if(v.getId() == R.id.ad_jump_tv){     //跳过广告

				viewClickListener.onViewClick(R.id.ad_jump_tv);
			}else if(v.getId() == R.id.ad_detail_tv){   //广告详情
				viewClickListener.onViewClick(R.id.ad_detail_tv);
			}else if(v.getId() == R.id.ad_video_finish){ //退出
				if(activityWeakReference!=null&&activityWeakReference.get()!=null){
					// In full screen the exit button only rotates back to portrait; otherwise it
					// finishes the activity. The listener is notified in both cases, and also when
					// the activity is already gone.
					if(isFullScreen){    //全屏状态
						activityWeakReference.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
					}else{
						activityWeakReference.get().finish();
					}
					setFullScreenShow(true);
				}
				viewClickListener.onViewClick(R.id.ad_video_finish);
			}else if(v.getId()==R.id.ad_video_close_volume){   //全局关闭音量
				// Mute toggle. With audio 7 it saves the live stream volume (say 7) in
				// volumePercent, sets the stream to 0 and sets audio to 0. The next tap sees audio
				// 0 and volumePercent 7 and restores 7. When both are 0 there is nothing to
				// restore, so only the icon and flag flip.
				if (audio != 0){
					volumeClose = true;
					$.id(R.id.ad_video_close_volume).image(R.drawable.colse_volume_red);
					// Saves the live stream volume as the value to restore, not the stored audio
					// field.
					audio = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
					volumePercent = audio;
					audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,0, 0);
					audio = 0;

				}else if (audio == 0 && volumePercent ==0){
					if (volumeClose){
						volumeClose = false;
						$.id(R.id.ad_video_close_volume).image(R.drawable.close_volume_normal);
					}else{
						volumeClose = true;
						$.id(R.id.ad_video_close_volume).image(R.drawable.colse_volume_red);
					}
				}else {
					volumeClose = false;
					audio = volumePercent;
					$.id(R.id.ad_video_close_volume).image(R.drawable.close_volume_normal);
					audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,volumePercent, 0);
				}
			}
		}
	};

	/**
	 * A null or empty time is ignored, so the label keeps its previous text.
	 */
	public void setAdTime(String time){
		if (!TextUtils.isEmpty(time)){
			$.id(R.id.ad_jump_tv).text(time);
		}
	}

	/**
	 * Seeds the mute state and icon only; the stream volume is not changed. Zero or a negative
	 * value counts as muted.
	 */
	public void setVideoAudio(int audio){
		this.audio = audio;
		if (audio > 0){
			volumeClose = false;
			$.id(R.id.ad_video_close_volume).image(R.drawable.close_volume_normal);
		}else{
			volumeClose = true;
			$.id(R.id.ad_video_close_volume).image(R.drawable.colse_volume_red);
		}
	}

	/**
	 * Switches clickability along with visibility.
	 */
	private void setFullScreenShow(boolean show){
		$.id(R.id.ad_video_fullscreen).visibility(show ? View.VISIBLE:View.GONE);
		if (show){
			$.id(R.id.ad_video_fullscreen).getView().setClickable(true);
		}else{
			$.id(R.id.ad_video_fullscreen).getView().setClickable(false);
		}
	}

	/**
	 * A value of -1 means no baseline yet: the first scroll of a gesture captures the current
	 * level and endGesture resets it. For newPosition, -1 means no seek is pending.
	 */
	private float brightness = -1; // 亮度
	private int volume = -1;       // 音量
	private long newPosition = -1;

	public void setSupportGesture(boolean isSupportGesture) {
		this.isSupportGesture = isSupportGesture;
	}

	/**
	 * The first scroll after a down fixes the gesture's mode. Horizontal drags set toSeek and do
	 * nothing more here; vertical drags change the volume by their distance relative to the video
	 * height.
	 */
	public class PlayerGestureListener extends GestureDetector.SimpleOnGestureListener {
		/**
		 * 是否是按下的标识，默认为其他动作，true为按下标识，false为其他动作
		 */
		private boolean firstTouch;
		/**
		 * 是否是快进快退操作
		 */
		private boolean toSeek;
		/**
		 * 是否是音量操作
		 */
		private boolean volumeControl;

		@Override
		public boolean onDown(MotionEvent e) {
			firstTouch = true;
			return super.onDown(e);
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
								float distanceY) {
			if (!isSupportGesture){
				return super.onScroll(e1, e2, distanceX, distanceY);
			}
			// mOldY is the total vertical travel from the down point, positive when the finger
			// moves up. For example, a 150 px drag up on a 600 px tall view gives percent 0.25.
			float mOldX = e1.getX();
			float mOldY = e1.getY() - e2.getY(), x = e2.getX();

			if (firstTouch) {
				// Decided only on the first scroll event, so the gesture keeps its mode even if
				// the finger later changes direction.
				toSeek = Math.abs(distanceX) >= Math.abs(distanceY);
				// Uses the x of the down point, not the current x, to pick the screen half.
				volumeControl = mOldX > screenWidthPixels * 0.5f;
				firstTouch = false;
			}

			if (!toSeek) {

				float percent = ((mOldY) / videoView.getHeight());
				if (volumeControl) {
					onVolumeSlide(percent);
				} else {
					onVolumeSlide(percent);
				}
			}
			return super.onScroll(e1, e2, distanceX, distanceY);
		}

		@Override
		public boolean onSingleTapUp(MotionEvent e) {  //单击
			// A tap hides the controls when they are showing; otherwise it is reported as a click
			// on live_ad_rl.
			if (isShowing) {
				hide(false);
			} else {
				viewClickListener.onViewClick(R.id.live_ad_rl);
			}
			return true;
		}

		@Override
		public boolean onDoubleTap(MotionEvent e) {  //双击
			// Double taps are consumed with no action.
			return true;
		}

	}

	/**
	 * Hides the loading overlay and reports the panel as hidden without changing isShowing.
	 */
	public void hideAll() {
		showSpeed(false);
		onControlPanelVisibilityChangeListener.change(false);
	}

	public void onPause() {
		pauseTime = System.currentTimeMillis();
		// The position is read after pausing, so it matches the frame left on screen.
		if (status == STATUS_PLAYING || status ==STATUS_IDLE || status ==STATUS_LOADING) {
			videoView.pause();
			currentPosition = videoView.getCurrentPosition();
		}
	}

	public void onResume() {
		pauseTime = 0;
		if (status == STATUS_PLAYING || status ==STATUS_IDLE) {
			showSpeed(false);
			videoView.start();
		}
	}

	/**
	 * Stops playback, stops orientation tracking and drops any queued seek.
	 */
	public void onDestroy() {
		playOnMobileNetWork = false;
		videoView.stopPlayback();
		orientationEventListener.disable();
		handler.removeMessages(MESSAGE_SEEK_NEW_POSITION);
	}

	public String getUrl() {
		return url;
	}

	/**
	 * Native libraries load first. If loading throws, playerSupport stays false, play() returns
	 * early and a toast is shown at the end. parentView must contain ad_video_view and live_ad_rl;
	 * without live_ad_rl the setClickable call throws a NullPointerException.
	 */
	public AdVideoController2(Activity activity, View parentView) {
		try {
			IjkMediaPlayer.loadLibrariesOnce(null);
			IjkMediaPlayer.native_profileBegin("libijkplayer.so");
			playerSupport = true;
		} catch (Throwable e) {
			Log.e("GiraffePlayer", "loadLibraries error", e);
		}
		this.activityWeakReference = new WeakReference<>(activity);
		screenWidthPixels = activity.getResources().getDisplayMetrics().widthPixels;
		this.parentView = parentView;
		this.$ = new Query(parentView);

		videoView = (IjkVideoView) parentView.findViewById(R.id.ad_video_view);
		videoView.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(IMediaPlayer mp) {
				// COMPLETED is set before the callback, so a later onResume does not restart a
				// finished video.
				status = STATUS_COMPLETED;
				oncomplete.run();
			}
		});
		videoView.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(IMediaPlayer mp, int what, int extra) {
				status = STATUS_ERROR;
				onErrorListener.onError(what, extra);
				// Returning true reports the error as handled to the player.
				return true;
			}
		});
		videoView.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
			@Override
			public boolean onInfo(IMediaPlayer mp, int what, int extra) {
				if (what == IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
					// The loading overlay stays up until the first video frame renders.
					showSpeed(false);
				}
				onInfoListener.onInfo(what, extra);
				return false;
			}
		});
		$.id(R.id.ad_video_finish).clicked(onClickListener);
		$.id(R.id.ad_video_fullscreen).clicked(onClickListener);
		$.id(R.id.ad_jump_tv).clicked(onClickListener);
		$.id(R.id.ad_detail_tv).clicked(onClickListener);
		$.id(R.id.ad_video_close_volume).clicked(onClickListener);

		/**
		 * 手势控制
		 */

		audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
		mMaxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		// Used as the initial restore value for the mute button.
		volumePercent = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

        View liveAdRl = parentView.findViewById(R.id.live_ad_rl);
        // Clickable so that the view's own touch handling claims ACTION_DOWN (the detector's
        // onDown returns false) and the view keeps receiving move and up events.
        liveAdRl.setClickable(true);

		GestureDetector gestureDetector = new GestureDetector(activity, new PlayerGestureListener());
        liveAdRl.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				// A tap's ACTION_UP is consumed by onSingleTapUp and returns here, so endGesture
				// runs only for ups the detector does not consume and for cancels.
				if (gestureDetector.onTouchEvent(motionEvent))
					return true;
				// 处理手势结束
				switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
					case MotionEvent.ACTION_UP:
					case MotionEvent.ACTION_CANCEL:
						endGesture();
						break;
				}
				return false;
			}
		});

		// Undoes a forced orientation once the device is held that way. After the button forces
		// landscape (portrait false), a reading in 90 to 120 or 240 to 300 degrees hands control
		// back to the sensor and disables the listener. Readings in the gaps, such as 45 degrees,
		// or the -1 reported when the device is flat, change nothing.
		orientationEventListener = new OrientationEventListener(activity) {
			@Override
			public void onOrientationChanged(int rotation) {
				if (((rotation >= 0) && (rotation <=30)) || (rotation >= 330) || ((rotation >= 150) && (rotation <= 210))) {
					//竖屏
					if (portrait) {
						if (activityWeakReference!=null&&activityWeakReference.get() != null) {
							activityWeakReference.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
						}
						orientationEventListener.disable();
					}
				} else if (((rotation >= 90) && (rotation <= 120)) || ((rotation >= 240) && (rotation <= 300))) {
					//横屏
					if (!portrait) {
						if (activityWeakReference!=null&&activityWeakReference.get() != null) {
							activityWeakReference.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
						}
						orientationEventListener.disable();
					}
				}
			}
		};
		if (fullScreenOnly) {
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
		// Taken from the current display, not from the configuration.
		portrait = getScreenOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
		// Portrait height of the video box. It is the container's layout height or, when it has no
		// layout params, 9/16 of the screen width: 1080 gives 607. A MATCH_PARENT or WRAP_CONTENT
		// constant is stored as it is and reapplied later by height().
		if (parentView.findViewById(R.id.live_ad_rl).getLayoutParams() == null){
			if (activityWeakReference!=null&&activityWeakReference.get() != null){
				initHeight = ScreenUtils.getScreenWidth(activityWeakReference.get())*9/16;
			}
		}else{
			initHeight = parentView.findViewById(R.id.live_ad_rl).getLayoutParams().height;
		}

		if (!playerSupport){
			ToastUtil.showShortToast("你的手机暂不支持该播放器");
		}
	}

	/**
	 * 手指上下滑动改变声音
	 */
	private void onVolumeSlide(float percent) {
			updateVolume(percent);
	}
	
	private int volumePercent;

	/**
	 * Index = percent × max + baseline, clamped to 0..max. With max 15 and baseline 5, percent
	 * 0.25 gives 3 + 5 = 8, and percent -0.5 gives -7 + 5 = -2, which clamps to 0 and shows the
	 * mute icon. The int cast truncates toward zero.
	 */
	private void updateVolume(float percent) {
		if (volume == -1) {
			volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			if (volume < 0){
				volume = 0;
			}
		}

		// Forces a hidden-panel notification on every volume scroll event.
		hide(true);
		
		int max = mMaxVolume;
		int index = (int) (percent * max) + volume;
		volumePercent = index;
		if (index > max){
			volumePercent = max;
		}else if (index < 0){
			volumePercent = 0;
		}

		// 变更声音
		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volumePercent, 0);

		if (volumePercent > 0){
			volumeClose = false;
			$.id(R.id.ad_video_close_volume).image(R.drawable.close_volume_normal);
		}else{
			volumeClose = true;
			$.id(R.id.ad_video_close_volume).image(R.drawable.colse_volume_red);
		}
		// 变更音量显示
		int volumePercent = (int) ((this.volumePercent * 1.0 / mMaxVolume) * 100);
		String result = volumePercent + "%";
		if (volumePercent == 0) {
			result = "off";
		}
		$.id(R.id.app_video_volume_icon).image(volumePercent == 0 ? R.drawable.ic_volume_off_white_36dp : R.drawable.ic_volume_up_white_36dp);
		$.id(R.id.app_video_volume_box).visible();
		$.id(R.id.app_video_volume).text(result).visible();
	}

	private int initHeight;
	private boolean portrait;

	/**
	 * The baseline comes from the window's screenBrightness. Zero or less, including the -1
	 * meaning the system default, becomes 0.5. The result is clamped to 0.01 to 1.0, so a baseline
	 * of 0.5 with percent 0.3 sets 0.8.
	 */
	private void onBrightnessSlide(float percent) {
		if (brightness < 0) {
			if(activityWeakReference!=null&&activityWeakReference.get()!=null){
				brightness = activityWeakReference.get().getWindow().getAttributes().screenBrightness;
			}
			if (brightness <= 0.00f) {
				brightness = 0.50f;
			} else if (brightness < 0.01f) {
				brightness = 0.01f;
			}
		}
		Log.d(this.getClass().getSimpleName(), "brightness:" + brightness + ",percent:" + percent);
		if(activityWeakReference!=null&&activityWeakReference.get()!=null){
			WindowManager.LayoutParams lpa = activityWeakReference.get().getWindow().getAttributes();
			lpa.screenBrightness = brightness + percent;
			if (lpa.screenBrightness > 1.0f) {
				lpa.screenBrightness = 1.0f;
			} else if (lpa.screenBrightness < 0.01f) {
				lpa.screenBrightness = 0.01f;
			}
			activityWeakReference.get().getWindow().setAttributes(lpa);
		}
	}

	/**
	 * Fires any pending seek at once, removing a duplicate first. It then reschedules the volume
	 * box hide, so the box disappears 500 ms after the last gesture, not the first.
	 */
	private void endGesture() {
		volume = -1;
		brightness = -1f;
		if (newPosition >= 0) {
			handler.removeMessages(MESSAGE_SEEK_NEW_POSITION);
			handler.sendEmptyMessage(MESSAGE_SEEK_NEW_POSITION);
		}
		handler.removeMessages(MESSAGE_HIDE_CENTER_BOX);
		handler.sendEmptyMessageDelayed(MESSAGE_HIDE_CENTER_BOX, 500);
	}
	
	/**
	 * Bound to the main looper, so the view updates in handleMessage run on the UI thread.
	 */
	private Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case MESSAGE_SEEK_NEW_POSITION:
					if (newPosition >= 0) {
						videoView.seekTo((int) newPosition);
						// Reset after seeking, so a repeated message does not seek again.
						newPosition = -1;
					}
					break;
				case MESSAGE_HIDE_CENTER_BOX:
					$.id(R.id.app_video_volume_box).gone();
					break;
			}
		}
	};
	
	public void hide(boolean force) {
		// The listener is notified only when the call is forced or the panel is marked as showing.
		if (force || isShowing) {
			isShowing = false;
			onControlPanelVisibilityChangeListener.change(false);
		}
	}
	
	class Query{
		private View view;
		private View parentView;
		
		public Query(View parentView){
			this.parentView = parentView;
		}
		
		/**
		 * A view that is not found leaves null, which most setters skip. When parentView is null,
		 * the previous view stays selected.
		 */
		public Query id(int id) {
			if(parentView!=null){
				view = this.parentView.findViewById(id);
			}
			return this;
		}
		
		/**
		 * Silently ignores views that are not ImageViews.
		 */
		public Query image(int resId) {
			if(view instanceof ImageView){
				((ImageView)view).setImageResource(resId);
			}
			return this;
		}

		/**
		 * Requires the looked-up view to exist. Resource 0 removes the background.
		 */
		public Query backgroud(int res){
			view.setBackgroundResource(res);
			return this;
		}
		
		public Query visible() {
			if (view != null) {
				view.setVisibility(View.VISIBLE);
			}
			return this;
		}
		
		public Query gone() {
			if (view != null) {
				view.setVisibility(View.GONE);
			}
			return this;
		}
		
		public Query invisible() {
			if (view != null) {
				view.setVisibility(View.INVISIBLE);
			}
			return this;
		}
		
		public Query clicked(OnClickListener handler) {
			if (view != null) {
				view.setOnClickListener(handler);
			}
			return this;
		}
		
		public Query clickAble(boolean able) {
			if (view != null) {
				view.setClickable(able);
			}
			return this;
		}
		
		public Query text(CharSequence text) {
			if (view != null && view instanceof TextView) {
				((TextView) view).setText(text);
			}
			return this;
		}
		
		public Query visibility(int visible) {
			if (view != null) {
				view.setVisibility(visible);
			}
			return this;
		}
		
		public View getView(){
			return view;
		}
		
		/**
		 * Converts only positive dip values, so negative layout constants pass through. Without an
		 * activity, n is used as pixels.
		 */
		private void size(boolean width, int n, boolean dip) {
			if (view != null) {
				ViewGroup.LayoutParams lp = view.getLayoutParams();
				if (n > 0 && dip) {
					if(activityWeakReference!=null&&activityWeakReference.get()!=null){
						n = dip2pixel(activityWeakReference.get(), n);
					}
				}
				if (width) {
					lp.width = n;
				} else {
					lp.height = n;
				}
				view.setLayoutParams(lp);
			}
		}
		
		public void height(int height, boolean dip) {
			size(false, height, dip);
		}
		
		/**
		 * At density 2.0, 48 dp becomes 96 px; the cast truncates.
		 */
		public int dip2pixel(Context context, float n) {
			int value = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, n, context.getResources().getDisplayMetrics());
			return value;
		}
		
		/**
		 * At 480 dpi the factor is 3, so 300 px becomes 100 dp.
		 */
		public float pixel2dip(Context context, float n) {
			Resources resources = context.getResources();
			DisplayMetrics metrics = resources.getDisplayMetrics();
			float dp = n / (metrics.densityDpi / 160f);
			return dp;
		}
	}

	private OrientationEventListener orientationEventListener;
	/**
	 * Default listeners do nothing. Callbacks invoke them without null checks, so setters must not
	 * pass null.
	 */
	private OnErrorListener onErrorListener = new OnErrorListener() {
		@Override
		public void onError(int what, int extra) {

		}
	};
	private Runnable oncomplete = new Runnable() {
		@Override
		public void run() {

		}
	};
	private OnInfoListener onInfoListener = new OnInfoListener() {
		@Override
		public void onInfo(int what, int extra) {

		}
	};

	/**
	 * 设置播放地址并开始播放
	 */
	public void play(String url, boolean isAd) {
		// The URL is stored even when the player is unsupported. The loading overlay appears only
		// for ads, and status becomes PLAYING before start.
		this.url = url;
		fristStart = false;
		if (!playerSupport) {
			return;
		}
		showSpeed(isAd);
		$.id(R.id.live_ad_view_rl).visible();
		videoView.setVideoPath(url);
		status = STATUS_PLAYING;
		videoView.start();
	}

	/**
	 * Sets the source without starting playback or changing status.
	 */
	public void setPlayUrl(String url){
		videoView.setVideoPath(url);
	}

	/**
	 * Works out the natural orientation from the rotation and current size, then maps the
	 * rotation. A phone at ROTATION_90 with a 2340×1080 display takes the first branch and returns
	 * LANDSCAPE. A landscape-native tablet at ROTATION_0 (1920×1200) takes the second branch and
	 * also returns LANDSCAPE. Without an activity it returns 1, the value of
	 * SCREEN_ORIENTATION_PORTRAIT.
	 */
	private int getScreenOrientation() {
		int rotation = 0;
		WindowManager wm;
		if(activityWeakReference!=null&&activityWeakReference.get()!=null){
			wm = activityWeakReference.get().getWindowManager();
			rotation = wm.getDefaultDisplay().getRotation();
		}
		DisplayMetrics dm = new DisplayMetrics();
		if(activityWeakReference!=null&&activityWeakReference.get()!=null){
			activityWeakReference.get().getWindowManager().getDefaultDisplay().getMetrics(dm);
			int width = dm.widthPixels;
			int height = dm.heightPixels;
			int orientation;
			// if the device's natural orientation is portrait:
			if ((rotation == Surface.ROTATION_0
					|| rotation == Surface.ROTATION_180) && height > width ||
					(rotation == Surface.ROTATION_90
							|| rotation == Surface.ROTATION_270) && width > height) {
				switch(rotation) {
					case Surface.ROTATION_0:
						orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
						break;
					case Surface.ROTATION_90:
						orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
						break;
					case Surface.ROTATION_180:
						orientation =
								ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
						break;
					case Surface.ROTATION_270:
						orientation =
								ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
						break;
					default:
						orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
						break;
				}
			}
			// if the device's natural orientation is landscape or if the device
			// is square:
			else {
				switch(rotation) {
					case Surface.ROTATION_0:
						orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
						break;
					case Surface.ROTATION_90:
						orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
						break;
					case Surface.ROTATION_180:
						orientation =
								ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
						break;
					case Surface.ROTATION_270:
						orientation =
								ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
						break;
					default:
						orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
						break;
				}
			}
			return orientation;
		}else{
			return 1;
		}

	}
	
	/**
	 * Unknown or null strings leave the aspect ratio unchanged.
	 */
	public void setScaleType(String scaleType) {
		if (SCALETYPE_FITPARENT.equals(scaleType)) {
			videoView.setAspectRatio(0);
		} else if (SCALETYPE_FILLPARENT.equals(scaleType)) {
			videoView.setAspectRatio(1);
		} else if (SCALETYPE_WRAPCONTENT.equals(scaleType)) {
			videoView.setAspectRatio(2);
		} else if (SCALETYPE_FITXY.equals(scaleType)) {
			videoView.setAspectRatio(3);
		} else if (SCALETYPE_16_9.equals(scaleType)) {
			videoView.setAspectRatio(4);
		} else if (SCALETYPE_4_3.equals(scaleType)) {
			videoView.setAspectRatio(5);
		}
	}

	public void setShowNavIcon(boolean showNavIcon) {
		$.id(R.id.ad_video_finish).visibility(showNavIcon ? View.VISIBLE : View.GONE);
	}

	private boolean isShowShare4FullScreen = true;

	/**
	 * Only stored; applied the next time fullScreenShow runs.
	 */
	public void setShareVisible4FullScreen(boolean isshow) {
		this.isShowShare4FullScreen = isshow;
	}

	/**
	 * Setting status keeps onPause and onResume consistent with explicit start and pause calls.
	 */
	public void start() {
		status = STATUS_PLAYING;
		videoView.start();
	}

	public void pause() {
		status = STATUS_PAUSE;
		videoView.pause();
	}

	/**
	 * Returns true, telling the caller the back press was consumed, only in LANDSCAPE with a live
	 * activity. REVERSE_LANDSCAPE returns false.
	 */
	public boolean onBackPressed() {
		if (!fullScreenOnly && getScreenOrientation()==ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
			if(activityWeakReference!=null&&activityWeakReference.get()!=null){
				activityWeakReference.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				setFullScreenShow(true);
				return true;
			}
		}
		return false;
	}
	
	public boolean isPlayerSupport() {
		return playerSupport;
	}

	
	public boolean isPlaying() {
		return videoView != null && videoView.isPlaying();
	}
	
	/**
	 * Stops playback through the view without updating status, so onResume still acts on the last
	 * status set.
	 */
	public void stop() {
		videoView.stopPlayback();
	}
	
	public int getCurrentPosition() {
		return videoView.getCurrentPosition();
	}
	
	/**
	 * Only LANDSCAPE counts as full screen here, so from REVERSE_LANDSCAPE it requests LANDSCAPE.
	 * isFullScreen changes before the configuration change arrives.
	 */
	public void toggleFullScreen() {
		if(activityWeakReference!=null&&activityWeakReference.get()!=null){
			if (getScreenOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
				activityWeakReference.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				isFullScreen = false;
			} else {
				isFullScreen = true;
				activityWeakReference.get().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			}
		}
	}
	
	private OnViewClickListener viewClickListener = new OnViewClickListener() {
		@Override
		public void onViewClick(int id) {

		}
	};

	public interface OnViewClickListener{
		public void onViewClick(int id);
	}

	private OnControlPanelVisibilityChangeListener onControlPanelVisibilityChangeListener = new OnControlPanelVisibilityChangeListener() {
		@Override
		public void change(boolean isShowing) {
	
		}
	};
	
	public interface OnInfoListener{
	
		public void onInfo(int what, int extra);
	}

	public interface OnVideoViewClickLinster{
		public void onVideoPause(int currP);
	}

	public interface OnErrorListener{
		public void onError(int what, int extra);
	}
	
	public interface OnControlPanelVisibilityChangeListener {
		public void change(boolean isShowing);
	}

	public AdVideoController2 onViewClickListener(OnViewClickListener viewClickListener){
		this.viewClickListener = viewClickListener;
		return this;
	}

	public AdVideoController2 onError(OnErrorListener onErrorListener) {
		this.onErrorListener = onErrorListener;
		return this;
	}
	
	public AdVideoController2 onComplete(Runnable oncomplete) {
		this.oncomplete = oncomplete;
		return this;
	}
	
	public AdVideoController2 onInfo(OnInfoListener onInfoListener) {
		this.onInfoListener = onInfoListener;
		return this;
	}

	/**
	 * Sets the same field as onControlPanelVisibilityChange.
	 */
	public AdVideoController2 onControlPanelVisibilityChang(OnControlPanelVisibilityChangeListener listener){
		this.onControlPanelVisibilityChangeListener = listener;
		return this;
	}

	public AdVideoController2 onViewoPause(OnVideoViewClickLinster pauseLinster){
		this.pauseLinster = pauseLinster;
		return this;
	}
	
	public AdVideoController2 toggleAspectRatio() {
		if (videoView != null) {
			videoView.toggleAspectRatio();
		}
		return this;
	}


	private OnVideoViewClickLinster pauseLinster = new OnVideoViewClickLinster() {
		@Override
		public void onVideoPause(int currP) {

		}
	};
	
	public AdVideoController2 onControlPanelVisibilityChange(OnControlPanelVisibilityChangeListener listener){
		this.onControlPanelVisibilityChangeListener = listener;
		return this;
	}

	private ObjectAnimator moveAlphaAnimator;

	/**
	 * The returned animation moves the image from -0.2 to 1.0 of the parent's width: with a 1000
	 * px parent, from -200 to 1000 px. It lasts 2 s and repeats forever. An alpha fade of 0, 1, 0
	 * over the same 2 s is started here on moveImage. Any previous fade is cancelled first, so
	 * repeated calls do not stack.
	 */
	private TranslateAnimation moveAnimation(){
		AnimationSet animationSet = new AnimationSet(true);
		TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT,-0.2f,Animation.RELATIVE_TO_PARENT,1f, Animation.RELATIVE_TO_SELF,0f,Animation.RELATIVE_TO_SELF,0f);
		translateAnimation.setDuration(2000);
		translateAnimation.setRepeatCount(-1);


		ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(moveImage, "alpha", 0f, 1f, 0f);
		objectAnimator.setDuration(2000);
		objectAnimator.setRepeatCount(-1);
		if (moveAlphaAnimator != null) {
			moveAlphaAnimator.cancel();
		}
		moveAlphaAnimator = objectAnimator;
		objectAnimator.start();

		animationSet.addAnimation(translateAnimation);

		return translateAnimation;
	}

	private void startMoveAnimation(){
		// moveImage is refreshed by showSpeed and may be null if move_img is missing.
		if (moveImage != null){
			moveImage.startAnimation(moveAnimation());
		}
	}

	/**
	 * Both the view animation and the separate alpha animator must be stopped.
	 */
	private void clearAnimation(){
		if (moveAlphaAnimator != null) {
			moveAlphaAnimator.cancel();
			moveAlphaAnimator = null;
		}
		if (moveImage != null){
			moveImage.clearAnimation();
		}
	}

	public View getview(){
		return parentView;
	}

	/**
	 * 是否显示倍率按钮
	 */
	public void setRateVisible4FullScreen(boolean isVisible) {
		this.isShowRate4FullScreen = isVisible;
	}

	/**
	 * The host must call this with each new configuration. It updates portrait, then shows the
	 * full-screen button only in portrait.
	 */
	public void onConfigurationChanged(final Configuration newConfig) {
		portrait = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT;
		doOnConfigurationChanged(portrait);
		if (portrait){
			setFullScreenShow(true);
		}else{
			setFullScreenShow(false);
		}

	}
	
	/**
	 * Posted to the handler, so the resize runs after the current configuration dispatch. Portrait
	 * restores initHeight; landscape uses the smaller screen side, so 2340×1080 gives 1080. The
	 * orientation listener is then enabled. Nothing happens when fullScreenOnly is set.
	 */
	private void doOnConfigurationChanged(final boolean portrait) {
		if (videoView != null && !fullScreenOnly) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					tryFullScreen(!portrait);
					if (portrait) {
						$.id(R.id.app_video_box).height(initHeight, false);
					} else {
						if (activityWeakReference!=null&&activityWeakReference.get() != null) {
							int heightPixels = activityWeakReference.get().getResources().getDisplayMetrics().heightPixels;
							int widthPixels = activityWeakReference.get().getResources().getDisplayMetrics().widthPixels;
							int min = Math.min(heightPixels, widthPixels);
							$.id(R.id.app_video_box).height(min, false);
						}
					}
					updateFullScreenButton();
				}
			});
			orientationEventListener.enable();
		}
	}
	
	/**
	 * The action bar is toggled only for an AppCompatActivity that has one; the window flags
	 * change in every case where the activity is available.
	 */
	private void tryFullScreen(boolean fullScreen) {
		if(activityWeakReference!=null&&activityWeakReference.get()!=null){
			if (activityWeakReference.get() instanceof AppCompatActivity) {
				ActionBar supportActionBar = ((AppCompatActivity) activityWeakReference.get()).getSupportActionBar();
				if (supportActionBar != null) {
					if (fullScreen) {
						supportActionBar.hide();
					} else {
						supportActionBar.show();
					}
				}
			}
			setFullScreen(fullScreen);
		}
	}
	
	/**
	 * FLAG_FULLSCREEN hides the status bar and FLAG_LAYOUT_NO_LIMITS lets the window extend past
	 * the screen edges. Attributes are set back on the window so the change takes effect.
	 */
	private void setFullScreen(boolean fullScreen) {
		if(activityWeakReference!=null&&activityWeakReference.get()!=null){
			WindowManager.LayoutParams attrs = activityWeakReference.get().getWindow().getAttributes();
			if (fullScreen) {
				attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
				activityWeakReference.get().getWindow().setAttributes(attrs);
				activityWeakReference.get().getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
			} else {
				attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
				activityWeakReference.get().getWindow().setAttributes(attrs);
				activityWeakReference.get().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
			}
		}
	}
	
	private void updateFullScreenButton() {
		// Both landscape values count as full screen here, unlike in toggleFullScreen.
		if (getScreenOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE || getScreenOrientation() == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
			$.id(R.id.app_video_fullscreen).gone();
			isFullScreen = true;
			fullScreenShow(true);
		} else {
			$.id(R.id.app_video_fullscreen).visible();
			isFullScreen = false;
			fullScreenShow(false);
		}
	}

	/**
	 * Shows or hides the loading overlay and re-reads moveImage on each call. The background
	 * depends on portrait, and the sliding animation runs only while the overlay is shown.
	 */
	private void showSpeed(boolean isShow){
		$.id(R.id.app_video_speed_rl).visibility(isShow ? View.VISIBLE:View.GONE);
		$.id(R.id.move_bg_img).visibility(isShow ? View.VISIBLE:View.GONE);
		$.id(R.id.move_img).visibility(isShow ? View.VISIBLE:View.GONE);
		$.id(R.id.app_frist_loading_tv).visibility(isShow ? View.VISIBLE:View.GONE);
		$.id(R.id.app_frist_loading_tv).text("即将播放："+title);
		moveImage = (ImageView)$.id(R.id.move_img).getView();
		if (isShow) {
			if (portrait) {
				$.id(R.id.app_video_speed_rl).backgroud(R.drawable.video_frist_loading_lan_bg);
			} else {
				$.id(R.id.app_video_speed_rl).backgroud(R.drawable.video_frist_loading_pro_bg);
			}
			startMoveAnimation();
		}else{
			$.id(R.id.app_video_speed_rl).backgroud(0);
			clearAnimation();
		}
	}

	/**
	 * The rate row appears only when allowed and shown. When share is allowed, hiding it uses
	 * INVISIBLE, which keeps its space; when share is disabled it is GONE.
	 */
	private void fullScreenShow(boolean show){
		$.id(R.id.app_video_close_volume).visibility(show ? View.VISIBLE:View.GONE);
		if (isShowRate4FullScreen) {
			if (show) {
				$.id(R.id.language_rate_rl).visible();
			} else {
				$.id(R.id.language_rate_rl).gone();
			}
		} else {
			$.id(R.id.language_rate_rl).gone();
		}

		if (isShowShare4FullScreen) {
			$.id(R.id.app_video_share).visibility(show ? View.VISIBLE:View.INVISIBLE);
		} else {
			$.id(R.id.app_video_share).gone();
		}

		$.id(R.id.app_video_top_box).visibility(show ? View.VISIBLE:View.GONE);
	}
}
