package com.ixsatro.businessui.lib.components.player.controller.gesture;

/**
 * Gestures on the player surface. Drag deltas are fractions of the view: horizontal drags seek
 * (dx / width), vertical drags on the left part set brightness and on the right part volume
 * (-dy / height, so dragging up is positive).
 */
public interface PEPlayerGestureListener {
    /**
     * Its result is what onSingleTapConfirmed returns to the GestureDetector.
     */
    boolean onSingleTapGesture();

    void onDoubleTapGesture();

    void onLongPressGesture();

    void onScale(float scale);

    void onStartBrightnessGesture();

    void onBrightnessGesture(float delta);

    void onEndBrightness();

    void onStartVolume();

    void onVolumeGesture(float delta);

    void onEndVolume();

    void onStartFF_REW();

    void onFF_REWGesture(float delta);

    void onEndFF_REW();

    /**
     * Sent on every up or cancel, after the end call of any drag.
     */
    void onTouchUp();
}
