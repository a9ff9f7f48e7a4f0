/*
 * Stand-in for part of the DLNA casting SDK (device control that is not rebuilt): it finds and drives no devices.
 */
package com.iqiyi.android.sdk.dlna.keeper;

public class ControlPointKeeper {
    public static ThreadPool getInstance() {
        return null;
    }

    public static class ThreadPool {

    }
}
