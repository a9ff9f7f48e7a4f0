/*
 * Player ranking view contract built on refresh support, where a success passes a type key with
 * its rows, and the error, empty and offline outcomes each have their own callback.
 */
package com.ixsatro.mobile.video.data.listener;

import com.ixsatro.mobile.video.activity.base.RefreshBaseView;
import com.ixsatro.mobile.video.data.entity.NewDataPlayerRankEntity;

import java.util.List;

public interface IPlayerChartView extends RefreshBaseView {
    public void getRightDataSuccess(String type, List<NewDataPlayerRankEntity.NewDataPlayerRankBean> data);

    public void getRightDataError();

    public void showRightDataEmpty();

    public void noNetworkError();
}
