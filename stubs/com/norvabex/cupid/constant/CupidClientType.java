/*
 * Stand-in for part of the ad SDK (an ad service that is not rebuilt): it loads and serves no ads.
 */
package com.norvabex.cupid.constant;

public class CupidClientType {
    public static final int CLIENT_TYPE_GPHONE = 36977;
}
