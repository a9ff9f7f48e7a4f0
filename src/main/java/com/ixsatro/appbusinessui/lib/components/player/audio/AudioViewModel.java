/*
 * Connects one audio player to a screen: play, pause, stop, seek and mute go through an
 * AudioPlayerControlManager built on the same IAudioPlayerManager, whose LiveData is read back
 * directly. The constructor follows two mute streams from MuteStateModel, and the muteBtnStatus
 * flag, set by toggleMute and setMatchMuteState, decides whether those streams may change mute.
 * onPageInvisible and onPageVisible save and restore playback around tab switches.
 */
package com.ixsatro.appbusinessui.lib.components.player.audio;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.ixsatro.appbusinessui.lib.components.player.panel.multiDevice.MuteStateModel;
import com.ixsatro.base.lib.utils.PELogUtils;

import java.util.ArrayList;

public class AudioViewModel extends ViewModel {

    private final IAudioPlayerManager mPlayerManager;
    private final AudioPlayerControlManager controlManager;
    /**
     * Snapshot written by onPageInvisible and read by onPageVisible; it stays as recorded until
     * the next onPageInvisible.
     */
    private boolean wasPlayingBeforePause = false;
    private AudioPlaybackState lastPlaybackState = null;
    private MuteStateModel muteStateModel;
    /**
     * Mute value last set from the mute button; while it is true, outside mute pushes are ignored,
     * so a button mute holds.
     */
    private boolean muteBtnStatus;

    public AudioViewModel(IAudioPlayerManager playerManager, MuteStateModel pageStateModel, LifecycleOwner lifecycleOwner) {
        mPlayerManager = playerManager;
        this.muteStateModel = pageStateModel;
        controlManager = new AudioPlayerControlManager(playerManager);
        this.muteStateModel.getLiveMuteSwitchState().observe(lifecycleOwner, muteSwitchState -> {
            // 0 is ignored, 1 mutes and any other value unmutes; for example, 2 gives
            // setMute(false).
            if (muteSwitchState == 0) return;
            if (isMuteBtnStatus()) return;
            setMute(muteSwitchState == 1);
        });

        pageStateModel.getLiveMuteState().observe(lifecycleOwner, view -> {
            if(isMuteBtnStatus()) {
                return;
            }
            setMute(view);
        });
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

    /**
     * Releases the player manager directly, while onCleared releases it through the control
     * manager.
     */
    public void release() {
        mPlayerManager.release();
    }

    public void setMute(boolean isMute) {
        controlManager.setMute(isMute);
    }

    public LiveData<Boolean> getIsMuteLiveData() {
        return mPlayerManager.getIsMuted();
    }

    public boolean getIsMute() {
        return Boolean.TRUE.equals(mPlayerManager.getIsMuted().getValue());
    }

    public void toggleMute() {
        controlManager.toggleMute();
        // Reads the mute value after the toggle, so the button flag and MuteStateModel match the
        // player.
        setMatchMuteState(getIsMute());
    }

    /**
     * @param isMute 是否静音
     */
    public void setMatchMuteState(boolean isMute) {
        setMuteBtnStatus(isMute);
        if (muteStateModel != null) {
            muteStateModel.setCurMatchVideoVoice(isMute, MuteStateModel.VOICE_MATCH);
            // Unmuting also asks the model to restore its last video voice.
            if (!isMute) {
                muteStateModel.setLastVideoVoice();
            }
        }
    }

    public void seekTo(long position) {
        controlManager.seekTo(position);
    }

    /**
     * 注册外部播放器控制处理器
     */
    public void registerAudioPlayerControl(IAudioPlayerControl control) {
        controlManager.registerAudioPlayerControl(control);
    }

    /**
     * 注销外部播放器控制处理器
     */
    public void unRegisterAudioPlayerControl(IAudioPlayerControl control) {
        controlManager.unRegisterAudioPlayerControl(control);
    }

    /**
     * 获取外部播放器控制处理器列表
     */
    public ArrayList<IAudioPlayerControl> getAudioPlayerControlList() {
        return controlManager.getAudioPlayerControlList();
    }

    /**
     * 获取当前播放状态
     */
    public AudioPlaybackState getPlaybackState() {
        return mPlayerManager.getPlaybackState().getValue();

    }

    /**
     * 页面不可见时（如切换Tab），保存播放状态并停止播放
     */
    public void onPageInvisible() {
        // A null isPlaying counts as not playing, so nothing is stopped.
        wasPlayingBeforePause = mPlayerManager.getIsPlaying().getValue() != null && mPlayerManager.getIsPlaying().getValue();
        lastPlaybackState = mPlayerManager.getPlaybackState().getValue();
        if (wasPlayingBeforePause) {
            controlManager.stop();
        }
        PELogUtils.INSTANCE.d(AudioPlayerManager.TAG, "AudioViewModel onPageInvisible ");
    }

    /**
     * 页面重新可见时（切换回Tab），如果之前在播放，则恢复播放
     */
    public void onPageVisible() {
        // Both checks must hold: isPlaying true while the state was BUFFERING leaves playback
        // stopped on return.
        if (wasPlayingBeforePause && lastPlaybackState == AudioPlaybackState.PLAYING) {
            controlManager.resume();
        }
        PELogUtils.INSTANCE.d(AudioPlayerManager.TAG, "AudioViewModel onPageVisible ");
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // 当 ViewModel 被清除时，释放资源
        controlManager.release();
    }

    public boolean isMuteBtnStatus() {
        return muteBtnStatus;
    }

    public void setMuteBtnStatus(boolean muteBtnStatus) {
        this.muteBtnStatus = muteBtnStatus;
    }
}
