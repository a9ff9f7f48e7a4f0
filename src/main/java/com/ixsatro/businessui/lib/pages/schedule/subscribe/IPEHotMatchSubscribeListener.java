package com.ixsatro.businessui.lib.pages.schedule.subscribe;

/** Answer of the host's match reservation store. */
public interface IPEHotMatchSubscribeListener {
    /**
     * isSubscribe is the reservation state of the match, as the host reports it.
     */
    void subscribeSuccess(boolean isSubscribe);

    void subscribeError(String reason);
}
