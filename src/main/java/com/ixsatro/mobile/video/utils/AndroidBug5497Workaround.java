package com.ixsatro.mobile.video.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Full-screen pages do not shrink when the soft keyboard opens (adjustResize is ignored with a
 * translucent status bar): this resizes the content view to the part of the window that stays
 * visible, so inputs at the bottom stay above the keyboard.
 */
public class AndroidBug5497Workaround {

    private final View childOfContent;
    private final FrameLayout.LayoutParams frameLayoutParams;
    private int usableHeightPrevious;

    /**
     * The instance is held only by the layout listener on the content's child. That listener is
     * never removed, so the resizing lasts as long as the view does.
     */
    public static void assistActivity(Activity activity) {
        new AndroidBug5497Workaround(activity);
    }

    private AndroidBug5497Workaround(Activity activity) {
        FrameLayout content = activity.findViewById(android.R.id.content);
        // This must run after setContentView. Without a child, childOfContent is null and the next
        // line throws.
        childOfContent = content.getChildAt(0);
        frameLayoutParams = (FrameLayout.LayoutParams) childOfContent.getLayoutParams();
        childOfContent.getViewTreeObserver().addOnGlobalLayoutListener(this::possiblyResizeChildOfContent);
    }

    private void possiblyResizeChildOfContent() {
        Rect r = new Rect();
        childOfContent.getWindowVisibleDisplayFrame(r);
        // r.bottom is the visible frame's bottom edge, which is the height the content can use
        // above the keyboard.
        int usableHeightNow = r.bottom;
        if (usableHeightNow != usableHeightPrevious) {
            int usableHeightSansKeyboard = childOfContent.getRootView().getHeight();
            int heightDifference = usableHeightSansKeyboard - usableHeightNow;
            // Over a quarter of the root height hidden counts as the keyboard. A smaller gap, such
            // as a navigation bar, restores full height. Example: root 2000, bottom 1200 gives 800
            // > 500, so the height becomes 1200.
            if (heightDifference > usableHeightSansKeyboard / 4) {
                frameLayoutParams.height = usableHeightSansKeyboard - heightDifference;
            } else {
                frameLayoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
            }
            childOfContent.requestLayout();
            // requestLayout starts another global layout. This remembered value makes that pass,
            // and any unchanged one, do nothing.
            usableHeightPrevious = usableHeightNow;
        }
    }
}
