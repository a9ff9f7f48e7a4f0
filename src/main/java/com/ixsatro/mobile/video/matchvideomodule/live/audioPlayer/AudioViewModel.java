/*
 * Holds a player for the UI and routes most commands through an AudioPlayerControlManager, so
 * registered controls hear them; release and the mute LiveData go straight to the player.
 * onPageInvisible and onPageVisible work as a pair: the first records whether playback was active
 * and pauses it, and the second resumes the same URL if it was. onCleared releases the control
 * manager, which also releases the player.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.audioPlayer;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import java.util.ArrayList;

public class AudioViewModel extends ViewModel {

    /**
     * The same player that the control manager wraps.
     */
    private final IAudioPlayerManager mPlayerManager;

    private final AudioPlayerControlManager controlManager;

    public AudioViewModel(IAudioPlayerManager mPlayerManager) {
        this.mPlayerManager = mPlayerManager;
        this.controlManager = new AudioPlayerControlManager(mPlayerManager);
    }

    public void play(String url) {
        controlManager.play(url);
    }

    public void pause() {
        controlManager.pause();
    }

    public void stop() {
        controlManager.stop();
    }

    public void release() {
        // Bypasses the control manager, so controls get no onStop and stay registered, though the
        // IDLE state event still reaches them.
        mPlayerManager.release();
    }

    public void setMute(boolean isMuted) {
        controlManager.setMute(isMuted);
    }

    public LiveData<Boolean> getIsMute() {
        return mPlayerManager.getIsMuted();
    }

    public void toggleMute() {
        controlManager.toggleMute();
    }

    public void seekTo(long positionMs) {
        controlManager.seekTo(positionMs);
    }

    public void registerAudioPlayerControl(IAudioPlayerControl control) {
        controlManager.registerAudioPlayerControl(control);
    }

    public void unRegisterAudioPlayerControl(IAudioPlayerControl control) {
        controlManager.unRegisterAudioPlayerControl(control);
    }

    public ArrayList<IAudioPlayerControl> getAudioPlayerControlList() {
        return controlManager.getAudioPlayerControlList();
    }


    /**
     * Written only by onPageInvisible.
     */
    private boolean wasPlayingBeforePause = false;
    private AudioPlaybackState lastPlaybackState = null;

    public AudioPlaybackState getPlaybackState() {
        return mPlayerManager.getPlaybackState().getValue();
    }


    // 页面不可见时记录播放状态，正在播放则暂停
    public void onPageInvisible() {
        // A null value counts as not playing.
        wasPlayingBeforePause = mPlayerManager.getIsPlaying().getValue() !=null && mPlayerManager.getIsPlaying().getValue();
        // Read through getValue of a LiveData set with postValue, so it can lag the last notified
        // state.
        lastPlaybackState = mPlayerManager.getPlaybackState().getValue();

        if (wasPlayingBeforePause) {
            controlManager.pause();
        }
    }

    // 页面重新可见时，若之前在播放则恢复
    public void onPageVisible() {
        // For example, URL A playing, then hidden: pause gives PAUSED, and visible again calls
        // play(A), which restarts the existing player. A page hidden while buffering records
        // BUFFERING and is not resumed.
        if (wasPlayingBeforePause && lastPlaybackState == AudioPlaybackState.PLAYING) {
            controlManager.resume();
        }
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Releases the player and drops every registered control.
        this.controlManager.release();
    }



}
