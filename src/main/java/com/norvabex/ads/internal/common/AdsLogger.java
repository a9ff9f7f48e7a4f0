/*
 * Filters each log call against the static level and passes those that get through to
 * android.util.Log under one fixed tag. LogLevel's declaration order sets the threshold: a call
 * gets through only when level sorts at or before the call's own severity.
 */
package com.norvabex.ads.internal.common;

import android.util.Log;

public final class AdsLogger {
    private static String logTag = "a71_ads_client";
    /**
     * Public and unsynchronised. Setting it to CUPID_LOG_LEVEL_NONE silences every method, because
     * NONE sorts after ERROR.
     */
    public static LogLevel level = LogLevel.CUPID_LOG_LEVEL_DEBUG;

    public static void logDebug(String message) {
        // Only the lowest level lets this method continue.
        if (level.compareTo(LogLevel.CUPID_LOG_LEVEL_DEBUG) > 0) {
            return;
        }
        if (null == message) {
            return;
        }

        // The message is cut into 3900-character chunks, which are not written anywhere
        int strLen = message.length();
        int start = 0;
        int sLen = 3900;
        while ((start + sLen) < strLen) {
            String stmp = message.substring(start, (start + sLen));
            start += sLen;
        }
        String stmp = message.substring(start, strLen);
    }

    public static void logError(String message, Throwable tr) {
        if (level.compareTo(LogLevel.CUPID_LOG_LEVEL_ERROR) > 0) {
            return;
        }
        Log.e(logTag, message, tr);
    }

    public static void logInfo(String message) {
        if (level.compareTo(LogLevel.CUPID_LOG_LEVEL_INFO) > 0) {
            return;
        }
        Log.i(logTag, message);
    }

    public static void logWarning(String message) {
        if (level.compareTo(LogLevel.CUPID_LOG_LEVEL_WARNING) > 0) {
            return;
        }
        Log.w(logTag, message);
    }

    public static void logErrorMessage(String message) {
        if (level.compareTo(LogLevel.CUPID_LOG_LEVEL_ERROR) > 0) {
            return;
        }
        Log.e(logTag, message);
    }
}
