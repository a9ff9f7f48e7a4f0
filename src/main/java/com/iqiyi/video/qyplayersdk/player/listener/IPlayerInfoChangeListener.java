package com.iqiyi.video.qyplayersdk.player.listener;

import com.iqiyi.video.qyplayersdk.model.PlayerInfo;

/**
 * Hears a change of the player info.
 */
public interface IPlayerInfoChangeListener {
    /**
     * Receives the whole current info, not just the fields that changed.
     */
    void onPlayerInfoChanged(PlayerInfo playerInfo);
}
