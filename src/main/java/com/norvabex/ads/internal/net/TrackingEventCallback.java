package com.norvabex.ads.internal.net;

import java.util.Map;

/**
 * Callback to add tracking event.
 */
public interface TrackingEventCallback {

    /**
     * Add tracking event.
     */
    void addTrackingEventCallback(int event, AdSource from, String id, Map data);
}
