/*
 * Callback that reports a player status change as an int.
 */
package com.ixsatro.mobile.video.view;

public interface IOnPlayerStatusChangedListener {
    void onStatusChanged(int statu);
}
