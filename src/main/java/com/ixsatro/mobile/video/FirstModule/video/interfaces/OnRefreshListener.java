/*
 * The same refresh callbacks as OnOtherRefreshListener, but completion passes a RefTableView.
 */
package com.ixsatro.mobile.video.FirstModule.video.interfaces;

import com.velvirel.base.rsenginemodule.uikit.table.RefTableView;

public interface OnRefreshListener {
    void onStartRefresh(boolean b);
    void onRefreshComplete(RefTableView rtv);

}
