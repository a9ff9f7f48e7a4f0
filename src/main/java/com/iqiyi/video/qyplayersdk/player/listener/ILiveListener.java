package com.iqiyi.video.qyplayersdk.player.listener;

/**
 * Hears live-stream messages of the core.
 */
public interface ILiveListener {
    /**
     * Both methods take an action code and a string; read the string according to the action.
     */
    void onEpisodeMessage(int action, String data);

    void onLiveStreamCallback(int action, String data);
}
