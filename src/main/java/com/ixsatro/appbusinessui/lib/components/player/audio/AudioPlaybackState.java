package com.ixsatro.appbusinessui.lib.components.player.audio;

/**
 * @des 音频播放状态
 */
public enum AudioPlaybackState {
    /**
     * 空闲状态
     */
    IDLE,
    /**
     * 准备中
     */
    PREPARING,
    /**
     * 缓冲中
     */
    BUFFERING,
    /**
     * 缓冲完成
     */
    BUFFERED,
    /**
     * 播放中
     */
    PLAYING,
    /**
     * 暂停中
     */
    PAUSED,
    /**
     * 停止
     */
    STOPPED,
    /**
     * 错误
     */
    ERROR,
    /**
     * 播放结束
     */
    COMPLETED
}
