/*
 * Receives list paging calls from a video list: loading more, checking whether it may load or load
 * automatically, and refreshing.
 */
package com.ixsatro.businessui.lib.components.player.interfaces;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * 接收页面对视频控件的操作
 */

public interface IPEVideoDataListener {
    void loadMore();

    boolean isAutoLoadMore();

    boolean isCanLoadMore();

    boolean loadMoreDataAuto(LinearLayoutManager layoutManager);

    void refreshList();
}
