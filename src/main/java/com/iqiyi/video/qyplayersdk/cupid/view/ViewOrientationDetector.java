/*
 * Tracks whether a host view is wider than it is tall and tells a listener when that changes. The
 * constructor takes the starting state from the view's current size and registers a layout-change
 * listener. That listener treats a layout pass where both width and height moved by more than 100
 * pixels since the previous pass as a rotation, while forceCheck compares the current width and
 * height directly. Both paths share the isLandscape flag, and release must be called to unregister
 * the layout listener.
 */
package com.iqiyi.video.qyplayersdk.cupid.view;

import android.view.View;

import com.iqiyi.video.qyplayersdk.util.ScreenTool;

/**
 * 监听宿主容器View的方向变化
 */
public class ViewOrientationDetector {
    private final View targetView;
    private boolean isLandscape;
    private final IViewOrientationListener listener;

    /**
     * Size from the previous layout pass; 0 means no pass has been seen yet, so the first layout
     * only records the size and never reports a change.
     */
    private int lastWidth = 0;
    private int lastHeight = 0;

    public interface IViewOrientationListener {
        void onOrientationChanged(boolean isLandScape);
    }

    public ViewOrientationDetector(View targetView, IViewOrientationListener listener) {
        this.targetView = targetView;
        this.listener = listener;
        // Before the first layout both sizes are 0, so this starts as false.
        this.isLandscape = targetView.getWidth() > targetView.getHeight(); // 初始状态
        targetView.addOnLayoutChangeListener(mOnLayoutChangeListener);
    }

    public boolean isLandscape() {
        return isLandscape;
    }

    public void forceCheck() {
        int width = targetView.getWidth();
        int height = targetView.getHeight();
        // A view with a zero size is skipped so it can't flip the state; only a real change of the
        // flag is reported, and the new flag itself is passed on.
        if (width > 0 && height > 0) {
            boolean landscape = width > height;
            if (landscape != isLandscape) {
                isLandscape = landscape;
                if (listener != null) {
                    listener.onOrientationChanged(isLandscape);
                }
            }
        }
    }

    /**
     * After this, layout changes no longer update the flag; only forceCheck still can.
     */
    public void release() {
        targetView.removeOnLayoutChangeListener(mOnLayoutChangeListener);
    }

    private final View.OnLayoutChangeListener mOnLayoutChangeListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            int newWidth = right - left;
            int newHeight = bottom - top;

            // 宽高互换（差值均超过100）视为方向发生变化
            if (lastWidth != 0 && lastHeight != 0 &&
                    Math.abs(newWidth - lastWidth) > 100 &&
                    Math.abs(newHeight - lastHeight) > 100) {

                // Example: 1080x1920 after 1920x1080 differs by 840 on both sides, so the flag
                // becomes false; 1080x1920 to 1080x1800 changes only the height and is ignored.
                isLandscape = newWidth > newHeight;
                if (listener != null) {
                    // The listener receives the screen orientation from ScreenTool, not the flag
                    // just computed from the view.
                    listener.onOrientationChanged(ScreenTool.isLandScape(targetView.getContext()));
                }
            }

            // Stored on every pass, including ignored ones, so the next comparison is against the
            // latest size and small gradual resizes never add up to a rotation.
            lastWidth = newWidth;
            lastHeight = newHeight;
        }
    };
}
