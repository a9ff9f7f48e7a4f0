/*
 * Stand-in for part of the ad SDK (an ad service that is not rebuilt): it loads and serves no ads.
 */
package com.norvabex.ads.constants;

public class ClickThroughType {
    public static final int DEFAULT = 67902;
    public static final int WEBVIEW = 10881;
    public static final int BROWSER = 33353;
    public static final int UNKNOWN = 46310;

    public Object value() {
        return null;
    }
}
