package org.velreren.android.pingback.internal;

import java.util.List;

import org.velreren.android.pingback.Pingback;
import org.velreren.android.pingback.internal.monitor.AbstractPingbackMonitor;
import org.velreren.android.pingback.internal.monitor.IPingbackMonitor;
import org.velreren.android.pingback.internal.qos.QosMonitor;

/**
 * Hands every event of the scheduler on to the monitors in use (the qos monitor).
 */
public final class PingbackMonitor extends AbstractPingbackMonitor {
    /**
     * Fixed when this object is built; every event goes to the monitors in array order.
     */
    private final IPingbackMonitor[] mMonitors = {QosMonitor.getInstance()};

    @Override
    public String getName() {
        return "PingbackMonitor";
    }

    @Override
    public void start() {
        // There is no catch here or below, so a throw from one monitor reaches the caller and
        // skips the monitors after it.
        for (IPingbackMonitor m : mMonitors) m.start();
    }

    @Override
    public void reset() {
        for (IPingbackMonitor m : mMonitors) m.reset();
    }

    @Override
    public void onAdd(Pingback pingback) {
        for (IPingbackMonitor m : mMonitors) m.onAdd(pingback);
    }

    @Override
    public void onHandlePingback(Pingback pingback, int from) {
        for (IPingbackMonitor m : mMonitors) m.onHandlePingback(pingback, from);
    }

    @Override
    public void beforeSend(List<Pingback> pingbackList) {
        for (IPingbackMonitor m : mMonitors) m.beforeSend(pingbackList);
    }

    @Override
    public void onSuccess(List<Pingback> pingbackList) {
        for (IPingbackMonitor m : mMonitors) m.onSuccess(pingbackList);
    }

    @Override
    public void onFailure(List<Pingback> pingbackList) {
        for (IPingbackMonitor m : mMonitors) m.onFailure(pingbackList);
    }

    @Override
    public void onRetry(Pingback pingback, int retryCount) {
        for (IPingbackMonitor m : mMonitors) m.onRetry(pingback, retryCount);
    }

    @Override
    public void onDiscard(Pingback pingback, int reason) {
        for (IPingbackMonitor m : mMonitors) m.onDiscard(pingback, reason);
    }
}
