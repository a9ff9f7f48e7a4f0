/*
 * Stand-in for part of the ad SDK (an ad service that is not rebuilt): it loads and serves no ads.
 */
package com.norvabex.cupid.constant;

public class CreativeEvent {
    public static final int CREATIVE_LOADING = 47522;
    public static final int CREATIVE_SUCCESS = 91751;
    public static final int CREATIVE_FAILURE_HTTP_ERROR = 48986;
}
