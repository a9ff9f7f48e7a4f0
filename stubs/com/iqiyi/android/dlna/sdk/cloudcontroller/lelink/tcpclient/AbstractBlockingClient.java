/*
 * Stand-in for part of the DLNA casting SDK (device control that is not rebuilt): it finds and drives no devices.
 */
package com.iqiyi.android.dlna.sdk.cloudcontroller.lelink.tcpclient;

public class AbstractBlockingClient {
    public AbstractBlockingClient(String p0, int p1, String p2, Object p3, String p4, String p5) {
    }
}
