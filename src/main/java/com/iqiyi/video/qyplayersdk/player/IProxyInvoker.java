package com.iqiyi.video.qyplayersdk.player;

import android.view.View;
import android.view.ViewGroup;

import com.iqiyi.video.qyplayersdk.error.PlayerError;
import com.iqiyi.video.qyplayersdk.error.PlayerErrorV2;
import com.iqiyi.video.qyplayersdk.model.PlayerInfo;
import com.iqiyi.video.qyplayersdk.model.QYPlayerControlConfig;
import com.iqiyi.video.qyplayersdk.player.config.IQYPlayerCtrlConfigObserver;
import com.iqiyi.video.qyplayersdk.player.state.BaseState;
import com.ixsatro.mobile.iqyplayer.async.IScheduledAsyncTask;

/**
 * What the proxy, the watermark and the trial-watching logic ask of the player that owns them.
 */
public interface IProxyInvoker {
    IScheduledAsyncTask getScheduledAsyncTask();

    int getCurrentCoreType();

    BaseState getCurrentState();

    int getCurrentStateVideoType();

    int getCurrentAudioMode();

    /**
     * May return null, as the name says, so check before use.
     */
    PlayerInfo getNullablePlayerInfo();

    QYPlayerControlConfig getControlConfig();

    ViewGroup getParentView();

    /**
     * The view that holds the render view, or null before the render view exists.
     */
    View getRenderViewParentView();

    int getRenderHeight();

    boolean isShowWaterMark();

    void notifyPlayerInfoChanged();

    /**
     * True shows the loading view; false hides it.
     */
    void showOrHideLoading(boolean show);

    void onError(PlayerError error);

    void onErrorV2(PlayerErrorV2 error);

    /**
     * Plays the given video again from the current position.
     */
    void rePlayback(PlayerInfo playerInfo);

    void unregisterCtrlConfigObserver(IQYPlayerCtrlConfigObserver observer);

    /**
     * The trial has run out: stop and tell the listeners.
     */
    void dispatchTrialWatchingEnd();

    /**
     * A live trial has begun: let the listeners show its countdown.
     */
    void dispatchLiveTrialWatchingCountdown();
}
