/*
 * Routes every log call through one static entry point: each level method checks whether init
 * installed a logger and forwards the same arguments to it, or otherwise to a shared
 * DefaultLogger. The target is held in a volatile field, so a call on any thread after init sees
 * the new target without locking. Calls made before init, or after init with visual logging off,
 * still produce output through the fallback. A list of feedback listeners is kept alongside; this
 * class only stores it and returns it.
 */
package org.velreren.android.corejar.bizlog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class BLog {
    /**
     * Copy-on-write list, so a caller iterating the list from getFeedbackListeners works on a
     * snapshot while another thread adds a listener.
     */
    private static volatile CopyOnWriteArrayList<IFeedbackListener> sFeedbackListeners = new CopyOnWriteArrayList<>();

    /**
     * Null until init runs with visual logging on; while it is null every call goes to
     * sDefaultLogger.
     */
    private static volatile ILogger sLogger;

    /**
     * Fallback target shared by all threads; nothing in this class replaces it.
     */
    private static DefaultLogger sDefaultLogger = new DefaultLogger();

    /**
     * Records that init was called, whatever logger it was given.
     */
    private static volatile boolean sHasInit = false;

    private BLog() {

    }

    /**
     * Can be called again to swap or drop the target, and the last call wins. Passing a null
     * logger has the same effect as passing false.
     */
    public static void init(ILogger logger, boolean canVistualLog) {
        sLogger = logger;
        // With visual logging off, the supplied logger is discarded, so output falls back to
        // DefaultLogger rather than being silenced.
        if (!canVistualLog) {
            sLogger = null;
        }
        // Written after sLogger, so a thread that reads true through hasInit also sees the logger
        // chosen here.
        sHasInit = true;
    }

    public static boolean hasInit() {
        return sHasInit;
    }

    /**
     * Each level method has the same shape: read sLogger, forward the call unchanged if it is
     * non-null, and otherwise hand it to the default. For example, d("NET", "ok") before init
     * reaches DefaultLogger.d.
     */
    public static void d(String tag, String msg) {
        if (null != sLogger) {
            sLogger.d(tag, msg);
        } else {
            sDefaultLogger.d(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (null != sLogger) {
            sLogger.e(tag, msg);
        } else {
            sDefaultLogger.e(tag, msg);
        }
    }

    public static void w(String tag, String msg) {
        if (null != sLogger) {
            sLogger.w(tag, msg);
        } else {
            sDefaultLogger.w(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (null != sLogger) {
            sLogger.i(tag, msg);
        } else {
            sDefaultLogger.i(tag, msg);
        }
    }

    public static void v(String tag, String msg) {
        if (null != sLogger) {
            sLogger.v(tag, msg);
        } else {
            sDefaultLogger.v(tag, msg);
        }
    }

    /**
     * f is forwarded as its own level; only the default logger maps it onto error output.
     */
    public static void f(String tag, String msg) {
        if (null != sLogger) {
            sLogger.f(tag, msg);
        } else {
            sDefaultLogger.f(tag, msg);
        }
    }

    /**
     * Three-string variants keep tag and subTag separate, and the target logger decides how to
     * join them.
     */
    public static void d(String tag, String subTag, String msg) {
        if (null != sLogger) {
            sLogger.d(tag, subTag, msg);
        } else {
            sDefaultLogger.d(tag, subTag, msg);
        }
    }

    public static void e(String tag, String subTag, String msg) {
        if (null != sLogger) {
            sLogger.e(tag, subTag, msg);
        } else {
            sDefaultLogger.e(tag, subTag, msg);
        }
    }

    public static void w(String tag, String subTag, String msg) {
        if (null != sLogger) {
            sLogger.w(tag, subTag, msg);
        } else {
            sDefaultLogger.w(tag, subTag, msg);
        }
    }

    public static void i(String tag, String subTag, String msg) {
        if (null != sLogger) {
            sLogger.i(tag, subTag, msg);
        } else {
            sDefaultLogger.i(tag, subTag, msg);
        }
    }

    public static void v(String tag, String subTag, String msg) {
        if (null != sLogger) {
            sLogger.v(tag, subTag, msg);
        } else {
            sDefaultLogger.v(tag, subTag, msg);
        }
    }

    public static void f(String tag, String subTag, String msg) {
        if (null != sLogger) {
            sLogger.f(tag, subTag, msg);
        } else {
            sDefaultLogger.f(tag, subTag, msg);
        }
    }

    /**
     * Varargs variants pass the array through untouched, and the target formats the objects.
     */
    public static void d(String tag, Object... objects) {
        if (null != sLogger) {
            sLogger.d(tag, objects);
        } else {
            sDefaultLogger.d(tag, objects);
        }
    }

    public static void e(String tag, Object... objects) {
        if (null != sLogger) {
            sLogger.e(tag, objects);
        } else {
            sDefaultLogger.e(tag, objects);
        }
    }

    public static void w(String tag, Object... objects) {
        if (null != sLogger) {
            sLogger.w(tag, objects);
        } else {
            sDefaultLogger.w(tag, objects);
        }
    }

    public static void i(String tag, Object... objects) {
        if (null != sLogger) {
            sLogger.i(tag, objects);
        } else {
            sDefaultLogger.i(tag, objects);
        }
    }

    public static void v(String tag, Object... objects) {
        if (null != sLogger) {
            sLogger.v(tag, objects);
        } else {
            sDefaultLogger.v(tag, objects);
        }
    }

    public static void f(String tag, Object... objects) {
        if (null != sLogger) {
            sLogger.f(tag, objects);
        } else {
            sDefaultLogger.f(tag, objects);
        }
    }

    public static void d(String tag, String subTag, Object... objects) {
        if (null != sLogger) {
            sLogger.d(tag, subTag, objects);
        } else {
            sDefaultLogger.d(tag, subTag, objects);
        }
    }

    public static void e(String tag, String subTag, Object... objects) {
        if (null != sLogger) {
            sLogger.e(tag, subTag, objects);
        } else {
            sDefaultLogger.e(tag, subTag, objects);
        }
    }

    public static void w(String tag, String subTag, Object... objects) {
        if (null != sLogger) {
            sLogger.w(tag, subTag, objects);
        } else {
            sDefaultLogger.w(tag, subTag, objects);
        }
    }

    public static void i(String tag, String subTag, Object... objects) {
        if (null != sLogger) {
            sLogger.i(tag, subTag, objects);
        } else {
            sDefaultLogger.i(tag, subTag, objects);
        }
    }

    public static void v(String tag, String subTag, Object... objects) {
        if (null != sLogger) {
            sLogger.v(tag, subTag, objects);
        } else {
            sDefaultLogger.v(tag, subTag, objects);
        }
    }

    public static void f(String tag, String subTag, Object... objects) {
        if (null != sLogger) {
            sLogger.f(tag, subTag, objects);
        } else {
            sDefaultLogger.f(tag, subTag, objects);
        }
    }


    /**
     * Only the error level has an overload that takes a Throwable.
     */
    public static void e(String tag, String subTag, Throwable throwable) {
        if (null != sLogger) {
            sLogger.e(tag, subTag, throwable);
        } else {
            sDefaultLogger.e(tag, subTag, throwable);
        }
    }

    /**
     * Flushes whichever logger is current; with no installed logger this reaches
     * DefaultLogger.flush.
     */
    public static void flush() {
        if (null != sLogger) {
            sLogger.flush();
        } else {
            sDefaultLogger.flush();
        }
    }

    /**
     * Duplicates are not filtered, so adding the same listener twice stores it twice; the list
     * also accepts null.
     */
    public static void addFeedbackListener(IFeedbackListener feedbackListener) {
        sFeedbackListeners.add(feedbackListener);
    }

    /**
     * Returns the live list, not a copy, so additions or removals made through it change the
     * shared state.
     */
    public static List<IFeedbackListener> getFeedbackListeners() {
        return sFeedbackListeners;
    }
}
