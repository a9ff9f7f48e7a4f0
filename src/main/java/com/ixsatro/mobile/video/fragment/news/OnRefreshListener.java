/*
 * Signals that a refresh is starting and completing, passing the RefTableView on completion.
 */
package com.ixsatro.mobile.video.fragment.news;

import com.velvirel.base.rsenginemodule.uikit.table.RefTableView;

public interface OnRefreshListener {

    void onStartRefresh(boolean isRefresh);

    void onRefreshComplete (RefTableView refTableView);
}
