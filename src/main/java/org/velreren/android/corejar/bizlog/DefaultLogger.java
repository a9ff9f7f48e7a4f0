/*
 * Implements the logger interface on top of DebugLog and serves as BLog's target whenever no other
 * logger is installed. Plain messages go straight through, while sub-tagged calls first fold the
 * sub-tag into the tag. The f level is sent to DebugLog's error output because this path has no
 * separate level for it.
 */
package org.velreren.android.corejar.bizlog;

import org.velreren.android.corejar.debug.DebugLog;

public class DefaultLogger implements ILogger {

    /**
     * Joins tag and subTag into one tag; for example, tag "PLAYER" and subTag "init" become
     * "PLAYER_init".
     */
    private static final String SPLIT = "_";

    @Override
    public void d(String tag, String msg) {
        DebugLog.d(tag, msg);
    }

    @Override
    public void e(String tag, String msg) {
        DebugLog.e(tag, msg);
    }

    @Override
    public void w(String tag, String msg) {
        DebugLog.w(tag, msg);
    }

    @Override
    public void i(String tag, String msg) {
        DebugLog.i(tag, msg);
    }

    @Override
    public void v(String tag, String msg) {
        DebugLog.v(tag, msg);
    }

    /**
     * f has no DebugLog counterpart here, so it is logged as an error.
     */
    @Override
    public void f(String tag, String msg) {
        DebugLog.e(tag, msg);
    }

    @Override
    public void d(String tag, String subTag, String msg) {
        // String concatenation turns a null subTag into the text "null", giving "PLAYER_null"
        // rather than failing.
        DebugLog.d(tag + SPLIT + subTag, msg);
    }

    @Override
    public void e(String tag, String subTag, String msg) {
        DebugLog.e(tag + SPLIT + subTag, msg);
    }

    @Override
    public void w(String tag, String subTag, String msg) {
        DebugLog.w(tag + SPLIT + subTag, msg);
    }

    @Override
    public void i(String tag, String subTag, String msg) {
        DebugLog.i(tag + SPLIT + subTag, msg);
    }

    @Override
    public void v(String tag, String subTag, String msg) {
        DebugLog.v(tag + SPLIT + subTag, msg);
    }

    @Override
    public void f(String tag, String subTag, String msg) {
        DebugLog.e(tag + SPLIT + subTag, msg);
    }

    /**
     * The objects array is handed on as is, and DebugLog decides how to render it.
     */
    @Override
    public void d(String tag, Object... objects) {
        DebugLog.d(tag, objects);
    }

    @Override
    public void e(String tag, Object... objects) {
        DebugLog.e(tag, objects);
    }

    @Override
    public void w(String tag, Object... objects) {
        DebugLog.w(tag, objects);
    }

    @Override
    public void i(String tag, Object... objects) {
        DebugLog.i(tag, objects);
    }

    @Override
    public void v(String tag, Object... objects) {
        DebugLog.v(tag, objects);
    }

    @Override
    public void f(String tag, Object... objects) {
        DebugLog.e(tag, objects);
    }

    @Override
    public void d(String tag, String subTag, Object... objects) {
        DebugLog.d(tag + SPLIT + subTag, objects);
    }

    @Override
    public void e(String tag, String subTag, Object... objects) {
        DebugLog.e(tag + SPLIT + subTag, objects);
    }

    @Override
    public void w(String tag, String subTag, Object... objects) {
        DebugLog.w(tag + SPLIT + subTag, objects);
    }

    @Override
    public void i(String tag, String subTag, Object... objects) {
        DebugLog.i(tag + SPLIT + subTag, objects);
    }

    @Override
    public void v(String tag, String subTag, Object... objects) {
        DebugLog.v(tag + SPLIT + subTag, objects);
    }

    @Override
    public void f(String tag, String subTag, Object... objects) {
        DebugLog.e(tag + SPLIT + subTag, objects);
    }

    @Override
    public void e(String tag, String subTag, Throwable throwable) {
        // The Throwable goes to DebugLog.e under the joined tag, the same way as the other
        // sub-tagged error calls.
        DebugLog.e(tag + SPLIT + subTag, throwable);
    }

    @Override
    public void flush() {
        // Nothing is buffered in this class, so flush only writes a fixed marker line through
        // DebugLog.log.
        DebugLog.log("DefaultLogger", "flush");
    }
}
