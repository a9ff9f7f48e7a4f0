/*
 * Stand-in for part of the ad SDK (an ad service that is not rebuilt): it loads and serves no ads.
 */
package com.norvabex.cupid.constant;

public enum AdEvent {
    AD_EVENT_IMPRESSION(0),
    AD_EVENT_CLICK(1),
    AD_EVENT_START(2),
    AD_EVENT_COMPLETE(3);

    private final int value;

    AdEvent(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
