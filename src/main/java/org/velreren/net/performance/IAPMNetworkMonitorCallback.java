package org.velreren.net.performance;

/**
 * Network monitor callback interface for APM
 */

public interface IAPMNetworkMonitorCallback extends INetworkPerformanceCallback {

    void onHttpRequestStart(NetworkPerformanceEntity entity);

    /**
     * Paired with onHttpRequestStart; the same entity object is passed to both.
     */
    void onHttpRequestEnd(NetworkPerformanceEntity entity);
}
