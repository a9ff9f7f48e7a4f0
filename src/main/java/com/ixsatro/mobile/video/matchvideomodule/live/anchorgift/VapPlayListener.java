/*
 * Callbacks from VapPlayManager: playback start, completion, teardown and failure.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.anchorgift;

public interface VapPlayListener {
    public void onVideoStart();

    public void onVideoComplete();

    public void onVideoDestroy();

    public void onFailed();
}
