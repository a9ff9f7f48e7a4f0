/*
 * Callbacks a player reports through: readiness with a length, loading, seeking, end, errors,
 * first render, pause and resume.
 */
package com.velvirel.rsvideokernnellibrary;

public interface RSVideoEventInterface {
    void readyToPlay(int len);
    void onLoadingStart();
    void onLoadingEnd();
    void prepair();
    void onSeekDone();
    void onEnd();
    void onError();
    void onRenderStart();
    void onVideoPaused();
    void onVideoResumed();
}
