/*
 * Sends formatted log messages to the ILog that CableInitializer supplies on first use, and
 * prefixes every tag with "Cable_"; debug messages are dropped unless Cable.isDebug() is true.
 */
package com.iqiyi.cable.util;

import android.util.Log;

import com.iqiyi.cable.Cable;
import com.iqiyi.cable.CableInitializer;

public class LogUtils {
    private static volatile CableInitializer.ILog sLogImpl;

    /**
     * Double-checked lazy creation: the volatile read lets threads skip the lock once the field is
     * set, and the lock keeps concurrent first callers from each calling initLog.
     */
    private static CableInitializer.ILog getImpl() {
        if (null == sLogImpl) {
            synchronized (LogUtils.class) {
                if (null == sLogImpl) {
                    sLogImpl = CableInitializer.getInitializer().initLog();
                }
            }
        }
        return sLogImpl;
    }

    private LogUtils() {

    }

    public static void d(String tag, String format, Object... args) {
        if (Cable.isDebug()) {
            // For example, tag "Process" is logged as "Cable_Process"; String.format ignores any
            // extra args that the format does not reference.
            tag = prefixTag(tag);
            getImpl().d(tag, String.format(format, args));
        }
    }

    public static void w(String tag, String format, Object... args) {
        tag = prefixTag(tag);
        getImpl().w(tag, String.format(format, args));
    }

    public static void e(String tag, String format, Object... args) {
        tag = prefixTag(tag);
        getImpl().e(tag, String.format(format, args));
    }

    private static String prefixTag(String tag) {
        return "Cable_" + tag;
    }

    /**
     * Writes straight to android.util.Log, with tag and message unchanged.
     */
    public static class Default implements CableInitializer.ILog {
        @Override
        public void d(String tag, String message) {
            Log.d(tag, message);
        }

        @Override
        public void w(String tag, String message) {
            Log.w(tag, message);
        }

        @Override
        public void e(String tag, String message) {
            Log.e(tag, message);
        }
    }
}
