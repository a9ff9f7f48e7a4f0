/*
 * Attaches a global-layout listener to the first child of the activity's content FrameLayout and
 * resizes that child to the visible window height whenever that height changes. assistActivity
 * must run after the content view is set, because the constructor reads child 0 and its
 * FrameLayout params immediately. The helper instance is reachable only through the listener,
 * which stays registered for the life of the view.
 */
package com.ixsatro.mobile.video.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * 软键盘弹出时，按可见区域调整内容视图的高度
 */
public class AdjustResizeCompatibilityHelper {

    private View mChildOfContent;
    private int usableHeightPrevious;
    private FrameLayout.LayoutParams frameLayoutParams;

    public static void assistActivity (Activity activity) {
        new AdjustResizeCompatibilityHelper(activity);
    }


    /**
     * Layout params are read after the listener is added; this causes no problem because the
     * listener only runs on a later layout pass.
     */
    private AdjustResizeCompatibilityHelper(Activity activity) {
        FrameLayout content = (FrameLayout) 
activity.findViewById(android.R.id.content);
        mChildOfContent = content.getChildAt(0);
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                possiblyResizeChildOfContent();
            }
        });
        frameLayoutParams = (FrameLayout.LayoutParams) mChildOfContent.getLayoutParams();
    }

    private void possiblyResizeChildOfContent() {
        int usableHeightNow = computeUsableHeight();
        // Skipping unchanged heights matters because requestLayout triggers another global layout,
        // which would otherwise loop forever.
        if (usableHeightNow != usableHeightPrevious) {
            // Without FrameLayout params nothing is resized and the previous height is not
            // updated, so the check repeats on every pass.
            if(frameLayoutParams != null){
                int usbaleHeightSansKeyboard = mChildOfContent.getRootView().getHeight();
                int heightDifference = usbaleHeightSansKeyboard - usableHeightNow;
                // The subtraction cancels out, so the height becomes usableHeightNow; for example,
                // root 1920 and usable 1200 give a difference of 720 and a height of 1200.
                frameLayoutParams.height = usbaleHeightSansKeyboard - heightDifference;
                mChildOfContent.requestLayout();
                usableHeightPrevious = usableHeightNow;
            }

        }
    }

    private int computeUsableHeight() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        // Below Lollipop the height of the visible frame is used; from Lollipop on, bottom alone
        // is used, so the area above the frame's top is included (top 63, bottom 1200 gives 1137
        // versus 1200).
        return (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP) ? (r.bottom - r.top) : r.bottom;
    }
}
