/*
 * Declares playback-state callbacks; the error callback carries what and extra codes.
 */
package com.ixsatro.mobile.video.videoview;

public interface TextureVideoViewImple {
    void onVPBuffering();
    void onVPError(int what, int extra);
    void onVPFirstLoading();
    void onVPComplete();
    void onVPPlaying();
}
