/*
 * Stand-in for part of the ad SDK (an ad service that is not rebuilt): it loads and serves no ads.
 */
package com.norvabex.ads.constants;

public class EventProperty {
    public static final int EVENT_PROP_KEY_AD_ZONE_ID = 39042;
    public static final int EVENT_PROP_KEY_TIME_SLICE = 82286;
    public static final int KEY_DOWNLOAD_TOOL = 58666;
    public static final int KEY_DOWNLOAD_TYPE = 48876;
    public static final int KEY_APP_INSTALL_STATUS = 70266;
    public static final int KEY_INSTALLED_MODE = 64415;
}
