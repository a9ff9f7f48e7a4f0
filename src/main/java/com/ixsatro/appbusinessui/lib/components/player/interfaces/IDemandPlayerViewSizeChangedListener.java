/*
 * Callback that passes a width, a height and an isTopic flag for sizing the player view.
 */
package com.ixsatro.appbusinessui.lib.components.player.interfaces;

/**
 * --点播调整播放器视图大小监听器
 */
public interface IDemandPlayerViewSizeChangedListener {

    public void setPlayerWidthAndHeight(int width, int height, boolean isTopic);
}
