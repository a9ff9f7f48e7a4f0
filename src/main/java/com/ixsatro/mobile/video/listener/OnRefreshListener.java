/*
 * Two callbacks around a refresh: the start, with a loading flag, and completion, with its
 * RefTableView.
 */
package com.ixsatro.mobile.video.listener;

import com.velvirel.base.rsenginemodule.uikit.table.RefTableView;

public interface OnRefreshListener {
    /**
     * 开始加载数据
     */
    void onStartRefresh(boolean isShowLoading);

    /**
     * 刷新完成
     */
    void onRefreshComplete(RefTableView tableView);
}
