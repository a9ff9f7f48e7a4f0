/*
 * v, i, d, w and e write to Logcat under TAG only while DEBUG is set. They also forward the raw
 * subTag and message to peLoggable whenever one is installed. isDebug answers from peLoggable, not
 * from DEBUG, and dLog splits long text into several Logcat entries.
 */
package com.ixsatro.base.lib.utils

import android.util.Log

object PELogUtils {

    const val TAG = "PEBaseLib"

    //日志输出
    var DEBUG = false

    var peLoggable: PELoggable? = null


    fun v(subTag: String, msg: String?) {
        if (DEBUG) Log.v(TAG, wrapMsg(subTag, msg))
        peLoggable?.v(subTag, msg)
    }

    fun i(subTag: String, msg: String?) {
        if (DEBUG) Log.i(TAG, wrapMsg(subTag, msg))
        peLoggable?.i(subTag, msg)
    }

    fun d(subTag: String, msg: String?) {
        if (DEBUG) Log.d(TAG, wrapMsg(subTag, msg))
        peLoggable?.d(subTag, msg)
    }

    fun w(subTag: String, msg: String?) {
        if (DEBUG) Log.w(TAG, wrapMsg(subTag, msg))
        peLoggable?.w(subTag, msg)
    }

    fun e(subTag: String, msg: String?) {
        if (DEBUG) Log.e(TAG, wrapMsg(subTag, msg))
        peLoggable?.e(subTag, msg)
    }

    fun stackTrace(msg: String?): String {
        val throwable = Throwable(msg)
        return Log.getStackTraceString(throwable)
    }

    private fun wrapMsg(subTag: String, msg: String?): String {
        // Prefixes the thread name and subTag to the message, as in "{main}[Net] hello".
        return "{" + Thread.currentThread().name + "}" + "[" + subTag + "] " + msg
    }

    fun dLog(tag: String?, msg: String?) {
        if (!DEBUG) {
            return
        }

        if (tag.isNullOrEmpty() || msg.isNullOrEmpty()) {
            return
        }

        // 超长日志按3072个字符分段输出
        if (msg.length > 3072) {
            var tempStr: String = msg
            while (tempStr.length > 3072) {
                val temp = tempStr.substring(0, 3072)
                tempStr = tempStr.replace(temp, "")
                Log.d(tag, temp)
            }
            Log.d(tag, tempStr)
        } else {
            Log.d(tag, msg)
        }

    }

    fun isDebug(): Boolean {
        // Returns false whenever no peLoggable is set, whatever the value of DEBUG.
        return peLoggable?.isDebug() ?: false
    }
}
