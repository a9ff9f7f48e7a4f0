package com.ixsatro.business.lib.ai.logger

import com.ixsatro.base.lib.utils.PELogUtils

/**
 * AI 搜索的日志出口：设置了外部 logger 时交给它，否则走 PELogUtils
 */
object PEAISearchLogger {

    /**
     * While this is null, every message goes to PELogUtils.
     */
    var logger: IPEAISearchLogger? = null

    fun d(tag: String, msg: String) {
        logger?.logD(tag, msg) ?: PELogUtils.d(tag, msg)
    }

    fun e(tag: String, msg: String) {
        logger?.logE(tag, msg) ?: PELogUtils.e(tag, msg)
    }
}
