/*
 * Static logging facade for the app. While DEBUG is true, each call writes to the Android log
 * under one fixed tag, with the thread name and sender prefixed, and then passes the raw sender
 * and text to the optional ILogLocal sink. flush and release forward to that sink whatever DEBUG
 * is.
 */
package com.ixsatro.mobile.common.logger;

import android.util.Log;

public class Logcat {
    /**
     * Defaults to false, so nothing is logged until SSInit.init or another caller sets it.
     */
    public static boolean DEBUG = false;

    private final static String TAG = "IxsaTro";

    /**
     * Optional sink; while it is null, messages go to the console only.
     */
    private static ILogLocal sILogLocal;

    public static void setLogLocal(ILogLocal iLogLocal) {
        sILogLocal = iLogLocal;
    }

    public static void i(String sender, String info) {
        if (DEBUG) {
            Log.i(TAG, wrapMsg(sender, info));
            if(sILogLocal != null) {
                sILogLocal.logI(sender, info);
            }
        }
    }

    public static void d(String sender, String info) {
        if (DEBUG) {
            Log.d(TAG, wrapMsg(sender, info));
            if(sILogLocal != null) {
                sILogLocal.logD(sender, info);
            }
        }
    }

    public static void w(String sender, String info) {
        if (DEBUG) {
            Log.w(TAG, wrapMsg(sender, info));
            if(sILogLocal != null) {
                sILogLocal.logW(sender, info);
            }
        }
    }

    public static void e(String sender, String info) {
        if (DEBUG) {
            Log.e(TAG, wrapMsg(sender, info));
            if(sILogLocal != null) {
                sILogLocal.logE(sender, info);
            }
        }
    }

    /**
     * The throwable reaches only the Android log; the sink receives the sender and text without
     * the stack trace.
     */
    public static void e(String sender, String info, Throwable tr) {
        if (DEBUG) {
            Log.e(TAG, wrapMsg(sender, info), tr);
            if(sILogLocal != null) {
                sILogLocal.logE(sender, info);
            }
        }
    }

    /**
     * Example: on thread "main", sender "Net" and info "ok" give "{main}[Net] ok".
     */
    private static String wrapMsg(String sender, String info) {
        return "{" + Thread.currentThread().getName() + "}" + "[" + sender + "] " + info;
    }

    /**
     * Uses the caller's tag with no prefix and never reaches the sink; null or empty tag or
     * message prints nothing.
     */
    public static void dLog(String tag, String message) {

        if (!DEBUG) {
            return;
        }
        if (tag == null || tag.length() == 0 || message == null
                || message.length() == 0)
            return;

        // Messages of up to 3072 characters print in one call. Longer ones print as leading
        // 3072-character chunks, each removed from message before the length is checked again, and
        // then whatever remains prints last.
        int segmentSize = 3 * 1024;
        long length = message.length();
        if (length <= segmentSize) {// 长度小于等于限制直接打印
            Log.d(tag, message);
        } else {
            while (message.length() > segmentSize) {// 循环分段打印日志
                String logContent = message.substring(0, segmentSize);
                message = message.replace(logContent, "");
                Log.d(tag, logContent);
            }
            Log.d(tag, message);// 打印剩余日志
        }
    }

    /**
     * Only needs a sink to be set; it does not check DEBUG.
     */
    public static void flush() {
        if(sILogLocal != null) {
            sILogLocal.flush();
        }
    }

    public static void release() {
        if(sILogLocal != null) {
            sILogLocal.release();
        }
    }
}
