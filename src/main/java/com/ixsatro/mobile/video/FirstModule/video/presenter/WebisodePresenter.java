/*
 * Keeps the submenu id taken from the launching intent and passes it to
 * VideoRouterParams.createWebisodeRouterParams in setArguments. setSubMenuId changes only the
 * stored id and does not call createWebisodeRouterParams again.
 */
package com.ixsatro.mobile.video.FirstModule.video.presenter;

import android.content.Intent;

import com.ixsatro.mobile.video.activity.base.BasePresenter;
import com.ixsatro.mobile.video.videocenter.entity.VideoRouterParams;

public class WebisodePresenter extends BasePresenter<IWebisodeView> {
    private String mSubMenuId;

    public WebisodePresenter(IWebisodeView mvpView) {
        super(mvpView);
    }

    public void setArguments(Intent intent) {
        // If the menuId extra is absent, getStringExtra returns null.
        mSubMenuId = intent.getStringExtra("menuId");
        VideoRouterParams.createWebisodeRouterParams(mSubMenuId);
    }

    public String getSubMenuId() {
        return mSubMenuId;
    }

    public void setSubMenuId(String subMenuId) {
        mSubMenuId = subMenuId;
    }
}
