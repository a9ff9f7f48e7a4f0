/*
 * Home data contract that either delivers the loaded data entry or reports a request error or
 * missing network.
 */
package com.ixsatro.mobile.video.data.listener;

import com.ixsatro.mobile.common.entity.UpdateAppEntity;

public interface IDataSubHomeView {

    public void getHomeDataSuccess(UpdateAppEntity.DataEntry dataEntry);

    public void getHomeDataError();

    public void noNetworkError();
}
