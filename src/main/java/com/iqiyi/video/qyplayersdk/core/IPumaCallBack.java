package com.iqiyi.video.qyplayersdk.core;

/**
 * Lets the big core's callback layer drive its player: start, stop and mute it, and hand on the
 * live controller's events.
 */
public interface IPumaCallBack {
    void start();

    void stop();

    void setMute(int muteType);

    /**
     * Both values are handed on from the live controller as received.
     */
    void onLiveStreamCallback(int liveStreamInfo, String extInfo);

    /**
     * The live programme is ready; the player prepares it only when isNeedPumaPrepare is set.
     */
    void onLivePrepare(boolean isNeedPumaPrepare, long movieId, long albumId, long channelId, String liveDataUrl);
}
