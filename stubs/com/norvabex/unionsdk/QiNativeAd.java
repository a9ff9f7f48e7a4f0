/*
 * Stand-in for part of the ad SDK (an ad service that is not rebuilt): it loads and serves no ads.
 */
package com.norvabex.unionsdk;

import android.app.Activity;

public interface QiNativeAd {
    CustomizeVideo getCustomizeVideo();

    void setActivityForDownloadApp(Activity p0);

    public static class CustomizeVideo {
        public void reportVideoAutoStart() {
            
        }

        public void reportVideoFinish() {
            
        }

        public void reportVideoBreak(int p0) {
            
        }

        public void reportVideoError(int p0, int p1, int p2) {
            
        }
    }
}
