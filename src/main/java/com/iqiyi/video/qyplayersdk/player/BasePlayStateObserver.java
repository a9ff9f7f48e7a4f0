package com.iqiyi.video.qyplayersdk.player;

import com.iqiyi.video.qyplayersdk.log.PlayerSdkLog;
import com.iqiyi.video.qyplayersdk.player.state.BaseState;
import com.iqiyi.video.qyplayersdk.player.state.Buffer;
import com.iqiyi.video.qyplayersdk.player.state.Pause;
import com.iqiyi.video.qyplayersdk.player.state.Playing;
import com.iqiyi.video.qyplayersdk.player.state.Stopped;

/**
 * Play state observer that cares for every state and only logs it; subclasses name their module
 * (PlayerObserversUtils.STATE_OBSERVER_*) and override what they need.
 */
public abstract class BasePlayStateObserver implements IPlayStateObserver {

    /**
     * In this class it only labels the log lines.
     */
    public abstract String getModule();

    @Override
    public boolean isCareState(BaseState state) {
        // Cares for every state by default. Subclasses narrow this, as the observer in
        // StatisticsController does.
        return true;
    }

    @Override
    public void onPrepared() {
        log("Prepared");
    }

    @Override
    public void onPlaying(Playing state) {
        log(state);
    }

    @Override
    public void onPaused(Pause state) {
        log(state);
    }

    @Override
    public void onBuffer(Buffer state) {
        log(state);
    }

    @Override
    public void onPreloadSuccess() {
        log("PreloadSuccess");
    }

    @Override
    public void onStop(Stopped state) {
        log(state);
    }

    private void log(Object state) {
        // Builds the message only when debug logging is on, so otherwise the string concatenation
        // is skipped.
        if (PlayerSdkLog.isDebug()) {
            PlayerSdkLog.d("PLAY_SDK", getModule() + " has been notified play state: " + state);
        }
    }
}
