/*
 * Callback with a single no-argument method, loadingMore, returning nothing.
 */
package com.ixsatro.mobile.video.listener;

/**
 * 加载更多监听
 */
public interface FooterLoadingMoreListener {
    void loadingMore();
}
