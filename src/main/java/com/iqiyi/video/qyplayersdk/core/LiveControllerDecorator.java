package com.iqiyi.video.qyplayersdk.core;

import com.iqiyi.video.qyplayersdk.log.PlayerSdkLog;
import com.norvabex.player.livecontroller.LiveController;
import com.norvabex.player.livecontroller.MctoLiveControllerInvalidException;
import com.norvabex.player.mctoplayer.MctoPlayerMovieParams;
import com.norvabex.player.mctoplayer.MctoPlayerUserInfo;

/**
 * Wraps the core's live controller like PumaPlayerDecorator wraps the player: a call on a
 * controller that is not (or no longer) valid is logged and ignored instead of thrown.
 */
public class LiveControllerDecorator extends LiveController {
    private static final String TAG = "{LiveControllerDecorator}";

    @Override
    public void Prepare(MctoPlayerMovieParams movieParams, MctoPlayerUserInfo userInfo) {
        // Only the invalid-controller exception is caught here and in the methods below; any other
        // exception still reaches the caller.
        try {
            super.Prepare(movieParams, userInfo);
        } catch (MctoLiveControllerInvalidException e) {
            printException(e);
        }
    }

    @Override
    public void Stop() {
        try {
            super.Stop();
        } catch (MctoLiveControllerInvalidException e) {
            printException(e);
        }
    }

    @Override
    public void SetLiveStatus(int state) {
        try {
            super.SetLiveStatus(state);
        } catch (MctoLiveControllerInvalidException e) {
            printException(e);
        }
    }

    /**
     * Answers 0 when the controller is invalid, which a caller cannot tell apart from a real 0.
     */
    @Override
    public long GetServerTime() {
        try {
            return super.GetServerTime();
        } catch (MctoLiveControllerInvalidException e) {
            printException(e);
        }
        return 0;
    }

    @Override
    public void RegisterPumaPlayer(long playerId) {
        try {
            // An invalid controller leaves the player unregistered; only the log shows it.
            super.RegisterPumaPlayer(playerId);
        } catch (MctoLiveControllerInvalidException e) {
            printException(e);
        }
    }

    @Override
    public void SetLiveMessage(int msgType, String param) {
        try {
            super.SetLiveMessage(msgType, param);
        } catch (MctoLiveControllerInvalidException e) {
            printException(e);
        }
    }

    private void printException(Exception e) {
        // Logs the message only, without the stack trace.
        PlayerSdkLog.e("PLAY_SDK_CORE_API", TAG, " live controller invalid: ", e.getMessage());
    }
}
