package com.ixsatro.base.lib.report.model

import java.io.UnsupportedEncodingException

/**
 * 新版上报接口
 */
interface IPEReportPostNew {
    
    /**
     * 上报单个事件
     *
     * @param data 事件数据
     */
    @Throws(UnsupportedEncodingException::class)
    fun reportEvent(data: Map<String, String>)
    
    /**
     * 上报单个事件（直接上报），默认交给 reportEvent 处理
     *
     * @param data 事件数据
     */
    @Throws(UnsupportedEncodingException::class)
    fun reportEventDirect(data: Map<String, String>) {
        // Implementations that have no separate direct path inherit this, so a direct report
        // behaves exactly like reportEvent.
        reportEvent(data)
    }
    
    /**
     * 批量上报事件
     *
     * @param data 事件数据列表
     */
    @Throws(UnsupportedEncodingException::class)
    fun reportEventList(data: List<Map<String, String>>)
}
