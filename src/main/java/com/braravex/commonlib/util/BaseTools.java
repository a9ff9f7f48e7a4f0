package com.braravex.commonlib.util;

import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

/**
 * UI helpers of the AI ball library.
 */
public class BaseTools {
    private static final long CLICK_INTERVAL_MS = 500;
    /**
     * Shared by every caller, so one accepted tap blocks all guarded taps for 500 ms.
     */
    private static long lastClickTime;

    /**
     * Click guard: true when the tap may go on, i.e. no accepted tap came in the last 500 ms;
     * false for a too fast repeat.
     */
    public static synchronized boolean isFastDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        // The zero check lets the first tap pass even when elapsedRealtime is still under 500.
        if (lastClickTime != 0 && now - lastClickTime < CLICK_INTERVAL_MS) {
            return false;
        }
        // Rejected taps leave the window unchanged.
        lastClickTime = now;
        return true;
    }

    /**
     * Draws the view at its natural size into a bitmap.
     */
    public static Bitmap textview2bitmap(View view) {
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        view.measure(spec, spec);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        return view.getDrawingCache();
    }
}
