package com.ixsatro.mobile.video.utils;

/**
 * Drops a second click on the same button within 500 ms.
 */
public class NoShakeBtnUtil {

    /**
     * The window is shared by all buttons, since the state is static.
     */
    private static final long INTERVAL_MS = 500;
    private static long lastClickTime;
    private static int lastViewId = -1;

    /**
     * Each call, even a dropped one, restarts the window, so taps every 400 ms on one button keep
     * being dropped. A different id is never dropped.
     */
    public static synchronized boolean isFastDoubleClick(int viewId) {
        long now = System.currentTimeMillis();
        boolean fast = viewId == lastViewId && now - lastClickTime < INTERVAL_MS;
        lastClickTime = now;
        lastViewId = viewId;
        return fast;
    }
}
