package org.velreren.android.pingback.internal.executor;

import org.velreren.android.pingback.Pingback;

/**
 * A task about one pingback (which may be null for scheduler alarms).
 */
public abstract class PingbackRunnable implements Runnable {
    /**
     * May be null for scheduler alarms, so subclasses must check it before use.
     */
    protected final Pingback mPingback;

    public PingbackRunnable(Pingback pingback) {
        mPingback = pingback;
    }
}
