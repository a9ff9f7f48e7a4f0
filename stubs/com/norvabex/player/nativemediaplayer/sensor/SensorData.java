/*
 * Stand-in for part of the native player core (an outside engine that no registry serves): plain state, no decoding.
 */
package com.norvabex.player.nativemediaplayer.sensor;

public class SensorData {
    public float[] headView;

    public void transpose() {
        
    }
}
