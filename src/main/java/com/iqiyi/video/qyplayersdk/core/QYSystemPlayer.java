/*
 * Plays a URI through an Android MediaPlayer while tracking two states: mCurrentState, which is
 * what the player has actually reached, and mTargetState, which is what the caller last asked for.
 * Callers set a surface, headers and volume, then call setVideoPath, which parses the address and
 * calls openVideo to build a fresh player and start asynchronous preparation. The listener fields
 * forward each player event to the single IQYMediaPlayerCallBack. On preparation or seek
 * completion, they also carry out a start or seek that was requested too early. Calls such as
 * start, pause and seekTo act on the player only once it is past preparing; otherwise they record
 * the request for the prepared listener to apply.
 */
package com.iqiyi.video.qyplayersdk.core;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;

import com.iqiyi.video.qyplayersdk.core.data.model.QYPlayerMovie;
import com.iqiyi.video.qyplayersdk.util.StringUtils;

import java.util.HashMap;

/**
 * Player backed by the Android system MediaPlayer.
 */
public class QYSystemPlayer {
    private static final String TAG = "QYSystemPlayer";
    private IQYMediaPlayerCallBack mPlayerCallBack;
    private MediaPlayer mMediaPlayer;
    private Uri mUri;
    private Surface mSurface;
    /**
     * Start offset in milliseconds to apply once preparation finishes. seekTo stores a value here
     * when the player cannot seek yet and clears it after a real seek, and setVideoPath seeds it
     * from the movie's start time, with negatives turned into 0.
     */
    private int mSeekWhenPrepared;

    // All the stuff we need for playing and showing a video
    private static final int STATE_ERROR = -1;
    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PREPARED = 2;
    private static final int STATE_PLAYING = 3;
    private static final int STATE_PAUSED = 4;
    private static final int STATE_PLAYBACK_COMPLETED = 5;

    /**
     * State the MediaPlayer has actually reached, updated by the listeners and by start, pause,
     * openVideo and stopPlayback.
     */
    private int mCurrentState = STATE_IDLE;
    /**
     * State the caller wants, kept apart from mCurrentState so that a start requested while
     * preparing is carried out later by the prepared listener.
     */
    private int mTargetState = STATE_IDLE;

    /**
     * Volume is cached so that openVideo and the prepared listener can reapply it to each new
     * MediaPlayer.
     */
    private float mLeftVolume = 1.0f;
    private float mRightVolume = 1.0f;
    private int mAudioStreamType = AudioManager.STREAM_MUSIC;

    private final Context mContext;
    private HashMap<String, String> mHeader;

    /**
     * Reports with a zero width or height are dropped, so the callback only sees real frame sizes.
     */
    final MediaPlayer.OnVideoSizeChangedListener mSizeChangedListener = (mp, width, height) -> {
        if (mp != null && width != 0 && height != 0) {
            IQYMediaPlayerCallBack playerCallBack = mPlayerCallBack;
            if (playerCallBack != null) {
                playerCallBack.onVideoSizeChanged(mp, width, height);
            }
        }
    };

    /**
     * Returning true tells MediaPlayer the info event was handled.
     */
    final MediaPlayer.OnInfoListener mInfoListener = (mp, what, extra) -> {
        IQYMediaPlayerCallBack playerCallBack = mPlayerCallBack;
        if (playerCallBack != null) {
            playerCallBack.onInfo(mp, what, extra);
        }
        return true;
    };

    /**
     * Runs after prepareAsync finishes. The state is set to prepared before the deferred seek and
     * start, so that isInPlaybackState lets them reach the player.
     */
    final MediaPlayer.OnPreparedListener mPreparedListener = mp -> {
        Log.i(TAG, "onPrepared callback. mTargetState: " + getStateString(mTargetState));
        mCurrentState = STATE_PREPARED;
        mp.setVolume(mLeftVolume, mRightVolume);

        IQYMediaPlayerCallBack playerCallBack = mPlayerCallBack;
        if (playerCallBack != null) {
            playerCallBack.onPrepared(mp);
        }

        // For example, a movie with start time 30000 is seeked to 30000 ms here, and seekTo then
        // clears mSeekWhenPrepared to 0.
        if (mSeekWhenPrepared > 0) {
            seekTo(mSeekWhenPrepared);
        }

        if (mTargetState == STATE_PLAYING) {
            start();
        }
    };

