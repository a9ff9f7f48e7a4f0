package com.ixsatro.mobile.iqyplayer.utils;

import android.util.Log;

/**
 * 日志管理工具，同时输出到系统日志和本地日志接口
 */
public class Logger {  
    /**
     * Optional local sink. While it is null, the two-argument methods write only to the system log
     * and the varargs overloads do nothing.
     */
    private static ILogLocal sILogLocal = null;
    /**
     * Passing null stops local logging. Replacing the sink does not call release() on the previous
     * one.
     */
    public static void setILogLocal(ILogLocal iLogLocal) {
        sILogLocal = iLogLocal;
    }
    /**
     * 清洗数据、更新文件名
     */
    public static void clean() {
        // clean, flush and release do nothing while no sink is set.
        if (sILogLocal != null) {
            sILogLocal.clean();
        }
    }
    /**
     * 刷新，保存日志到文件
     */
    public static void flush() {
        if (sILogLocal != null) {
            sILogLocal.flush();
        }
    }
    /**
     * 资源释放
     */
    public static void release() {
        if (sILogLocal != null) {
            sILogLocal.release();
        }
    }
    /**
     * info 级别日志
     * @param TAG tag
     * @param msg msg
     */
    public static void i(String TAG, String msg) {
        // Writes to the system log first, then to the sink if one is set.
        Log.i(TAG, msg);
        if (sILogLocal != null) {
            sILogLocal.logI(TAG, msg);
        }
    }
    /**
     * verbose 级别日志
     * @param TAG tag
     * @param msg msg
     */
    public static void v(String TAG, String msg) {
        Log.v(TAG, msg);
        if (sILogLocal != null) {
            sILogLocal.logV(TAG, msg);
        }
    }

    /**
     * debug 级别日志
     * @param TAG tag
     * @param msg msg
     */
    public static void d(String TAG, String msg) {
        Log.d(TAG, msg);
        if (sILogLocal != null) {
            sILogLocal.logD(TAG, msg);
        }
    }
    /**
     * warn 级别日志
     * @param TAG tag
     * @param msg msg
     */
    public static void w(String TAG, String msg) {
        Log.w(TAG, msg);
        if (sILogLocal != null) {
            sILogLocal.logW(TAG, msg);
        }
    }
    /**
     * error 级别日志
     * @param TAG tag
     * @param msg msg
     */
    public static void e(String TAG, String msg) {
        Log.e(TAG, msg);
        if (sILogLocal != null) {
            sILogLocal.logE(TAG, msg);
        }
    }
    /**
     * fatal 级别日志
     * @param TAG tag
     * @param msg msg
     */
    public static void f(String TAG, String msg) {
        Log.i(TAG, msg);
        if (sILogLocal != null) {
            sILogLocal.logF(TAG, msg);
        }
    }
    /**
     * info 级别日志
     * @param TAG tag
     * @param msg msg
     */
    public static void i(String TAG, String msg, Object... args) {
        // The varargs overloads go to the local sink alone, with msg and args passed on
        // unformatted.
        if (sILogLocal != null) {
            sILogLocal.logI(TAG, msg, args);
        }
    }
    /**
     * verbose 级别日志
     * @param TAG tag
     * @param msg msg
     */
    public static void v(String TAG, String msg, Object... args) {
        if (sILogLocal != null) {
            sILogLocal.logV(TAG, msg, args);
        }
    }

    /**
     * debug 级别日志
     * @param TAG tag
     * @param msg msg
     */
    public static void d(String TAG, String msg, Object... args) {
        if (sILogLocal != null) {
            sILogLocal.logD(TAG, msg, args);
        }
    }
    /**
     * warn 级别日志
     * @param TAG tag
     * @param msg msg
     */
    public static void w(String TAG, String msg, Object... args) {
        if (sILogLocal != null) {
            sILogLocal.logW(TAG, msg, args);
        }
    }
    /**
     * error 级别日志
     * @param TAG tag
     * @param msg msg
     */
    public static void e(String TAG, String msg, Object... args) {
        if (sILogLocal != null) {
            sILogLocal.logE(TAG, msg, args);
        }
    }

    /**
     * fatal 级别日志
     * @param TAG tag
     * @param msg msg
     */
    public static void f(String TAG, String msg, Object... args) {
        if (sILogLocal != null) {
            sILogLocal.logF(TAG, msg, args);
        }
    }

}
