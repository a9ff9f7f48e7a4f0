/*
 * Stand-in for part of the ad SDK (an ad service that is not rebuilt): it loads and serves no ads.
 */
package com.norvabex.ads.constants;

public class ClickThroughType {
    public static final int DEFAULT = 99429;
    public static final int WEBVIEW = 58388;
    public static final int BROWSER = 82826;
    public static final int UNKNOWN = 36661;

    public void value() {
        
    }
}
