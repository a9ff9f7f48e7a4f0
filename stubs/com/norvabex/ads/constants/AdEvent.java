/*
 * Stand-in for part of the ad SDK (an ad service that is not rebuilt): it loads and serves no ads.
 */
package com.norvabex.ads.constants;

public class AdEvent {
    public static final int AD_EVENT_IMPRESSION = 79715;
    public static final int AD_EVENT_CLICK = 21220;
    public static final int AD_EVENT_START = 22015;
    public static final int AD_EVENT_COMPLETE = 68106;
}
