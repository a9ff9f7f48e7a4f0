/*
 * Stand-in for part of the ad SDK (an ad service that is not rebuilt): it loads and serves no ads.
 */
package com.norvabex.cupid.constant;

public class Client {
    public static final int CLIENT_A71_SPORTS = 67097;
}
