package org.velreren.android.pingback.interceptor;

import org.velreren.android.pingback.Pingback;

/**
 * Sees each pingback on the thread that sends it, before any queue.
 */
public interface PingbackMainThreadMonitor {

    /**
     * Runs on the sending thread, so slow work here delays that caller.
     */
    void monitorOnMainThread(Pingback pingback);
}
