/*
 * Stand-in for the native player core's bridge (an outside engine that no registry serves). It
 * decodes and renders nothing: it plays a movie as a clock. PrepareMovie reports the movie
 * prepared, Start plays it from its start time (a Start before the movie is prepared waits for
 * it), Pause and Resume hold and run the position, SeekTo moves it, and the movie completes when
 * the position reaches its duration. The duration is what the platform's MediaMetadataRetriever
 * reads from a movie given by file address; a movie given by its id (tvid) has the length that the
 * video service gives it, the "duration" (ms) of player/movie/{tvid}.json under the app.server
 * setting; a movie with none (a stream) plays on like a live stream; a file that cannot be read is
 * reported as an error. A started movie reports its first picture rendered. A snapshot comes back
 * without a picture.
 * Events go to the handler of MctoPlayerAppInfo, on the main looper, as the engine's thread would
 * send them.
 */
package com.norvabex.player.nativemediaplayer;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.norvabex.player.mctoplayer.IMctoPlayerHandler;
import com.norvabex.player.mctoplayer.MctoPlayerAppInfo;
import com.norvabex.player.mctoplayer.MctoPlayerAudioTrackLanguage;
import com.norvabex.player.mctoplayer.MctoPlayerError;
import com.norvabex.player.mctoplayer.MctoPlayerMovieParams;
import com.norvabex.player.mctoplayer.MctoPlayerMovieSetting;
import com.norvabex.player.mctoplayer.MctoPlayerSwitchStreamParams;
import com.norvabex.player.mctoplayer.MctoPlayerUserInfo;
import com.norvabex.player.mctoplayer.MctoPlayerVideoInfo;
import com.norvabex.player.mctoplayer.MctoPlayerVideostream;

public class NativeMediaPlayerBridge {
    // Player states as the engine reports them (OnPlayerStateChanged, GetState).
    private static final int STATE_IDLE = 0;
    private static final int STATE_INITIALIZED = 1;
    private static final int STATE_PREPARING = 2;
    private static final int STATE_PREPARED = 4;
    private static final int STATE_MOVIE_PLAYING = 16;
    private static final int STATE_COMPLETED = 32;
    private static final int STATE_ERROR = 64;
    private static final int STATE_END = 128;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private IMctoPlayerHandler mPlayerHandler;
    private int mState = STATE_IDLE;
    private long mMovieId;
    private MctoPlayerMovieParams mMovie;
    private MctoPlayerMovieParams mNextMovie;
    private MctoPlayerVideoInfo mVideoInfo = new MctoPlayerVideoInfo();
    private MctoPlayerError mError;
    private long mDuration;
    private boolean mStartRequested;
    private boolean mPaused;
    /**
     * Position when the clock last stopped or moved; while it runs the position is this plus the
     * time since mClockStart.
     */
    private long mPosition;
    private long mClockStart;
    private int mVideoScale;

    private final Runnable mCompletion = new Runnable() {
        @Override
        public void run() {
            synchronized (NativeMediaPlayerBridge.this) {
                if (mState != STATE_MOVIE_PLAYING || mPaused) {
                    return;
                }
                mPosition = mDuration;
                mState = STATE_COMPLETED;
            }
            notifyState(STATE_COMPLETED);
        }
    };

    public NativeMediaPlayerBridge(long nativePlayer, int platform) {
    }

    public synchronized boolean Initialize(MctoPlayerAppInfo appInfo, Context context) {
        mPlayerHandler = appInfo.handler;
        mState = STATE_INITIALIZED;
        return true;
    }

    public void Sleep() {
    }

    public void Wakeup() {
    }

    public void ResumeLoad() {
    }

    public void PauseLoad() {
    }

    public void Login(MctoPlayerUserInfo userInfo) {
    }

    public void Logout() {
    }

