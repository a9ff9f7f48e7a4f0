package com.ixsatro.mobile.video.matchvideomodule.live.entryanimation;

/**
 * 进场动效视图交互回调
 * 用于 EntryAnimationView 与外部宿主之间的事件通信。
 */
public interface IEntryAnimationCallback {

    /**
     * 动效播放完成，动画视图需要关闭
     */
    void onDismiss();

    /**
     * 动效播放失败，动画视图需要关闭
     */
    void onPlayFailed();

    /**
     * 关闭按钮点击
     */
    void onCloseClick();

    /**
     * 区域点击，landurl 为要跳转的 deeplink 地址
     *
     * @param landurl 跳转 deeplink
     */
    void onAreaClick(String landurl);
}
