/*
 * Playback events for a barrage layer; SsBDanmakuManager pauses on prepare, error, buffer start
 * and video pause.
 */
package com.ixsatro.mobile.video.danmaku;

public interface IDanmakuVideoLifecycle {
    void prepare();

    void onRenderStart(long curTime);

    void onEnd();

    void onError();

    void onBufferStart();

    void onBufferEnd(long curTime);

    void onVideoPaused();

    void onVideoResumed(long curTime);

    void onSeekDone(long curTime);
}
