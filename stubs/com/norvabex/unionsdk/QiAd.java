/*
 * Stand-in for part of the ad SDK (an ad service that is not rebuilt): it loads and serves no ads.
 */
package com.norvabex.unionsdk;

public interface QiAd {
    public static class InteractionListener {
        public void onVideoError(int p0, String p1) {
            
        }

        public void onAdShow() {
            
        }

        public void onAdClick() {
            
        }

        public void onAdClose() {
            
        }

        public void onVideoComplete() {
            
        }

        public void onSkippedVideo() {
            
        }
    }
}
