/*
 * Callbacks that receive the WuVideoPlayer at its create, start, pause, stop and release steps.
 */
package com.fenrenor.XAPlugin.video.player.player;

public interface OnPlayerStateChangedListener {
    void onCreate(WuVideoPlayer player);
    void onStart(WuVideoPlayer player);
    void onPause(WuVideoPlayer player);
    void onStop(WuVideoPlayer player);
    void onReleased(WuVideoPlayer player);
}
