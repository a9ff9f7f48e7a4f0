/*
 * Wraps a MyVideoView child in a FrameLayout and exposes it through
 * MediaController.MediaPlayerControl, tracking playback in mCurrentState instead of asking the
 * player. The player's prepared, info, completion and error listeners move that state and forward
 * each change to an optional NavVideViewCallBack. setVideoPath starts playback at once. Seeks
 * requested outside a playback state wait in mSeekWhenPrepared and are replayed on prepare or
 * buffering end. stopPlayback keeps the player for reuse, while destroy detaches its listeners and
 * nulls it, after which start, pause and loading do nothing.
 */
package com.ixsatro.mobile.video.videoview;

import android.annotation.SuppressLint;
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
import com.ixsatro.mobile.video.view.MyVideoView;

@SuppressLint({"NewApi", "ClickableViewAccessibility"}) public class NavVideoView extends FrameLayout implements MediaController.MediaPlayerControl
{
    private String TAG = "NavVideoView";
    // settable by the client
    private Uri videoUrl = null;

    // all possible internal states
    public static final int STATE_ERROR = -1;
    // STATE_PREPARING is entered again on MEDIA_INFO_BUFFERING_START, so during a stall
    // isInPlaybackState is false: getDuration returns -1, getCurrentPosition returns 0, start does
    // nothing and seeks are deferred.
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_PLAYBACK_COMPLETED = 5;

    // destroy sets this to null, so each use of it is guarded by a null check or by
    // isInPlaybackState.
    private MyVideoView mPlayer = null;

    // mCurrentState is a VideoView object's current state.
    private int mCurrentState = STATE_IDLE;

    // All the stuff we need for playing and showing a video
    private int mCurrentBufferPercentage;
    // Zero also means nothing is pending, so a deferred seek to 0 ms is not replayed; setVideoURI
    // resets it so a position saved for one video is not applied to the next.
    private long mSeekWhenPrepared;  // recording the seek position while preparing
    private boolean mCanPause = false;
    private boolean mCanSeekBack = false;
    private boolean mCanSeekForward = false;

    private Context mAppContext;
    private Context mContext = null;

    // this boolean indicates the first time a VideoView is being loaded
    // and therefore the first time the Prepared callback reports the first loading
    private boolean firstSetup = true;

    // stopPlayback and destroy clear this, so a client must call setCallBack again before loading
    // another video to keep receiving events.
    public NavVideViewCallBack mCallBack = null;


    // Set true on each prepare and false on the first rendered frame; while it is true,
    // MEDIA_INFO_BUFFERING_END only replays a pending seek and reports nothing, so before the
    // first frame PLAYING comes from rendering start.
    boolean isPrepared=true;

    public NavVideoView(Context context)
    {
        super(context);
        initVideoView(context);
    }

