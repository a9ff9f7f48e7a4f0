/*
 * Wraps an IAudioPlayerManager and fans its events and this class's own commands out to every
 * registered IAudioPlayerControl. The constructor subscribes one listener to the player that
 * forwards state, progress and error events. play, resume, pause, stop, setMute and seekTo call
 * the player first and then notify the controls. Registration and dispatch share a lock on
 * playerControlList, and each dispatch iterates a copy taken under that lock. release() releases
 * the player and drops all controls.
 */
package com.ixsatro.appbusinessui.lib.components.player.audio;

import java.util.ArrayList;

/**
 * @des 音频播放器控制管理器
 */
public class AudioPlayerControlManager {

    private final IAudioPlayerManager playerManager;

    /**
     * Guarded by synchronizing on the list itself in every method here except
     * getAudioPlayerControlList.
     */
    private final ArrayList<IAudioPlayerControl> playerControlList = new ArrayList<>();

    public AudioPlayerControlManager(IAudioPlayerManager playerManager) {
        this.playerManager = playerManager;
        this.playerManager.addPlayerEventListener(new AudioPlayerEventListener() {
            @Override
            public void onPlaybackStateChanged(AudioPlaybackState state) {
                dispatchPlayerEvent(state);
            }

            @Override
            public void onProgress(long currentPosition, long duration) {
                dispatchPlayerProgress(currentPosition,duration);
            }

            @Override
            public void onError(String error) {
                dispatchPlayerError(error);
            }
        });
    }

    public void play(String url) {
        playerManager.play(url);
        // Controls hear of the command right after the player call, whatever state the player ends
        // up in; the actual state arrives separately through onPlaybackStateChanged.
        dispatchOnPlay();
    }

    public void resume() {
        // Resumes by replaying the player's current URL; with no current URL nothing happens and
        // no control is notified.
        String currentURL = playerManager.getCurrentUrl();
        if (currentURL != null) {
            playerManager.play(currentURL);
            dispatchOnPlay();
        }
    }

    public void pause() {
        playerManager.pause();
        dispatchOnPause();
    }

    public void stop() {
        playerManager.stop();
        dispatchOnStop();
    }

    public void setMute(boolean mute) {
        // An unknown (null) mute state always applies the request; otherwise only a real change
        // reaches the player and the controls, so setting the same value twice notifies once.
        if (playerManager.getIsMuted().getValue() == null || mute != playerManager.getIsMuted().getValue()) {
            playerManager.setMute(mute);
            dispatchOnMuteChanged(mute);
        }
    }

    public void toggleMute() {
        // A null mute state counts as unmuted, so toggling from it mutes.
        setMute(!(playerManager.getIsMuted().getValue() != null && playerManager.getIsMuted().getValue()));
    }

    public void seekTo(long position) {
        playerManager.seekTo(position);
        dispatchOnSeek(position);
    }

    public void registerAudioPlayerControl(IAudioPlayerControl control) {
        synchronized (playerControlList) {
            playerControlList.add(control);
        }
    }

    public void unRegisterAudioPlayerControl(IAudioPlayerControl control) {
        synchronized (playerControlList) {
            playerControlList.remove(control);
        }
    }

    private ArrayList<IAudioPlayerControl> snapshotControls() {
        // Copying under the lock lets a control register or unregister from inside a callback
        // without disturbing the loop, and the callbacks run outside the lock.
        synchronized (playerControlList) {
            return new ArrayList<>(playerControlList);
        }
    }

    /**
     * Returns the live list, not a copy. Changing it directly bypasses the lock that registration
     * uses.
     */
    public ArrayList<IAudioPlayerControl> getAudioPlayerControlList() {
        return playerControlList;
    }

    private void dispatchPlayerEvent(AudioPlaybackState state) {
        for (IAudioPlayerControl control : snapshotControls()) {
            control.onPlaybackStateChanged(state);
        }
    }

    private void dispatchPlayerProgress(long currentPosition, long duration) {
        for (IAudioPlayerControl control : snapshotControls()) {
            control.onProgress(currentPosition,duration);
        }
    }

    private void dispatchPlayerError(String error) {
        for (IAudioPlayerControl control : snapshotControls()) {
            control.onError(error);
        }
    }

    private void dispatchOnPlay() {
        for (IAudioPlayerControl control : snapshotControls()) {
            control.onPlay();
        }
    }

    private void dispatchOnPause() {
        for (IAudioPlayerControl control : snapshotControls()) {
            control.onPause();
        }
    }

    private void dispatchOnStop() {
        for (IAudioPlayerControl control : snapshotControls()) {
            control.onStop();
        }
    }

    private void dispatchOnSeek(long position) {
        for (IAudioPlayerControl control : snapshotControls()) {
            control.onSeek(position);
        }
    }

    private void dispatchOnMuteChanged(boolean mute) {
        for (IAudioPlayerControl control : snapshotControls()) {
            control.onMuteChanged(mute);
        }
    }

    /**
     * 获取统计信息
     */
    public AudioPlayerStatistics getStatistics() {
        return playerManager.getStatistics();
    }

    public void release() {
        playerManager.release();
        // Clearing after the release call means any event the player dispatches synchronously
        // during release still reaches the controls.
        synchronized (playerControlList) {
            playerControlList.clear();
        }
    }
}
