/*
 * No-op IAudioPlayerControl in which every callback has an empty body, so a subclass overrides
 * only the events it needs.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.audioPlayer;

public class DefAudioPlayerControl implements IAudioPlayerControl{
    @Override
    public void onPlaybackStateChanged(AudioPlaybackState state) {

    }

    @Override
    public void onError(String errorMessage) {

    }

    @Override
    public void onProgress(long currentPosition, long duration) {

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
    public void onSeek(long position) {

    }

    @Override
    public void onMuteChanged(boolean isMuted) {

    }
}
