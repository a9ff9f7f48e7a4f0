/*
 * Callback receiving an error as two integer codes, what and extra.
 */
package com.ixsatro.mobile.video.sportAd.listener;

public interface OnErrorListener {
	void onError(int what, int extra);
}
