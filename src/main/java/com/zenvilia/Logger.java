/*
 * Static logging wrapper that writes under one fixed tag and emits nothing unless DEBUG is true.
 * Each message is prefixed with the thread name and a sub-tag. dLog instead writes under the
 * caller's tag and splits long messages into 3K-character pieces.
 */
package com.zenvilia;

import android.util.Log;

public class Logger {
    /**
     * Defaults to false, so every method here is silent until it is set.
     */
    public static boolean DEBUG;
    
    private static final String TAG = "IxsaTro";
    
    public static void i(String subTag, String msg) {
        if (DEBUG) {
            Log.i(TAG, wrapMsg(subTag, msg));
        }
    }

    public static void d(String subTag, String msg) {
        if (DEBUG) {
            Log.d(TAG, wrapMsg(subTag, msg));
        }
    }

    public static void w(String subTag, String msg) {
        if (DEBUG) {
            Log.w(TAG, wrapMsg(subTag, msg));
        }
    }

    public static void e(String subTag, String msg) {
        if (DEBUG) {
            Log.e(TAG, wrapMsg(subTag, msg));
        }
    }

    public static void e(String subTag, String msg, Throwable tr) {
        if (DEBUG) {
            Log.e(TAG, wrapMsg(subTag, msg), tr);
        }
    }

    /**
     * Format example: thread "main", subTag "Cast" and msg "x" give "{main}[Cast] x".
     */
    private static String wrapMsg(String subTag, String msg) {

        // add thread info
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        sb.append(Thread.currentThread().getName());
        sb.append("}");

        sb.append("[");
        sb.append(subTag);
        sb.append("] ");

        sb.append(msg);

        return sb.toString();
    }

    /**
     * Null or empty tag or message logs nothing, and a message of up to 3072 characters is logged
     * once. A longer message is handled in a loop: it logs the first 3072 characters, removes that
     * text with String.replace, repeats while more than 3072 remain, then logs the rest.
     */
    public static void dLog(String tag, String msg) {
        if (!DEBUG) {
            return;
        }
        if (tag == null || tag.length() == 0 || msg == null || msg.length() == 0) {
            return;
        }
        // 超长日志按 3K 字符分段输出
        long max = 3L * 1024L;
        if (msg.length() <= max) {
            Log.d(tag, msg);
            return;
        }
        String subMsg = null;
        while (msg.length() > max) {
            subMsg = msg.substring(0, (int) max);
            msg = msg.replace(subMsg, "");
            Log.d(tag, subMsg);
        }
        Log.d(tag, msg);
    }

}
