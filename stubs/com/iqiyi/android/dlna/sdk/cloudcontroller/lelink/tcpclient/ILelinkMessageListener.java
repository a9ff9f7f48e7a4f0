/*
 * Stand-in for part of the DLNA casting SDK (device control that is not rebuilt): it finds and drives no devices.
 */
package com.iqiyi.android.dlna.sdk.cloudcontroller.lelink.tcpclient;

public interface ILelinkMessageListener {
    void onMsg(long p0, String p1);
}
