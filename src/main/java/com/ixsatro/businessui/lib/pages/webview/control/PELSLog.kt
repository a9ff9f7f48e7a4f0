/*
 * Sends all bridge logging to one Logcat tag, prefixing each message with the current thread name
 * and a sub tag. Messages are dropped while enabled is false.
 */
package com.ixsatro.businessui.lib.pages.webview.control

import android.util.Log
import com.ixsatro.base.lib.utils.PELogUtils

/** LS WebView 业务日志，统一 Logcat TAG=PEBaseLib；消息前缀为 {线程名}[pe_ls_bridge]。开关默认跟随 PELogUtils.DEBUG。 */
object PELSLog {

    const val SUB_TAG = "pe_ls_bridge"
    private const val LOGCAT_TAG = "PEBaseLib"

    @JvmField
    var enabled: Boolean = PELogUtils.DEBUG

    @JvmStatic
    fun setEnabled(on: Boolean) {
        enabled = on
        // Writes straight to Log rather than through log, so only enabling is announced.
        if (on) {
            Log.i(LOGCAT_TAG, wrapMsg(SUB_TAG, "PELSLog enabled=true"))
        }
    }

    @JvmStatic
    fun d(msg: String?) = log(Log.DEBUG, msg)

    @JvmStatic
    fun i(msg: String?) = log(Log.INFO, msg)

    @JvmStatic
    fun w(msg: String?) = log(Log.WARN, msg)

    @JvmStatic
    fun e(msg: String?) = log(Log.ERROR, msg)

    private fun log(level: Int, msg: String?) {
        if (!enabled) {
            return
        }
        val line = wrapMsg(SUB_TAG, msg)
        when (level) {
            Log.DEBUG -> Log.d(LOGCAT_TAG, line)
            Log.INFO -> Log.i(LOGCAT_TAG, line)
            Log.WARN -> Log.w(LOGCAT_TAG, line)
            Log.ERROR -> Log.e(LOGCAT_TAG, line)
            else -> Log.i(LOGCAT_TAG, line)
        }
    }

    private fun wrapMsg(subTag: String, msg: String?): String {
        val threadName = Thread.currentThread().name
        // For example, on thread main with msg hi this gives {main}[pe_ls_bridge] hi, and a null
        // msg leaves the text after the sub tag empty.
        return "{$threadName}[$subTag] ${msg.orEmpty()}"
    }
}
