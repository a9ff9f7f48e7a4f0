/*
 * Callbacks for the stages a short-video player reports: first loading, playing, buffering, error
 * and completion.
 */
package com.ixsatro.mobile.video.videocenter.widgets;

public interface ShortVideoPlayerCallBack {
    public void onVPFirstLoading();
    public void onVPPlaying();
    public void onVPBuffering();
    public void onVPError();
    public void onVPComplete();
}
