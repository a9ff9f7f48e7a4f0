/*
 * Stand-in for Tencent Mars xlog's Log facade, an outside SDK that no registry serves: hands each
 * line to the LogImp set with setLogImp (Xlog here), which writes it to the console and the
 * appender file.
 */
package com.tencent.mars.xlog;

public class Log {

    public static final int LEVEL_VERBOSE = 0;
    public static final int LEVEL_DEBUG = 1;
    public static final int LEVEL_INFO = 2;
    public static final int LEVEL_WARNING = 3;
    public static final int LEVEL_ERROR = 4;
    public static final int LEVEL_FATAL = 5;

    public interface LogImp {
        void log(int level, String tag, String msg);

        void appenderOpen(int level, int mode, String cacheDir, String logDir, String namePrefix, int cacheDays);

        void appenderClose();

        void appenderFlush(boolean isSync);

        void setConsoleLogOpen(boolean isOpen);
    }

    /**
     * Stays null until setLogImp, and every call is dropped until then, unlike Mars, whose Log
     * starts with a default that prints through android.util.Log.
     */
    private static LogImp logImp;

    public static void setLogImp(LogImp imp) {
        logImp = imp;
    }

    public static void setConsoleLogOpen(boolean isOpen) {
        if (logImp != null) {
            logImp.setConsoleLogOpen(isOpen);
        }
    }

    public static void appenderOpen(int level, int mode, String cacheDir, String logDir, String namePrefix, int cacheDays) {
        if (logImp != null) {
            logImp.appenderOpen(level, mode, cacheDir, logDir, namePrefix, cacheDays);
        }
    }

    public static void appenderClose() {
        if (logImp != null) {
            logImp.appenderClose();
        }
    }

    public static void appenderFlush() {
        appenderFlushSync(false);
    }

    public static void appenderFlushSync(boolean isSync) {
        if (logImp != null) {
            logImp.appenderFlush(isSync);
        }
    }

    private static void log(int level, String tag, String msg, Object... args) {
        if (logImp != null) {
            logImp.log(level, tag, args == null || args.length == 0 ? msg : String.format(msg, args));
        }
    }

    public static void v(String tag, String msg) { log(LEVEL_VERBOSE, tag, msg); }
    public static void d(String tag, String msg) { log(LEVEL_DEBUG, tag, msg); }
    public static void i(String tag, String msg) { log(LEVEL_INFO, tag, msg); }
    public static void w(String tag, String msg) { log(LEVEL_WARNING, tag, msg); }
    public static void e(String tag, String msg) { log(LEVEL_ERROR, tag, msg); }
    public static void f(String tag, String msg) { log(LEVEL_FATAL, tag, msg); }

    public static void v(String tag, String format, Object... args) { log(LEVEL_VERBOSE, tag, format, args); }
    public static void d(String tag, String format, Object... args) { log(LEVEL_DEBUG, tag, format, args); }
    public static void i(String tag, String format, Object... args) { log(LEVEL_INFO, tag, format, args); }
    public static void w(String tag, String format, Object... args) { log(LEVEL_WARNING, tag, format, args); }
    public static void e(String tag, String format, Object... args) { log(LEVEL_ERROR, tag, format, args); }
    public static void f(String tag, String format, Object... args) { log(LEVEL_FATAL, tag, format, args); }
}
