/*
 * Wraps a MyVideoView in a FrameLayout and exposes it through MediaController.MediaPlayerControl,
 * keeping its own playback state from the player's listeners and passing changes to an optional
 * NavVideViewCallBack. setVideoPath hands the URI to the player and starts it at once. onPrepared
 * moves the state to PREPARED, applies any seek requested too early and fires the first-loading
 * callback. Info events then switch between PLAYING and PREPARING for rendering and buffering.
 * Control methods act on the player only in the states isInPlaybackState accepts, otherwise
 * returning defaults or storing the seek; destroy detaches the listeners and callback and drops
 * the player.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.MediaController;

import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.videoview.NavVideViewCallBack;
import com.ixsatro.mobile.video.view.MyVideoView;

public class NavVideoView extends FrameLayout implements MediaController.MediaPlayerControl {
	private  String TAG = "NavVideoView";

	private Uri videoUrl=null;
	private MyVideoView mPlayer = null;
	private Context mAppContext;
	private int mCurrentState = STATE_IDLE;//当前状态
	
	private boolean mCanPause = false;//是否能暂停
    private boolean mCanSeekBack = false;//定位到初始化位置
    private boolean mCanSeekForward = false;//定位到后面的位置
    
	public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_PLAYBACK_COMPLETED = 5;
    private int mCurrentBufferPercentage;
    private Context mContext = null;
	/**
	 * Set only in initVideoView and cleared on the first onPrepared, so onVPFirstLoading fires
	 * once per view, not once per URI.
	 */
	private  boolean firstSetup = true;
    public NavVideViewCallBack mCallBack = null;
    /**
     * True from onPrepared until the first rendered frame; while it is true a buffering-end event
     * applies the pending seek but leaves the state unchanged.
     */
    boolean isPrepared=true;
	public NavVideoView(Context context) {
		super(context);
		initVideoView(context);
    }

	public NavVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initVideoView(context);
    }

	public NavVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initVideoView(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public NavVideoView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		initVideoView(context);
    }
    public int getCurrentState(){
		 return mCurrentState;
	}
    private void initVideoView(Context context) {
		mAppContext = context.getApplicationContext();
		mContext = context;
		// The player is created with the application context and added as this layout's child;
		// this view holds it until destroy nulls the reference.
		mPlayer = new MyVideoView(mAppContext);
		firstSetup = true;
		// No controller is attached to the player; outside code drives playback through this
		// class's MediaPlayerControl methods instead.
		mPlayer.setMediaController(null);
		mPlayer.setOnPreparedListener(mOnPreparedListener);
        // Above JELLY_BEAN the info listener is set on the player here; on older versions
        // onPrepared attaches an equivalent one to the MediaPlayer itself.
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN)
		    mPlayer.setOnInfoListener(mOnInfoListener);
		mPlayer.setOnCompletionListener(mOnCompletionListener);

		mPlayer.setOnErrorListener(mOnErrorListener);
		addView(mPlayer);
		setFocusable(true);
		setFocusableInTouchMode(true);
		mCurrentState = STATE_IDLE;

    }

	public void setCallBack(NavVideViewCallBack cb){
		mCallBack = cb;
	}

	public void setVideoPath(String path) {
      // A null or empty path clears the stored URI and pending seek but does not stop what the
      // player is already doing.
      if(TextUtils.isEmpty(path)){
      	setVideoURI(null);
	  }else {
		  setVideoURI(Uri.parse(path));
	  }
	}

	private long mSeekWhenPrepared;
	private void setVideoURI(Uri uri) {
		videoUrl = uri;
		// Any seek stored before this call is dropped, so seekTo must come after setVideoPath to
		// be applied on prepare.
		mSeekWhenPrepared = 0;
		if (videoUrl != null) {
			Logcat.i(TAG, "setVideoURI: =========setVideoURI");
			mPlayer.setVideoURI(videoUrl);
			// Playback is started without waiting for preparation and mCurrentState is left
			// untouched; it becomes PREPARED only when onPrepared fires.
			mPlayer.start();
		}
		
	}

	public void stopPlayback() {
		Logcat.i(TAG, "setVideoURI: =========stopPlayback");

        mCurrentState = STATE_IDLE;
        // The callback is cleared before stopping, so later player events no longer reach the
        // previous listener; setCallBack must be called again before the next playback.
        setCallBack(null);
        if (mPlayer != null) {
            mPlayer.stopPlayback();
        }
	}

    public void destroy() {
		Logcat.i(TAG, "setVideoURI: =========stopPlayback");
		
        mCurrentState = STATE_IDLE;

        setCallBack(null);
        
        if (mPlayer != null) {
        	mPlayer.stopPlayback();

			// After stopping, the player is suspended and this class's listeners are detached
			// before the reference is dropped, so its events stop reaching this view.
			mPlayer.suspend();
			mPlayer.setOnPreparedListener(null);
			if(Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN)
				mPlayer.setOnInfoListener(null);
			mPlayer.setOnCompletionListener(null);
			mPlayer.setOnErrorListener(null);
			videoUrl=null;
			mPlayer=null;
			// Audio focus is given up through the application context with a null listener.
			AudioManager am=(AudioManager)mAppContext.getSystemService(Context.AUDIO_SERVICE);
			am.abandonAudioFocus(null);
        }
    }
    
	private MediaPlayer.OnPreparedListener mOnPreparedListener = new MediaPlayer.OnPreparedListener() {
    	
        // Marks the player prepared and re-arms isPrepared, then performs a seek stored while not
        // in a playback state, e.g. seekTo(5000) during PREPARING is sent here and the store reset
        // to 0.
        public void onPrepared(MediaPlayer mp) {
        	mCurrentState = STATE_PREPARED;
			Logcat.i(TAG, "setVideoURI: =========OnPreparedListener");
          isPrepared=true;
			applyPendingSeek();
			if (firstSetup){
				firstSetup = false;
				if (mCallBack != null) mCallBack.onVPFirstLoading();
			}
            // On JELLY_BEAN and below initVideoView set no info listener, so the same rendering
            // and buffering handling is attached here, anew on each prepare.
            if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN)
            mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {

                @Override
                public boolean onInfo(MediaPlayer mp, int what, int extra) {
                    Logcat.i(TAG, "setVideoURI:OnPreparedListener =========" + what);

                    if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                        //MEDIA_INFO_VIDEO_RENDERING_START = 3
                        isPrepared=false;
                        mCurrentState = STATE_PLAYING;
                        if (mCallBack != null) mCallBack.onVPPlaying();
                        Logcat.i(TAG, "setVideoURI: =========MEDIA_INFO_VIDEO_RENDERING_START");
                    } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                        //MEDIA_INFO_BUFFERING_START = 701
                        mCurrentState = STATE_PREPARING;
                        if (mCallBack != null) mCallBack.onVPBuffering();
                        Logcat.i(TAG, "setVideoURI: =========MEDIA_INFO_BUFFERING_START");
                    } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                        //MEDIA_INFO_BUFFERING_END = 702
                        applyPendingSeek();
                        // Buffering end returns to PLAYING only if a frame has rendered since the
                        // last prepare, e.g. prepare, buffering start, buffering end leaves the
                        // state at PREPARING until rendering starts.
                        if(!isPrepared) {
                            mCurrentState = STATE_PLAYING;
                            if (mCallBack != null) mCallBack.onVPPlaying();
                            Logcat.i(TAG, "setVideoURI: =========MEDIA_INFO_BUFFERING_END");
                        }
                    }
                    return true;
                }

            });
        }
    };
    
    private MediaPlayer.OnErrorListener mOnErrorListener = new MediaPlayer.OnErrorListener() {
        // STATE_ERROR fails both isInPlaybackState and isAblePause, so the control methods stop
        // touching the player until onPrepared sets a new state; returning true reports the error
        // as handled.
        public boolean onError(MediaPlayer mp, int framework_err, int impl_err) {
			Logcat.i(TAG, "setVideoURI: =========OnErrorListener");
        	
            mCurrentState = STATE_ERROR;

            if (mCallBack != null) mCallBack.onVPError();
            return true;
        }
    };
    
    /**
     * Used above JELLY_BEAN and mirrors the handler built in onPrepared for older versions, so a
     * change to one needs the same change in the other.
     */
    private MediaPlayer.OnInfoListener mOnInfoListener =
        new MediaPlayer.OnInfoListener() {
        public boolean onInfo(MediaPlayer mp, int what, int extra) {
            Logcat.i(TAG, "setVideoURI:mOnInfoListener ==========" + what);
            if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                //MEDIA_INFO_VIDEO_RENDERING_START = 3
                isPrepared=false;
                mCurrentState = STATE_PLAYING;
                if (mCallBack != null) mCallBack.onVPPlaying();
                Logcat.i(TAG, "setVideoURI: =========MEDIA_INFO_VIDEO_RENDERING_START");
            } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                //MEDIA_INFO_BUFFERING_START = 701
                mCurrentState = STATE_PREPARING;
                if (mCallBack != null) mCallBack.onVPBuffering();
                Logcat.i(TAG, "setVideoURI: =========MEDIA_INFO_BUFFERING_START");
            } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                //MEDIA_INFO_BUFFERING_END = 702
                applyPendingSeek();
                // Same rule as the older-version handler: buffering end restores PLAYING only
                // after a frame has rendered since prepare.
                if(!isPrepared) {
                    mCurrentState = STATE_PLAYING;
                    if (mCallBack != null) mCallBack.onVPPlaying();
                    Logcat.i(TAG, "setVideoURI: =========MEDIA_INFO_BUFFERING_END");
                }
            }
            return true;
        }
    };
    
    private MediaPlayer.OnCompletionListener mOnCompletionListener = new
            MediaPlayer.OnCompletionListener() {
        public void onCompletion(MediaPlayer mp) {
            Logcat.i(TAG, "setVideoURI: =========OnCompletionListener");
        	// Completion counts as a playback state, so start and seekTo still act on the player
        	// afterwards.
        	mCurrentState = STATE_PLAYBACK_COMPLETED;

        	if (mCallBack != null) mCallBack.onVPComplete();
        }
    };
    
    
    
    
    
    
    
    
    
 /* ------------ 以下是管理播放状态控制相关的操作，提供给外部使用 ----------------- */
    private boolean isInPlaybackState() {
        // Accepts PREPARED, PLAYING, PAUSED and PLAYBACK_COMPLETED with a live player; PREPARING
        // is excluded, so a seek during buffering is stored rather than sent.
        return (mPlayer != null &&
                mCurrentState != STATE_ERROR &&
                mCurrentState != STATE_IDLE &&
                mCurrentState != STATE_PREPARING);
    }
    
    private boolean isAblePause() {
        // Looser than isInPlaybackState: IDLE and PREPARING pass, and pause relies on the player's
        // own isPlaying check instead.
        return (mPlayer != null && mCurrentState != STATE_ERROR);
    }

    private void applyPendingSeek() {
        // Zero means no pending seek, so a seek to position 0 requested before preparation is not
        // replayed.
        if (mPlayer != null && mSeekWhenPrepared != 0) {
            mPlayer.seekTo((int) mSeekWhenPrepared);
            mSeekWhenPrepared = 0;
        }
    }
    
    @Override
	public void start() {
		// Outside a playback state the call is ignored; from PAUSED or PREPARED it resumes and
		// reports PLAYING.
		if (isInPlaybackState()) {
			mPlayer.start();
			mCurrentState = STATE_PLAYING;
			if (mCallBack != null)
				mCallBack.onVPPlaying();
		}
	}

	@Override
	public void pause() {
		if (isAblePause()) {
			// Only a player that is actually playing is paused, and no callback is fired for
			// PAUSED.
			if (mPlayer.isPlaying()) {
				mPlayer.pause();
				mCurrentState = STATE_PAUSED;
			}
		}
	}

	@Override
	public int getDuration() {
		if (isInPlaybackState()) {
			return mPlayer.getDuration();
		}

		// -1 marks an unknown duration outside a playback state, while getCurrentPosition reports
		// 0 in the same case.
		return -1;
	}

	@Override
	public int getCurrentPosition() {
		if (isInPlaybackState()) {
			return mPlayer.getCurrentPosition();
		}
		return 0;
	}

	@Override
	public void seekTo(int msec) {

		// In a playback state the seek goes straight to the player and clears any stored one;
		// otherwise the latest request replaces the stored value for applyPendingSeek on prepare
		// or buffering end.
		if (isInPlaybackState()) {
		   mPlayer.seekTo(msec);
			mSeekWhenPrepared = 0;
        }else {
          mSeekWhenPrepared=msec;
        }
	}

	@Override
	public boolean isPlaying() {

		// The short-circuit keeps isPlaying from being called on a null player after destroy.
		return isInPlaybackState() && mPlayer.isPlaying();
	}
    
    @Override
    public int getBufferPercentage() {
    	if (mPlayer != null) {
    		return mCurrentBufferPercentage;
    	}
    	return 0;
    }

    @Override
    public boolean canPause() {
        return mCanPause;
    }

    @Override
    public boolean canSeekBackward() {
        return mCanSeekBack;
    }

    @Override
    public boolean canSeekForward() {
        return mCanSeekForward;
    }

    @Override
    public int getAudioSessionId() {
        return 0;
    }
    
}
