/*
 * Callback with a single no-argument method, showTap, returning nothing.
 */
package com.ixsatro.mobile.video.listener;

/**
 * 显示分页的监听
 */
public interface ShowTapListener {
    void showTap();
}
