/*
 * Holds one page's report fields and turns them into a query-string fragment. fullPage appends
 * pageSuffix to pageId, and toReportParams writes page first, then s2 and s3 only when non-empty,
 * then sess, seid and each extMap entry. Fields are var, so the output reflects their values at
 * call time.
 */
package com.ixsatro.base.lib.report.context

import android.app.Activity

/**
 * 页面上下文信息类
 * 用于存储页面相关的上下文信息，如pageId、sess、seid等
 */
data class PageContext(
    var pageId: String,              // 页面ID
    var pageSuffix: String = "",     // 页面后缀
    var s2: String = "",             // s2字段
    var s3: String = "",             // s3字段
    var sess: String,                // 会话ID
    var seid: String,                // seid字段
    var extMap: Map<String, String> = emptyMap(),  // 扩展字段
    val activity: Activity? = null,  // 关联的Activity
    val timestamp: Long = System.currentTimeMillis()  // 创建时间戳
) {
    /**
     * 获取完整的上报页面
     * 页面后缀不为空时追加到pageId之后
     */
    val fullPage: String
        get() = if (pageSuffix.isNotEmpty()) "$pageId$pageSuffix" else pageId
    
    /**
     * 转换为上报参数字符串，以"&"开头
     */
    fun toReportParams(): String {
        val params = mutableListOf<String>()
        
        // 添加页面参数
        params.add("page=$fullPage")
        
        // 添加s2参数（如果有）
        if (s2.isNotEmpty()) {
            params.add("s2=$s2")
        }
        
        // 添加s3参数（如果有）
        if (s3.isNotEmpty()) {
            params.add("s3=$s3")
        }
        
        // 添加sess和seid
        params.add("sess=$sess")
        // sess and seid are added even when empty, giving "sess=".
        params.add("seid=$seid")
        
        // 添加扩展参数
        extMap.forEach { (key, value) ->
            params.add("$key=$value")
        }
        
        // Example: pageId "home", empty suffix and s2, s3 "x", sess "a", seid "b", empty extMap
        // gives "&page=home&s3=x&sess=a&seid=b"; values are inserted as-is.
        return params.joinToString("&", "&")
    }
}
