package com.ixsatro.mobile.video.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Reports the soft keyboard's height of an activity (0 when it closes) to one listener.
 */
public class KeyBoardMonitorInActivity {

    public interface KeyboardHeightListener {
        void onKeyboardHeightChanged(int height);
    }

    /**
     * One activity at a time; registering again replaces the previous listener.
     */
    private View decorView;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    /**
     * -1 is never a real height, so the first layout always reports, even 0 for a closed keyboard.
     */
    private int lastHeight = -1;

    public void registerKeyboardHeightListener(Activity activity, KeyboardHeightListener listener) {
        if (activity == null || listener == null) {
            return;
        }
        // Removes any earlier listener, so one instance never reports twice per layout.
        unregisterKeyboardHeightListener(activity);
        decorView = activity.getWindow().getDecorView();
        layoutListener = () -> {
            Rect rect = new Rect();
            decorView.getWindowVisibleDisplayFrame(rect);
            int rootHeight = decorView.getRootView().getHeight();
            // The window height minus the bottom of the visible frame is what the keyboard or bars
            // cover.
            int height = rootHeight - rect.bottom;
            // What remains below the visible frame without a keyboard is the navigation bar.
            if (height < rootHeight / 5) {
                height = 0;
            }
            // Only changes are reported, not every layout pass.
            if (height != lastHeight) {
                lastHeight = height;
                listener.onKeyboardHeightChanged(height);
            }
        };
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    public void unregisterKeyboardHeightListener(Activity activity) {
        if (decorView != null && layoutListener != null) {
            decorView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }
        decorView = null;
        layoutListener = null;
        // Reset so the next register reports from scratch.
        lastHeight = -1;
    }
}
