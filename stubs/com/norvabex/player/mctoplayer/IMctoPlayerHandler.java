/*
 * Stand-in for part of the native player core (an outside engine that no registry serves): plain state, no decoding.
 */
package com.norvabex.player.mctoplayer;

public interface IMctoPlayerHandler {
    void OnMctoPlayerCallback(int p0, String p1);

    void OnSeekSuccess(long p0);

    void OnError(MctoPlayerError p0);

    void OnWaiting(boolean p0);

    void OnPlayerStateChanged(int p0);

    void OnVideoSizeChanged(int p0, int p1, int p2, int p3);

    void OnTrialWatching(int p0, long p1, long p2, String p3);

    void OnShowSubtitle(String p0, int p1);

    void OnStart();

    void OnSendPingback(int p0, long p1);

    void OnAdCallback(int p0, String p1);

    void OnLiveStreamCallback(int p0, String p1);

    void OnNotifyStreamState(int p0, MctoPlayerMovieSetting p1, MctoPlayerMovieSetting p2);

    void OnAdPrepared();

    void OnPrepared();

    void OnSubtitleLanguageChanged(String p0);

    void OnSnapShot(byte[] p0, int p1, int p2, int p3);

    void OnSubtitlePictures(MctoPlayerSubtitlePicture[] p0);
}
