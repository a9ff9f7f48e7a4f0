package org.velreren.android.pingback.context;

import android.content.Context;

/**
 * The host's values for the common pingback parameters.
 */
public interface ParameterDelegate {

    /**
     * May be null before PingbackContextHolder is set; AbsParameterDelegate.v() allows for that.
     */
    Context getContext();

    /** product/platform id */
    String p1();

    /** device id */
    String u();

    /** passport user id */
    String pu();

    /** client version */
    String v();

    /** device fingerprint */
    String dfp();

    /** session/device extra id */
    String de();
}
