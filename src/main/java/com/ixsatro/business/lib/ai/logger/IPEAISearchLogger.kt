/*
 * Logging interface with info, debug and error levels, each tagged.
 */
package com.ixsatro.business.lib.ai.logger

/**
 * 这是外部打log时需要用的log接口类
 */
interface IPEAISearchLogger {
    fun logI(tag: String, msg: String)
    fun logD(tag: String, msg: String)
    fun logE(tag: String, msg: String)
}
