/*
 * Contract the control manager and view model use to drive a player: commands, LiveData for mute,
 * playing and playback state, position and duration queries, listener registration and statistics.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.audioPlayer;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

public interface IAudioPlayerManager {
    /**
     * The current or paused item's URL; resume in the control manager does nothing when this is
     * null.
     */
    String getCurrentUrl();

    /**
     * 播放音频
     */
    void play(String url);

    /**
     * 暂停播放
     */
    void pause();

    /**
     * 停止播放
     */
    void stop();

    /**
     * 设置静音
     */
    void setMute(boolean isMuted);

    /**
     * 跳转到指定位置
     */
    void seekTo(long positionMs);

    /**
     * Mutable, but writing it directly changes the flag without going through setMute.
     */
    MutableLiveData<Boolean> getIsMuted();

    /**
     * 获取当前播放位置
     */
    long getCurrentPosition();

    /**
     * 获取总时长
     */
    long getDuration();

    /**
     * 获取播放状态
     */
    LiveData<Boolean> getIsPlaying();

    LiveData<AudioPlaybackState> getPlaybackState();

    /**
     * In AudioPlayerManager this returns the same object as getPlaybackState, typed as mutable.
     */
    MutableLiveData<AudioPlaybackState> getAudioPlaybackState();

    /**
     * 释放资源
     */
    void release();

    /**
     * 添加事件监听器
     */
    void addPlayerEventListener(AudioPlayerEventListener listener);

    /**
     * 移除事件监听器
     */
    void removePlayerEventListener(AudioPlayerEventListener listener);



    /**
     * 获取播放统计信息
     */
    AudioPlayerStatistics getStatistics();
}
