package com.iqiyi.video.qyplayersdk.player.listener;

/**
 * Hears the video's size.
 */
public interface IOnVideoSizeChangedListener {
    /**
     * These are the sizes of the video itself, not of the view showing it.
     */
    void onVideoSizeChanged(int width, int height);
}
