/*
 * Player lifecycle callbacks covering playback, buffering, seeking, resolution switches, errors,
 * rendering and the start and end of a live stream.
 */
package com.ixsatro.danmaku.lib;

public interface IPlayerStateListener {
    void onPlayStart();
    void onPlayPause();
    void onPlayCompletion();
    void onSeekDone(long currentPosition);
    void onBufferingStart();
    void onBufferingEnd();
    void onResolutionSwitched(String resUrl, String resText, String resId);
    void onPlayError();
    void onPlayStop();
    void onPrepared();
    void onRenderStart();
    void onLiveStreamStart();
    void onLiveStreamEnd();
}
