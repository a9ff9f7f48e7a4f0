package com.braravex.deepcube.service;

import android.app.Service;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.braravex.deepcube.live.bean.Music;

import java.io.IOException;

/**
 * Plays the audio items of the AI ball chat, one at a time, and reports to one listener.
 */
public class PlayService extends Service implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnBufferingUpdateListener {
    /**
     * The state is tracked here because MediaPlayer cannot report that it is preparing.
     */
    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PLAYING = 2;
    private static final int STATE_PAUSE = 3;
    private static final long PUBLISH_INTERVAL_MS = 1000;

    /**
     * There is one player for the life of the service. It is released in onDestroy and must not be
     * used afterwards.
     */
    private final MediaPlayer mediaPlayer = new MediaPlayer();
    /**
     * The main looper keeps progress callbacks on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnPlayerEventListener listener;
    private Music playingMusic;
    private int state = STATE_IDLE;

    private final Runnable publisher = new Runnable() {
        @Override
        public void run() {
            if (isPlaying() && listener != null) {
                listener.onPublish(mediaPlayer.getCurrentPosition());
            }
            // The runnable reposts itself once a second until it is removed on pause, completion
            // or destroy, but it only publishes while playing.
            handler.postDelayed(this, PUBLISH_INTERVAL_MS);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnBufferingUpdateListener(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new PlayBinder();
    }

    public class PlayBinder extends Binder {
        public PlayService getService() {
            return PlayService.this;
        }
    }

    public void setOnPlayEventListener(OnPlayerEventListener listener) {
        this.listener = listener;
    }

    /** Starts the item from its beginning; an item that cannot be opened leaves the player idle. */
    public void play(Music music) {
        playingMusic = music;
        try {
            // A reset first makes setDataSource legal whatever state the player is in.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(music.getPath());
            mediaPlayer.prepareAsync();
            // PREPARING is set only once prepareAsync has been accepted. onChange fires only then.
            state = STATE_PREPARING;
            if (listener != null) {
                listener.onChange(music);
            }
        } catch (IOException | IllegalStateException | IllegalArgumentException e) {
            // The listener is not told of a failure. playingMusic stays set, so playPause retries
            // the same item.
            state = STATE_IDLE;
        }
    }

    /** Pauses while playing or preparing, resumes when paused. */
    public void playPause() {
        if (isPreparing()) {
            // The reset drops the pending preparation. In the idle state a late onPrepared does
            // not start it.
            mediaPlayer.reset();
            state = STATE_IDLE;
            if (listener != null) {
                listener.onPlayerPause();
            }
        } else if (isPlaying()) {
            mediaPlayer.pause();
            state = STATE_PAUSE;
            handler.removeCallbacks(publisher);
            if (listener != null) {
                listener.onPlayerPause();
            }
        } else if (isPausing()) {
            start();
        } else if (playingMusic != null) {
            play(playingMusic);
        }
    }

    public void seekTo(int msec) {
        // A seek happens only once the player has started or is paused. The position is published
        // at once so the progress display does not wait a second.
        if (isPlaying() || isPausing()) {
            mediaPlayer.seekTo(msec);
            if (listener != null) {
                listener.onPublish(msec);
            }
        }
    }

    public boolean isPlaying() {
        return state == STATE_PLAYING;
    }

    public boolean isPausing() {
        return state == STATE_PAUSE;
    }

    public boolean isPreparing() {
        return state == STATE_PREPARING;
    }

    public Music getPlayingMusic() {
        return playingMusic;
    }

    /** Length of the current item in milliseconds. */
    public int getDuration() {
        // The duration is 0 until the item has started.
        return isPlaying() || isPausing() ? mediaPlayer.getDuration() : 0;
    }

    private void start() {
        mediaPlayer.start();
        state = STATE_PLAYING;
        // The runnable is removed before posting so it never runs twice in one interval.
        handler.removeCallbacks(publisher);
        handler.post(publisher);
        if (listener != null) {
            listener.onPlayerStart();
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // A preparation cancelled by playPause finishes without starting.
        if (isPreparing()) {
            start();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // playingMusic is kept, so playPause replays it.
        state = STATE_IDLE;
        handler.removeCallbacks(publisher);
        if (listener != null) {
            listener.onCompletion();
        }
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        if (listener != null) {
            listener.onBufferingUpdate(percent);
        }
    }

    @Override
    public void onDestroy() {
        // The publisher is stopped before release so it never queries a released player.
        handler.removeCallbacks(publisher);
        mediaPlayer.release();
        super.onDestroy();
    }
}
