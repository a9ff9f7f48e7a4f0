package org.velreren.android.pingback.interceptor;

import org.velreren.android.pingback.Pingback;

/**
 * Sees each pingback before it is sent; false drops it.
 */
public interface PingbackInterceptor {

    /**
     * Returning true lets the pingback go on to be sent.
     */
    boolean intercept(Pingback pingback);
}
