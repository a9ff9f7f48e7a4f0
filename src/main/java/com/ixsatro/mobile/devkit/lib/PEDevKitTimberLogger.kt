package com.ixsatro.mobile.devkit.lib

import android.util.Log

/**
 * 开发工具包的日志出口：按级别写入系统日志，标签统一加 DevKit 前缀
 */
class PEDevKitTimberLogger {

    fun v(tag: String?, msg: String?) = log(Log.VERBOSE, tag, msg)

    fun i(tag: String?, msg: String?) = log(Log.INFO, tag, msg)

    fun d(tag: String?, msg: String?) = log(Log.DEBUG, tag, msg)

    fun w(tag: String?, msg: String?) = log(Log.WARN, tag, msg)

    fun e(tag: String?, msg: String?) = log(Log.ERROR, tag, msg)

    private fun log(priority: Int, tag: String?, msg: String?) {
        Log.println(priority, "DevKit-${tag ?: ""}", msg ?: "")
    }
}
