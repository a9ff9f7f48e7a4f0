/*
 * Callback that SportPlayerHeartHelper invokes once per heartbeat tick.
 */
package com.ixsatro.businessui.lib.components.player.statistic;

/**
 * 播放心跳回调
 */
public interface OnReportHeartCallback {

    void onReportHeart();
}
