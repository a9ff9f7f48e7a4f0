/*
 * Declares four calls for scroll handling to forward to: a dragging notice, a delayed idle
 * request, forwarding of upward-pull touch events and an enabled check.
 */
package com.ixsatro.businessui.lib.utils;

import android.view.MotionEvent;

public interface IHandAdListScrollSink {
    void notifyDragging();

    void scheduleIdleDelayed();

    void dispatchSurfaceUpwardPullTouch(MotionEvent event);

    boolean isEventEnabled();
}
