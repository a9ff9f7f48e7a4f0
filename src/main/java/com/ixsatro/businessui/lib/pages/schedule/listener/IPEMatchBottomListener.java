/*
 * Callback with a single refreshData method for reloading the match list.
 */
package com.ixsatro.businessui.lib.pages.schedule.listener;

/**
 * 赛况列表回调接口
 *
 */
public interface IPEMatchBottomListener {
    public void refreshData();
}
