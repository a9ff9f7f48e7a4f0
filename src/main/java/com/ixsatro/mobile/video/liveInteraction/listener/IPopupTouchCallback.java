/*
 * Single callback signalling that a popup received a touch.
 */
package com.ixsatro.mobile.video.liveInteraction.listener;

public interface IPopupTouchCallback {

    void hasTouch();
}
