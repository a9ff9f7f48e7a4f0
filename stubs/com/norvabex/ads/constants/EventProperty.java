/*
 * Stand-in for part of the ad SDK (an ad service that is not rebuilt): it loads and serves no ads.
 */
package com.norvabex.ads.constants;

public class EventProperty {
    public static final int EVENT_PROP_KEY_AD_ZONE_ID = 50694;
    public static final int EVENT_PROP_KEY_TIME_SLICE = 92493;
    public static final int KEY_DOWNLOAD_TOOL = 39926;
    public static final int KEY_DOWNLOAD_TYPE = 75906;
    public static final int KEY_APP_INSTALL_STATUS = 12239;
    public static final int KEY_INSTALLED_MODE = 20389;
}
