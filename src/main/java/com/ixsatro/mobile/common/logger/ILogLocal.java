/*
 * Contract for a file-backed log sink that Logcat forwards messages to after writing them to the
 * console. init has to run before any log call, flush pushes out buffered lines, and release ends
 * writing.
 */
package com.ixsatro.mobile.common.logger;

import android.content.Context;

public interface ILogLocal {

    void init(Context context, String path, boolean isDebug, boolean isAllLevel);

    void flush();

    void release();

    void logI(String tag, String msg);

    void logV(String tag, String msg);

    void logD(String tag, String msg);

    void logW(String tag, String msg);

    void logE(String tag, String msg);

    void logF(String tag, String msg);

    /**
     * The varargs forms take format arguments; Logcat calls only the two-argument I, D, W and E
     * forms.
     */
    void logI(String tag, String msg, Object... args);

    void logV(String tag, String msg, Object... args);

    void logD(String tag, String msg, Object... args);

    void logW(String tag, String msg, Object... args);

    void logE(String tag, String msg, Object... args);

    void logF(String tag, String msg, Object... args);

    void clean();
}
