package com.iqiyi.video.qyplayersdk.player.state;

/**
 * Last state: the player has been released and accepts no request.
 */
public final class End extends BaseState {

    @Override
    public int getStateType() {
        return END;
    }

    @Override
    public String toString() {
        // Constant text, because End has no fields to print.
        return "End{}";
    }
}
