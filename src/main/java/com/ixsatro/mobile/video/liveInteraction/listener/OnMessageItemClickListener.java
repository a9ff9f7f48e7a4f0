package com.ixsatro.mobile.video.liveInteraction.listener;

/**
 * 接口回调
 * 消息点击时参与者对应的操作
 * @param <T>
 */
public interface OnMessageItemClickListener<T> {
    void onMessageItemClick(T data);
}
