/*
 * Detects when the on-screen keyboard opens, closes or changes height by comparing the root view's
 * height with the window's visible frame on each global layout. watchSoftInputChanged first
 * resolves the navigation bar height, waiting for attachment if needed. It then stores the views
 * and listener and registers a layout listener. That listener reads and updates the shared fields
 * and calls ISoftInputChanged only when the shown state flips or the height changes while shown.
 */
package com.ixsatro.mobile.video.liveInteraction.controller;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.ixsatro.mobile.common.logger.Logcat;

public class SoftInputWatcher {
    private final String TAG = "SoftInputWatcher";

    private View rootView;
    private View anyView;

    public interface ISoftInputChanged {
        /**
         * enable is true while the keyboard is judged shown; diffY is the anchor view's bottom on
         * screen minus the visible frame bottom, positive when the view is covered.
         */
        void onChanged(boolean enable, int softInputHeight, int diffY);
    }

    private ISoftInputChanged listener;
    private myListener myListener;
    /**
     * Last keyboard height seen while shown, kept between layouts so a change in height can be
     * detected.
     */
    private int softInputHeight = 0;
    private boolean softInputHeightChanged = false;
    private boolean isNavigationBarShow = false;
    private int navigationHeight = 0;

    /**
     * Shown state as of the last change that fired, so callbacks come only on transitions.
     */
    private boolean isSoftInputShowing = false;

    /**
     * 监听
     * @param anyView 任意一个控件
     */
    public void watchSoftInputChanged(final View anyView, final ISoftInputChanged listener) {
        if (anyView == null || listener == null) return;

        final View rootView = anyView.getRootView();
        if (rootView == null) return;

        // All setup happens inside the callback, so if the view is not attached yet, no layout
        // listener is registered until it is.
        getNavigationBarHeight(anyView, (height, isNavigationBarShow) -> {
            this.navigationHeight = height;
            this.anyView = anyView;
            this.rootView = rootView;
            this.listener = listener;
            this.isNavigationBarShow = isNavigationBarShow;

            myListener = new myListener();
            anyView.getViewTreeObserver().addOnGlobalLayoutListener(myListener);
        });
    }

    /**
     * 移除监听
     */
    public void removeWatchSoftInputChanged() {
        if (myListener != null) {
            rootView.getViewTreeObserver().removeOnGlobalLayoutListener(myListener);
        }
    }

    /**
     * 通过系统资源获取虚拟导航栏高度
     *
     * @param context 上下文
     * @return 虚拟导航栏高度
     */
    private static int getNavigationBarHeight(Context context) {
        if (context == null) {
            return 0;
        }
        // 通过资源名“navigation_bar_height”获得虚拟导航栏高度
        Resources resources = context.getResources();
        // Looks up the platform dimension resource by name at runtime.
        return resources.getDimensionPixelSize(resources.getIdentifier("navigation_bar_height", "dimen", "android"));
    }

    /**
     * 获取虚拟导航栏高度、是否显示
     */
    public static void getNavigationBarHeight(View rootView, NavigationBarCallback callback) {
        // Prefers the bottom navigation-bar inset from the window insets; when that is zero, falls
        // back to the resource dimension while the visibility flag still comes from the insets.
        if (rootView.isAttachedToWindow()) {
            WindowInsetsCompat rootInsets = ViewCompat.getRootWindowInsets(rootView);
            int barH = rootInsets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom;
            boolean isNavigationBarShow = rootInsets.isVisible(WindowInsetsCompat.Type.navigationBars()) && rootInsets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom > 0;
            if (barH > 0) {
                callback.onHeight(barH, isNavigationBarShow);
            } else {
                callback.onHeight(getNavigationBarHeight(rootView.getContext()), isNavigationBarShow);
            }
        } else {
            // Defers the same inset reading until the view is attached, when root insets become
            // available.
            rootView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    WindowInsetsCompat rootInsets = ViewCompat.getRootWindowInsets(v);
                    int barH = rootInsets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom;
                    boolean isNavigationBarShow = rootInsets.isVisible(WindowInsetsCompat.Type.navigationBars()) && rootInsets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom > 0;
                    if (barH > 0) {
                        callback.onHeight(barH, isNavigationBarShow);
                    } else {
                        callback.onHeight(getNavigationBarHeight(rootView.getContext()), isNavigationBarShow);
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {

                }
            });

        }
    }

    class myListener implements ViewTreeObserver.OnGlobalLayoutListener {

        @Override
        public void onGlobalLayout() {
            //根布局高度
            int rootHeight = rootView.getHeight();
            Rect rect = new Rect();
            rootView.getWindowVisibleDisplayFrame(rect);
            Logcat.e(TAG, "getWindowVisibleDisplayFrame: bottom: " + rect.bottom + " top " + rect.top);
            //根布局高度-底部可视区域的bottom
            int diffValue = rootHeight - rect.bottom;
            // A gap equal to the bar height means the bar is showing and a zero gap means it is
            // hidden; any other gap, such as with the keyboard open, keeps the previous flag.
            if(diffValue == navigationHeight) {
                isNavigationBarShow = true;
            } else if (rootHeight - rect.bottom == 0) {
                isNavigationBarShow = false;
            }
            int mutableHeight = isNavigationBarShow ? navigationHeight : 0;
            boolean enable;
            int softInputHeight = 0;
            // Example: root height 2400, bar 120 shown, visible bottom 1400 gives 2400 - 120 -
            // 1400 = 880 px keyboard; a visible bottom of 2280 fails the test, so no keyboard.
            if (rootHeight - mutableHeight > rect.bottom) {
                enable = true;
                softInputHeight = (rootHeight - mutableHeight) - rect.bottom;
                if(SoftInputWatcher.this.softInputHeight != softInputHeight) {
                    softInputHeightChanged = true;
                    SoftInputWatcher.this.softInputHeight = softInputHeight;
                } else {
                    // Resetting here stops an earlier true from firing again on the next layout
                    // with the same height.
                    softInputHeightChanged = false;
                }
            } else {
                // The stored height is kept while hidden, so reopening at the same height still
                // fires because the shown state changes.
                enable = false;
            }
            Logcat.e(TAG, "isSoftInputShow: " + enable + " mutableHeight: " + mutableHeight + " rootHeight： "+ rootHeight + " rect.bottom: " + rect.bottom
             + " softInputHeight: " + softInputHeight + " this.softInputHeight: " + SoftInputWatcher.this.softInputHeight);

            int[] location = new int[2];
            anyView.getLocationOnScreen(location);
            // Fires on open, on close, or on a height change while open; on close the height
            // passed is 0.
            if(isSoftInputShowing != enable || (enable && softInputHeightChanged)) {
                if (listener != null) {
                    listener.onChanged(enable, softInputHeight, (location[1] + anyView.getHeight()) - rect.bottom);
                    Logcat.e(TAG, " onChanged: isSoftInputShow: " + enable + " softInputHeight: " + softInputHeight + " navigationHeight: " + navigationHeight + " diffY: " + ((location[1] + anyView.getHeight()) - rect.bottom) + " isNavigationBarShow: " + isNavigationBarShow);
                    Logcat.e(TAG, "location: " + location[1] + " anyView.Height: " + anyView.getHeight() + " rect.bottom: " + rect.bottom);
                }
                isSoftInputShowing = enable;
            }

        }
    }
}
