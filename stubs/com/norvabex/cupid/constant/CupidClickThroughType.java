/*
 * Stand-in for part of the ad SDK (an ad service that is not rebuilt): it loads and serves no ads.
 */
package com.norvabex.cupid.constant;

public class CupidClickThroughType {
    public static final int CLICK_THROUGH_TYPE_VIP = 86428;
    public static final int CLICK_THROUGH_TYPE_DEEPLINK = 50741;
}
