/*
 * Receives playback state changes, progress as position and duration, and error messages.
 */
package com.ixsatro.appbusinessui.lib.components.player.audio;

public interface AudioPlayerEventListener {
    void onPlaybackStateChanged(AudioPlaybackState state);
    void onProgress(long currentPosition, long duration);
    void onError(String error);
}
