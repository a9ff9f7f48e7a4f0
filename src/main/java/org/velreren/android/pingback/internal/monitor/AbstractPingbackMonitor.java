package org.velreren.android.pingback.internal.monitor;

import java.util.List;

import org.velreren.android.pingback.Pingback;

/**
 * Monitor that ignores every event; subclasses override the ones they watch.
 */
public abstract class AbstractPingbackMonitor implements IPingbackMonitor {

    /**
     * getName is not given here, so every subclass must still supply it.
     */
    @Override
    public void start() {
    }

    @Override
    public void reset() {
    }

    @Override
    public void onAdd(Pingback pingback) {
    }

    @Override
    public void onHandlePingback(Pingback pingback, int from) {
    }

    @Override
    public void beforeSend(List<Pingback> pingbackList) {
    }

    @Override
    public void onSuccess(List<Pingback> pingbackList) {
    }

    @Override
    public void onFailure(List<Pingback> pingbackList) {
    }

    @Override
    public void onRetry(Pingback pingback, int retryCount) {
    }

    @Override
    public void onDiscard(Pingback pingback, int reason) {
    }
}
