/*
 * Stand-in for part of the native player core (an outside engine that no registry serves): the events a player reports to its handler.
 */
package com.norvabex.player.mctoplayer;

public interface IMctoPlayerHandler {
    void OnVideoSizeChanged(int x, int y, int width, int height);
    void OnAdPrepared();
    void OnAdCallback(int type, String message);
    void OnSubtitlePictures(MctoPlayerSubtitlePicture[] pictures);
    void OnSubtitleLanguageChanged(String message);
    void OnShowSubtitle(String subtitle, int index);
    void OnSeekSuccess(long position);
    void OnError(MctoPlayerError error);
    void OnMctoPlayerCallback(int cmd, String params);
    void OnNotifyStreamState(int state, MctoPlayerMovieSetting currentSetting, MctoPlayerMovieSetting targetSetting);
    void OnSnapShot(byte[] bufRGBA, int width, int height, int elapse);
    void OnWaiting(boolean s);
    void OnPlayerStateChanged(int state);
    void OnTrialWatching(int type, long startTime, long endTime, String authResult);
    void OnStart();
    void OnSendPingback(int i, long l);
    void OnLiveStreamCallback(int type, String s);
    void OnPrepared();
}
