/*
 * ILogLocal implementation backed by the Mars xlog library. init loads the native libraries,
 * builds the log and cache paths, configures an Xlog instance and opens the appender, with the
 * level and console output chosen by isDebug. Each log, flush and release call does nothing unless
 * isDebug was true at init. In all-level mode, every level is rerouted to verbose.
 */
package com.ixsatro.mobile.common.logger;

import android.content.Context;
import android.text.format.DateUtils;

import com.tencent.mars.xlog.Log;
import com.tencent.mars.xlog.Xlog;

public class XLogIml implements ILogLocal {

    /**
     * These fields are set only by init; before init runs, mIsDebug is false, so every call is
     * dropped.
     */
    private String mLogPath;
    private String mLogFileName;
    private String mCachePath;
    private boolean mIsAllLevel;
    private boolean mIsDebug;

    @Override
    public void init(Context context, String path, boolean isDebug, boolean isAllLevel) {
        // The shared C++ runtime must load before marsxlog, which depends on it. Where the
        // libraries are missing, the log still works through the library's Java side.
        try {
            System.loadLibrary("c++_shared");
            System.loadLibrary("marsxlog");
        } catch (UnsatisfiedLinkError e) {
            android.util.Log.w("XLogIml", "no native xlog: " + e.getMessage());
        }

        mIsAllLevel = isAllLevel;
        // Example: path "/data/app" gives the log directory "/data/app/xlog" and the cache
        // directory "/data/app/xlog/cache".
        mLogPath = path + "/xlog";
        mCachePath = path + "/xlog/cache";
        // The name is "lt_" followed by the time of day formatted for the device locale, with no
        // date, so two inits in the same minute produce the same name.
        mLogFileName = "lt_" + DateUtils.formatDateTime(context, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME);
        mIsDebug = isDebug;

        Log.i("XLogIml", "XLogIml init: isAllLevel: " + mIsAllLevel + " log path: " + mLogPath+mLogFileName);

        final Xlog xlog = new Xlog();
        // 3 * 60 * 60 * 24 = 259200 seconds, which is three days.
        xlog.setMaxAliveTime(0, 3 * 60 * 60 * 24);//限制保存3天
        // Evaluates to 25 * 1024 * 6 = 153600.
        xlog.setMaxFileSize(0,25 * 1024 * 6);

        // The implementation must be installed before appenderOpen and before any logging so that
        // the calls reach this Xlog instance.
        Log.setLogImp(xlog);
        if (isDebug) {
            Log.setConsoleLogOpen(true);//输出log
            // 日志级别：全部级别为0，否则为1
            Log.appenderOpen(isAllLevel ? 0 : 1, 0, mCachePath, mLogPath, mLogFileName, 0);
        } else {//正式包，提高日志保存级别
            // In this branch mIsDebug is false, so the log, flush and release methods of this
            // class never write to or close the appender it opens.
            Log.setConsoleLogOpen(false);//不输出log
            Log.appenderOpen(2, 0, mCachePath, mLogPath, mLogFileName, 0);
        }
    }

    @Override
    public void flush() {
        if (mIsDebug) {
            // Flushes synchronously, so buffered lines are on disk when the call returns.
            Log.appenderFlushSync(true);
        }
    }

    @Override
    public void release() {
        if (mIsDebug) {
            // Flushes before closing so buffered lines are written out rather than lost.
            Log.appenderFlush();
            Log.appenderClose();
        }
    }

    @Override
    public void logI(String tag, String msg) {
        if (mIsDebug) {
            // In all-level mode the message goes through logV and is written at verbose level;
            // otherwise it is written at its own level. The other two-argument levels follow the
            // same rule.
            if(!mIsAllLevel)
                Log.i(tag, msg);
            else
                logV(tag, msg);
        }
    }

    @Override
    public void logV(String tag, String msg) {
        if (mIsDebug) {
            Log.v(tag, msg);
        }
    }

    @Override
    public void logD(String tag, String msg) {
        if (mIsDebug) {
            if(!mIsAllLevel)
                Log.d(tag, msg);
            else
                logV(tag, msg);
        }
    }

    @Override
    public void logW(String tag, String msg) {
        if (mIsDebug) {
            if(!mIsAllLevel)
                Log.w(tag, msg);
            else
                logV(tag, msg);
        }
    }

    @Override
    public void logE(String tag, String msg) {
        if (mIsDebug) {
            if(!mIsAllLevel)
                Log.e(tag, msg);
            else
                logV(tag, msg);
        }
    }

    @Override
    public void logF(String tag, String msg) {
        if (mIsDebug) {
            if(!mIsAllLevel)
                Log.f(tag, msg);
            else
                logV(tag, msg);
        }
    }

    @Override
    public void logI(String tag, String msg, Object... args) {
        if (mIsDebug) {
            // The varargs forms repeat the same routing and pass args on for formatting.
            if(!mIsAllLevel)
                Log.i(tag, msg, args);
            else
                logV(tag, msg, args);
        }
    }

    @Override
    public void logV(String tag, String msg, Object... args) {
        if (mIsDebug) {
            Log.v(tag, msg, args);
        }
    }

    @Override
    public void logD(String tag, String msg, Object... args) {
        if (mIsDebug) {
            if(!mIsAllLevel)
                Log.d(tag, msg, args);
            else
                logV(tag, msg, args);
        }
    }

    @Override
    public void logW(String tag, String msg, Object... args) {
        if (mIsDebug) {
            if(!mIsAllLevel)
                Log.w(tag, msg, args);
            else
                logV(tag, msg, args);
        }
    }

    @Override
    public void logE(String tag, String msg, Object... args) {
        if (mIsDebug) {
            if(!mIsAllLevel)
                Log.e(tag, msg, args);
            else
                logV(tag, msg, args);
        }
    }

    @Override
    public void logF(String tag, String msg, Object... args) {
        if (mIsDebug) {
            if(!mIsAllLevel)
                Log.f(tag, msg, args);
            else
                logV(tag, msg, args);
        }
    }

    /**
     * Has an empty body, so calling it removes no log files.
     */
    @Override
    public void clean() {

    }
}
