/*
 * Presenter bound to an ICommonVideoMenuView that only passes the view on to BasePresenter.
 */
package com.ixsatro.mobile.video.videocenter.presenter;

import com.ixsatro.mobile.video.activity.base.BasePresenter;
import com.ixsatro.mobile.video.videocenter.interfaces.ICommonVideoMenuView;

public class CommonVideoMenuPresenter extends BasePresenter<ICommonVideoMenuView> {
    public CommonVideoMenuPresenter(ICommonVideoMenuView mvpView) {
        super(mvpView);
    }
}
