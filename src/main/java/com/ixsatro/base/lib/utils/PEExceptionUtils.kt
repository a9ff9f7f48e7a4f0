/*
 * Reports a caught exception: its message goes to PELogUtils.d, and the stack trace prints only
 * when the installed PELoggable reports debug.
 */
package com.ixsatro.base.lib.utils

object PEExceptionUtils {

    fun printStackTrace(e: Exception?) {
        if (e?.message != null) {
            PELogUtils.d("ExceptionUtils", e.message!!)
        }

        if (e != null && PELogUtils.isDebug()) {
            e.printStackTrace()
        }
    }


    fun printStackTrace(e: Throwable?) {
        if (e?.message != null) {
            PELogUtils.d("ExceptionUtils", e.message!!)
        }

        if (e != null && PELogUtils.isDebug()) {
            e.printStackTrace()
        }
    }
}
