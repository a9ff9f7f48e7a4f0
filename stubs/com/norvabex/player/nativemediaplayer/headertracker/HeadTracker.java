/*
 * Stand-in for part of the native player core (an outside engine that no registry serves): plain state, no decoding.
 */
package com.norvabex.player.nativemediaplayer.headertracker;

import android.content.Context;

public class HeadTracker {
    public static HeadTracker createFromContext(Context p0) {
        return null;
    }

    public void startTracking() {
        
    }

    public void stopTracking() {
        
    }

    public void getRotateAngles(float[] p0) {
        
    }
}
