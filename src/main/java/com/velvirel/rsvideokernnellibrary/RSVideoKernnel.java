package com.velvirel.rsvideokernnellibrary;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

/**
 * Video kernel over android.media.MediaPlayer: prepares a source, starts it once prepared at the
 * given position, renders to the view's surface and reports loading, rendering, seeking, pausing,
 * the end and errors to the event listener, and size changes to mListener.
 */
public class RSVideoKernnel implements MediaPlayer.OnPreparedListener, MediaPlayer.OnInfoListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnSeekCompleteListener, MediaPlayer.OnVideoSizeChangedListener {

    /** A prepare or a stall longer than this counts as an error when the time-out check is on. */
    static final int TIME_OUT_MS = 15000;

    public RsVideoSizeChangeListener mListener;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable timeOut = this::onTimeOut;

    private MediaPlayer player;
    private Surface surface;
    private RSVideoEventInterface eventListener;
    private String url;
    private String vurl;
    private SourceType sourceType = SourceType.REMOTE;
    private boolean prepared;
    private boolean mute;
    private boolean timeOutCheckEnable;
    private boolean enableRetrySeek;
    private boolean retried;
    private int startPos;
    private int bufferPercent;
    private int sleepPos = -1;

    public RSVideoKernnel(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setEventListener(RSVideoEventInterface listener) {
        eventListener = listener;
    }

    /**
     * Plays url from startPos (ms). With update false the same url already loaded is kept as it is.
     */
    public void setPlayUrl(String url, boolean update, boolean sourceTypeValid, boolean isMulResource, int startPos) {
        setPlayUrl(url, update, sourceTypeValid, isMulResource, startPos, SourceType.REMOTE);
    }

    /**
     * As above; with sourceTypeValid the type says whether url is a remote address or a local URI.
     */
    public void setPlayUrl(String url, boolean update, boolean sourceTypeValid, boolean isMulResource, int startPos,
                           SourceType type) {
        // With update false, the same url on a live player is a no-op. A different url, or no
        // player, reloads.
        if (!update && player != null && url != null && url.equals(this.url)) {
            return;
        }
        this.url = url;
        this.sourceType = sourceTypeValid && type != null ? type : SourceType.REMOTE;
        this.startPos = startPos;
        // A new source gets its own single retry.
        retried = false;
        open();
    }

    private void open() {
        // Releasing first also cancels the old time-out, so it cannot fire against the new source.
        release();
        if (url == null) {
            // A null url leaves the kernel without a player and sends no events.
            return;
        }
        player = new MediaPlayer();
        player.setOnPreparedListener(this);
        player.setOnInfoListener(this);
        player.setOnCompletionListener(this);
        player.setOnErrorListener(this);
        player.setOnBufferingUpdateListener(this);
        player.setOnSeekCompleteListener(this);
        player.setOnVideoSizeChangedListener(this);
        try {
            // URI sources go through the context to resolve content and file URIs; remote ones are
            // given as plain strings.
            if (sourceType == SourceType.URI) {
                player.setDataSource(context, Uri.parse(url));
            } else {
                player.setDataSource(url);
            }
            // The surface may arrive later; setSurfaceTexture attaches it to a live player.
            if (surface != null) {
                player.setSurface(surface);
            }
            applyVolume();
            if (eventListener != null) {
                eventListener.prepair();
                eventListener.onLoadingStart();
            }
            // Armed before prepareAsync, so a prepare that never calls back counts as a failure
            // after 15000 ms when the check is on.
            watch();
            player.prepareAsync();
        } catch (Exception e) {
            // A failing setDataSource takes the same path as a playback error, retry included.
            fail();
        }
    }

    private void release() {
        handler.removeCallbacks(timeOut);
        // prepared turns false before the player goes, so the getters return 0 instead of touching
        // a null player.
        prepared = false;
        bufferPercent = 0;
        if (player != null) {
            player.release();
            player = null;
        }
    }

    private void watch() {
        handler.removeCallbacks(timeOut);
        if (timeOutCheckEnable) {
            handler.postDelayed(timeOut, TIME_OUT_MS);
        }
    }

    private void onTimeOut() {
        fail();
    }

    private void fail() {
        handler.removeCallbacks(timeOut);
        // One retry per source at most.
        if (enableRetrySeek && !retried && url != null) {
            retried = true;
            // Read before open() releases the player, since the position reads 0 once prepared is
            // false.
            startPos = getCurPosistion();
            open();
            return;
        }
        // With no retry left, the player is freed before onError so the listener sees a kernel
        // with no player.
        release();
        if (eventListener != null) {
            eventListener.onError();
        }
    }

    private void applyVolume() {
        if (player != null) {
            float v = mute ? 0f : 1f;
            player.setVolume(v, v);
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        handler.removeCallbacks(timeOut);
        prepared = true;
        if (eventListener != null) {
            eventListener.onLoadingEnd();
            eventListener.readyToPlay(mp.getDuration());
        }
        // The seek is issued before start; a startPos of 0 or less plays from the beginning.
        if (startPos > 0) {
            mp.seekTo(startPos);
        }
        mp.start();
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        if (eventListener == null) {
            // Without a listener the info is not consumed, and buffering does not arm the
            // time-out.
            return false;
        }
        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
            eventListener.onRenderStart();
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            // Each stall re-arms the time-out; buffering end clears it.
            watch();
            eventListener.onLoadingStart();
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
            handler.removeCallbacks(timeOut);
            eventListener.onLoadingEnd();
        }
        return true;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (eventListener != null) {
            eventListener.onEnd();
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        fail();
        // Returning true marks the error as handled, so MediaPlayer does not also call
        // onCompletion.
        return true;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        bufferPercent = percent;
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        if (eventListener != null) {
            eventListener.onSeekDone();
        }
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        if (mListener != null) {
            mListener.onVideoSizeChange(mp, width, height);
        }
    }

    public void setSurfaceTexture(SurfaceTexture texture) {
        if (surface != null) {
            // The old Surface is released before it is replaced; a null texture detaches the
            // player.
            surface.release();
        }
        surface = texture == null ? null : new Surface(texture);
        if (player != null) {
            player.setSurface(surface);
        }
    }

    public void pause() {
        // prepared is true only while a player exists, so it also guards player against null.
        if (prepared && player.isPlaying()) {
            player.pause();
            if (eventListener != null) {
                eventListener.onVideoPaused();
            }
        }
    }

    public void resume() {
        if (prepared && !player.isPlaying()) {
            player.start();
            if (eventListener != null) {
                eventListener.onVideoResumed();
            }
        }
    }

    public void stop() {
        if (prepared) {
            // Pausing and seeking to 0 keeps the player prepared; MediaPlayer.stop would need a
            // new prepare before playing again.
            player.pause();
            player.seekTo(0);
        }
    }

    public void destroy() {
        release();
        // Clearing url makes a later wakeUpVideo do nothing.
        eventListener = null;
        url = null;
    }

    /**
     * Shows loading while a seek the user is dragging to is pending.
     */
    public void beforeSeek() {
        if (eventListener != null) {
            eventListener.onLoadingStart();
        }
    }

    public void seekTo(int position) {
        if (prepared) {
            player.seekTo(position);
        }
    }

    public void seekToPercent(float percent) {
        // percent runs 0 to 1: 0.5 of 120000 ms seeks to 60000.
        seekTo((int) (getTotalDuration() * percent));
    }

    public boolean isPlaying() {
        return prepared && player.isPlaying();
    }

    public int getTotalDuration() {
        return prepared ? player.getDuration() : 0;
    }

    public int getCurPosistion() {
        return prepared ? player.getCurrentPosition() : 0;
    }

    /**
     * How far (ms) the source is buffered.
     */
    public int getPreloadDuration() {
        // For example, 200000 ms buffered to 37 percent gives 74000 ms; 0 before prepare.
        return getTotalDuration() * bufferPercent / 100;
    }

    public boolean getIsMute() {
        return mute;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
        applyVolume();
    }

    public void setVurl(String vurl) {
        this.vurl = vurl;
    }

    public boolean hasUrl() {
        return url != null && !url.isEmpty();
    }

    public void setTimeOutCheckEnable(boolean enable) {
        timeOutCheckEnable = enable;
    }

    /**
     * With this on, a failed source is opened once more at the position it reached.
     */
    public void setEnableRetrySeek(boolean enable) {
        enableRetrySeek = enable;
    }

    public void retryPlay(int position) {
        startPos = position;
        // A manual retry grants a fresh automatic retry as well.
        retried = false;
        open();
    }

    /**
     * Frees the player while the screen is away and keeps the position for wakeUpVideo.
     */
    public void sleepVideo() {
        if (player != null) {
            // url is kept so wakeUpVideo can reopen. Without a player, sleepPos stays as it was.
            sleepPos = getCurPosistion();
            release();
        }
    }

    public void wakeUpVideo(RSVideoEventInterface listener) {
        eventListener = listener;
        if (sleepPos >= 0 && url != null) {
            startPos = sleepPos;
            // Reset to -1 so a second wake does not reopen the source.
            sleepPos = -1;
            open();
        }
    }
}
