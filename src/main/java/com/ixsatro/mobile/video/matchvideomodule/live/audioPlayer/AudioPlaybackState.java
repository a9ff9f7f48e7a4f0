package com.ixsatro.mobile.video.matchvideomodule.live.audioPlayer;

/**
 * States published by the player manager. BUFFERED is always followed at once by PLAYING.
 */
public enum AudioPlaybackState {
    IDLE,           // 空闲
    PREPARING,      // 准备中
    BUFFERING,      // 缓冲中
    BUFFERED,       // 已缓冲
    PLAYING,        // 播放中
    PAUSED,         // 已暂停
    STOPPED,        // 已停止
    ERROR,          // 错误状态
    COMPLETED       // 播放完成
}
