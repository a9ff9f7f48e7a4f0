/*
 * Drives one Android MediaPlayer at a time for URL playback, publishing state through LiveData and
 * the listener list and recording play time, buffering and errors in AudioPlayerStatistics. play
 * resumes a paused player for the same URL, ignores a repeat call while that URL is still loading,
 * or releases the old player and prepares a new one asynchronously. The prepared callback starts
 * playback and a 500 ms Timer whose ticks are posted to the main thread as progress. Audio focus
 * is requested before playing and given up by pause, stop and release. The mute flag lives here
 * and is reapplied to each new player.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.audioPlayer;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.ixsatro.base.util.Logcat;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class AudioPlayerManager implements IAudioPlayerManager {
        public static final String TAG = "AudioPlayerManager";

        /**
         * Set for each new player and kept across pause; stop() clears it, including when
         * release() calls stop().
         */
        private String currentUrl;
        /**
         * Null before the first play and after release.
         */
        private MediaPlayer mediaPlayer;
        private final AudioFocusHelper audioFocusHelper;

        // 状态管理
        private boolean isPrepared = false;
        /**
         * Changed with setValue, which LiveData allows only on the main thread, so play, pause,
         * stop and the player callbacks must run there.
         */
        private final MutableLiveData<Boolean> isPlaying = new MutableLiveData<>(false);

    @Override
    public LiveData<AudioPlaybackState> getPlaybackState() {
        // Same object as getAudioPlaybackState, typed read-only.
        return audioPlaybackState;
    }

    /**
     * Written with postValue, so getValue can still show the previous state right after
     * notifyState, while listeners hear the change at once.
     */
    private final MutableLiveData<AudioPlaybackState> audioPlaybackState = new MutableLiveData<>(AudioPlaybackState.IDLE);

        // 事件监听器
        private final ArrayList<AudioPlayerEventListener> listeners = new ArrayList<>();

        // 播放统计
        private final AudioPlayerStatistics statistics = new AudioPlayerStatistics();
        /**
         * Wall-clock milliseconds when playback last started; 0 means no interval is open.
         */
        private long playStartTime = 0;

        public AudioPlayerManager(Context context) {
            audioFocusHelper = new AudioFocusHelper(context);
        }



        public String getCurrentUrl() {
            return currentUrl;
        }

        @Override
        public void play(String url) {
            // 检查音频焦点
            if (!audioFocusHelper.requestAudioFocus()) {
                notifyError("无法获取音频焦点");
                return;
            }
        // 如果是暂停状态且是同一URL，直接恢复播放
        if (mediaPlayer != null && url.equals(currentUrl) && audioPlaybackState.getValue() != null) {
            // Same URL while paused: the existing player is restarted without preparing again.
            if (audioPlaybackState.getValue() == AudioPlaybackState.PAUSED) {
                mediaPlayer.start();
                playStartTime = System.currentTimeMillis();
                isPlaying.setValue(true);
                notifyState(AudioPlaybackState.PLAYING);
                startProgressUpdate();
                return;
            }else if (audioPlaybackState.getValue() == AudioPlaybackState.IDLE || audioPlaybackState.getValue() == AudioPlaybackState.PREPARING ||  audioPlaybackState.getValue() == AudioPlaybackState.BUFFERING ||  audioPlaybackState.getValue() == AudioPlaybackState.BUFFERED) {
                // Same URL while idle or loading: the call is dropped so the pending prepare is
                // not restarted. PLAYING, STOPPED, COMPLETED and ERROR fall through and build a
                // new player.
                return;
            }
        }

            // Stops the old player (STOPPED if it was playing or paused), posts IDLE and gives up
            // focus.
            release();
            // Assigned after release(), because the stop() inside it sets currentUrl to null.
            currentUrl = url;
            // release() gives up audio focus, so it is requested again for the new player.
            if (!audioFocusHelper.requestAudioFocus()) {
                notifyError("无法获取音频焦点");
                return;
            }

            try {
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setDataSource(url);

                // Playback starts only here, once preparation finishes.
                mediaPlayer.setOnPreparedListener(mp -> {
                    isPrepared = true;
                    mp.start();
                    playStartTime = System.currentTimeMillis();
                    isPlaying.setValue(true);
                    notifyState(AudioPlaybackState.PLAYING);
                    // 启动进度更新
                    startProgressUpdate();
                });

                // Closes the play-time interval but keeps the player, so a later play with the
                // same URL rebuilds it because COMPLETED is not an early-return state.
                mediaPlayer.setOnCompletionListener(mp -> {
                    updatePlayDuration();
                    isPlaying.setValue(false);
                    notifyState(AudioPlaybackState.COMPLETED);
                    stopProgressUpdate();
                });

                // Returning true marks the error as handled, so MediaPlayer does not go on to call
                // the completion listener.
                mediaPlayer.setOnErrorListener((mp, what, extra) -> {
                    statistics.setErrorCount(statistics.getErrorCount() + 1);
                    // For example, what 1 and extra -5 give "Error: 1, -5", which is also the
                    // message sent to listeners.
                    statistics.setLastError("Error: " + what + ", " + extra);
                    updatePlayDuration();
                    isPlaying.setValue(false);
                    notifyError(statistics.getLastError());
                    notifyState(AudioPlaybackState.ERROR);
                    stopProgressUpdate();
                    return true;
                });

                mediaPlayer.setOnInfoListener((mp, what, extra) -> {
                    switch (what) {
                        case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                            statistics.setBufferCount(statistics.getBufferCount() + 1);
                            notifyState(AudioPlaybackState.BUFFERING);
                            break;
                        // BUFFERED and PLAYING are posted back to back, so LiveData observers may
                        // see only PLAYING, while listeners get both.
                        case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                            notifyState(AudioPlaybackState.BUFFERED);
                            notifyState(AudioPlaybackState.PLAYING);
                            break;
                    }

                    // Reports the info as not handled.
                    return false;
                });

                // Returns at once; the prepared listener takes over later.
                mediaPlayer.prepareAsync();
                // Carries the mute flag to the new player: with the flag already true, setMute
                // takes its else branch and sets the volume to 0.
                setMute(this.isMuted.getValue() != null && this.isMuted.getValue());
                notifyState(AudioPlaybackState.PREPARING);
            } catch (Exception e) {
                // Covers setDataSource or setup failures; release() then posts IDLE and clears the
                // URL.
                notifyError("播放器初始化失败: " + e.getMessage());
                release();
            }
        }

        @Override
        public void pause() {
            // Acts only while the player is actually playing; during preparation only focus is
            // given up.
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                updatePlayDuration();
                isPlaying.setValue(false);
                notifyState(AudioPlaybackState.PAUSED);
                stopProgressUpdate();
            }
            // Focus is abandoned even when nothing was paused.
            audioFocusHelper.abandonAudioFocus();
        }

        @Override
        public void stop() {
            // Cleared first, so a later resume through the control manager finds nothing to
            // replay.
            currentUrl = null;
            // Stops a playing or paused player.
            if (mediaPlayer != null && (mediaPlayer.isPlaying()
                    || audioPlaybackState.getValue() == AudioPlaybackState.PAUSED)) {
                // A player that is preparing or completed is not stopped here.
                mediaPlayer.stop();
                updatePlayDuration();
                isPlaying.setValue(false);
                notifyState(AudioPlaybackState.STOPPED);
                stopProgressUpdate();
            }
            audioFocusHelper.abandonAudioFocus();
        }

        /**
         * A fraction of the system music stream level, not the player's own volume, and 0 until
         * the first mute; for example, a stream at 7 of 15 makes unmute set the player to about
         * 0.47.
         */
        private float originalVolume; // 保存原始音量（0.0-1.0）

        /**
         * 设置静音状态

         * @param mute true为静音，false为取消静音
         */
    @Override
    public void setMute(boolean mute) {
        // Volume changes only when the flag actually flips. An unmute restores the level saved at
        // the last mute.
        if(this.isMuted.getValue() == null || this.isMuted.getValue() != mute){
            // 防止重复设置
            isMuted.setValue(mute);
            if (mute) {
                // 保存当前音量
                originalVolume = audioFocusHelper.getCurrentVolume();
            }

            if (mediaPlayer != null) {
                if (mute) {
                    // 静音
                    mediaPlayer.setVolume(0, 0);
                } else {
                    // 恢复原始音量
                    mediaPlayer.setVolume(originalVolume, originalVolume);
                }
            }
        }else{
            // The flag already matches the request; when both are true the current player is
            // silenced again, which is how play() mutes a fresh player.
            if(isMuted.getValue() !=null){
                if (isMuted.getValue()) {
                    if( mediaPlayer != null && mute){
                        mediaPlayer.setVolume(0, 0);
                    }
                }
            }
        }

    }

        /**
         * 设置播放进度

         * @param positionMs 要跳转的时间点
         */
    @Override
    public void seekTo(long positionMs) {
        if (mediaPlayer != null) {
                // The position is cast to int, so values past Integer.MAX_VALUE milliseconds wrap.
                mediaPlayer.seekTo((int) positionMs);
            }
        }

    /**
     * Starts false and is not reset by release, so mute carries across URLs.
     */
    private final MutableLiveData<Boolean> isMuted = new MutableLiveData<>(false);

    @Override
    public MutableLiveData<Boolean> getIsMuted() {
        return isMuted;
    }

    /**
         * 获取当前播放位置
         */
    @Override
    public long getCurrentPosition() {
            return mediaPlayer != null ? (long) mediaPlayer.getCurrentPosition() : 0;
        }

        /**
         * 获取音频总时长
         */
    @Override
    public long getDuration() {
        int duration = 0;
        // Read only after preparation; before that, or when the call throws IllegalStateException,
        // 0 is returned.
        if (mediaPlayer != null && isPrepared) {
            try {
                duration = mediaPlayer.getDuration();
            } catch (IllegalStateException ex) {
                ex.printStackTrace();
            }
            return duration;
            }
            return 0;
        }

        /**
         * 获取播放状态LiveData
         */
    @Override
    public LiveData<Boolean> getIsPlaying() {
        return isPlaying;
    }


    @Override
    public MutableLiveData<AudioPlaybackState> getAudioPlaybackState() {
        return audioPlaybackState;
    }

    /**
         * 释放播放器资源
         */
    @Override
    public void release() {
            // stop() runs first, so STOPPED and the play time are recorded before the native
            // player is freed.
            if (mediaPlayer != null) {
                stop();
                mediaPlayer.release();
                mediaPlayer = null;
                isPrepared = false;
            }
            isPlaying.setValue(false);
            // Posted even when there was no player, so releasing an idle manager still notifies
            // listeners.
            notifyState(AudioPlaybackState.IDLE);

            stopProgressUpdate();
            // Also covers the case where no player existed to stop.
            audioFocusHelper.abandonAudioFocus();
        }

        /**
         * 添加事件监听器
         */
    @Override
    public void addPlayerEventListener(AudioPlayerEventListener listener) {
            // Duplicates are kept, so a listener added twice gets every event twice.
            listeners.add(listener);
        }

        /**
         * 移除事件监听器
         */
    @Override
    public void removePlayerEventListener(AudioPlayerEventListener listener) {
            listeners.remove(listener);
        }

        // 通知状态变化
        private void notifyState(AudioPlaybackState state) {
            // 通知状态变化
            audioPlaybackState.postValue(state);
            // Listeners are called synchronously on the calling thread, before the posted LiveData
            // value arrives.
            for (AudioPlayerEventListener listener : listeners) {
                listener.onPlaybackStateChanged(state);
            }
            Logcat.d(TAG, "notifyState: " + state);
        }

        // 通知错误
        private void notifyError(String error) {
            // Errors are not stored in LiveData; only listeners see them.
            for (AudioPlayerEventListener listener : listeners) {
                listener.onError(error);
            }
            Logcat.d(TAG, "notifyError: " + error);
        }

        // 更新播放时长统计
        private void updatePlayDuration() {
            // For example, a start at 10,000 ms and a pause at 13,500 ms add 3,500 ms, and the
            // reset to 0 stops a following stop() from adding again.
            if (playStartTime > 0) {
                statistics.setPlayDuration(statistics.getPlayDuration() + System.currentTimeMillis() - playStartTime);
                playStartTime = 0;
            }
        }

    @Override
    public AudioPlayerStatistics getStatistics() {
        return statistics;
    }

    /**
     * Replaced by each startProgressUpdate and null while no updates run.
     */
    private Timer timer;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    // 开始进度更新
    private void startProgressUpdate() {
        stopProgressUpdate(); // 确保没有重复的Timer
        timer = new Timer();
        // The first tick runs at once, then every 500 ms; each tick is handed to the main thread.
        final Timer current = timer;
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
               mainHandler.post(() -> {
                   // Drops ticks that were already queued when this timer was cancelled or
                   // replaced.
                   if (timer == current) {
                       dispatchProgress();
                   }
               });
            }
        }, 0, 500); // 每500ms更新一次
    }

    /**
     * The position and duration reads can throw IllegalStateException; the ticks then stop and the
     * player is reset, with no state notified.
     */
    private void dispatchProgress() {
        try {
            // 通知进度更新
            for (AudioPlayerEventListener listener : listeners) {
                listener.onProgress(getCurrentPosition(), getDuration());
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
            stopProgressUpdate();
            resetMediaPlayer();
        }
    }

    private void resetMediaPlayer() {
        // 重置MediaPlayer状态
        if(mediaPlayer != null){
            // Returns the native player to its idle state, so it needs a new data source and
            // preparation; isPrepared is cleared so getDuration returns 0.
            mediaPlayer.reset();
            isPrepared = false;
        }

    }

    private void stopProgressUpdate() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
    }
