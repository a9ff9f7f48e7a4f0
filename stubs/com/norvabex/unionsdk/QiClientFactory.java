/*
 * Stand-in for part of the ad SDK (an ad service that is not rebuilt): it loads and serves no ads.
 */
package com.norvabex.unionsdk;

public class QiClientFactory {
    public static String getToken(int p0, QiSlot p1) {
        return null;
    }

    public static Object getGDTBuyerId() {
        return null;
    }
}
