/*
 * Gives each callback shown here an empty body, so an instance can be registered as a control that
 * does nothing, or subclassed to override only the callbacks a caller needs.
 */
package com.ixsatro.appbusinessui.lib.components.player.audio;

public class DefAudioPlayerControl implements IAudioPlayerControl {
    @Override
    public void setControlVisibility(boolean visible) {

    }

    @Override
    public void onPlay() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onMuteChanged(boolean isMute) {

    }

    @Override
    public void onProgress(long current, long total) {

    }

    @Override
    public void onSeek(long position) {

    }

    @Override
    public void onPlaybackStateChanged(AudioPlaybackState state) {

    }

    @Override
    public void onError(String error) {

    }
}
