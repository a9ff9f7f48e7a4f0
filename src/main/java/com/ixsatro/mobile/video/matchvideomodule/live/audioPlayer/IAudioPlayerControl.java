/*
 * Callbacks a component registers with AudioPlayerControlManager: the inherited player events,
 * plus notices sent after each user command is forwarded.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.audioPlayer;

public interface IAudioPlayerControl extends AudioPlayerEventListener {
    /**
     * 播放方法
     */
    void onPlay();

    /**
     * 暂停方法
     */
    void onPause();

    /**
     * 停止播放
     */
    void onStop();

    /**
     * 跳转到指定位置
     */
    void onSeek(long positionMs);

    /**
     * 静音状态变化
     */
    void onMuteChanged(boolean isMuted);
}
