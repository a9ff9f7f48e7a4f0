/*
 * Stand-in for part of the ad SDK (an ad service that is not rebuilt): it loads and serves no ads.
 */
package com.norvabex.cupid.constant;

public enum CreativeEvent {
    CREATIVE_LOADING(0),
    CREATIVE_SUCCESS(1),
    CREATIVE_FAILURE_HTTP_ERROR(2);

    private final int value;

    CreativeEvent(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
