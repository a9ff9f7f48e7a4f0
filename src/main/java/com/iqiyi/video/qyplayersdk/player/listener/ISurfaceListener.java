package com.iqiyi.video.qyplayersdk.player.listener;

/**
 * Hears the render surface's life.
 */
public interface ISurfaceListener {
    void onSurfaceCreate(int width, int height);

    void onSurfaceCreateQueueFront(int width, int height);

    void onSurfaceChanged(int width, int height);

    void onSurfaceLayoutParamsChanged();

    /**
     * After this, drop any reference to the old surface.
     */
    void onSurfaceDestroy();
}
