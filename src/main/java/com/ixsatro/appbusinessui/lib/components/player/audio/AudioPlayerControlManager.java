package com.ixsatro.appbusinessui.lib.components.player.audio;

import java.util.ArrayList;

/**
 * @des 音频播放器控制管理器
 */
public class AudioPlayerControlManager {

    private final IAudioPlayerManager playerManager;

    private final ArrayList<IAudioPlayerControl> playerControlList = new ArrayList<>();

    public AudioPlayerControlManager(IAudioPlayerManager playerManager) {
        this.playerManager = playerManager;
        // Bridges player events to every registered control. The listener is added once, for the
        // whole lifetime of this manager.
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
        // Controls are notified right after play() is called, before any playback state arrives
        // from the player.
        dispatchOnPlay();
    }

    public void resume() {
        // Resume replays the last URL through play(). Nothing happens when no URL has been played.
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
        // A null mute value counts as unknown, so the first call always applies and dispatches.
        // Otherwise controls are notified only on a real change.
        if (playerManager.getIsMuted().getValue() == null || mute != playerManager.getIsMuted().getValue()) {
            playerManager.setMute(mute);
            dispatchOnMuteChanged(mute);
        }
    }

    public void toggleMute() {
        // Null is treated as not muted, so toggling from null mutes.
        setMute(!(playerManager.getIsMuted().getValue() != null && playerManager.getIsMuted().getValue()));
    }

    public void seekTo(long position) {
        playerManager.seekTo(position);
        dispatchOnSeek(position);
    }

    /**
     * No duplicate check: a control registered twice receives each event twice.
     */
    public void registerAudioPlayerControl(IAudioPlayerControl control) {
        playerControlList.add(control);
    }

    public void unRegisterAudioPlayerControl(IAudioPlayerControl control) {
        playerControlList.remove(control);
    }

    /**
     * Returns the live list, not a copy. Changing it, or registering or unregistering during a
     * dispatch, can throw ConcurrentModificationException.
     */
    public ArrayList<IAudioPlayerControl> getAudioPlayerControlList() {
        return playerControlList;
    }

    private void dispatchPlayerEvent(AudioPlaybackState state) {
        for (IAudioPlayerControl control : playerControlList) {
            control.onPlaybackStateChanged(state);
        }
    }

    private void dispatchPlayerProgress(long currentPosition, long duration) {
        for (IAudioPlayerControl control : playerControlList) {
            control.onProgress(currentPosition,duration);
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

    private void dispatchOnMuteChanged(boolean mute) {
        for (IAudioPlayerControl control : playerControlList) {
            control.onMuteChanged(mute);
        }
    }

    /**
     * 获取统计信息
     */
    public AudioPlayerStatistics getStatistics() {
        return playerManager.getStatistics();
    }

    /**
     * Releases the player first, then drops the controls. No further events are dispatched after
     * the list is cleared.
     */
    public void release() {
        playerManager.release();
        playerControlList.clear();
    }
}
