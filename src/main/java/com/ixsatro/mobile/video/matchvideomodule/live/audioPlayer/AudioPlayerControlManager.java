package com.ixsatro.mobile.video.matchvideomodule.live.audioPlayer;

import java.util.ArrayList;

/**
 * Forwards commands to the player manager and then tells every registered control about the action
 * and about player events.
 */
public class AudioPlayerControlManager {

    private final IAudioPlayerManager playerManager;

    private final ArrayList<IAudioPlayerControl> playerControlList = new ArrayList<>();

    /**
     * The listener is added to the player here and never removed. The player keeps a reference to
     * this object for as long as the player lives.
     */
    public AudioPlayerControlManager(IAudioPlayerManager playerManager) {
        this.playerManager = playerManager;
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

    public void play(String url) {
        playerManager.play(url);
        dispatchOnPlay();
    }

    /**
     * Replays the stored URL. The player resumes in place only when it is PAUSED on that URL. Does
     * nothing after stop(), which clears the URL.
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
        dispatchOnPause();
    }

    public void stop() {
        playerManager.stop();
        dispatchOnStop();
    }

    public void setMute(boolean mute) {
        // A null mute value counts as changed, so the first call always goes through.
        if (playerManager.getIsMuted().getValue() != null && mute == playerManager.getIsMuted().getValue()) {
            return;
        }
        playerManager.setMute(mute);
        dispatchOnMuteChanged(mute);
    }

    public void toggleMute() {
        boolean isMuted = playerManager.getIsMuted().getValue() != null && playerManager.getIsMuted().getValue();
        setMute(!isMuted);
    }

    public void seekTo(long position) {
        playerManager.seekTo(position);
        dispatchOnSeek(position);
    }

    public void registerAudioPlayerControl(IAudioPlayerControl control) {
        playerControlList.add(control);
    }

    public void unRegisterAudioPlayerControl(IAudioPlayerControl control) {
        playerControlList.remove(control);
    }

    /**
     * Returns the live list, not a copy. Changing it while a dispatch is running throws
     * ConcurrentModificationException.
     */
    public ArrayList<IAudioPlayerControl> getAudioPlayerControlList() {
        return playerControlList;
    }

    /**
     * Player events can come from the timer thread, so callbacks may run off the main thread.
     */
    private void dispatchPlayerEvent(AudioPlaybackState playbackState) {
        for (IAudioPlayerControl control : playerControlList) {
            control.onPlaybackStateChanged(playbackState);
        }
    }

    private void dispatchPlayerProgress(long currentPosition, long duration) {
        for (IAudioPlayerControl control : playerControlList) {
            control.onProgress(currentPosition, duration);
        }
    }

    private void dispatchPlayerError(String error) {
        for (IAudioPlayerControl control : playerControlList) {
            control.onError(error);
        }
    }

    private void dispatchOnPlay() {
        for (IAudioPlayerControl control : playerControlList) {
            control.onPlay();
        }
    }

    private void dispatchOnPause() {
        for (IAudioPlayerControl control : playerControlList) {
            control.onPause();
        }
    }

    private void dispatchOnStop() {
        for (IAudioPlayerControl control : playerControlList) {
            control.onStop();
        }
    }

    private void dispatchOnSeek(long position) {
        for (IAudioPlayerControl control : playerControlList) {
            control.onSeek(position);
        }
    }

    private void dispatchOnMuteChanged(boolean isMuted) {
        for (IAudioPlayerControl control : playerControlList) {
            control.onMuteChanged(isMuted);
        }
    }

    public AudioPlayerStatistics getStatistics() {
        return playerManager.getStatistics();
    }

    /**
     * Clears the controls after releasing, so they still receive the IDLE state that release
     * sends.
     */
    public void release(){
        playerManager.release();
        playerControlList.clear();
    }
}
