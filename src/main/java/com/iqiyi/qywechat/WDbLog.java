/*
 * Forwards info and error logs to android.util.Log only while QYWXManager's mIsDebug flag is set,
 * reading it on every call.
 */
package com.iqiyi.qywechat;

import android.util.Log;

public class WDbLog {

    private WDbLog() {
    }

    /**
     * whether to output log
     */
    public static boolean isDebug() {
        return QYWXManager.getInstance().mIsDebug;
    }

    public static void i(String tag, String log) {
        if (isDebug()) {
            Log.i(tag, log);
        }

    }

    public static void e(String tag, String log) {
        if (isDebug()) {
            Log.e(tag, log);
        }

    }
}
