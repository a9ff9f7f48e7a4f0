/*
 * Stand-in for part of the native player core (an outside engine that no registry serves): plain state, no decoding.
 */
package com.norvabex.player.nativemediaplayer;

public class ElapseTimer {
    public void Start() {
        
    }

    public long GetElapse() {
        return 0;
    }

    public void Stop() {
        
    }
}
