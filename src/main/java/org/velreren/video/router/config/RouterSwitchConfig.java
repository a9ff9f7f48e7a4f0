package org.velreren.video.router.config;

import com.velreren.switcher.SwitchCenter;

/**
 * The router's switches (from the switch center).
 */
public final class RouterSwitchConfig {
    public static final String KEY_ROUTE_REDIRECT = "qyrouter_redirect";

    private RouterSwitchConfig() {
    }

    /** "1" when registries are to be redirected to their redirect target. */
    public static String getRouteRedirectSwitchValue() {
        // Any runtime failure of the switch center reads as "0" (off), the same as a missing key.
        try {
            return SwitchCenter.reader().getValueForSwitchKey(KEY_ROUTE_REDIRECT, "0");
        } catch (RuntimeException e) {
            return "0";
        }
    }
}
