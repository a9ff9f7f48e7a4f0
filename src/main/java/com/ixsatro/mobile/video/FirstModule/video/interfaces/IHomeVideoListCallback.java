/*
 * Supplies a video list's current type and whether it needs load-more and pull-to-refresh.
 */
package com.ixsatro.mobile.video.FirstModule.video.interfaces;

public interface IHomeVideoListCallback {
    String getCurrentType();
    boolean isNeedLoadMoreData();
    boolean isNeedPullRefresh();

}
