/*
 * Gives player business event observers a base. Movie start, seek begin, seek complete, caton and
 * ad state changes are only logged, and only when debug logging is on. Ad data, play loop and
 * surface change callbacks do nothing. Subclasses override just the events they handle.
 */
package com.iqiyi.video.qyplayersdk.cupid.interfaces;

import com.iqiyi.video.qyplayersdk.cupid.entity.CupidAdState;
import com.iqiyi.video.qyplayersdk.cupid.entity.QYAdDataSource;
import com.iqiyi.video.qyplayersdk.log.PlayerSdkLog;
import com.iqiyi.video.qyplayersdk.player.IPlayerBusinessEventObserver;

/**
 * 播放器业务事件检测回调实现类
 */
public abstract class BasePlayerBusinessEventObserver implements IPlayerBusinessEventObserver {
    /**
     * Private, unlike the field in the lifecycle base class, so a subclass can change the logged
     * name only by overriding getTag().
     */
    private String mTag = "BasePlayerBusinessEventObserver";

    protected String getTag() {
        return mTag;
    }

    @Override
    public void onMovieStart() {
        if (PlayerSdkLog.isDebug()) {
            PlayerSdkLog.i("PLAY_SDK", getTag() + " has been notified Player Business Event : MovieStart.");
        }
    }

    @Override
    public void onSeekBegin() {
        if (PlayerSdkLog.isDebug()) {
            PlayerSdkLog.i("PLAY_SDK", getTag() + " has been notified Player Business Event : SeekBegin.");
        }
    }

    @Override
    public void onSeekComplete() {
        if (PlayerSdkLog.isDebug()) {
            PlayerSdkLog.i("PLAY_SDK", getTag() + " has been notified Player Business Event : SeekComplete.");
        }
    }

    @Override
    public void onAdDataSourceReady(QYAdDataSource qyAdDataSource) {

    }

    @Override
    public void onPlayLoop() {

    }

    @Override
    public void onCaton(long when) {
        if (PlayerSdkLog.isDebug()) {
            PlayerSdkLog.i("PLAY_SDK", getTag() + " has been notified Player Business Event : onCaton. when = " + when);
        }
    }

    /**
     * String concatenation turns adState into its toString() text, and a null state is logged as
     * "null" rather than failing.
     */
    @Override
    public void onAdStateChange(CupidAdState adState) {
        if (PlayerSdkLog.isDebug()) {
            PlayerSdkLog.i("PLAY_SDK", getTag() + " has been notified Player Business Event : AdStateChange. adState = " + adState);
        }
    }

    @Override
    public void onSurfaceChanged(int width, int height) {

    }
}
