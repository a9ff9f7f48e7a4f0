package org.velreren.video.router.utils;

/**
 * The router's own log tag.
 */
public final class RouterLog {
    /**
     * This is the same tag APMUtils uses for its fallback log.
     */
    private static final String TAG = "QYRouter";

    private RouterLog() {
    }

    public static void d(String msg) {
        LogUtils.d(TAG, msg);
    }

    public static void e(String msg) {
        LogUtils.e(TAG, msg);
    }
}
