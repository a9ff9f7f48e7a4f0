/*
 * Sits between callers and an IAudioPlayerManager. Each user command is forwarded to the player
 * and then announced to every registered IAudioPlayerControl. Player events (state, progress,
 * errors) come in through a listener added in the constructor and are relayed to the same
 * controls. The control list is guarded by its own monitor, and dispatch loops iterate over a
 * copy, so a control can register or unregister from inside a callback. release releases the
 * player and empties the list.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.audioPlayer;

import java.util.ArrayList;

public class AudioPlayerControlManager {

    private final IAudioPlayerManager playerManager;

    /**
     * Guarded by synchronizing on the list itself. A control registered twice is notified twice,
     * and each unregister removes one occurrence.
     */
    private final ArrayList<IAudioPlayerControl> playerControlList = new ArrayList<>();

    public AudioPlayerControlManager(IAudioPlayerManager playerManager) {
        this.playerManager = playerManager;
        // This listener is never removed, so it lasts as long as the player keeps it.
        playerManager.addPlayerEventListener(new AudioPlayerEventListener() {
            @Override
            public void onPlaybackStateChanged(AudioPlaybackState state) {
                dispatchPlayerEvent(state);
            }

            @Override
            public void onProgress(long currentPosition, long duration) {
                dispatchPlayerProgress(currentPosition, duration);
            }

            @Override
            public void onError(String error) {
                dispatchPlayerError(error);
            }
        });
    }

    /**
     * onPlay is sent as soon as the call returns, even if the player gave up for lack of focus;
     * actual start is reported later as a PLAYING state event.
     */
    public void play(String url) {
        playerManager.play(url);
        dispatchOnPlay();
    }

    /**
     * Replays the URL the player still holds; once stop() has cleared it, nothing happens and no
     * onPlay is sent.
     */
    public void resume() {
        String currentUrl = playerManager.getCurrentUrl();
        if (currentUrl != null) {
            playerManager.play(currentUrl);
            dispatchOnPlay();
        }
    }

    public void pause() {
        playerManager.pause();
        // Sent whether or not the player was actually playing.
        dispatchOnPause();
    }

    public void stop() {
        playerManager.stop();
        dispatchOnStop();
    }

    public void setMute(boolean mute) {
        // Skips both the player call and the notification when the LiveData already holds the
        // requested value; a null value always goes through.
        if (playerManager.getIsMuted().getValue() != null && mute == playerManager.getIsMuted().getValue()) {
            return;
        }
        playerManager.setMute(mute);
        dispatchOnMuteChanged(mute);
    }

    public void toggleMute() {
        // A null value counts as unmuted, so toggling from null mutes.
        boolean isMuted = playerManager.getIsMuted().getValue() != null && playerManager.getIsMuted().getValue();
        setMute(!isMuted);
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

    /**
     * The copy is taken under the lock, so callbacks run without holding it.
     */
    private ArrayList<IAudioPlayerControl> snapshotControls() {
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

    /**
     * Player events arrive on the main thread; the player hands its progress ticks to the main
     * thread.
     */
    private void dispatchPlayerEvent(AudioPlaybackState playbackState) {
        for (IAudioPlayerControl control : snapshotControls()) {
            control.onPlaybackStateChanged(playbackState);
        }
    }

    private void dispatchPlayerProgress(long currentPosition, long duration) {
        for (IAudioPlayerControl control : snapshotControls()) {
            control.onProgress(currentPosition, duration);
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

    private void dispatchOnMuteChanged(boolean isMuted) {
        for (IAudioPlayerControl control : snapshotControls()) {
            control.onMuteChanged(isMuted);
        }
    }

    public AudioPlayerStatistics getStatistics() {
        // Returns the player's own statistics object, which keeps changing as playback goes on.
        return playerManager.getStatistics();
    }

    public void release(){
        // The player is released first, so the IDLE event it fires still reaches the controls
        // before the list is emptied.
        playerManager.release();
        synchronized (playerControlList) {
            playerControlList.clear();
        }
    }
}
