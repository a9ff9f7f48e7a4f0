package org.velreren.android.pingback.executor;

import java.util.concurrent.ExecutorService;

/**
 * Lets the host supply the threads of the pingback library; name says which queue it is for.
 */
public interface PingbackExecutorFactory {

    /**
     * Returning null makes the library fall back to its own single daemon thread named "pb-" +
     * name.
     */
    ExecutorService createExecutor(String name);
}
