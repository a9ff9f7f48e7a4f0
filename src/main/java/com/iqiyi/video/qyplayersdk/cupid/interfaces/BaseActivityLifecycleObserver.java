/*
 * Gives activity lifecycle observers a base whose start, resume, pause and stop callbacks only
 * write a debug log, while create and destroy do nothing. Subclasses override the callbacks they
 * need. Every log line takes its name from getTag(), so a subclass can rename itself by setting
 * mTag.
 */
package com.iqiyi.video.qyplayersdk.cupid.interfaces;

import com.iqiyi.video.qyplayersdk.log.PlayerSdkLog;
import com.iqiyi.video.qyplayersdk.player.IActivityLifecycleObserver;

/**
 * activity生命周期回调实现类
 */
public abstract class BaseActivityLifecycleObserver implements IActivityLifecycleObserver {
    /**
     * Protected, so a subclass can assign its own name here and have it appear in the log lines
     * without overriding getTag().
     */
    protected String mTag = "BaseActivityLifecycleObserver";

    protected String getTag() {
        return mTag;
    }

    @Override
    public void onActivityCreate() {
    }

    @Override
    public void onActivityStart() {
        if (PlayerSdkLog.isDebug()) {
            PlayerSdkLog.i("PLAY_SDK", getTag() + " has been notified Activity Lifecycle: Start.");
        }
    }

    @Override
    public void onActivityResume() {
        if (PlayerSdkLog.isDebug()) {
            PlayerSdkLog.d("PLAY_SDK", getTag() + " has been notified Activity Lifecycle: Resume.");
        }
    }

    @Override
    public void onActivityPause() {
        if (PlayerSdkLog.isDebug()) {
            PlayerSdkLog.d("PLAY_SDK", getTag() + " has been notified Activity Lifecycle: Pause.");
        }
    }

    @Override
    public void onActivityStop() {
        if (PlayerSdkLog.isDebug()) {
            PlayerSdkLog.i("PLAY_SDK", getTag() + " has been notified Activity Lifecycle: Stop.");
        }
    }

    @Override
    public void onActivityDestory() {
    }
}
