/*
 * Stand-in for part of the ad SDK (an ad service that is not rebuilt): it loads and serves no ads.
 */
package com.norvabex.cupid.constant;

public enum CupidClickThroughType {
    CLICK_THROUGH_TYPE_VIP(0),
    CLICK_THROUGH_TYPE_DEEPLINK(1);

    private final int value;

    CupidClickThroughType(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
