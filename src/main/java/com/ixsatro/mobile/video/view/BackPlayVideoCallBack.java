package com.ixsatro.mobile.video.view;

/**
 * Playback callbacks for playing, paused and resumed states.
 */
public interface BackPlayVideoCallBack {
	void onVPPlaying();
	void onVideoPaused();
    void onVideoResumed();
}
