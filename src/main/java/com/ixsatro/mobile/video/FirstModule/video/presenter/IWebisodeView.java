/*
 * Marker view for WebisodePresenter; it declares nothing beyond BaseMvpView.
 */
package com.ixsatro.mobile.video.FirstModule.video.presenter;

import com.ixsatro.mobile.video.activity.base.BaseMvpView;

public interface IWebisodeView extends BaseMvpView {
}
