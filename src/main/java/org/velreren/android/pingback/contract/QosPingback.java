package org.velreren.android.pingback.contract;

/**
 * Fields of the /qos pingback model: event tag ct and duration t.
 */
public abstract class QosPingback extends BasePingbackModel {

    /** event tag */
    protected String ct;

    /** duration in ms */
    protected String t;
}
