/*
 * Stand-in for part of the ad SDK (an ad service that is not rebuilt): it loads and serves no ads.
 * The keys of an ad event's extra properties; value() is the key's name.
 */
package com.norvabex.ads.constants;

public enum EventProperty {
    EVENT_PROP_KEY_AD_ZONE_ID("adZoneId"),
    EVENT_PROP_KEY_TIME_SLICE("timeSlice"),
    KEY_DOWNLOAD_TOOL("downloadTool"),
    KEY_DOWNLOAD_TYPE("downloadType"),
    KEY_APP_INSTALL_STATUS("appInstallStatus"),
    KEY_INSTALLED_MODE("installedMode");

    private final String value;

    EventProperty(String value) {
        this.value = value;
    }

    public String value() {
        return value;
    }
}
