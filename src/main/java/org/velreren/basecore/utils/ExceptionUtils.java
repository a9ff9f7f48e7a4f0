/*
 * Sends caught throwables to an optional app-wide handler and then to debug logging plus a
 * business error report, and renders stack traces as text. Every handle overload ends in
 * handle(tag, message, e, print), which calls the custom handler first and then a printStackTrace
 * overload. The print flag goes only to the custom handler. The printStackTrace overloads log the
 * message, dump the trace in debug builds only, and always report.
 */
package org.velreren.basecore.utils;

import android.text.TextUtils;
import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.UnknownHostException;

import org.velreren.android.corejar.debug.DebugLog;

public class ExceptionUtils
{
    private static final String TAG = "ExceptionUtils";
    /**
     * One static slot: a later setCustomeHandler call replaces the earlier handler, and null turns
     * the hook off.
     */
    private static IExceptionHandler sCustomeHandler;

    public static void setCustomeHandler(IExceptionHandler handler) {
        sCustomeHandler = handler;
    }

    /**
     * 默认的异常捕获方法
     */
    public static void handle(String tag, String message, Throwable e, boolean print) {
        // The custom handler does not replace the default path; after it returns, the logging and
        // reporting below still run.
        if (sCustomeHandler != null) {
            tag = TextUtils.isEmpty(tag) ? "unknown" : tag;
            sCustomeHandler.handle(tag, message, e, print);
        }
        if (TextUtils.isEmpty(message)) {
            printStackTrace(e);
        } else {
            // The cast selects printStackTrace(String, Throwable), so the message becomes the log
            // tag there. A throwable that is not an Exception drops the message and goes to
            // printStackTrace(Throwable).
            if (e instanceof Exception) {
                printStackTrace(message, (Exception) e);
            } else {
                printStackTrace(e);
            }
        }
    }

    /**
     * 默认的异常捕获方法
     */
    public static void handle(String tag, Throwable e, boolean print) {
        handle(tag, null, e, print);
    }

    /**
     * 默认的异常捕获方法
     */
    public static void handle(String tag, Throwable e) {
        handle(tag, e, true);
    }

    /**
     * 默认的异常捕获方法
     */
    public static void handle(String tag, String message, Throwable e) {
        handle(tag, message, e, true);
    }

    public static void printStackTrace(Exception e) {
        if (e != null && e.getMessage() != null)
            DebugLog.d(TAG, e.getMessage());
        if (e != null && DebugLog.isDebug()) {
            e.printStackTrace();
        }
        // The report call runs whether or not e is null and whether or not the build is debug,
        // with the same fixed arguments as the other overloads.
        CommonInteractUtils.reportBizError(e, "ExceptionUtils", "ExceptionUtils", "3", null);
    }

    public static void printStackTrace(String tag, Throwable e) {
        if (e != null && e.getMessage() != null) {
            if (!TextUtils.isEmpty(tag)) {
                DebugLog.d(tag, e.getMessage());
            } else {
                DebugLog.d(TAG, e.getMessage());
            }
        }
        if (e != null && DebugLog.isDebug()) {
            e.printStackTrace();
        }
        CommonInteractUtils.reportBizError(e, "ExceptionUtils", "ExceptionUtils", "3", null);
    }

    public static void printStackTrace(Error e) {
        if (e != null && e.getMessage() != null)
            DebugLog.d(TAG, e.getMessage());
        if (e != null && DebugLog.isDebug()) {
            e.printStackTrace();
        }
        CommonInteractUtils.reportBizError(e, "ExceptionUtils", "ExceptionUtils", "3", null);
    }

    public static void printStackTrace(Throwable e) {
        if (e != null && e.getMessage() != null) {
            DebugLog.d(TAG, e.getMessage());
        }
        if (e != null && DebugLog.isDebug()) {
            e.printStackTrace();
        }
        CommonInteractUtils.reportBizError(e, "ExceptionUtils", "ExceptionUtils", "3", null);
    }

    /**
     * 获取异常堆栈字符串，由UnknownHostException引起的异常也完整输出
     */
    public static String getStackTraceString(Throwable tr) {
        // Android's Log.getStackTraceString returns an empty string when any cause in the chain is
        // an UnknownHostException, so this case writes the trace through a PrintWriter instead.
        if (isCausedByUnknownHost(tr)) {
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            tr.printStackTrace(pw);
            pw.flush();
            return sw.toString();
        }

        return Log.getStackTraceString(tr);
    }

    /**
     * 判断异常是否由于UnknownHostException异常引起
     */
    public static boolean isCausedByUnknownHost(Throwable tr) {
        Throwable cause = tr;
        // Walks from e through getCause() until the chain ends. A null input returns false at
        // once.
        while (cause != null) {
            if (cause instanceof UnknownHostException) {
                return true;
            }
            cause = cause.getCause();
        }

        return false;
    }
}
