package com.ixsatro.mobile.video.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * Like AndroidBug5497Workaround, but the page turns the resizing on and off (registerKeyboardChanged /
 * unRegisterKeyboardChanged), e.g. only while its own input is in use.
 */
public class AndroidBug5497WorkaroundPro {

    private final View childOfContent;
    /**
     * Kept in a field so that the same listener object can later be removed.
     */
    private final ViewTreeObserver.OnGlobalLayoutListener listener = this::possiblyResizeChildOfContent;
    private int usableHeightPrevious;
    private boolean registered;

    public static AndroidBug5497WorkaroundPro assistActivity(Activity activity) {
        return new AndroidBug5497WorkaroundPro(activity);
    }

    private AndroidBug5497WorkaroundPro(Activity activity) {
        FrameLayout content = activity.findViewById(android.R.id.content);
        // This is null when the page has no content yet. Register and unregister then do nothing.
        childOfContent = content.getChildAt(0);
    }

    public void registerKeyboardChanged() {
        // The flag stops a second add, which would make each layout resize twice.
        if (childOfContent != null && !registered) {
            registered = true;
            childOfContent.getViewTreeObserver().addOnGlobalLayoutListener(listener);
        }
    }

    public void unRegisterKeyboardChanged() {
        if (childOfContent != null && registered) {
            registered = false;
            childOfContent.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
            // Resetting this lets the next registration resize on its first layout, even if the
            // visible bottom is unchanged.
            usableHeightPrevious = 0;
            // Restores full height so that no keyboard-sized gap stays after the resizing is
            // turned off.
            childOfContent.getLayoutParams().height = FrameLayout.LayoutParams.MATCH_PARENT;
            childOfContent.requestLayout();
        }
    }

    private void possiblyResizeChildOfContent() {
        Rect r = new Rect();
        childOfContent.getWindowVisibleDisplayFrame(r);
        int usableHeightNow = r.bottom;
        if (usableHeightNow != usableHeightPrevious) {
            int rootHeight = childOfContent.getRootView().getHeight();
            int keyboard = rootHeight - usableHeightNow;
            // This is the same value as rootHeight - keyboard. Example: root 2000, bottom 1200,
            // keyboard 800 > 500, so the height becomes 1200.
            childOfContent.getLayoutParams().height = keyboard > rootHeight / 4 ? usableHeightNow : FrameLayout.LayoutParams.MATCH_PARENT;
            childOfContent.requestLayout();
            usableHeightPrevious = usableHeightNow;
        }
    }
}
