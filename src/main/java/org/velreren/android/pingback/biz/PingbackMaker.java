package org.velreren.android.pingback.biz;

import java.util.Map;

import org.velreren.android.pingback.Pingback;
import org.velreren.android.pingback.PingbackManager;

/**
 * Builds the usual kinds of pingbacks of the product's business code.
 */
public final class PingbackMaker {

    private PingbackMaker() {
    }

    /**
     * A pingback to any url, accumulated with others unless sent at once.
     */
    public static Pingback custom(String url, Map<String, String> params, boolean instant) {
        Pingback pingback = instant ? Pingback.instantPingback() : Pingback.accumulatePingback();
        return pingback.initUrl(url).initParameters(params);
    }

    /**
     * An /evt event pingback with event tag ct.
     */
    public static Pingback evt(String ct, Map<String, String> params) {
        // ct and t are added after initParameters, so they are set last; the host is read on each
        // call.
        return Pingback.instantPingback()
                .initUrl(PingbackManager.getPingbackHost() + "/evt")
                .initParameters(params)
                .addParam("ct", ct)
                .addParam("t", "11");
    }

    /**
     * A /qos pingback with event tag ct, sent after delayMillis.
     */
    public static Pingback qos(String ct, Map<String, String> params, long delayMillis) {
        // Same parameters as evt; only the path and the delay differ.
        return Pingback.delayPingback(delayMillis)
                .initUrl(PingbackManager.getPingbackHost() + "/qos")
                .initParameters(params)
                .addParam("ct", ct)
                .addParam("t", "11");
    }
}
