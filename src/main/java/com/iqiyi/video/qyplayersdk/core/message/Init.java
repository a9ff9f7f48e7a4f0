/*
 * Wraps building the player core as a PlayerMessage. The constructor stores the core, the player
 * settings and the user info, and execute() passes the settings and user info to buildPlayer.
 * beforeExecute and afterExecute only write log lines around that call.
 */
package com.iqiyi.video.qyplayersdk.core.message;

import com.iqiyi.video.qyplayersdk.core.IPlayerCore;
import com.iqiyi.video.qyplayersdk.core.data.model.PlayerSetting;
import com.iqiyi.video.qyplayersdk.log.PlayerSdkLog;
import com.norvabex.player.mctoplayer.MctoPlayerUserInfo;

/**
 * initial the PlayerCore
 */
public class Init extends PlayerMessage {
    private static final String TAG = "{Init}";
    private final IPlayerCore mPlayerCore;
    private final PlayerSetting mSetting;

    private final MctoPlayerUserInfo mPlayerUserInfo;

    public Init(
            IPlayerCore playerCore,
            PlayerSetting settings,
            MctoPlayerUserInfo playerUserInfo
    ) {
        PlayerSdkLog.i("PLAY_SDK_CORE", TAG,
                "; new Init.");
        mPlayerCore = playerCore;
        mSetting = settings;
        mPlayerUserInfo = playerUserInfo;
    }

    @Override
    public void beforeExecute() {
        PlayerSdkLog.i("PLAY_SDK_CORE", TAG,
                "; begin to execute init.");
    }

    @Override
    public void execute() {
        // A null core turns the message into a no-op. Settings and user info are passed to
        // buildPlayer exactly as stored, including null.
        if (mPlayerCore != null) {
            mPlayerCore.buildPlayer(mSetting, mPlayerUserInfo);
        }
    }

    @Override
    public void afterExecute() {
        PlayerSdkLog.i("PLAY_SDK_CORE", TAG,
                "; init finished.");
    }

    @Override
    public String toString() {
        return TAG + super.toString();
    }
}
