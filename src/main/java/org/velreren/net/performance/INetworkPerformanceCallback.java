package org.velreren.net.performance;

/**
 * Receives the performance record of each finished request.
 */
public interface INetworkPerformanceCallback {
    /**
     * Takes the record of a single finished request.
     */
    void onRequestEnd(NetworkPerformanceEntity entity);
}
