package com.ixsatro.mobile.iqyplayer.utils;

/**
 * Receives calls from Logger only while it is set through Logger.setILogLocal. Logger passes msg
 * and args through untouched, so formatting for the varargs overloads is up to the implementation.
 */
public interface ILogLocal {

    /**
     * 清洗数据、更新文件名
     */
    void clean();
    /**
     * 刷新，保存日志到文件
     */
    void flush();
    /**
     * 资源释放
     */
    void release();
    /**
     * info 级别日志
     * @param TAG tag
     * @param msg msg
     */
    void logI(String TAG, String msg);
    /**
     * verbose 级别日志
     * @param TAG tag
     * @param msg msg
     */
    void logV(String TAG, String msg);

    /**
     * debug 级别日志
     * @param TAG tag
     * @param msg msg
     */
    void logD(String TAG, String msg);
    /**
     * warn 级别日志
     * @param TAG tag
     * @param msg msg
     */
    void logW(String TAG, String msg);
    /**
     * error 级别日志
     * @param TAG tag
     * @param msg msg
     */
    void logE(String TAG, String msg);
    /**
     * fatal 级别日志
     * @param TAG tag
     * @param msg msg
     */
    void logF(String TAG, String msg);
    /**
     * info 级别日志
     * @param TAG tag
     * @param msg msg
     */
    void logI(String TAG, String msg, Object... args);
    /**
     * verbose 级别日志
     * @param TAG tag
     * @param msg msg
     */
    void logV(String TAG, String msg, Object... args);

    /**
     * debug 级别日志
     * @param TAG tag
     * @param msg msg
     */
    void logD(String TAG, String msg, Object... args);
    /**
     * warn 级别日志
     * @param TAG tag
     * @param msg msg
     */
    void logW(String TAG, String msg, Object... args);
    /**
     * error 级别日志
     * @param TAG tag
     * @param msg msg
     */
    void logE(String TAG, String msg, Object... args);
    /**
     * fatal 级别日志
     * @param TAG tag
     * @param msg msg
     */
    void logF(String TAG, String msg, Object... args);
}
