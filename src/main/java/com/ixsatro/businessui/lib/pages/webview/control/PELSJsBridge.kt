/*
 * Receives JSON messages from page JavaScript, parses each into a method name and params, and
 * routes it to PELSJsBridgeHelper, while replies go back through callJsMethod. Both directions run
 * on the main looper and first check the held WebView with PELSJsBridgeHelper.isWebViewValid.
 * onDestroy clears that reference.
 */
package com.ixsatro.businessui.lib.pages.webview.control

import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface
import android.webkit.WebView
import com.google.gson.Gson
import com.google.gson.JsonObject

/** 直播 H5 与 native 交互的 jsbridge，仅支持 method+params。 */
internal class PELSJsBridge(webView: WebView, context: Context) {
    private val gson = Gson()
    /**
     * Posting here moves work off the background thread that invokes JavaScript interface methods.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    private var webView: WebView? = webView

    @JavascriptInterface
    fun postMessage(payload: String?) {
        PELSLog.i("postMessage raw=$payload")
        // postMessage returns at once, and parsing and routing run later on the main thread.
        mainHandler.post { dispatch(payload) }
    }

    private fun dispatch(payload: String?) {
        if (!isWebViewValid()) {
            PELSLog.w("dispatch skip, webView invalid")
            return
        }
        if (payload.isNullOrEmpty()) {
            PELSLog.w("dispatch empty payload")
            return
        }
        // Malformed JSON is logged and dropped, with no reply sent to the page.
        val bean = try {
            gson.fromJson(payload, LsBridgeBean::class.java)
        } catch (e: Exception) {
            PELSLog.e("dispatch parse error ${e.message}")
            return
        }
        val method = bean.method
        PELSLog.i("dispatch method=$method params=${bean.params}")
        // A null or unlisted method only logs a warning.
        when (method) {
            "getBasicUserInfo" ->
                callJsMethod("onGetBasicUserInfo", PELSJsBridgeHelper.getBasicUserInfo())
            "getNotificationPermission" ->
                PELSJsBridgeHelper.getNotificationPermission(this, webView)
            "openNotificationSettings" ->
                PELSJsBridgeHelper.openNotificationSettings(webView)
            "openLogin" ->
                PELSJsBridgeHelper.openLogin(this, webView)
            "deductAiDou" ->
                PELSJsBridgeHelper.deductAiDou(this, webView, bean.params)
            "setNativeHeader" ->
                PELSJsBridgeHelper.setNativeHeader(webView, bean.params)
            "closePage" ->
                PELSJsBridgeHelper.closePage(webView)
            "getNativeSafeArea" ->
                callJsMethod("onGetNativeSafeArea", PELSJsBridgeHelper.getNativeSafeArea(webView))
            else ->
                PELSLog.w("unknown method=$method")
        }
    }

    fun callJsMethod(jsMethod: String, res: JsonObject) {
        mainHandler.post {
            if (!PELSJsBridgeHelper.isWebViewValid(webView)) {
                PELSLog.w("callJsMethod skip invalid webView method=$jsMethod")
                return@post
            }
            // The typeof guard makes this a no-op when the page defines no such function, and res
            // is inlined as JSON text; for example, onGetNativeSafeArea with {"a":1} runs
            // window.onGetNativeSafeArea({"a":1}).
            val js = "typeof window.$jsMethod==='function'&&window.$jsMethod($res)"
            PELSLog.i("callJsMethod $js")
            try {
                // evaluateJavascript exists from KitKat onward, and older releases load a
                // javascript: URL instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    webView?.evaluateJavascript(js, null)
                } else {
                    webView?.loadUrl("javascript:$js")
                }
            } catch (e: Exception) {
                PELSLog.e("callJsMethod error ${e.message}")
            }
        }
    }

    fun onDestroy() {
        webView = null
    }

    private fun isWebViewValid(): Boolean {
        return PELSJsBridgeHelper.isWebViewValid(webView)
    }

    /**
     * Gson target, whose fields stay null when they are missing from the payload.
     */
    data class LsBridgeBean(
        val method: String? = null,
        val params: JsonObject? = null
    )
}
