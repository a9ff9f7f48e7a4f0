/*
 * Presenter for the short-video view with no logic of its own; it only hands the view to
 * BasePresenter.
 */
package com.ixsatro.mobile.video.videocenter.presenter;

import com.ixsatro.mobile.video.activity.base.BasePresenter;
import com.ixsatro.mobile.video.videocenter.interfaces.IShortVideoView;

public class ShortVideoPresenter extends BasePresenter<IShortVideoView> {
    public ShortVideoPresenter(IShortVideoView mvpView) {
        super(mvpView);
    }
}
