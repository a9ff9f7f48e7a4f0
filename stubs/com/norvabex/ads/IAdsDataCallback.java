/*
 * Stand-in for part of the ad SDK (an ad service that is not rebuilt): it loads and serves no ads.
 */
package com.norvabex.ads;

public interface IAdsDataCallback {
    int CallbackResultId(int p0);
}
