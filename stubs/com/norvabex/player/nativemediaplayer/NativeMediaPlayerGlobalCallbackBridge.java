/*
 * Stand-in for part of the native player core (an outside engine that no registry serves): plain state, no decoding.
 */
package com.norvabex.player.nativemediaplayer;

import com.norvabex.player.mctoplayer.IMctoPlayerGlobalHandler;

public class NativeMediaPlayerGlobalCallbackBridge {
    public void SetPlayerGlobalHandler(IMctoPlayerGlobalHandler p0) {
        
    }
}
