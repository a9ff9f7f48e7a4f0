/*
 * Stand-in for part of the ad SDK (an ad service that is not rebuilt): it loads and serves no ads.
 * How an ad's click opens its target; value() is the code that content items keep
 * (Content.clickThrowType).
 */
package com.norvabex.ads.constants;

public enum ClickThroughType {
    DEFAULT("0"),
    WEBVIEW("1"),
    BROWSER("2"),
    UNKNOWN("-1");

    private final String value;

    ClickThroughType(String value) {
        this.value = value;
    }

    public String value() {
        return value;
    }
}
