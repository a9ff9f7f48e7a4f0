package com.ixsatro.mobile.video.matchvideomodule.live.backTrace;

import android.content.res.Configuration;

/**
 * Back trace component for a live stream, driven by play state, progress and configuration
 * changes.
 */
public interface ILveBackTraceComponent {

    //Release
    public void release();


    void onMovieStart();

    public void onConfigurationChanged(Configuration configuration);


    /**
     * @param isLive     whether the stream is live
     * @param canShowAds Does it show an ad?
     */
    void setPlayState(boolean isLive, boolean canShowAds);


    /**
     * Carries a progress value together with a url.
     */
    void setProgress(int progress, String url);

    boolean isPaused();


    //sets the live status ui
    void setLiveStatusUi(boolean live);


    /**
     * @param isReplay Selection for Replay
     */
    void refreshLive(boolean isReplay, boolean live);


    // set Thumb image
    public void setSeekBarThumb(String thumb, int width, int height);

    /**
     * movieStartTime is passed together with the replay flag.
     */
    void setCanReplay(boolean isCanReplay, long movieStartTime);

    /**
     * Called when the player controller's visibility changes.
     */
    void onPlayerControllerVisibleChanged(boolean isVisible);
}
