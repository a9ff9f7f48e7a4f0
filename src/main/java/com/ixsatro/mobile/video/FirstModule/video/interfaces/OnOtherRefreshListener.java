/*
 * Refresh callbacks: onStartRefresh takes a boolean flag, and onRefreshComplete receives the
 * GridRefTableView that finished refreshing.
 */
package com.ixsatro.mobile.video.FirstModule.video.interfaces;

import com.velvirel.base.rsenginemodule.uikit.table.GridRefTableView;

public interface OnOtherRefreshListener {

    void onStartRefresh(boolean moreThan500);
    void onRefreshComplete(GridRefTableView rtv);

}
