/*
 * Wraps a MyVideoView in a FrameLayout and drives it through MediaController.MediaPlayerControl. A
 * small state machine runs alongside and reports to an optional callback. Setting a path asks the
 * player to start at once. Player listeners then move mCurrentState through prepared, buffering,
 * playing, completed and error, firing callback methods along the way; playback is muted on
 * prepare. Seeks asked for before playback is ready are stored and applied on prepare or buffering
 * end. destroy unhooks the listeners and drops the player, after which the player-backed methods
 * return their idle values.
 */
package com.ixsatro.mobile.video.videoview;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.MediaController;

import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.view.MyVideoView;

public class BannerNavVideoView extends FrameLayout implements MediaController.MediaPlayerControl {
    private String TAG = "NavVideoView";
    private Uri videoUrl = null;
    private MyVideoView mPlayer = null;
    /**
     * Holds one of the STATE_ constants; isInPlaybackState reads it to decide which control calls
     * reach the player.
     */
    private int mCurrentState = STATE_IDLE;
    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    /**
     * STATE_PREPARING is also used for mid-playback buffering, so a buffering player counts as not
     * ready.
     */
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_PLAYBACK_COMPLETED = 5;
    private boolean mCanPause = false;
    private boolean mCanSeekBack = false;
    private boolean mCanSeekForward = false;
    private Context mAppContext;
    private Context mContext = null;
    /**
     * Zero means nothing pending, so seekTo(0) while not ready clears an earlier stored seek
     * instead of storing one.
     */
    private long mSeekWhenPrepared;  // recording the seek position while preparing
    private int mCurrentBufferPercentage;
    /**
     * Cleared by the first onPrepared, so onVPFirstLoading fires once per view; setVideoPath
     * doesn't reset it, so a later video won't fire it again.
     */
    private boolean firstSetup = true;//第一次播放
    /**
     * May be null; every use is null-checked, and stopPlayback and destroy clear it.
     */
    public NavVideViewCallBack mCallBack = null;

    public int getCurrentState() {
        return mCurrentState;
    }


