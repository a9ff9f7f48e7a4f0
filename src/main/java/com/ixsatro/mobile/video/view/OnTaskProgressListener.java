package com.ixsatro.mobile.video.view;

/**
 * Told each second of playback how long the watch task still needs (seconds).
 */
public interface OnTaskProgressListener {
    /**
     * progress holds the seconds still needed, not those already watched.
     */
    void onTaskProgressChanged(long progress);
}
