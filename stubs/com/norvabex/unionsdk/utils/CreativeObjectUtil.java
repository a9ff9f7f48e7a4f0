/*
 * Stand-in for part of the ad SDK (an ad service that is not rebuilt): it loads and serves no ads.
 */
package com.norvabex.unionsdk.utils;

public class CreativeObjectUtil {
    public void setTitle(String p0) {
        
    }

    public void setVideo(boolean p0) {
        
    }

    public String build() {
        return null;
    }
}
