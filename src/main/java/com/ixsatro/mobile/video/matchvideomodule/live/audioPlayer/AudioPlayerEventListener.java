package com.ixsatro.mobile.video.matchvideomodule.live.audioPlayer;

/**
 * Positions and durations are in milliseconds. Progress is sent every 500 ms while the timer runs.
 */
public interface AudioPlayerEventListener {
    /**
     * 播放状态变化回调
     * @param state 当前播放状态
     */
    void onPlaybackStateChanged(AudioPlaybackState state);

    /**
     * 播放进度变化回调
     * @param currentPosition 当前播放位置(毫秒)
     * @param duration 总时长(毫秒)
     */
    void onProgress(long currentPosition, long duration);

    /**
     * 错误回调
     * @param errorMessage 错误信息
     */
    void onError(String errorMessage);
}
