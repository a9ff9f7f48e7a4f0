package com.iqiyi.pui.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * The soft keyboard on the account pages: show/hide it, and tell a page when it appears, its
 * height, and each layout pass of the window's content.
 */
public class PBKeyboardUtils {
    /** Part of the visible height the keyboard must cover before it counts as shown. */
    static final float KEYBOARD_MIN_RATIO = 0.15f;
    /**
     * Shared by all attached pages: the last height any of them saw while the keyboard was shown.
     * Hiding the keyboard does not reset it.
     */
    private static int sKeyboardHeight;

    public interface OnKeyboardShowingListener {
        default void onKeyboardShowing(boolean isShowing) {
        }

        default void onKeyboardHeightChanged(int keyboardHeight) {
        }

        default void onGlobalLayout(boolean isKeyboardShowing, Rect r, View contentView) {
        }
    }

    /** Watches the activity's content; detach the returned listener when the page goes. */
    public static ViewTreeObserver.OnGlobalLayoutListener attach(Activity activity,
                                                                 OnKeyboardShowingListener listener) {
        final View content = activity.findViewById(android.R.id.content);
        ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            // Starts false, so the first pass reports a showing change only if the keyboard is
            // already up.
            private boolean lastShowing;
            private int lastHeight;

            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                content.getWindowVisibleDisplayFrame(r);
                int rootHeight = content.getRootView().getHeight();
                // Everything below the visible frame counts. For example, root 2400 px and visible
                // bottom 1500 px give 900 px covered; 900 > 0.15 * 2400 = 360, so it counts as
                // shown.
                int covered = rootHeight - r.bottom;
                // A root of height 0 (not laid out yet) never counts as shown.
                boolean showing = rootHeight > 0 && covered > rootHeight * KEYBOARD_MIN_RATIO;
                // Height is reported only while shown and only on change. lastHeight survives a
                // hide, so reopening at the same height reports nothing new.
                if (showing && covered != lastHeight) {
                    lastHeight = covered;
                    sKeyboardHeight = covered;
                    listener.onKeyboardHeightChanged(covered);
                }
                if (showing != lastShowing) {
                    lastShowing = showing;
                    listener.onKeyboardShowing(showing);
                }
                // Called on every pass, after any height or showing change of that same pass.
                listener.onGlobalLayout(showing, r, content);
            }
        };
        content.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        return layoutListener;
    }

    /**
     * Looks the content view up again, so pass the same activity given to attach. Null arguments
     * do nothing.
     */
    public static void detach(Activity activity, ViewTreeObserver.OnGlobalLayoutListener listener) {
        if (activity == null || listener == null) {
            return;
        }
        View content = activity.findViewById(android.R.id.content);
        if (content != null) {
            content.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
        }
    }

    /** The height the keyboard had when last shown, in px (0 before it was shown). */
    public static int getKeyboardHeight(Context context) {
        // context is not used.
        return sKeyboardHeight;
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // 0 when the platform has no such dimen, since resource ids are above 0.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static void showKeyboard(View view) {
        if (view == null) {
            return;
        }
        // Focus comes first, so this view is the one the input method serves.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void hideKeyboard(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void hideSoftInput(Activity activity, EditText editText) {
        // The given field wins over the focused view. With neither, nothing happens.
        if (editText != null) {
            hideKeyboard(editText);
        } else if (activity != null && activity.getCurrentFocus() != null) {
            hideKeyboard(activity.getCurrentFocus());
        }
    }
}
