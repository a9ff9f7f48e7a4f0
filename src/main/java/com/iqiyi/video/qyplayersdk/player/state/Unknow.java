package com.iqiyi.video.qyplayersdk.player.state;

/**
 * State for a video type the machine does not know; it accepts no request.
 */
public final class Unknow extends BaseState {

    @Override
    public int getStateType() {
        // Only the state type and name are overridden; everything else comes from BaseState.
        return UNKNOW;
    }

    @Override
    public String toString() {
        return "Unknow{}";
    }
}
