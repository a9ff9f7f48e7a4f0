package com.ixsatro.mobile.video.sportAd.listener;

/**
 * Implement this to react when the player control panel is shown or hidden.
 */
public interface OnControlPanelVisibilityChangeListener {
	/**
	 * 播放器控制面板显示或者隐藏时候的回调
	 * @param isVisible true显示，false 隐藏
	 */
	void change(boolean isVisible);
}