    public synchronized long PrepareMovie(MctoPlayerMovieParams movie) {
        stopClock();
        mMovie = movie;
        mError = null;
        mStartRequested = false;
        mPaused = false;
        mPosition = Math.max(movie.start_time, 0);
        mState = STATE_PREPARING;
        final long movieId = ++mMovieId;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                prepare(movieId);
            }
        });
        return movieId;
    }

    private void prepare(long movieId) {
        MctoPlayerMovieParams movie;
        synchronized (this) {
            if (movieId != mMovieId || mState != STATE_PREPARING) {
                return;
            }
            movie = mMovie;
        }
        MctoPlayerVideoInfo videoInfo = new MctoPlayerVideoInfo();
        long duration = 0;
        boolean readable = true;
        String path = movie.filename != null && movie.filename.startsWith("file://")
                ? movie.filename.substring("file://".length()) : movie.filename;
        if (!TextUtils.isEmpty(path) && !path.contains("://")) {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(path);
                duration = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                videoInfo.width = (int) parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                videoInfo.height = (int) parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            } catch (RuntimeException e) {
                readable = false;
            } finally {
                try {
                    retriever.release();
                } catch (Exception ignored) {
                    // nothing is left to free
                }
            }
        }
        if (TextUtils.isEmpty(path) && !TextUtils.isEmpty(movie.tvid)) {
            duration = lengthOf(movie.tvid);
        }
        if (movie.player_movie_setting != null && movie.player_movie_setting.bitstream != null) {
            videoInfo.bitstream = movie.player_movie_setting.bitstream.bitstream;
            videoInfo.hdr_type = movie.player_movie_setting.bitstream.hdr_type;
            videoInfo.frame_rate = movie.player_movie_setting.bitstream.frame_rate;
        }
        boolean start;
        MctoPlayerError error = null;
        synchronized (this) {
            if (movieId != mMovieId || mState != STATE_PREPARING) {
                return;
            }
            if (!readable) {
                error = new MctoPlayerError();
                error.business = 2;
                error.type = 1;
                error.details = "0";
                error.extend_info = movie.filename;
                mError = error;
                mState = STATE_ERROR;
            } else {
                mDuration = duration;
                mVideoInfo = videoInfo;
                mState = STATE_PREPARED;
            }
            start = mStartRequested;
        }
        IMctoPlayerHandler handler = mPlayerHandler;
        if (handler == null) {
            return;
        }
        if (error != null) {
            handler.OnPlayerStateChanged(STATE_ERROR);
            handler.OnError(error);
            return;
        }
        handler.OnPlayerStateChanged(STATE_PREPARED);
        if (videoInfo.width > 0 && videoInfo.height > 0) {
            handler.OnVideoSizeChanged(videoInfo.width, videoInfo.height, videoInfo.width, videoInfo.height);
        }
        handler.OnPrepared();
        if (start) {
            Start();
        }
    }

    /** The length (ms) that the video service gives the movie of this id, read on the caller's thread; 0 if none. */
    private static long lengthOf(String tvid) {
        try (java.io.InputStream in = new java.net.URL(System.getProperty("app.server") + "/player/movie/"
                + java.net.URLEncoder.encode(tvid, "UTF-8") + ".json").openStream()) {
            return new org.json.JSONObject(new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8)).optLong("duration");
        } catch (Exception e) {
            return 0;
        }
    }

    private static long parse(String value) {
        try {
            return value != null ? Long.parseLong(value) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public synchronized long SetNextMovie(MctoPlayerMovieParams movie) {
        mNextMovie = movie;
        return mMovieId + 1;
    }

    /**
     * Plays the movie set by SetNextMovie in place of the current one.
     */
    public synchronized boolean StartNextMovie() {
        if (mNextMovie == null) {
            return false;
        }
        MctoPlayerMovieParams next = mNextMovie;
        mNextMovie = null;
        PrepareMovie(next);
        mStartRequested = true;
        return true;
    }

    public synchronized MctoPlayerVideostream[] GetBitStreams(MctoPlayerAudioTrackLanguage audioTrack) {
        MctoPlayerVideostream current = GetCurrentBitStream();
        return current != null ? new MctoPlayerVideostream[]{current} : new MctoPlayerVideostream[0];
    }

    public synchronized MctoPlayerAudioTrackLanguage[] GetAudioTracks() {
        MctoPlayerAudioTrackLanguage current = GetCurrentAudioTrack();
        return current != null ? new MctoPlayerAudioTrackLanguage[]{current} : new MctoPlayerAudioTrackLanguage[0];
    }

    public String GetSubtitleLanguages() {
        return "";
    }

    public synchronized String GetCurrentSubtitleLanguage() {
        return mMovie != null && mMovie.subtitle_lang_setting != null ? mMovie.subtitle_lang_setting : "";
    }

    public synchronized MctoPlayerAudioTrackLanguage GetCurrentAudioTrack() {
        return mMovie != null && mMovie.player_movie_setting != null ? mMovie.player_movie_setting.audiotrack_lang : null;
    }

    public synchronized MctoPlayerVideostream GetCurrentBitStream() {
        return mMovie != null && mMovie.player_movie_setting != null ? mMovie.player_movie_setting.bitstream : null;
    }

    public synchronized long GetDuration() {
        return mDuration;
    }

    public synchronized long GetTime() {
        long position = mPosition;
        if (mState == STATE_MOVIE_PLAYING && !mPaused) {
            position += SystemClock.uptimeMillis() - mClockStart;
        }
        return mDuration > 0 ? Math.min(position, mDuration) : position;
    }

    public int GetBufferLength() {
        return 0;
    }

    public String GetMovieJSON() {
        return "";
    }

    public synchronized MctoPlayerVideoInfo GetVideoInfo() {
        return mVideoInfo;
    }

    public void Start() {
        synchronized (this) {
            if (mState == STATE_PREPARING) {
                mStartRequested = true;
                return;
            }
            if (mState != STATE_PREPARED) {
                return;
            }
            mState = STATE_MOVIE_PLAYING;
            mPaused = false;
            startClock();
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                IMctoPlayerHandler handler = mPlayerHandler;
                if (handler != null) {
                    handler.OnPlayerStateChanged(STATE_MOVIE_PLAYING);
                    handler.OnStart();
                    // The first picture is on screen (callback 21, media type 1: video), as the engine reports it.
                    handler.OnMctoPlayerCallback(21, "{\"media_type\":1}");
                }
            }
        });
    }

    public synchronized void Pause() {
        if (mState == STATE_PREPARING) {
            mStartRequested = false;
        } else if (mState == STATE_MOVIE_PLAYING && !mPaused) {
            stopClock();
            mPaused = true;
        }
    }

    public synchronized void Resume() {
        if (mState == STATE_PREPARING) {
            mStartRequested = true;
        } else if (mState == STATE_MOVIE_PLAYING && mPaused) {
            mPaused = false;
            startClock();
        }
    }

    public void Stop() {
        synchronized (this) {
            if (mState == STATE_IDLE || mState == STATE_INITIALIZED || mState == STATE_END) {
                return;
            }
            stopClock();
            mState = STATE_END;
        }
        notifyState(STATE_END);
    }

    /**
     * A negative position moves nothing; a position past the end is taken as the end.
     */
    public void SeekTo(final long position) {
        synchronized (this) {
            if (position < 0 || mMovie == null) {
                return;
            }
            boolean running = mState == STATE_MOVIE_PLAYING && !mPaused;
            stopClock();
            mPosition = mDuration > 0 ? Math.min(position, mDuration) : position;
            if (running) {
                startClock();
            }
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                IMctoPlayerHandler handler = mPlayerHandler;
                if (handler != null) {
                    handler.OnSeekSuccess(position);
                }
            }
        });
    }

    /**
     * Switches at once and reports the switch as begun and done.
     */
    public void SwitchStream(MctoPlayerVideostream videoStream, MctoPlayerAudioTrackLanguage audioTrack,
                             MctoPlayerSwitchStreamParams params) {
        final MctoPlayerMovieSetting from = new MctoPlayerMovieSetting();
        final MctoPlayerMovieSetting to = new MctoPlayerMovieSetting();
        synchronized (this) {
            if (mMovie == null) {
                return;
            }
            if (mMovie.player_movie_setting == null) {
                mMovie.player_movie_setting = new MctoPlayerMovieSetting();
            }
            from.bitstream = mMovie.player_movie_setting.bitstream;
            from.audiotrack_lang = mMovie.player_movie_setting.audiotrack_lang;
            to.bitstream = videoStream != null ? videoStream : from.bitstream;
            to.audiotrack_lang = audioTrack != null ? audioTrack : from.audiotrack_lang;
            mMovie.player_movie_setting.bitstream = to.bitstream;
            mMovie.player_movie_setting.audiotrack_lang = to.audiotrack_lang;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                IMctoPlayerHandler handler = mPlayerHandler;
                if (handler != null) {
                    handler.OnNotifyStreamState(0, from, to);
                    handler.OnNotifyStreamState(1, from, to);
                }
            }
        });
    }

    public void SkipTitleAndTail(boolean skipTitle, boolean skipTail) {
    }

    public void SetMute(boolean mute) {
    }

    public void SetVolume(int leftVolume, int rightVolume) {
    }

    public synchronized void SetVideoScale(int scale) {
        mVideoScale = scale;
    }

    public synchronized int GetVideoScale() {
        return mVideoScale;
    }

    public void SetVideoRect(int left, int top, int right, int bottom) {
    }

    public void Zoom(int zoomMode, String zoomRect) {
    }

    public void SwitchSubtitle(String language) {
    }

    public int GetEndStateReason() {
        return 0;
    }

    public void ReleaseHeadSetReceiver() {
    }

    public synchronized void Release() {
        stopClock();
        mHandler.removeCallbacksAndMessages(null);
        mPlayerHandler = null;
        mMovie = null;
        mNextMovie = null;
        mState = STATE_END;
    }

    /**
     * Prepares the current movie again, from where it stood.
     */
    public synchronized void Retry() {
        if (mMovie != null) {
            long position = GetTime();
            PrepareMovie(mMovie);
            mPosition = position;
        }
    }

    public synchronized MctoPlayerError GetErrorCode() {
        return mError;
    }

    public int GetADCountDown() {
        return 0;
    }

    public String InvokeAdCommand(int command, String param) {
        return "";
    }

    public String InvokeMctoPlayerCommand(int command, String param) {
        return "";
    }

    public int SetEnhance(boolean enable, int type, int value) {
        return 0;
    }

    public void SetEnhanceParam(int value) {
    }

    public boolean GetWaiting() {
        return false;
    }

    public synchronized int GetState() {
        return mState;
    }

    /**
     * Nothing is rendered, so the snapshot comes back without a picture.
     */
    public void SnapShot(String param) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                IMctoPlayerHandler handler = mPlayerHandler;
                if (handler != null) {
                    handler.OnSnapShot(null, 0, 0, 0);
                }
            }
        });
    }

    public long GetCurrentPts() {
        return GetTime();
    }

    private void startClock() {
        mClockStart = SystemClock.uptimeMillis();
        mHandler.removeCallbacks(mCompletion);
        if (mDuration > 0) {
            mHandler.postDelayed(mCompletion, Math.max(mDuration - mPosition, 0));
        }
    }

    private void stopClock() {
        if (mState == STATE_MOVIE_PLAYING && !mPaused) {
            mPosition += SystemClock.uptimeMillis() - mClockStart;
        }
        mHandler.removeCallbacks(mCompletion);
    }

    private void notifyState(final int state) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                IMctoPlayerHandler handler = mPlayerHandler;
                if (handler != null) {
                    handler.OnPlayerStateChanged(state);
                }
            }
        });
    }
}
