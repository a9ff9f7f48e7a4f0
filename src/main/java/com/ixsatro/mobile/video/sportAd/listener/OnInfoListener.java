/*
 * Callback receiving an info event as two integer codes, what and extra.
 */
package com.ixsatro.mobile.video.sportAd.listener;

public interface OnInfoListener {
	void onInfo(int what, int extra);
}
