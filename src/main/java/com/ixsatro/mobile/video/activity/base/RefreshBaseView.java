/*
 * Adds paging callbacks: finishing a refresh or load-more, and marking that there are no more
 * pages.
 */
package com.ixsatro.mobile.video.activity.base;

public interface RefreshBaseView extends BaseMvpView {

    void loadMoreComplete(boolean isRefresh);

    void loadMoreEnd(boolean isRefresh);
}
