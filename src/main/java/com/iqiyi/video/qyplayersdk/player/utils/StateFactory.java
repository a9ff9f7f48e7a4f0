/*
 * Builds BaseState instances for the player, and each call returns a new object. createBufferState
 * chooses the buffer subclass from an int video type and passes alreadyStarted into it. The other
 * methods create fixed states, and the pre-ad playing state is given a null argument.
 */
package com.iqiyi.video.qyplayersdk.player.utils;

import com.iqiyi.video.qyplayersdk.log.PlayerSdkLog;
import com.iqiyi.video.qyplayersdk.player.state.BaseState;
import com.iqiyi.video.qyplayersdk.player.state.Idle;
import com.iqiyi.video.qyplayersdk.player.state.MiddleAdBuffer;
import com.iqiyi.video.qyplayersdk.player.state.MovieBuffer;
import com.iqiyi.video.qyplayersdk.player.state.PostAdBuffer;
import com.iqiyi.video.qyplayersdk.player.state.PreAdBuffer;
import com.iqiyi.video.qyplayersdk.player.state.PreAdPlaying;
import com.iqiyi.video.qyplayersdk.player.state.PreloadSuccess;
import com.iqiyi.video.qyplayersdk.player.state.Prepared;
import com.iqiyi.video.qyplayersdk.player.state.Unknow;

public class StateFactory {

    private StateFactory() {

    }

    public static BaseState createIdleState() {
        return new Idle();
    }

    public static BaseState createPreparedState() {
        return new Prepared();
    }

    /**
     * The mapping is 1 to PreAdBuffer, 2 to MiddleAdBuffer, 3 to MovieBuffer and 4 to
     * PostAdBuffer. Any other value throws IllegalArgumentException when PlayerSdkLog.isDebug() is
     * true, and otherwise falls back to Unknow, which ignores alreadyStarted. For example,
     * videoType 5 in a non-debug run returns Unknow.
     */
    public static BaseState createBufferState(int videoType, boolean alreadyStarted) {
        BaseState result;

        if (videoType == 1) {
            result = new PreAdBuffer(alreadyStarted);
        } else if (videoType == 3) {
            result = new MovieBuffer(alreadyStarted);
        } else if (videoType == 2) {
            result = new MiddleAdBuffer(alreadyStarted);
        } else if (videoType == 4) {
            result = new PostAdBuffer(alreadyStarted);
        } else {
            if (PlayerSdkLog.isDebug()) {
                throw new IllegalArgumentException("videoType is unsupport, videoType = " + videoType);
            }
            result = new Unknow();
        }

        return result;
    }

    public static BaseState createPreloadSuccessState() {
        return new PreloadSuccess();
    }

    public static BaseState createPreAdPlayingState() {
        return new PreAdPlaying(null);
    }
}
