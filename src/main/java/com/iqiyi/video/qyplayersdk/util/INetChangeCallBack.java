/*
 * Callback receiving a network change, told only whether it is Wi-Fi.
 */
package com.iqiyi.video.qyplayersdk.util;

public interface INetChangeCallBack {
    public void onNetworkChange(boolean isWifi);
}
