/*
 * Wraps one Android MediaPlayer that plays audio from a URL, and reports its life cycle through
 * LiveData and a list of event listeners. play() either resumes a paused player for the same URL
 * or releases the old one and builds a new player. The new player's prepare, completion, error and
 * info callbacks drive notifyState, notifyError, the 500 ms progress Timer and the 20 s buffering
 * watchdog on a main-thread Handler. pause, stop and release end the Timer, cancel the watchdog
 * and give up audio focus through AudioFocusHelper, while play time, stalls and errors build up in
 * one statistics object.
 */
package com.ixsatro.appbusinessui.lib.components.player.audio;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.ixsatro.base.lib.utils.PEExceptionUtils;
import com.ixsatro.base.lib.utils.PELogUtils;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class AudioPlayerManager implements IAudioPlayerManager {

    public static final String TAG = "AudioPlayerManager";
    /**
     * Null until play() builds a player and again after release(); methods outside play() check it
     * for null before using it.
     */
    private MediaPlayer mediaPlayer;

    private final MutableLiveData<Boolean> isPlaying = new MutableLiveData<>(false);
    /**
     * Written only through notifyState with postValue, so its value can lag behind the listener
     * callbacks until the main thread runs the posted update; getPlaybackState and
     * getAudioPlaybackState both return this same object.
     */
    private final MutableLiveData<AudioPlaybackState> audioPlaybackState = new MutableLiveData<>(AudioPlaybackState.IDLE);
    /**
     * Set by play() for the player being built and cleared by release(); it lets play() tell a
     * repeat call for the same URL from a new one.
     */
    private String currentUrl;


    /**
     * Receives every state, error and progress event; progress calls arrive on the Timer's own
     * thread, the others on the thread that triggered them.
     */
    private final ArrayList<AudioPlayerEventListener> listeners = new ArrayList<>();
    private final AudioPlayerStatistics statistics = new AudioPlayerStatistics();
    /**
     * Wall-clock time when playback last started, or 0 while no interval is being counted; see
     * updatePlayDuration.
     */
    private long playStartTime = 0;
    private final AudioFocusHelper audioFocusHelper;
    private final MutableLiveData<Boolean> isMuted = new MutableLiveData<>(false);
    private Timer timer;

    /**
     * Main-looper Handler that runs the buffering watchdog and the delayed init-error report;
     * release() clears everything pending on it.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * -1 means no volume has been saved yet, in which case unmuting leaves the player volume as it
     * is.
     */
    private float originalVolume = -1f; // 保存原始音量

    // 缓冲超时相关
    private static final long BUFFERING_TIMEOUT_MS = 20000; // 20秒
    /**
     * 0 when no buffering is being timed; handleBufferingTimeout ignores a firing while it is 0.
     */
    private long bufferingStartTime = 0;
    private final Runnable bufferingTimeoutRunnable = this::handleBufferingTimeout;

    @Override
    public String getCurrentUrl() {
        return currentUrl;
    }

    public AudioPlayerManager(Context context) {
        audioFocusHelper = new AudioFocusHelper(context);
    }

    @Override
    public void play(String url) {
        PELogUtils.INSTANCE.d(TAG, "play: url " + url);
        // 请求音频焦点
        if (!audioFocusHelper.requestAudioFocus()) {
            notifyError("无法获取音频焦点");
            return;
        }

        // Same URL on a live player: a PAUSED player resumes, and a player still being prepared or
        // buffering makes the call a no-op; any other state, such as PLAYING, COMPLETED, STOPPED
        // or ERROR, falls through and restarts from scratch.
        if (mediaPlayer != null && url.equals(currentUrl) && audioPlaybackState.getValue() != null) {
            if (audioPlaybackState.getValue() == AudioPlaybackState.PAUSED) {
                mediaPlayer.start();
                playStartTime = System.currentTimeMillis();
                this.isPlaying.setValue(true);
                notifyState(AudioPlaybackState.PLAYING);
                startProgressUpdate();
                return;
            } else if (audioPlaybackState.getValue() == AudioPlaybackState.IDLE
                    || audioPlaybackState.getValue() == AudioPlaybackState.PREPARING
                    || audioPlaybackState.getValue() == AudioPlaybackState.BUFFERING
                    || audioPlaybackState.getValue() == AudioPlaybackState.BUFFERED) {
                return;
            }
        }

        // release() clears currentUrl, so the new URL is stored only after it.
        release();
        currentUrl = url;
        // release() abandons audio focus, so it is requested again for the new player.
        if (!audioFocusHelper.requestAudioFocus()) {
            notifyError("无法获取音频焦点");
            return;
        }

        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(url);
            // Playback begins in this callback once prepareAsync finishes, which is also where
            // play time starts counting.
            mediaPlayer.setOnPreparedListener(mp -> {
                mp.start();
                playStartTime = System.currentTimeMillis();
                this.isPlaying.setValue(true);
                notifyState(AudioPlaybackState.PLAYING);
                startProgressUpdate();
            });
            mediaPlayer.setOnCompletionListener(mp -> {
                updatePlayDuration();
                isPlaying.setValue(false);
                notifyState(AudioPlaybackState.COMPLETED);
                stopProgressUpdate();
                resetBufferingTimer();
            });

            // Returning true marks the error as handled, so MediaPlayer does not also call the
            // completion listener.
            mediaPlayer.setOnErrorListener((mp, what, extra) -> {
                statistics.setErrorCount(statistics.getErrorCount() + 1);
                statistics.setLastError("Error: " + what + ", " + extra);
                updatePlayDuration();
                isPlaying.setValue(false);
                notifyError(statistics.getLastError());
                // 错误时也要上报状态
                notifyState(AudioPlaybackState.ERROR);
                stopProgressUpdate();
                resetBufferingTimer();
                return true;
            });
            // BUFFERING_START counts a stall and arms the 20 s watchdog; BUFFERING_END cancels it.
            mediaPlayer.setOnInfoListener((mp, what, extra) -> {
                switch (what) {
                    case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                        statistics.setBufferCount(statistics.getBufferCount() + 1);
                        // 报告开始缓冲
                        notifyState(AudioPlaybackState.BUFFERING);
                        startBufferingTimer();
                        break;
                    case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                        // 报告缓冲结束
                        notifyState(AudioPlaybackState.BUFFERED);
                        // Listeners get BUFFERED and then PLAYING, but both go through postValue
                        // in a row, so LiveData observers may see only PLAYING.
                        notifyState(AudioPlaybackState.PLAYING);
                        resetBufferingTimer();
                        break;
                }
                return false;
            });
            mediaPlayer.prepareAsync();

            // Forced so the new player picks up the stored mute state even though isMuted already
            // holds that value.
            setMuteInner(isMuted.getValue() != null && isMuted.getValue(), true);

            // Preparation is asynchronous, so PREPARING is reported here and PLAYING comes later
            // from the prepared callback.
            notifyState(AudioPlaybackState.PREPARING);
        } catch (Exception e) {
            // The failure is reported on the main Handler 500 ms later; a release() in the
            // meantime removes the pending report.
            mHandler.postDelayed(() -> {
                // 统计错误次数并记录错误信息
                statistics.setErrorCount(statistics.getErrorCount() + 1);
                statistics.setLastError("Error: -1, 播放器初始化失败: " + e.getMessage());
                // 通知外部错误
                notifyError("播放器初始化失败: " + e.getMessage());
                // 延迟发送 ERROR 状态
                notifyState(AudioPlaybackState.ERROR);
                // 停止进度更新并重置缓冲定时器
                stopProgressUpdate();
                resetBufferingTimer();
            }, 500);
        }
    }

    @Override
    public void pause() {
        // Only a playing player is paused and reported, but audio focus is given up either way.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            try {
                mediaPlayer.pause();
            } catch (IllegalStateException e) {
                PEExceptionUtils.INSTANCE.printStackTrace(e);
            }
            updatePlayDuration();
            isPlaying.setValue(false);
            notifyState(AudioPlaybackState.PAUSED);
            stopProgressUpdate();
            resetBufferingTimer();
        }
        // 释放音频焦点
        audioFocusHelper.abandonAudioFocus();
    }

    @Override
    public void stop() {
        // Stops a playing or paused player. A prepared but not yet started player is not stopped here.
        if (mediaPlayer != null && (mediaPlayer.isPlaying()
                || audioPlaybackState.getValue() == AudioPlaybackState.PAUSED)) {
            try {
                mediaPlayer.stop();
            } catch (IllegalStateException e) {
                PEExceptionUtils.INSTANCE.printStackTrace(e);
            }
            updatePlayDuration();
            isPlaying.setValue(false);
            notifyState(AudioPlaybackState.STOPPED);
            stopProgressUpdate();
            resetBufferingTimer();
        }
        // 释放音频焦点
        audioFocusHelper.abandonAudioFocus();
    }

    @Override
    public void setMute(boolean mute) {
        setMuteInner(mute, false);
    }

    /**
     * isForce skips the duplicate check; the LiveData is updated even when there is no player, so
     * the value takes effect at the next play().
     */
    private void setMuteInner(boolean mute, boolean isForce) {
        // 避免重复触发同一状态的 LiveData 变更
        if (isMuted.getValue() != null && isMuted.getValue() == mute && !isForce) {
            return;
        }
        isMuted.setValue(mute);
        if (mediaPlayer == null) return;
        if (mute) {
            // 保存当前音量
            originalVolume = audioFocusHelper.getCurrentVolume();
            mediaPlayer.setVolume(0f, 0f);
        } else {
            // 恢复原始音量
            if (originalVolume >= 0) {
                mediaPlayer.setVolume(originalVolume, originalVolume);
            }
        }
    }

    @Override
    public void seekTo(long position) {
        try {
            if (mediaPlayer != null) {
                // MediaPlayer的seekTo通常以毫秒为单位
                mediaPlayer.seekTo((int) position);
            }
        } catch (IllegalStateException e) {
            e.getMessage();
        }
    }

    @Override
    public MutableLiveData<Boolean> getIsMuted() {
        return isMuted;
    }

    @Override
    public long getCurrentPosition() {
        try {
            // A player in a bad state reads as 0, the same as having no player.
            return mediaPlayer != null ? mediaPlayer.getCurrentPosition() : 0;
        } catch (Exception e) {
            PEExceptionUtils.INSTANCE.printStackTrace(e);
            return 0;
        }
    }

    @Override
    public long getDuration() {
        try {
            return mediaPlayer != null ? mediaPlayer.getDuration() : 0;
        } catch (Exception e) {
            PEExceptionUtils.INSTANCE.printStackTrace(e);
            return 0;
        }
    }

    @Override
    public LiveData<Boolean> getIsPlaying() {
        return isPlaying;
    }

    @Override
    public MutableLiveData<AudioPlaybackState> getAudioPlaybackState() {
        return audioPlaybackState;
    }

    @Override
    public void release() {
        // Cleared first, so the URL is gone even if stopping or releasing throws.
        currentUrl = null;
        if (mediaPlayer != null) {
            try {
                // stop() reports STOPPED when the player was playing or paused, before IDLE is
                // reported below.
                stop();
                mediaPlayer.release();
                mediaPlayer = null;
            } catch (Exception e) {
                PEExceptionUtils.INSTANCE.printStackTrace(e);
            }
        }


        // These steps run even without a player, so release() reports IDLE, ends the Timer and
        // watchdog and gives up focus in every case.
        isPlaying.setValue(false);
        notifyState(AudioPlaybackState.IDLE);
        stopProgressUpdate();
        resetBufferingTimer();

        // 释放音频焦点
        audioFocusHelper.abandonAudioFocus();

        // 清理所有待执行的消息和回调
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void addPlayerEventListener(AudioPlayerEventListener listener) { listeners.add(listener); }

    @Override
    public void removePlayerEventListener(AudioPlayerEventListener listener) {
        listeners.remove(listener);
    }

    /**
     * Listeners are called synchronously on the current thread, while the LiveData update is
     * posted to the main thread.
     */
    private void notifyState(AudioPlaybackState state) {
        audioPlaybackState.postValue(state);
        for (AudioPlayerEventListener listener : listeners)
            listener.onPlaybackStateChanged(state);

        PELogUtils.INSTANCE.d(TAG, "notifyState: " + state);
    }
    private void notifyError(String error) {
        for (AudioPlayerEventListener listener : listeners)
            listener.onError(error);

        PELogUtils.INSTANCE.d(TAG, "notifyError: " + error);
    }

    /**
     * Example: play starts at 10,000 ms and pause comes at 13,500 ms, so 3,500 ms is added and the
     * start is zeroed; a second stop path then adds nothing more.
     */
    private void updatePlayDuration() {
        if (playStartTime > 0) {
            statistics.setPlayDuration(statistics.getPlayDuration() + (System.currentTimeMillis() - playStartTime));
            playStartTime = 0;
        }
    }

    @Override
    public AudioPlayerStatistics getStatistics() {
        return statistics;
    }

    private void startProgressUpdate() {
        // Cancelling first keeps at most one Timer alive, so a resume or prepared callback does
        // not double the progress events.
        stopProgressUpdate();
        timer = new Timer();
        // Runs once at once and then every 500 ms on the Timer's thread; with no player, listeners
        // get 0 for both position and duration.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                dispatchProgress();
            }
        }, 0, 500); // 每0.5秒上报一次
    }
    private void dispatchProgress() {
        for (AudioPlayerEventListener listener : listeners) {
            listener.onProgress(getCurrentPosition(), getDuration());
        }
    }

    private void stopProgressUpdate() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    private void startBufferingTimer() {
        // Clearing first leaves at most one watchdog pending even if buffering starts again before
        // it fires.
        resetBufferingTimer();
        bufferingStartTime = System.currentTimeMillis();
        mHandler.postDelayed(bufferingTimeoutRunnable, BUFFERING_TIMEOUT_MS);
        PELogUtils.INSTANCE.d("videoList", "Buffering timer started");
    }

    private void resetBufferingTimer() {
        mHandler.removeCallbacks(bufferingTimeoutRunnable);
        bufferingStartTime = 0;
        PELogUtils.INSTANCE.d("videoList", "Buffering timer reset");
    }

    private void handleBufferingTimeout() {
        // A reset zeroes the start time, and the elapsed time must reach 20,000 ms; for example,
        // buffering that began at 5,000 ms raises the error only at 25,000 ms or later.
        if (bufferingStartTime > 0 && System.currentTimeMillis() - bufferingStartTime >= BUFFERING_TIMEOUT_MS) {
            PELogUtils.INSTANCE.e("videoList", "Buffering timeout after " + BUFFERING_TIMEOUT_MS + "ms");

            // 统计错误
            statistics.setErrorCount(statistics.getErrorCount() + 1);
            statistics.setLastError("Buffering timeout");
            updatePlayDuration();
            isPlaying.setValue(false);

            // 通知外部错误
            notifyError("缓冲超时，请检查网络连接");

            // 显式发送ERROR状态，停止持续的BUFFERING状态
            notifyState(AudioPlaybackState.ERROR);

            // 停止进度更新
            stopProgressUpdate();
            resetBufferingTimer();
        }
    }

    @Override
    public LiveData<AudioPlaybackState> getPlaybackState() {
        return audioPlaybackState;
    }
}
