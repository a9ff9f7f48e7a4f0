package com.ixsatro.mobile.video.matchvideomodule.live.entryanimation;

/**
 * 动效播放状态回调
 * 用于 IEntryAnimationPlayer 向调用方通知播放结果。
 */
public interface IEntryAnimationPlayListener {

    /**
     * 动效播放完成
     */
    void onVideoComplete();

    /**
     * 动效播放失败
     */
    void onPlayFailed();
}
