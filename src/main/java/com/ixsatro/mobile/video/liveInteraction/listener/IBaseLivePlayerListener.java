/*
 * Callbacks a live player uses to report errors, completion, loading, rendering and its play,
 * pause, resume and stop states.
 */
package com.ixsatro.mobile.video.liveInteraction.listener;

public interface IBaseLivePlayerListener {

    void onLivePlayError(int code, boolean isCurrentPlay, String msg);

    void onLivePlayComplete();

    void onLiveLoading();

    void onLiveLoadingFinished();

    void onRenderingStart();

    void onLiveResumed();

    void onLivePaused();

    void onLiveStopped();

    void onPrepared();

    void onLiveStartPlay();
}
