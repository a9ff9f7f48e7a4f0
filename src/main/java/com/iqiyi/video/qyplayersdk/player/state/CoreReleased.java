/*
 * This state represents a player core that has been freed. It rejects start, pause, stop and core
 * release with a warning log and returns false for each. A playback request restarts the
 * lifecycle: it asks the state machine to rebuild the core, switches to Idle and hands the request
 * to that new state. Release moves straight to End, and position and duration are still read from
 * the wrapper when one is given.
 */
package com.iqiyi.video.qyplayersdk.player.state;

import com.iqiyi.video.qyplayersdk.log.PlayerSdkLog;
import com.iqiyi.video.qyplayersdk.model.PlayData;
import com.iqiyi.video.qyplayersdk.player.QYMediaPlayerProxy;

/**
 * 播放器内核已释放的状态。
 */
public class CoreReleased extends BaseState {

    /**
     * This field is used to switch states and to request a rebuild of the core.
     */
    private IStateMachine mStateMachine;

    public CoreReleased(IStateMachine stateMachine) {
        mStateMachine = stateMachine;
    }

    /**
     * 先通知重建播放器内核，再进入idle状态继续播放。
     */
    @Override
    protected boolean playback(QYMediaPlayerProxy mediaPlayerWrapper, PlayData playData) {
        // The rebuild notice is sent before switching to Idle, so the core exists again before
        // Idle's playback initializes it and moves on toward Preparing.
        mStateMachine.notifyConstructPlayerCore();
        BaseState currentState = mStateMachine.transformStateToIdle();

        // The returned value is whatever the new state's playback reports, not a value decided
        // here.
        return currentState.playback(mediaPlayerWrapper, playData);
    }

    /**
     * 内核已释放，忽略start请求
     */
    @Override
    protected boolean start(QYMediaPlayerProxy mediaPlayerWrapper) {
        PlayerSdkLog.w("PLAY_SDK", "ignore current request to start, because current state is CoreReleased{}.");
        return false;
    }

    @Override
    protected boolean pause(QYMediaPlayerProxy mediaPlayerWrapper) {
        PlayerSdkLog.w("PLAY_SDK", "shouldn't call pause method in CoreReleased{} state.");
        return false;
    }

    @Override
    protected boolean stopPlayback(QYMediaPlayerProxy mediaPlayerWrapper) {
        PlayerSdkLog.w("PLAY_SDK", "shouldn't call stopPlayback method in CoreReleased{} state.");
        return false;
    }

    @Override
    protected boolean releasePlayerCore(QYMediaPlayerProxy mediaPlayerWrapper) {
        PlayerSdkLog.w("PLAY_SDK", "shouldn't call releasePlayerCore method in CoreReleased{} state.");
        return false;
    }

    /**
     * CoreReleasing状态下调用过release时，内核释放完成后会执行到这里
     */
    @Override
    protected boolean release(QYMediaPlayerProxy mediaPlayerWrapper) {
        // CoreReleasing.onReleaseFinish calls this with a null wrapper. That is fine, because the
        // wrapper is never used here.
        mStateMachine.transformStateToEnd();
        return true;
    }

    @Override
    protected boolean onReleaseFinish() {
        // This overrides the base method only to return false without the debug log.
        return false;
    }

    @Override
    protected boolean onError() {
        return false;
    }

    @Override
    protected long getCurrentPosition(QYMediaPlayerProxy mediaPlayerWrapper) {
        // A null wrapper gives 0 instead of failing; getDuration below does the same.
        return mediaPlayerWrapper != null ? mediaPlayerWrapper.getCurrentPosition() : 0;
    }

    @Override
    protected long getDuration(QYMediaPlayerProxy mediaPlayerWrapper) {
        return mediaPlayerWrapper != null ? mediaPlayerWrapper.getDuration() : 0;
    }

    @Override
    public String toString() {
        return "CoreReleased{}";
    }

    @Override
    public int getStateType() {
        return CORE_RELEASED;
    }
}
