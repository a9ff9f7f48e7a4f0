/*
 * Callback fired when the user clicks the no-more-data entry.
 */
package com.ixsatro.mobile.video.searchmodule.presenter;

/**
 * 加载更多数据接口
 *
 */

public interface ILoadMoreDataListener {
    void noMoreDataClick();
}
