package org.velreren.android.pingback.internal.monitor;

import java.util.List;

import org.velreren.android.pingback.Pingback;

/**
 * Watches the life of pingbacks: added, handled, sent, failed, retried, discarded.
 */
public interface IPingbackMonitor {

    String getName();

    /**
     * PingbackMonitor forwards start and reset to each monitor it holds.
     */
    void start();

    void reset();

    void onAdd(Pingback pingback);

    void onHandlePingback(Pingback pingback, int from);

    void beforeSend(List<Pingback> pingbackList);

    void onSuccess(List<Pingback> pingbackList);

    void onFailure(List<Pingback> pingbackList);

    void onRetry(Pingback pingback, int retryCount);

    void onDiscard(Pingback pingback, int reason);
}