    private final MediaPlayer.OnCompletionListener mCompletionListener = mp -> {
        Log.i(TAG, "onCompletion");
        mCurrentState = STATE_PLAYBACK_COMPLETED;
        mTargetState = STATE_PLAYBACK_COMPLETED;
        IQYMediaPlayerCallBack playerCallBack = mPlayerCallBack;
        if (playerCallBack != null) {
            playerCallBack.onCompletion(mp);
        }
    };

    /**
     * Marks both states as error so that start, pause and position queries stop touching the
     * player. Returning true keeps MediaPlayer from also calling the completion listener.
     */
    private final MediaPlayer.OnErrorListener mErrorListener = (mp, what, extra) -> {
        Log.e(TAG, "onError: " + what + "," + extra);
        mCurrentState = STATE_ERROR;
        mTargetState = STATE_ERROR;
        IQYMediaPlayerCallBack playerCallBack = mPlayerCallBack;
        if (playerCallBack != null) {
            playerCallBack.onError(mp, what, extra);
        }
        return true;
    };

    private final MediaPlayer.OnBufferingUpdateListener mBufferingUpdateListener = (mp, percent) -> {
        IQYMediaPlayerCallBack playerCallBack = mPlayerCallBack;
        if (playerCallBack != null) {
            playerCallBack.onBufferingUpdate(mp, percent);
        }
    };

    private final MediaPlayer.OnSeekCompleteListener mSeekCompleteListener = mp -> {
        Log.d(TAG, "Seek complete. CurrentPos: " + mp.getCurrentPosition());
        IQYMediaPlayerCallBack playerCallBack = mPlayerCallBack;
        if (playerCallBack != null) {
            playerCallBack.onSeekComplete(mp);
        }

        // Resumes playback after a seek if the caller still wants it playing. The isPlaying check
        // avoids a second start when the prepared listener already started playback right after
        // its deferred seek.
        if (mTargetState == STATE_PLAYING && !mp.isPlaying()) {
            mp.start();
            mCurrentState = STATE_PLAYING;
        }
    };

    public QYSystemPlayer(Context context, IQYMediaPlayerCallBack callBack) {
        Log.i(TAG, "Constructor called");
        mCurrentState = STATE_IDLE;
        mTargetState = STATE_IDLE;

        mPlayerCallBack = callBack;
        mContext = context;
    }

    public void setSurface(Surface surface) {
        Log.i(TAG, "setSurface: " + surface);
        mSurface = surface;
    }

    public void onSurfaceChanged(Surface holder, int format, int width, int height) {
        Log.i(TAG, "onSurfaceChanged: " + width + "x" + height);
    }

    /**
     * Clears the cached surface so a later openVideo does not attach it, and detaches it from a
     * live player. The state check skips an idle player, and exceptions from a player in a bad
     * state are only logged.
     */
    public void onSurfaceDestroy() {
        Log.i(TAG, "onSurfaceDestroy. CurrentState: " + getStateString(mCurrentState));
        mSurface = null;
        try {
            if (mMediaPlayer != null && mCurrentState != STATE_IDLE) {
                mMediaPlayer.setSurface(null);
            }
        } catch (IllegalArgumentException | IllegalStateException e) {
            Log.e(TAG, "onSurfaceDestroy error", e);
        }
    }

    /**
     * With no player yet, a new surface triggers openVideo, which returns early if no URI has been
     * set. Otherwise a valid surface is swapped onto the existing player.
     */
    public void onSurfaceCreated(Surface surface, int width, int height) {
        Log.i(TAG, "onSurfaceCreated: " + width + "x" + height + " surface=" + surface);

        mSurface = surface;

        if (mMediaPlayer == null) {
            openVideo();
            return;
        }

        if (surface.isValid()) {
            try {
                mMediaPlayer.setSurface(surface);
            } catch (IllegalStateException e) {
                Log.e(TAG, "onSurfaceCreated error", e);
            }
        }
    }

