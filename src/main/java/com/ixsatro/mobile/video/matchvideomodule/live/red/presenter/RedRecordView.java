/*
 * View contract for the record screen, adding loading, empty-state and per-type refresh calls to
 * RefreshBaseView.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.red.presenter;

import com.ixsatro.mobile.video.activity.base.RefreshBaseView;

/**
 * 红包记录View
 */
public interface RedRecordView extends RefreshBaseView {

    /**
     * 显示加载动画
     */
    void showLoading();

    /**
     * 显示空数据页面
     *
     * @param msg
     */
    void showEmpty(String msg);

    /**
     * type is the 0, 1 or 2 list that was just refilled.
     */
    void refreshData(int type);

}
