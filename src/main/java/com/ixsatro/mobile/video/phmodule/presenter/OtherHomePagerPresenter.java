/*
 * Presenter for another user's home page; it only stores the view, and loadData has no body.
 */
package com.ixsatro.mobile.video.phmodule.presenter;

import com.ixsatro.mobile.video.activity.base.BasePresenter;
import com.ixsatro.mobile.video.phmodule.view.activity.IBloggerHomePagerView;

public class OtherHomePagerPresenter extends BasePresenter<IBloggerHomePagerView> {
    public OtherHomePagerPresenter(IBloggerHomePagerView mvpView) {
        super(mvpView);
    }

    public void loadData() {
    }
}
