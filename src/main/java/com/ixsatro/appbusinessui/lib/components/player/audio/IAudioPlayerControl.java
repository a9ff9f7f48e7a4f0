package com.ixsatro.appbusinessui.lib.components.player.audio;

/**
 * 更加定制化的音频播放器自定义控制接口
 */
public interface IAudioPlayerControl extends AudioPlayerEventListener {
    /**
     * 设置播放器是否隐藏
     * @param visible
     */
    void setControlVisibility(boolean visible);

    /**
     * 开始播放回调
     */
    void onPlay();

    /**
     * 暂停播放回调
     */
    void onPause();

    /**
     * 停止播放回调
     */
    void onStop();

    /**
     * 静音状态变化回调
     */
    void onMuteChanged(boolean isMute);

    /**
     * 拖动进度条后回调
     */
    void onSeek(long position);
}
