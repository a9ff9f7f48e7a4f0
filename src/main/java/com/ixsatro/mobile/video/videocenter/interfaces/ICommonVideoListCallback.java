/*
 * Lets a list screen report whether pull-refresh and load-more apply, and its type.
 */
package com.ixsatro.mobile.video.videocenter.interfaces;

public interface ICommonVideoListCallback {
    public boolean isNeedPullRefresh();

    public boolean isNeedLoadMoreData();

    public String getCurrentType();
}
