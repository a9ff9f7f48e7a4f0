/*
 * Post-processes player errors for the QYMediaPlayer it was built with. Each callback reads the
 * error's v2 code, stops playback and releases the player core when PlayErrorMessageMgr classifies
 * that code as a flow error, then fills in description text looked up by the same code. The same
 * error object comes back, now carrying the description, so callers can keep using their own
 * reference.
 */
package com.iqiyi.video.qyplayersdk.util;

import android.os.Bundle;

import com.iqiyi.video.qyplayersdk.error.PlayErrorMessageMgr;
import com.iqiyi.video.qyplayersdk.error.PlayerError;
import com.iqiyi.video.qyplayersdk.error.PlayerErrorV2;
import com.iqiyi.video.qyplayersdk.player.QYMediaPlayer;

public class PlayerErrorProcessor {

    private static final String TAG = "PlayerErrorProcessor";

    private QYMediaPlayer mQYMediaPlayer;

    public PlayerErrorProcessor(QYMediaPlayer qyMediaPlayer) {
        mQYMediaPlayer = qyMediaPlayer;
    }

    public PlayerError onErrorCallback(PlayerError error) {
        String v2ErrorCode = error.getV2ErrorCode();
        if (PlayErrorMessageMgr.isWoFlowError(v2ErrorCode)) {
            onWoFLowError();
        }
        error.setDesc(getDesc(v2ErrorCode));
        return error;
    }

    public PlayerErrorV2 onErrorV2Callback(PlayerErrorV2 errorV2) {
        String v2ErrorCode = errorV2.getVirtualErrorCode();
        if (PlayErrorMessageMgr.isWoFlowError(v2ErrorCode)) {
            onWoFLowError();
        }
        errorV2.setDesc(getDesc(v2ErrorCode));
        errorV2.setDescWithoutCode(getDescWithoutCode(v2ErrorCode));
        return errorV2;
    }

    private void onWoFLowError() {
        mQYMediaPlayer.stopPlayback();
        // Playback is stopped first and the core released after, on the player passed to the
        // constructor.
        mQYMediaPlayer.releasePlayerCore();
    }

    private String getDesc(String errVcode) {
        return PlayErrorMessageMgr.getInstance().getErrorMsgByV2ErrCode(errVcode, null);
    }

    private String getDescWithoutCode(String errVcode) {
        // getDesc passes null where this passes a Bundle carrying "withOutCode" set to true; that
        // flag is the only difference between the two lookups.
        Bundle mBundle = new Bundle();
        mBundle.putBoolean("withOutCode", true);
        return PlayErrorMessageMgr.getInstance().getErrorMsgByV2ErrCode(errVcode, mBundle);
    }
}
