/*
 * Contract for loading video pager data by video id and options.
 */
package com.ixsatro.mobile.video.vdbmodule.viewpager.presenter;

public interface IVBPresenter {

    void loadVbInfo(String vid, String completionRate,boolean isMore);
}
