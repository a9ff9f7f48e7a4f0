package com.ixsatro.mobile.video.liveInteraction.listener;

/**
 * 接口回调
 * 消息长按时参与者对应的操作
 * @param <T>
 */
public interface OnMessageItemLongClickListener<T> {
    void onMessageItemClick(T data);
}
