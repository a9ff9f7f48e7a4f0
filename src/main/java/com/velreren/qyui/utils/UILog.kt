package com.velreren.qyui.utils

import android.util.Log
import com.velreren.qyui.context.UIContext

/**
 * Log of the UI library: debug lines only in debug builds, errors always. The message parts are
 * joined without separators (Throwables as their stack trace).
 */
object UILog {
    @JvmStatic
    fun d(tag: String, vararg msg: Any?) {
        // The message is joined only in debug, so skipped lines build no string.
        if (UIContext.isDebug()) {
            Log.d(tag, join(msg))
        }
    }

    @JvmStatic
    fun e(tag: String, vararg msg: Any?) {
        // Errors are logged whatever the debug switch says.
        Log.e(tag, join(msg))
    }

    /** Lines of the theme and resource loading, kept in debug builds. */
    @JvmStatic
    fun xLog(tag: String, vararg msg: Any?) {
        if (UIContext.isDebug()) {
            Log.i(tag, join(msg))
        }
    }

    /**
     * Parts are joined with no separator, and null parts become "null". For example, "a", 1, null
     * gives "a1null".
     */
    internal fun join(parts: Array<out Any?>): String {
        val sb = StringBuilder()
        for (p in parts) {
            when (p) {
                is Throwable -> sb.append(Log.getStackTraceString(p))
                else -> sb.append(p)
            }
        }
        return sb.toString()
    }
}