    public NavVideoView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initVideoView(context);
    }

    public NavVideoView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        initVideoView(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public NavVideoView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
        initVideoView(context);
    }

    public int getCurrentState()
    {
        return mCurrentState;
    }


    // Builds the inner player from the application context and points its listeners at the fields
    // below so they update this view's state; firstSetup is armed only here.
    @SuppressLint("ClickableViewAccessibility")
    private void initVideoView(Context context)
    {
        mAppContext = context.getApplicationContext();
        mContext = context;
        mPlayer = new MyVideoView(mAppContext);
        firstSetup = true;

        mPlayer.setMediaController(null);

        mPlayer.setOnPreparedListener(mOnPreparedListener);
        // on older systems the info listener is attached once the player is prepared
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN)
        {
            // VideoView.setOnInfoListener exists only from API 17, one level above JELLY_BEAN.
            mPlayer.setOnInfoListener(mOnInfoListener);
        }

        mPlayer.setOnCompletionListener(mOnCompletionListener);
        mPlayer.setOnErrorListener(mOnErrorListener);
        addView(mPlayer);
       
		setFocusable(true);
        setFocusableInTouchMode( true );
        mCurrentState = STATE_IDLE;
    }
    
    public void setCallBack(NavVideViewCallBack callBack){
    	mCallBack = callBack;
    }

    // A null or empty path clears videoUrl and the pending seek but leaves the player untouched,
    // so a video already playing keeps playing.
    public void setVideoPath(String path)
    {
        if(TextUtils.isEmpty(path)){
        	setVideoURI(null);
        }else{
        	setVideoURI(Uri.parse(path));
        }
    }

    // Loads and requests playback in one step; mCurrentState is not changed here and advances only
    // when the prepared and info callbacks fire.
    private void setVideoURI(Uri uri)
    {
        videoUrl = uri;
        mSeekWhenPrepared = 0;
        if (videoUrl != null && mPlayer != null)
        {
            Logcat.i(TAG, "setVideoURI: =========setVideoURI");
            mPlayer.setVideoURI(videoUrl);
            mPlayer.start();
        }
    }

    // Resets to IDLE and drops the callback before stopping, so later events reach no client; the
    // player object is kept for a later setVideoPath.
    public void stopPlayback()
    {
        Logcat.i(TAG, "setVideoURI: =========stopPlayback");
        mCurrentState = STATE_IDLE;
        setCallBack(null);
        if (mPlayer != null)
        {
            mPlayer.stopPlayback();

        }
    }

    // After mPlayer is nulled, setVideoPath only records the URI and the queries return their idle
    // values. The info listener is detached only on API 17+, mirroring initVideoView. A second
    // call only resets state and the callback.
    public void destroy()
    {
        Logcat.i(TAG, "setVideoURI: =========stopPlayback");
        mCurrentState = STATE_IDLE;
        setCallBack(null);
        if (mPlayer != null)
        {
            mPlayer.stopPlayback();
            mPlayer.suspend();

            mPlayer.setOnPreparedListener(null);
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN)
            {
                mPlayer.setOnInfoListener(null);
            }

            mPlayer.setOnCompletionListener(null);
            mPlayer.setOnErrorListener(null);
            videoUrl = null;
            mPlayer = null;

            AudioManager am = (AudioManager)mAppContext.getSystemService(Context.AUDIO_SERVICE);
            am.abandonAudioFocus(null);
        }
    }

    // True in PREPARED, PLAYING, PAUSED and PLAYBACK_COMPLETED; start, getDuration,
    // getCurrentPosition, seekTo and isPlaying gate on it.
    private boolean isInPlaybackState()
    {
        return (mPlayer != null &&
                mCurrentState != STATE_ERROR &&
                mCurrentState != STATE_IDLE &&
                mCurrentState != STATE_PREPARING);
    }

    // Looser than isInPlaybackState: IDLE and PREPARING also pass, and pause then relies on the
    // player's own isPlaying.
    private boolean isAblePause()
    {
        return (mPlayer != null ) && mCurrentState != STATE_ERROR ;
    }

    // Called from onPrepared and from buffering end; clearing the field keeps the same seek from
    // being replayed at the next buffering end.
    private void applyPendingSeek()
    {
        if (mPlayer != null && mSeekWhenPrepared != 0)
        {
            mPlayer.seekTo((int) mSeekWhenPrepared);
            mSeekWhenPrepared = 0;
        }
    }

    // Does nothing in IDLE, PREPARING or ERROR, because the first start comes from setVideoURI.
    // Otherwise it sets PLAYING and reports onVPPlaying at once, before any frame renders.
    @Override
    public void start()
    {
        if (isInPlaybackState())
        {
            mPlayer.start();
            mCurrentState = STATE_PLAYING;
            if(mCallBack != null){
            	mCallBack.onVPPlaying();
            }
        }
    }

    // State changes only if the player reports it is playing, and no callback is sent for the
    // pause.
    @Override
    public void pause()
    {
        if (isAblePause())
        {
            if (mPlayer.isPlaying())
            {
                mPlayer.pause();
                mCurrentState = STATE_PAUSED;
            }
        }
    }

    @Override
    public int getDuration()
    {
        if (isInPlaybackState())
        {
            return mPlayer.getDuration();
        }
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
        // Outside playback states the position is stored in mSeekWhenPrepared and applied on
        // prepare or buffering end.
        if (isInPlaybackState()) {
            mPlayer.seekTo(msec);
            mSeekWhenPrepared = 0;
        } else {
            // Example: seekTo(30000) during a stall stores 30000; the next BUFFERING_END calls
            // applyPendingSeek, which seeks to 30000 and clears the field.
            mSeekWhenPrepared = msec;
        }
    }

    @Override
    public boolean isPlaying() {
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


	// Order: mark PREPARED, re-arm isPrepared, replay any pending seek, then fire
	// onVPFirstLoading. That callback fires only on the first prepare in this view's life, not for
	// later videos.
	private MediaPlayer.OnPreparedListener mOnPreparedListener = new MediaPlayer.OnPreparedListener()
    {
		@Override
		public void onPrepared(MediaPlayer mp) {
			mCurrentState = STATE_PREPARED;
            Logcat.i(TAG, "setVideoURI: =========OnPreparedListener");
            isPrepared=true;
            applyPendingSeek();
            if(firstSetup)
            {
                firstSetup = false;
                if(mCallBack != null) mCallBack.onVPFirstLoading();

            }
            // Older systems attach the info listener here, on the MediaPlayer itself, with the
            // same logic as mOnInfoListener; each prepare installs a fresh one.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN)
            {
                mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                    @Override
                    public boolean onInfo(MediaPlayer mp, int what, int extra) {
                        Logcat.i(TAG, "setVideoURI:OnPreparedListener ========="+what);

                        if (what ==MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START)
                        {
                            isPrepared=false;
                            mCurrentState = STATE_PLAYING;
                            if (mCallBack != null) mCallBack.onVPPlaying();

                            Logcat.i(TAG, "setVideoURI: =========MEDIA_INFO_VIDEO_RENDERING_START");
                        }else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START)
                        {
                            mCurrentState = STATE_PREPARING;
                            if (mCallBack != null) mCallBack.onVPBuffering();
                            Logcat.i(TAG, "setVideoURI: =========MEDIA_INFO_BUFFERING_START");
                        }else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END)
                        {
                            applyPendingSeek();
                            if(!isPrepared)
                            {
                                mCurrentState = STATE_PLAYING;
                                if (mCallBack != null) mCallBack.onVPPlaying();
                                Logcat.i(TAG, "setVideoURI: =========MEDIA_INFO_BUFFERING_END");
                            }

                        }
                        return true;
                    }
                });
            }
		}
	};
    // ERROR blocks start, pause and the position queries until a new load prepares; returning true
    // reports the error as handled.
    private MediaPlayer.OnErrorListener mOnErrorListener = new MediaPlayer.OnErrorListener()
    {
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra)
        {
            Logcat.i(TAG, "setVideoURI: =========OnErrorListener");

            mCurrentState = STATE_ERROR;
            if (mCallBack != null) mCallBack.onVPError();
            return true;
        }
    };

    // PLAYBACK_COMPLETED still counts as a playback state, so start after completion is allowed
    // and seeks apply directly.
    private MediaPlayer.OnCompletionListener mOnCompletionListener = new MediaPlayer.OnCompletionListener()
    {
        @Override
        public void onCompletion(MediaPlayer mp) {
            Logcat.i(TAG, "setVideoURI: =========OnCompletionListener");
            mCurrentState = STATE_PLAYBACK_COMPLETED;
            if (mCallBack != null) mCallBack.onVPComplete();

        }
    };

    // Trace: prepare, buffering start (PREPARING, onVPBuffering), buffering end (silent because
    // isPrepared is true), rendering start (PLAYING, isPrepared false), stall start (PREPARING),
    // stall end (PLAYING again). Every code returns true, including unhandled ones.
    private MediaPlayer.OnInfoListener mOnInfoListener = new MediaPlayer.OnInfoListener()
    {
        @Override
        public boolean onInfo(MediaPlayer mp, int what, int extra) {
            Logcat.i(TAG, "setVideoURI:mOnInfoListener =========="+what);
            if (what ==MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START)
            {
                isPrepared=false;
                mCurrentState = STATE_PLAYING;
                if (mCallBack != null) mCallBack.onVPPlaying();

                Logcat.i(TAG, "setVideoURI: =========MEDIA_INFO_VIDEO_RENDERING_START");
            }else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START)
            {
                mCurrentState = STATE_PREPARING;
                if (mCallBack != null) mCallBack.onVPBuffering();
                Logcat.i(TAG, "setVideoURI: =========MEDIA_INFO_BUFFERING_START");
            }else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END)
            {
                applyPendingSeek();
                if(!isPrepared)
                {
                    mCurrentState = STATE_PLAYING;
                    if (mCallBack != null) mCallBack.onVPPlaying();
                    Logcat.i(TAG, "setVideoURI: =========MEDIA_INFO_BUFFERING_END");
                }
                
            }
            return true;
        }
    };
}
