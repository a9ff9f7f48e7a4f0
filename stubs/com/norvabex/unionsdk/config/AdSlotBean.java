/*
 * Stand-in for part of the ad SDK (an ad service that is not rebuilt): it loads and serves no ads.
 */
package com.norvabex.unionsdk.config;

public class AdSlotBean {
    public String azt;
    public String plt;

    public AdSlotBean(String p0, int p1) {
    }
}
