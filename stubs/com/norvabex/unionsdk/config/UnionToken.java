/*
 * Stand-in for part of the ad SDK (an ad service that is not rebuilt): it loads and serves no ads.
 */
package com.norvabex.unionsdk.config;

import java.util.List;

public class UnionToken {
    public static Pair getAdnToken(List<AdSlotBean> p0, Object p1) {
        return null;
    }

    public static class Pair {
        public String second;
    }
}
