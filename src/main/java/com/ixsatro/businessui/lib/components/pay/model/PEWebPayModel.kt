/*
 * Starts a payment requested by web JavaScript and remembers, for each payment, how to reach the
 * calling page. onBuyJsCalled generates a session ID and stores the page's weakly held bridge and
 * callback name under it in a process-wide map. It then adds the ID to the params and hands them
 * to the host's createOrder. getPaySession later looks entries up by ID and drops any whose bridge
 * was collected, while removePaySession and clearAllSessions delete entries.
 */
package com.ixsatro.businessui.lib.components.pay.model

import androidx.appcompat.app.AppCompatActivity
import com.google.gson.JsonObject
import com.ixsatro.base.lib.report.context.PageContext
import com.ixsatro.base.lib.utils.PELogUtils
import com.ixsatro.base.lib.utils.PESecurityUtils
import com.ixsatro.base.lib.utils.PEStringUtils
import com.ixsatro.business.lib.utils.json.PEGsonUtils
import com.ixsatro.businessui.lib.PEBusinessUILib
import com.ixsatro.businessui.lib.pages.webview.control.PEExtendedWebViewJsBridge
import com.ixsatro.businessui.lib.pages.webview.widgets.PEExtendedWebView
import com.ixsatro.ui.base.PEBaseReportActivity
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap

class PEWebPayModel {

    companion object {
        /**
         * This map is shared by all instances and threads. Entries stay until they are removed,
         * cleared, or found with a collected bridge on lookup.
         */
        private val paySessionMap = ConcurrentHashMap<String, PaySessionInfo>()

        /**
         * 支付会话信息
         */
        data class PaySessionInfo(
            val jsBridgeRef: WeakReference<PEExtendedWebViewJsBridge>,
            val callbackName: String
        ) {
            val jsBridge: PEExtendedWebViewJsBridge?
                get() = jsBridgeRef.get()
        }
        
        /**
         * 获取支付会话信息，如果WebView已回收则自动清理
         */
        fun getPaySession(paySessionId: String?): PaySessionInfo? {
            // A null or empty ID returns null before the map is read.
            if (PEStringUtils.isEmpty(paySessionId)) return null
            val paySessionInfo = paySessionMap[paySessionId]
            if (paySessionInfo == null) return null
            // A collected bridge makes the entry useless, so it is removed here and the caller
            // gets the same null as for an unknown ID.
            if (paySessionInfo.jsBridge == null) {
                // WebView已回收，自动清理
                paySessionMap.remove(paySessionId)
                PELogUtils.i("pe_2n1_pay", "PEWebPayModel getPaySession jsBridge recycled, remove $paySessionId")
                return null
            }
            return paySessionInfo
        }
        
        /**
         * 删除支付会话信息
         */
        fun removePaySession(paySessionId: String?) {
            if (!PEStringUtils.isEmpty(paySessionId)) {
                paySessionMap.remove(paySessionId)
                PELogUtils.i("pe_2n1_pay", "PEWebPayModel removePaySession $paySessionId")
            }
        }
        
        /**
         * 清理所有支付会话
         */
        fun clearAllSessions() {
            paySessionMap.clear()
            PELogUtils.i("pe_2n1_pay", "PEWebPayModel clearAllSessions")
        }
    }

    /**
     * 缓存的参数，用于回调
     */
    var mParams: JsonObject? = null

    fun onBuyJsCalled(context: AppCompatActivity, jsBridgeBean: PEExtendedWebViewJsBridge.JsBridgeBean?) {
        // This is always null and is used only when the activity is not a PEBaseReportActivity.
        val pageContext: PageContext? = null
        val params = jsBridgeBean?.params
        // Without a bean or its params nothing is stored or ordered, and mParams keeps its earlier
        // value.
        if (jsBridgeBean == null || params == null) {
            return
        }
        val api = PEBusinessUILib.getHostApi().getPEPayApi()
        // This is kept so getPayJsCallBackMethodName can read the callback of the latest call, and
        // each new call overwrites it.
        mParams = params
        
        // 生成支付会话ID
        val paySessionId = PESecurityUtils.generateUUID()
        PELogUtils.i("pe_2n1_pay", "WebViewJs PEWebPayModel onBuyJsCalled paySessionId=$paySessionId")
        
        // 获取回调方法名
        val callback = PEGsonUtils.getInstance().getChild2Str(params, "callback")
        // An empty callback only logs a warning, and the order is still created without a stored
        // session.
        if (PEStringUtils.isEmpty(callback)) {
            PELogUtils.w("pe_2n1_pay", "WebViewJs PEWebPayModel onBuyJsCalled callback is empty")
        }
        
        // 尝试获取 WebView 和 jsBridge
        var jsBridge: PEExtendedWebViewJsBridge? = null
        val webView = jsBridgeBean.webView
        if (webView != null) {
            // Only a PEExtendedWebView yields a jsBridge; any other WebView leaves it null, so no
            // session is stored.
            if (webView is PEExtendedWebView) {
                jsBridge = webView.jsBridge
            } else {
                PELogUtils.w("pe_2n1_pay", "PEWebPayModel webView is not PEExtendedWebView: ${webView.javaClass.name}")
            }
        }
        
        // 只有在能够获取到jsBridge和回调方法名时才存储会话信息
        if (jsBridge != null && !PEStringUtils.isEmpty(callback)) {
            // 使用 WeakReference 存储 jsBridge，避免内存泄漏
            val jsBridgeRef = WeakReference(jsBridge)
            paySessionMap[paySessionId] = PaySessionInfo(jsBridgeRef, callback!!)
            PELogUtils.i("pe_2n1_pay", "WebViewJs PEWebPayModel stored paySessionId=$paySessionId, callback=$callback")
        } else {
            PELogUtils.w("pe_2n1_pay", "WebViewJs PEWebPayModel cannot store session: jsBridge=${jsBridge != null}, callback=${!PEStringUtils.isEmpty(callback)}")
        }
        
        // 将 paySessionId 添加到参数中
        params.addProperty("paySessionId", paySessionId)

        // The params carry paySessionId even when no session was stored, in which case
        // getPaySession with that ID returns null.
        api.createOrder(context, if (context is PEBaseReportActivity<*>) context.getPageContext() else pageContext, params)
        PELogUtils.i("pe_2n1_pay", "WebViewJs PEWebPayModel onBuyJsCalled completed")
    }

    fun getPayJsCallBackMethodName(): String? {
        // This reads from the params of the latest onBuyJsCalled that had params, not from the
        // session map.
        val stringValue = PEGsonUtils.getInstance().getChild2Str(mParams, "callback")
        PELogUtils.i("pe_2n1_pay", "WebViewJs PEWebPayModel getPayJsCallBackMethodName callback $stringValue")
        return stringValue
    }
}
