/*
 * Stand-in for part of the native player core (an outside engine that no registry serves): a motion sensor source.
 */
package com.norvabex.player.nativemediaplayer.sensor;

public interface ISensor {
    void startListener(ISensorDataListener listener);
    void stopListener(ISensorDataListener listener);
    void reset();
}
