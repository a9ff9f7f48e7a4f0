/*
 * Stand-in for part of the ad SDK (an ad service that is not rebuilt): it loads and serves no ads.
 */
package com.norvabex.unionsdk;

import android.content.Context;

public class QiUnion {
    public static Object getAdnInitStateByType(int p0) {
        return null;
    }

    public static void initOnlyContext(Context p0) {
        
    }

    public static String getDeepLinkBackUrl() {
        return null;
    }

    public static class InitCallback {
        public void onSuccess(int p0) {
            
        }

        public void fail(int p0, int p1, String p2) {
            
        }
    }
}
