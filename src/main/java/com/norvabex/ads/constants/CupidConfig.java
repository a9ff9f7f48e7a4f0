/*
 * Enum that ties each config entry to a short string key; only that string is kept and returned by
 * value(), and the index is dropped.
 */
package com.norvabex.ads.constants;

public enum CupidConfig {

    KEY_GAINT_SCREEN_CACHE_SIZE(0, "jms");

    private final String configValue;

    CupidConfig(int index, String configValue) {
        this.configValue = configValue;
    }

    public final String value() {
        return configValue;
    }
}
