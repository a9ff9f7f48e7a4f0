/*
 * Receives every v, i, d, w and e call from PELogUtils, and its isDebug answers
 * PELogUtils.isDebug.
 */
package com.ixsatro.base.lib.utils

interface PELoggable {

    /**
     * 是否是debug状态
     */
    fun isDebug(): Boolean


    fun v(tag: String, content: String?)

    fun i(tag: String, content: String?)
    fun d(tag: String, content: String?)
    fun w(tag: String, content: String?)
    fun e(tag: String, content: String?)
}
