package com.ixsatro.appbusinessui.lib.components.player.audio;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

/**
 * 音频播放核心控制器接口
 */
public interface IAudioPlayerManager {

    /**
     * 播放音频
     * @param url 音频URL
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
     * 释放资源
     */
    void release();

    /**
     * 设置静音
     */
    void setMute(boolean isMute);

    /**
     * 获取静音状态
     */
    MutableLiveData<Boolean> getIsMuted();

    /**
     * 获取当前播放进度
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

    /**
     * 获取播放状态（细粒度）
     */
    LiveData<AudioPlaybackState> getPlaybackState();

    /**
     * 获取当前播放的URL
     */
    String getCurrentUrl();

    /**
     * 添加播放器事件监听器
     */
    void addPlayerEventListener(AudioPlayerEventListener listener);

    /**
     * 移除播放器事件监听器
     */
    void removePlayerEventListener(AudioPlayerEventListener listener);

    /**
     * 跳转到指定位置
     * @param positionMs 目标位置（毫秒）
     */
    void seekTo(long positionMs);

    /**
     * 获取音频上报统计
     */
    AudioPlayerStatistics getStatistics();

    /**
     * 获取音频播放状态
     */
    MutableLiveData<AudioPlaybackState> getAudioPlaybackState();

}
