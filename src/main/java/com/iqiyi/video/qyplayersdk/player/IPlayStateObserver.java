package com.iqiyi.video.qyplayersdk.player;

import com.iqiyi.video.qyplayersdk.player.state.BaseState;
import com.iqiyi.video.qyplayersdk.player.state.Buffer;
import com.iqiyi.video.qyplayersdk.player.state.Pause;
import com.iqiyi.video.qyplayersdk.player.state.Playing;
import com.iqiyi.video.qyplayersdk.player.state.Stopped;

/**
 * Follows the player's states; only the states it cares for are handed to it.
 */
public interface IPlayStateObserver {
    /**
     * Asked for each state. The matching on method is called only when it answers true.
     */
    boolean isCareState(BaseState state);

    void onPrepared();

    void onPlaying(Playing state);

    void onPaused(Pause state);

    void onBuffer(Buffer state);

    void onPreloadSuccess();

    void onStop(Stopped state);
}