    /**
     * Every constructor delegates to initVideoView, so the inner player exists whichever one
     * inflation picks.
     */
    public BannerNavVideoView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initVideoView(context);
    }

    public BannerNavVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initVideoView(context);
    }

    public BannerNavVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initVideoView(context);
    }

    public BannerNavVideoView(Context context) {
        super(context);
        initVideoView(context);
    }

    /**
     * Builds the inner player on the application context rather than the given one, registers this
     * view's listeners, and adds the player as a child.
     */
    private void initVideoView(Context mContext) {
        mAppContext = mContext.getApplicationContext();
        this.mContext = mContext;
        mPlayer = new MyVideoView(mAppContext);
        firstSetup = true;
        mPlayer.setMediaController(null);
        mPlayer.setOnPreparedListener(mOnPreparedListener);
        // Above JELLY_BEAN the info listener goes on the view here; at or below it, onPrepared
        // attaches an equivalent one to the MediaPlayer.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
            mPlayer.setOnInfoListener(mOnInfoListener);
        }
        mPlayer.setOnCompletionListener(mOnCompletionListener);
        mPlayer.setOnErrorListener(mOnErrorListener);
        addView(mPlayer);
        setFocusable(true);
        setFocusableInTouchMode(true);
        mCurrentState = STATE_IDLE;
    }

    /**
     * 设置回调
     *
     * @param callBack
     */
    public void setCallBack(NavVideViewCallBack callBack) {
        mCallBack = callBack;
    }

    /**
     * A null or empty path becomes a null URI, which clears the stored URI and pending seek but
     * leaves the player as it is.
     */
    public void setVideoPath(String path) {
        if (TextUtils.isEmpty(path)) {
            setVideoURI(null);
        } else {
            setVideoURI(Uri.parse(path));
        }

    }

    /**
     * Resets the pending seek so one stored for the previous video isn't applied to this one.
     * mCurrentState isn't changed here; it becomes STATE_PREPARED only when onPrepared fires.
     */
    private void setVideoURI(Uri url) {
        videoUrl = url;
        mSeekWhenPrepared = 0;
        if (videoUrl != null) {
            Logcat.i(TAG, "setVideoURI: =========setVideoURI");
            mPlayer.setVideoURI(videoUrl);
            mPlayer.start();
        }
    }

    /**
     * Also clears the callback, so the owner gets no more events until it sets one again; the
     * player is kept for a new path.
     */
    public void stopPlayback() {
        Logcat.i(TAG, "setVideoURI: =========stopPlayback");

        mCurrentState = STATE_IDLE;
        setCallBack(null);
        if (mPlayer != null) {
            mPlayer.stopPlayback();
        }
    }


    /**
     * Unlike stopPlayback, it unhooks every listener and nulls the player, so the null checks in
     * the control methods make them return idle values afterwards.
     */
    public void destroy() {
        Logcat.i(TAG, "setVideoURI: =========stopPlayback");

        mCurrentState = STATE_IDLE;
        setCallBack(null);
        if (mPlayer != null) {

            mPlayer.stopPlayback();
            mPlayer.setOnPreparedListener(null);
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
                mPlayer.setOnInfoListener(null);
            }
            mPlayer.setOnCompletionListener(null);
            mPlayer.setOnErrorListener(null);
            videoUrl = null;
            mPlayer = null;
        }
    }


    private MediaPlayer.OnPreparedListener mOnPreparedListener = new MediaPlayer.OnPreparedListener() {
        public void onPrepared(MediaPlayer mp) {

            mCurrentState = STATE_PREPARED;

            Logcat.i(TAG, "setVideoURI: =========OnPreparedListener");
            // Back to true on each prepare: until the first frame renders, BUFFERING_END won't
            // report playing.
            isPrepared = true;
            applyPendingSeek();
            // Zero volume on both channels, so banner videos always play muted.
            mp.setVolume(0f, 0f);
            if (firstSetup) {
                firstSetup = false;
                if (mCallBack != null)
                    mCallBack.onVPFirstLoading();
            }


            //API 17 以上才有这个接口，兼容下
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN) {
                // Mirrors mOnInfoListener for older API levels and is reattached on every prepare.
                mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                    @Override
                    public boolean onInfo(MediaPlayer mp, int what, int extra) {
                        Logcat.i(TAG, "setVideoURI:OnPreparedListener =========" + what);

                        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                            isPrepared = false;
                            mCurrentState = STATE_PLAYING;
                            //播放状态
                            if (mCallBack != null) {
                                mCallBack.onVPPlaying();
                            }
                            Logcat.i(TAG, "setVideoURI: =========MEDIA_INFO_VIDEO_RENDERING_START");
                        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                            //缓冲开始
                            mCurrentState = STATE_PREPARING;
                            if (mCallBack != null) {
                                mCallBack.onVPBuffering();
                            }
                            Logcat.i(TAG, "setVideoURI: =========MEDIA_INFO_BUFFERING_START");
                        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                            applyPendingSeek();
                            if (!isPrepared) {
                                //缓冲完成
                                mCurrentState = STATE_PLAYING;
                                if (mCallBack != null) {
                                    mCallBack.onVPPlaying();
                                }
                                Logcat.i(TAG, "setVideoURI: =========MEDIA_INFO_BUFFERING_END");
                            }
                        }
                        // Reports every info event as handled.
                        return true;
                    }
                });
            }
        }
    };

    private MediaPlayer.OnErrorListener mOnErrorListener = new MediaPlayer.OnErrorListener() {
        public boolean onError(MediaPlayer mp, int framework_err, int impl_err) {
            //播放错误
            Logcat.i(TAG, "setVideoURI: =========OnErrorListener");
            mCurrentState = STATE_ERROR;
            if (mCallBack != null)
                mCallBack.onVPError();
            // Reports the error as handled to the player.
            return true;
        }
    };

    private MediaPlayer.OnCompletionListener mOnCompletionListener = new MediaPlayer.OnCompletionListener() {
        public void onCompletion(MediaPlayer mp) {
            //播放结束
            Logcat.i(TAG, "setVideoURI: =========OnCompletionListener");
            // STATE_PLAYBACK_COMPLETED still counts as a playback state, so start() can replay
            // after completion.
            mCurrentState = STATE_PLAYBACK_COMPLETED;
            if (mCallBack != null)
                mCallBack.onVPComplete();
        }
    };
    /**
     * True from prepare until the first rendered frame; while it is true, BUFFERING_END leaves the
     * state alone, so only the first-frame event reports playing.
     */
    boolean isPrepared = true;
    private MediaPlayer.OnInfoListener mOnInfoListener = new MediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(MediaPlayer mp, int what, int extra) {
            Logcat.i(TAG, "setVideoURI:mOnInfoListener ==========" + what);
            if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                isPrepared = false;
                //一旦收到首个渲染帧，说明影片已经开始播放
                mCurrentState = STATE_PLAYING;
                //播放状态
                if (mCallBack != null) {
                    mCallBack.onVPPlaying();
                }
                Logcat.i(TAG, "setVideoURI: =========MEDIA_INFO_VIDEO_RENDERING_START");
            } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                //缓冲开始
                mCurrentState = STATE_PREPARING;
                if (mCallBack != null) {
                    mCallBack.onVPBuffering();
                }
                Logcat.i(TAG, "setVideoURI: =========MEDIA_INFO_BUFFERING_START");
            } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                // The pending seek is applied even before the first frame: seekTo(5000) during
                // buffering stores 5000, and here the player seeks to 5000 and the field returns
                // to 0.
                applyPendingSeek();
                if (!isPrepared) {
                    //缓冲完成
                    mCurrentState = STATE_PLAYING;
                    if (mCallBack != null) {
                        mCallBack.onVPPlaying();
                    }
                    Logcat.i(TAG, "setVideoURI: =========MEDIA_INFO_BUFFERING_END");
                }
            }
            return true;
        }
    };


    /**
     * True only for PREPARED, PLAYING, PAUSED and PLAYBACK_COMPLETED with a live player.
     */
    private boolean isInPlaybackState() {
        return (mPlayer != null &&
                mCurrentState != STATE_ERROR &&
                mCurrentState != STATE_IDLE &&
                mCurrentState != STATE_PREPARING);
    }

    /**
     * Looser than isInPlaybackState: IDLE and PREPARING also pass, and pause then relies on the
     * player's own isPlaying.
     */
    private boolean isAblePause() {
        return (mPlayer != null && mCurrentState != STATE_ERROR);
    }

    private void applyPendingSeek() {
        if (mPlayer != null && mSeekWhenPrepared != 0) {
            // The long-to-int cast loses nothing, because the stored value only ever comes from
            // seekTo's int argument.
            mPlayer.seekTo((int) mSeekWhenPrepared);
            mSeekWhenPrepared = 0;
        }
    }

    @Override
    public void start() {
        // A start before prepare or during buffering is dropped, not deferred. The state becomes
        // PLAYING at once, without waiting for a frame.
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
            // The state changes to PAUSED only if the player was actually playing.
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
        // -1 signals that no duration is known yet.
        return -1;
    }

    @Override
    public int getCurrentPosition() {
        if (isInPlaybackState()) {
            return mPlayer.getCurrentPosition();
        }
        return 0;
    }

    /**
     * Seeks at once when ready; otherwise keeps only the latest request, overwriting any earlier
     * pending one.
     */
    @Override
    public void seekTo(int msec) {
        if (isInPlaybackState()) {
            mPlayer.seekTo(msec);
            mSeekWhenPrepared = 0;
        } else {
            // Kept for later; applied on prepare or buffering end.
            mSeekWhenPrepared = msec;
        }
    }

    @Override
    public boolean isPlaying() {
        // Needs both this view's state and the player to agree that playback is running.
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
    public int getAudioSessionId() {
        // Always 0; the player's session isn't queried.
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
}
