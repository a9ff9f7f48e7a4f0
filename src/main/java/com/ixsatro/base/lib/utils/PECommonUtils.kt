package com.ixsatro.base.lib.utils

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.ViewGroup
import android.webkit.WebView
import java.util.UUID
import kotlin.contracts.ExperimentalContracts
import kotlin.contracts.contract

/**
 * Description: 通用判空、页面状态与杂项工具
 */
@OptIn(ExperimentalContracts::class)
object PECommonUtils {

    fun isListEmpty(list: Collection<*>?): Boolean {
        contract { returns(false) implies (list != null) }
        return list == null || list.isEmpty()
    }

    fun isListNotEmpty(list: Collection<*>?): Boolean {
        contract { returns(true) implies (list != null) }
        return !isListEmpty(list)
    }

    fun isMapEmpty(map: Map<*, *>?): Boolean {
        contract { returns(false) implies (map != null) }
        return map == null || map.isEmpty()
    }

    /**
     * 取 context 所属的 Activity：沿 ContextWrapper 的 baseContext 逐层查找，找不到时返回 null
     */
    fun scanForActivity(context: Context?): Activity? {
        var ctx = context
        while (ctx != null) {
            if (ctx is Activity) {
                return ctx
            }
            ctx = if (ctx is ContextWrapper) ctx.baseContext else null
        }
        return null
    }

    /**
     * context 为空、不属于任何 Activity，或 Activity 正在结束/已销毁时返回 true
     */
    fun isActFinishing(context: Context?): Boolean {
        val activity = scanForActivity(context) ?: return true
        return activity.isFinishing || activity.isDestroyed
    }

    /**
     * 释放 WebView：从父布局移除，停止加载，清空内容后销毁
     */
    fun webViewDestroy(webView: WebView?) {
        if (webView == null) {
            return
        }
        try {
            (webView.parent as? ViewGroup)?.removeView(webView)
            webView.stopLoading()
            webView.loadUrl("about:blank")
            webView.clearHistory()
            webView.removeAllViews()
            webView.destroy()
        } catch (e: Exception) {
            PEExceptionUtils.printStackTrace(e)
        }
    }

    /**
     * 生成一个随机的 32 位小写 MD5 串（如播放 id）
     */
    fun getMd5(): String {
        return PESecurityUtils.md5(UUID.randomUUID().toString() + System.nanoTime())
    }
}
