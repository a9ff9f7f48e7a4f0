package com.fenrenor.XAPlugin.video.player.player;

/**
 * Receives playback progress; in a list player the values are offsets into the whole list.
 */
public interface OnPositionUpdateListener {

    /**
     * 更新进度信息
     * @param sender the object to send
     * @param progress the position of currently.
     * @param duration the duration of the video.
     */
    void onPositionUpdate(Object sender, long progress, long duration);
}
