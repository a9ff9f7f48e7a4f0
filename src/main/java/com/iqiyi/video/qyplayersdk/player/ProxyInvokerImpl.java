package com.iqiyi.video.qyplayersdk.player;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.iqiyi.video.qyplayersdk.core.view.IQYRenderView;
import com.iqiyi.video.qyplayersdk.error.PlayerError;
import com.iqiyi.video.qyplayersdk.error.PlayerErrorV2;
import com.iqiyi.video.qyplayersdk.model.PlayerInfo;
import com.iqiyi.video.qyplayersdk.model.QYPlayerControlConfig;
import com.iqiyi.video.qyplayersdk.player.config.IQYPlayerCtrlConfigObserver;
import com.iqiyi.video.qyplayersdk.player.data.utils.PlayDataUtils;
import com.iqiyi.video.qyplayersdk.player.state.BaseState;
import com.ixsatro.mobile.iqyplayer.async.IScheduledAsyncTask;

/**
 * IProxyInvoker on a QYMediaPlayer: each call goes to the player.
 */
class ProxyInvokerImpl implements IProxyInvoker {
    /**
     * Nothing is cached here: each call reads the player's current value.
     */
    private final QYMediaPlayer mPlayer;

    ProxyInvokerImpl(QYMediaPlayer player) {
        mPlayer = player;
    }

    @Override
    public IScheduledAsyncTask getScheduledAsyncTask() {
        return mPlayer.getScheduledAsyncTask();
    }

    @Override
    public int getCurrentCoreType() {
        return mPlayer.getCurrentCoreType();
    }

    @Override
    public BaseState getCurrentState() {
        return mPlayer.getCurrentState();
    }

    @Override
    public int getCurrentStateVideoType() {
        return mPlayer.getCurrentStateVideoType();
    }

    @Override
    public int getCurrentAudioMode() {
        return mPlayer.getCurrentAudioMode();
    }

    @Override
    public PlayerInfo getNullablePlayerInfo() {
        return mPlayer.getNullablePlayerInfo();
    }

    @Override
    public QYPlayerControlConfig getControlConfig() {
        // Same config under the player's longer method name.
        return mPlayer.getQYPlayerControlConfig();
    }

    @Override
    public ViewGroup getParentView() {
        return mPlayer.getParentView();
    }

    @Override
    public View getRenderViewParentView() {
        // Null when there is no render view, no view, or a parent that is not a View, for example
        // the window's root.
        IQYRenderView renderView = mPlayer.getRenderView();
        View view = renderView != null ? renderView.getView() : null;
        ViewParent parent = view != null ? view.getParent() : null;
        // instanceof is false for null, so a missing parent also ends here as null.
        return parent instanceof View ? (View) parent : null;
    }

    @Override
    public int getRenderHeight() {
        return mPlayer.getRenderHeight();
    }

    @Override
    public boolean isShowWaterMark() {
        return mPlayer.isShowWaterMark();
    }

    @Override
    public void notifyPlayerInfoChanged() {
        mPlayer.dispatchPlayerInfoChanged();
    }

    @Override
    public void showOrHideLoading(boolean show) {
        mPlayer.dispatchShowOrHideLoading(show);
    }

    @Override
    public void onError(PlayerError error) {
        // Hands the error to the player's dispatch rather than calling listeners here.
        mPlayer.dispatchErrorCallback(error);
    }

    @Override
    public void onErrorV2(PlayerErrorV2 error) {
        mPlayer.dispatchErrorV2Callback(error);
    }

    @Override
    public void rePlayback(PlayerInfo playerInfo) {
        // Plays the given info again from the current position, narrowed to int by the cast before
        // conversion.
        mPlayer.playback(PlayDataUtils.convert(playerInfo, (int) mPlayer.getCurrentPosition()));
    }

    @Override
    public void unregisterCtrlConfigObserver(IQYPlayerCtrlConfigObserver observer) {
        mPlayer.unregisterCtrlConfigObserver(observer);
    }

    @Override
    public void dispatchTrialWatchingEnd() {
        mPlayer.dispatchTrialWatchingEnd();
    }

    @Override
    public void dispatchLiveTrialWatchingCountdown() {
        mPlayer.dispatchLiveTrialWatchingCountdown();
    }
}
