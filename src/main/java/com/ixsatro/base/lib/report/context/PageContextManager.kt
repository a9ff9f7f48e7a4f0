/*
 * Singleton that keeps page contexts two ways: a ThreadLocal holding one current PageContext per
 * thread, and a synchronized list shared by all threads; init only writes a debug log.
 */
package com.ixsatro.base.lib.report.context

import android.content.Context
import com.ixsatro.base.lib.utils.PELogUtils
import java.util.Collections

/**
 * 页面上下文管理器
 * 用于管理和获取当前页面的上下文信息
 */
object PageContextManager {
    private const val TAG = "PageContextManager"
    
    // 使用ThreadLocal存储当前线程的页面上下文
    private val currentPageContext = ThreadLocal<PageContext>()
    
    // 线程安全的页面上下文栈
    private val pageContextStack = Collections.synchronizedList(mutableListOf<PageContext>())
    
    /**
     * 初始化页面上下文管理器
     */
    fun init(context: Context) {
        PELogUtils.d(TAG, "PageContextManager initialized")
    }
    
}
