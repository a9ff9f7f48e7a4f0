/*
 * Stand-in for part of the native player core (an outside engine that no registry serves): plain state, no decoding.
 */
package com.norvabex.player.livecontroller;

public class LiveControllerHandlerBridge {
    public LiveControllerHandlerBridge(IMctoLiveHandler p0) {
    }
}
