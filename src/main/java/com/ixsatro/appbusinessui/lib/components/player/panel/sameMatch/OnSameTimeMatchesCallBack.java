/*
 * Callback pair reporting whether a same-time matches request succeeded or failed.
 */
package com.ixsatro.appbusinessui.lib.components.player.panel.sameMatch;

/**
 *Describe:  同时间比赛接口回调
 */
public interface OnSameTimeMatchesCallBack {
    void onSuccess();

    void onFailure();
}
