/*
 * Delivers movie info to the player core as a PlayerMessage. execute() hands the stored
 * QYPlayerMovie to the core's setVideoPath and does nothing when the core is null. The before and
 * after hooks only log, and the before hook logs only in debug mode.
 */
package com.iqiyi.video.qyplayersdk.core.message;

import com.iqiyi.video.qyplayersdk.core.IPlayerCore;
import com.iqiyi.video.qyplayersdk.core.data.model.QYPlayerMovie;
import com.iqiyi.video.qyplayersdk.log.PlayerSdkLog;

/**
 * MPPlayerCore 初始化完成后，设置影片信息。
 */
public class SetVideoPath extends PlayerMessage {
    private static final String TAG = "{SetVideoPath}";

    private final IPlayerCore mPlayerCore;
    private final QYPlayerMovie mInfo;

    public SetVideoPath(IPlayerCore playerCore, QYPlayerMovie info) {
        mPlayerCore = playerCore;
        mInfo = info;
    }

    @Override
    public void beforeExecute() {
        if (PlayerSdkLog.isDebug()) {
            PlayerSdkLog.d("PLAY_SDK_CORE", TAG,
                    "; begin to excute. playerCore = " + mPlayerCore);
        }
    }

    @Override
    public void execute() {
        if (mPlayerCore != null) {
            PlayerSdkLog.d("PLAY_SDK_CORE", TAG,
                    "; excute ");
            // The movie object is forwarded as stored, with no null check of its own.
            mPlayerCore.setVideoPath(mInfo);
        }
    }

    @Override
    public void afterExecute() {
        PlayerSdkLog.d("PLAY_SDK_CORE", TAG,
                "; excute finish.");
    }

    @Override
    public String toString() {
        return TAG + super.toString();
    }
}