    /**
     * An empty address is reported through the error listener instead of opening anything. The
     * movie's start time is narrowed to int and becomes the pending seek offset.
     */
    public void setVideoPath(QYPlayerMovie movie) {
        Log.i(TAG, "setVideoPath: " + movie.getAddr());
        String videoUri = movie.getAddr();
        if (TextUtils.isEmpty(videoUri)) {
            mErrorListener.onError(mMediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            return;
        }
        mUri = Uri.parse(videoUri);
        int startTime = (int) movie.getStartime();
        mSeekWhenPrepared = startTime > 0 ? startTime : 0;
        openVideo();
    }

    /**
     * Stops only a player that is past preparing, then resets both states to idle while keeping
     * the MediaPlayer object. After this, start only records a target until openVideo runs again.
     */
    public void stopPlayback() {
        Log.i(TAG, "stopPlayback");
        if (mMediaPlayer != null) {
            try {
                if (isInPlaybackState()) {
                    mMediaPlayer.stop();
                }
            } catch (IllegalStateException e) {
                Log.e(TAG, "stopPlayback error", e);
            }

            mCurrentState = STATE_IDLE;
            mTargetState = STATE_IDLE;
        }
    }

    /**
     * Frees the player and drops the reference; the state fields are left as they are.
     */
    public void release() {
        Log.i(TAG, "release player");

        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    /**
     * The values are stored first so that a player created later by openVideo gets them. An error
     * from the current player is logged, and the stored values still apply next time.
     */
    public void setVolume(float leftVolume, float rightVolume) {
        mLeftVolume = leftVolume;
        mRightVolume = rightVolume;
        if (mMediaPlayer != null) {
            try {
                mMediaPlayer.setVolume(leftVolume, rightVolume);
            } catch (IllegalStateException e) {
                Log.e(TAG, "setVolume error", e);
            }
        }
    }

    /*
     * Prepare a new MediaPlayer to play the current video.
     */
    private void openVideo() {
        // Each call replaces any existing player. The old one is released, and a new one gets
        // every listener, the data source, surface, stream type and volume before prepareAsync.
        // The state then becomes preparing, and the prepared listener continues from there.
        Log.i(TAG, "openVideo: " + mUri);
        if (mUri == null) {
            // not ready for playback just yet, will try again later
            return;
        }

        // we shouldn't clear the target state, because somebody might have
        // called start() previously
        release(false);

        try {
            mMediaPlayer = new MediaPlayer();

            mMediaPlayer.setOnPreparedListener(mPreparedListener);
            mMediaPlayer.setOnVideoSizeChangedListener(mSizeChangedListener);
            mMediaPlayer.setOnCompletionListener(mCompletionListener);
            mMediaPlayer.setOnInfoListener(mInfoListener);
            mMediaPlayer.setOnErrorListener(mErrorListener);
            mMediaPlayer.setOnBufferingUpdateListener(mBufferingUpdateListener);
            mMediaPlayer.setOnSeekCompleteListener(mSeekCompleteListener);

            // Headers are passed only when the map is non-empty; the SDK check guards the header
            // overload of setDataSource.
            if (!StringUtils.isEmptyMap(mHeader) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                mMediaPlayer.setDataSource(mContext, mUri, mHeader);
            } else {
                mMediaPlayer.setDataSource(mContext, mUri);
            }

            if (mSurface != null) {
                mMediaPlayer.setSurface(mSurface);
            }
            mMediaPlayer.setAudioStreamType(mAudioStreamType);
            mMediaPlayer.setVolume(mLeftVolume, mRightVolume);

            mMediaPlayer.setScreenOnWhilePlaying(true);
            mMediaPlayer.prepareAsync();
            mCurrentState = STATE_PREPARING;
        } catch (Exception ex) {
            Log.e(TAG, "Unable to open content", ex);
            // Any failure during setup, such as setDataSource rejecting the URI, sets both states
            // to error and is reported through the same path as player errors.
            mCurrentState = STATE_ERROR;
            mTargetState = STATE_ERROR;
            mErrorListener.onError(mMediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    /**
     * Detaches the surface and resets the player before releasing it. The flag chooses whether the
     * caller's target state is also cleared.
     */
    private void release(boolean isReleasetarget) {
        if (mMediaPlayer != null) {
            mMediaPlayer.setSurface(null);
            mMediaPlayer.reset();
            mMediaPlayer.release();
            mMediaPlayer = null;
            mCurrentState = STATE_IDLE;
            if (isReleasetarget) {
                mTargetState = STATE_IDLE;
            }
        }
    }

    /**
     * The target is set even when the player is not ready, so the prepared or seek-complete
     * listener starts playback later.
     */
    public void start() {
        Log.i(TAG, "start. CurrentState: " + getStateString(mCurrentState));
        if (isInPlaybackState()) {
            mMediaPlayer.start();
            mCurrentState = STATE_PLAYING;
        }
        mTargetState = STATE_PLAYING;
    }

    /**
     * Records the request to play without touching the player.
     */
    public void setTargetStatePlaying() {
        mTargetState = STATE_PLAYING;
    }

    /**
     * Pauses only a player that is actually running. The target becomes paused either way, so a
     * pending start is cancelled before preparation ends.
     */
    public void pause() {
        Log.i(TAG, "pause. CurrentState: " + getStateString(mCurrentState));
        if (isInPlaybackState()) {
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.pause();
                mCurrentState = STATE_PAUSED;
            }
        }
        mTargetState = STATE_PAUSED;
    }

    /**
     * Returns 0 when the player is not past preparing or when the call throws; otherwise the value
     * is MediaPlayer's duration in milliseconds.
     */
    public long getDuration() {
        if (isInPlaybackState()) {
            try {
                return mMediaPlayer.getDuration();
            } catch (Exception e) {
                return 0;
            }
        }
        return 0;
    }

    public long getCurrentPosition() {
        if (isInPlaybackState()) {
            try {
                return mMediaPlayer.getCurrentPosition();
            } catch (Exception e) {
                return 0;
            }
        }
        return 0;
    }

    /**
     * Negative offsets are ignored. On API 26 and up, SEEK_CLOSEST seeks to the exact frame rather
     * than the nearest sync frame. Before preparation, the offset is saved and replaces any
     * earlier pending seek.
     */
    public void seekTo(int msec) {
        Log.i(TAG, "seekTo: " + msec + " (State: " + getStateString(mCurrentState) + ")");
        if (msec < 0) {
            return;
        }

        if (isInPlaybackState()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Log.d(TAG, "High precision seekTo: " + msec);
                mMediaPlayer.seekTo(msec, MediaPlayer.SEEK_CLOSEST);
            } else {
                mMediaPlayer.seekTo(msec);
            }
            mSeekWhenPrepared = 0;
        } else {
            mSeekWhenPrepared = msec;
        }
    }

    public boolean isPlaying() {
        return isInPlaybackState() && mMediaPlayer.isPlaying();
    }

    /**
     * True for the prepared, playing, paused and completed states, in which MediaPlayer accepts
     * start, pause, seek and position calls.
     */
    private boolean isInPlaybackState() {
        return mMediaPlayer != null
                && mCurrentState != STATE_ERROR
                && mCurrentState != STATE_IDLE
                && mCurrentState != STATE_PREPARING;
    }

    /**
     * The headers take effect only at the next openVideo.
     */
    public void setHeader(HashMap<String, String> header) {
        mHeader = header;
    }

    /**
     * Unlike isInPlaybackState, this returns false for the prepared and completed states.
     */
    public boolean canPauseOrStart() {
        return mCurrentState == STATE_PAUSED || mCurrentState == STATE_PLAYING;
    }

    /**
     * The stream type is stored for the next openVideo and applied to the current player only when
     * it is past preparing.
     */
    public void setAudioStreamType(int streamType) {
        mAudioStreamType = streamType;
        if (isInPlaybackState()) {
            mMediaPlayer.setAudioStreamType(streamType);
        }
    }

    /*
     * getStateString is just used for log to describe the current state
     */
    private String getStateString(int state) {
        // Any value outside the seven state constants yields UNKNOWN.
        switch (state) {
            case STATE_ERROR:
                return "ERROR";
            case STATE_IDLE:
                return "IDLE";
            case STATE_PREPARING:
                return "PREPARING";
            case STATE_PREPARED:
                return "PREPARED";
            case STATE_PLAYING:
                return "PLAYING";
            case STATE_PAUSED:
                return "PAUSED";
            case STATE_PLAYBACK_COMPLETED:
                return "COMPLETED";
        }
        return "UNKNOWN";
    }
}
