package com.ixsatro.mobile.video.utils;

import android.view.View;

import com.ixsatro.mobile.video.R;

/**
 * Drops a second click on the same view that comes within 500 ms of the first.
 */
public class ViewClickDebounce {

    private static final long INTERVAL_MS = 500;

    /** True when this click follows the view's last accepted click too closely. */
    public static boolean isFastClick(View view) {
        if (view == null) {
            return false;
        }
        long now = System.currentTimeMillis();
        // Only accepted clicks store a time, so during a burst of taps every tap within 500 ms of
        // the last accepted one is dropped, not within 500 ms of the previous tap.
        Object last = view.getTag(R.id.view_click_debounce_time);
        // A view with no stored time yet, or a tag of another type, counts as a first click and is
        // accepted.
        if (last instanceof Long && now - (Long) last < INTERVAL_MS) {
            return true;
        }
        view.setTag(R.id.view_click_debounce_time, now);
        return false;
    }
}
