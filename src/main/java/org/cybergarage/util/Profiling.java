/*
 * Logs the wall-clock milliseconds between start and end under a fixed tag at info level; when
 * DEBUG is false both calls do nothing.
 */
package org.cybergarage.util;

import android.util.Log;

public class Profiling {

    private static String TAG = "qiyi_profiling";
    private static boolean DEBUG = true;

    private long mTime;

    public Profiling() {
        mTime = 0;
    }

    public void start() {
        if (!DEBUG) {
            return;
        }

        mTime = System.currentTimeMillis();
    }

    public void end(String str) {
        if (!DEBUG) {
            return;
        }

        long now = System.currentTimeMillis();
        // If start was never called, mTime is still 0, so the logged value is the current epoch
        // time.
        i(str + " time: " + (now - mTime));
    }

    public static int i(String value) {
        return Log.i(TAG, value);
    }

}
