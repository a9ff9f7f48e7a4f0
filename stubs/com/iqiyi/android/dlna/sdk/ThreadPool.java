/*
 * Stand-in for part of the DLNA casting SDK (device control that is not rebuilt): it finds and drives no devices.
 */
package com.iqiyi.android.dlna.sdk;

public class ThreadPool {
    public static ThreadPool getInstance() {
        return null;
    }

    public boolean isExecutorShutDown() {
        return false;
    }

    public Object execute(Runnable p0) {
        return null;
    }

    public void stop() {
        
    }
}
