/*
 * Java side of a native player held by a long handle from NativePlayerCreate. Initialize stores a
 * handler, creates a PeerPlayerHandlerBridge around this object, and passes both to the native
 * init. Start, Stop, CommonPlayAction and Release forward the handle and arguments to native code
 * and return its results. OnPeerPlayerCallback passes callback strings on to the stored handler.
 */
package com.norvabex.player.peerplayer;

import android.util.Log;
import android.view.Surface;

public class PeerPlayer implements IPeerPlayer, IPeerPlayerHandler {

    private static final String Tag                = "PP_PLAYER";
    private static volatile boolean peerplayer_initialized = false;
    private static volatile boolean peerplayer_so_loaded = false;    
    
    /**
     * Handle passed to every native call; it is set once in the constructor and never changed.
     */
    private long                          peer_player     = 0;

    private PeerPlayerHandlerBridge peer_player_handler_bridge = null;
    private IPeerPlayerHandler        peer_player_handler   = null;

    /**
     * True only after NativePlayerInit succeeds; a failed init leaves it false so Initialize can
     * be tried again.
     */
    private volatile boolean                  peer_player_valid =false;
    
    public PeerPlayer() {
        Log.v(Tag, "NativePlayerCreate");
        peer_player_valid =false;
        peer_player = NativePlayerCreate();
        Log.v(Tag, "NativePlayerCreate, player = " + peer_player);
    }
    
    /**
     * After a successful init, further calls return false and keep the first handler; each retry
     * after a failure creates a new bridge.
     */
    public synchronized boolean Initialize(IPeerPlayerHandler peerplayerhandler, String ext_info) {
        Log.v(Tag, "Initialize, ext_info = " + ext_info);
        if (false == peer_player_valid) {
            this.peer_player_handler = peerplayerhandler;
            this.peer_player_handler_bridge = new PeerPlayerHandlerBridge(this);
            peer_player_valid = NativePlayerInit(peer_player, ext_info, peer_player_handler_bridge);
            Log.v(Tag, "Initialize, NativePlayerInit ret = " + peer_player_valid);
            return peer_player_valid;
        }
        Log.w(Tag, "Initialize, has inited");
        return false;
    }
    
    /**
     * Returns the native result; it does not reset peer_player_valid or the handle.
     */
    public boolean Release() {
        Log.v(Tag, "Release");
        return NativePlayerRelease(peer_player);
    }
    
    /**
     * The native int result is returned unchanged; its meaning is defined by the native side.
     */
    public int Start(Surface surface, String play_info) {
        Log.v(Tag, "Start");
        return NativePlayerStart(peer_player, surface, play_info);
    }
    
    public int Stop(String play_info) {
        Log.v(Tag, "Stop");
        return NativePlayerStop(peer_player, play_info);
    }
    
    public void CommonPlayAction(String play_info) {
        Log.v(Tag, "CommonPlayAction,param = " + play_info);
        NativePlayerCommonPlayAction(peer_player, play_info);
    }
    
    /**
     * Before Initialize sets a handler, or when the handler is null, the callback is only logged.
     */
    public void OnPeerPlayerCallback(String callback_param) {
        Log.v(Tag, "OnPeerPlayerCallback, param = " + callback_param);
        if (null != peer_player_handler) {
            peer_player_handler.OnPeerPlayerCallback(callback_param);
        }
    }
    
    /**
     * Implemented in native code; every method after this one takes the handle it returns as its
     * first argument.
     */
    private native long NativePlayerCreate();
    private native boolean NativePlayerInit(long player, String extinfo, PeerPlayerHandlerBridge peer_player_bridge);
    private native boolean NativePlayerRelease(long player);
    private native int NativePlayerStart(long player, Surface surface, String play_info);
    private native int NativePlayerStop(long player, String play_info);
    private native void NativePlayerCommonPlayAction(long player, String play_info);
}
