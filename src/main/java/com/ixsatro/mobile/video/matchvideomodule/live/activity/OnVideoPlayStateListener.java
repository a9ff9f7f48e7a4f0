/*
 * Callback for pauses and resumes that happen while a video is already playing.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.activity;

public interface OnVideoPlayStateListener {
	/**
	 * 播放过程中视频暂停
	 */
	void onVideoPaused();

	/**
	 * 播放过程中视频恢复播放
	 */
	void onVideoResumed();
}
