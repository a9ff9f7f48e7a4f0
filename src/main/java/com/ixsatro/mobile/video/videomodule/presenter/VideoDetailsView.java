/*
 * Detail-page view that adds openLoadMore to RefreshBaseView's callbacks.
 */
package com.ixsatro.mobile.video.videomodule.presenter;

import com.ixsatro.mobile.video.activity.base.RefreshBaseView;

public interface VideoDetailsView extends RefreshBaseView {

    void openLoadMore();

}
