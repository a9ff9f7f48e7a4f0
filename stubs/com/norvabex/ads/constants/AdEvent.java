/*
 * Stand-in for part of the ad SDK (an ad service that is not rebuilt): it loads and serves no ads.
 */
package com.norvabex.ads.constants;

public class AdEvent {
    public static final int AD_EVENT_IMPRESSION = 75656;
    public static final int AD_EVENT_CLICK = 71786;
    public static final int AD_EVENT_START = 57239;
    public static final int AD_EVENT_COMPLETE = 70432;
}
