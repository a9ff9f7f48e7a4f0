package com.velreren.qyui.clinic

import com.velreren.qyui.context.UIContext
import com.velreren.qyui.utils.UILog

/**
 * Where the UI library reports what went wrong while parsing or rendering (a throwable or a
 * description of the failing input). Problems are logged; in debug builds a throwable is thrown
 * again so it is seen at once.
 */
object Clinic {
    private const val TAG = "Clinic"
    /**
     * Copy-on-write, so a listener can be added while a problem is being reported.
     */
    private val listeners = java.util.concurrent.CopyOnWriteArrayList<(String, Any?) -> Unit>()

    @JvmStatic
    fun handle(tag: String, problem: Any?) {
        UILog.e(TAG, tag, ": ", problem)
        for (l in listeners) {
            l(tag, problem)
        }
        // Only RuntimeExceptions are rethrown, after logging and listeners; descriptions and
        // checked exceptions are only logged.
        if (UIContext.isDebug() && problem is RuntimeException) {
            throw problem
        }
    }

    /** Hears every problem reported (e.g. to send it with a pingback). */
    @JvmStatic
    fun addListener(listener: (String, Any?) -> Unit) {
        listeners.add(listener)
    }
}
