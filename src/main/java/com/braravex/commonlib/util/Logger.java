package com.braravex.commonlib.util;

import android.util.Log;

import com.braravex.commonlib.config.AppConfig;

/**
 * Log of the AI ball library; silent unless AppConfig.isDebug.
 */
public class Logger {
    public static void i(String tag, String msg) {
        if (AppConfig.isDebug) {
            // String.valueOf logs a null message as "null", since Log itself throws for a null
            // message.
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void i(String msg) {
        i("Logger", msg);
    }

    public static void d(String tag, String msg) {
        if (AppConfig.isDebug) {
            Log.d(tag, String.valueOf(msg));
        }
    }
}
