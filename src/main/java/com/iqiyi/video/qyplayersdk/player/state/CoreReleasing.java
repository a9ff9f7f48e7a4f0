/*
 * This state is active while the player core is being freed. A release request that arrives during
 * this time is only recorded in mNeedReleaseSDK. When onReleaseFinish runs, the state machine
 * moves to CoreReleased, and any recorded release is then carried out on that new state. A
 * playback request does not wait for the release to finish: it asks for a rebuild, switches to
 * Idle and delegates to it. Start, pause and stop are refused.
 */
package com.iqiyi.video.qyplayersdk.player.state;

import com.iqiyi.video.qyplayersdk.log.PlayerSdkLog;
import com.iqiyi.video.qyplayersdk.model.PlayData;
import com.iqiyi.video.qyplayersdk.player.QYMediaPlayerProxy;

public class CoreReleasing extends BaseState {

    private IStateMachine mStateMachine;
    /**
     * 释放内核期间调用过release，内核释放完成后需要继续release。
     */
    private boolean mNeedReleaseSDK;

    public CoreReleasing(IStateMachine stateMachine) {
        mStateMachine = stateMachine;
    }

    /**
     * 先通知重建播放器内核，再进入idle状态继续播放。
     */
    @Override
    protected boolean playback(QYMediaPlayerProxy mediaPlayerWrapper, PlayData playData) {
        // The steps match CoreReleased.playback: notify the rebuild, switch to Idle, then delegate
        // to Idle's playback.
        mStateMachine.notifyConstructPlayerCore();
        BaseState currentState = mStateMachine.transformStateToIdle();
        return currentState.playback(mediaPlayerWrapper, playData);
    }

    /**
     * 内核释放中，忽略start请求
     */
    @Override
    protected boolean start(QYMediaPlayerProxy mediaPlayerWrapper) {
        PlayerSdkLog.w("PLAY_SDK", "ignore current request to start, because current state is CoreReleasing{}.");
        return false;
    }

    @Override
    protected boolean pause(QYMediaPlayerProxy mediaPlayerWrapper) {
        PlayerSdkLog.w("PLAY_SDK", "shouldn't call pause method in CoreReleasing{} state.");
        return false;
    }

    @Override
    protected boolean stopPlayback(QYMediaPlayerProxy mediaPlayerWrapper) {
        // Unlike pause and start, this is logged at error level.
        PlayerSdkLog.e("PLAY_SDK", "shouldn't call stopPlayback method in CoreReleasing{} state.");
        return false;
    }

    @Override
    protected boolean releasePlayerCore(QYMediaPlayerProxy mediaPlayerWrapper) {
        // do nothing
        return false;
    }

    @Override
    protected boolean onReleaseFinish() {
        // The switch comes first so that a recorded release runs on the CoreReleased state that is
        // returned.
        BaseState currentState = mStateMachine.transformStateToReleased();

        boolean isRelease = true;
        if (mNeedReleaseSDK) {
            // A null wrapper is passed because CoreReleased.release does not use it; that state
            // moves to End and returns true.
            isRelease = currentState.release(null);
        }
        // The result is true when no release was recorded and the state change alone completes the
        // step.
        return isRelease;
    }

    @Override
    protected boolean onError() {
        return false;
    }

    /**
     * 这里只做标记，等内核释放完成后再执行release。
     */
    @Override
    protected boolean release(QYMediaPlayerProxy mediaPlayerWrapper) {
        // Returning false signals that the release did not happen yet; it runs from
        // onReleaseFinish.
        mNeedReleaseSDK = true;
        return false;
    }

    @Override
    protected long getCurrentPosition(QYMediaPlayerProxy mediaPlayerWrapper) {
        return mediaPlayerWrapper != null ? mediaPlayerWrapper.getCurrentPosition() : 0;
    }

    @Override
    protected long getDuration(QYMediaPlayerProxy mediaPlayerWrapper) {
        return mediaPlayerWrapper != null ? mediaPlayerWrapper.getDuration() : 0;
    }

    @Override
    public String toString() {
        return "CoreReleasing{}";
    }

    @Override
    public int getStateType() {
        return CORE_RELEASING;
    }
}
