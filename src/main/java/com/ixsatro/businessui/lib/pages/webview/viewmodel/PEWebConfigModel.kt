/*
 * Keeps a host allow-list for WebView URLs and builds callbacks that push JSON results back into a
 * page. Call setStaticConfig first, because getWebWhiteList reads the list it stores. A SendJs
 * from getCallback turns each result map into JSON, quotes it as a JavaScript string, and runs the
 * call on the main thread.
 */
package com.ixsatro.businessui.lib.pages.webview.viewmodel

import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.webkit.WebView
import com.google.gson.Gson
import com.ixsatro.base.lib.utils.PELogUtils
import com.ixsatro.businessui.lib.pages.webview.control.PEExtendedWebViewJsBridge

object PEWebConfigModel {

    val TAG = "PEWebView " + PEWebConfigModel::class.java.simpleName

    private var webWhiteList: List<String>? = null

    fun setStaticConfig(webWhite: String) {
        if (!TextUtils.isEmpty(webWhite)) {
            // The split keeps spaces and empty entries; hostMatches trims them and skips empty
            // ones.
            webWhiteList = webWhite.split(",")
        } else {
            webWhiteList = null
        }
    }

    fun getWebWhiteList(url: String): Boolean {
        if (TextUtils.isEmpty(url)) {
            return false
        } else if (webWhiteList == null || webWhiteList!!.size <= 0) {
            // With no list, or an empty one, every non-empty URL is allowed.
            return true
        } else {
            // A URL with no host that can be parsed, such as a relative path, is rejected.
            val host = Uri.parse(url.trim()).host?.lowercase() ?: return false
            for (temp in webWhiteList!!) {
                if (!TextUtils.isEmpty(temp) && hostMatches(host, temp)) {
                    return true
                }
            }
        }
        return false
    }

    private fun hostMatches(host: String, entry: String): Boolean {
        val value = entry.trim()
        val entryHost = if (value.contains("://")) {
            Uri.parse(value).host
        } else {
            // A bare entry loses its path and port, so "Example.com:8080/x" becomes "example.com"
            // once lowercased.
            value.substringBefore('/').substringBefore(':')
        }?.lowercase()?.trimStart('.')
        if (entryHost.isNullOrEmpty()) {
            return false
        }
        // The leading dot means entry "example.com" accepts "a.example.com" but not
        // "badexample.com".
        return host == entryHost || host.endsWith(".$entryHost")
    }

    fun getCallback(callbackMethod: String, webView: WebView): PEExtendedWebViewJsBridge.SendJs? {
        // Only method names containing "callback" get a sender; any other name returns null.
        if (callbackMethod.contains("callback")){
            return object : PEExtendedWebViewJsBridge.SendJs() {
                override fun sendJsMessage(result: Map<String, Any?>?) {
                    sendWindowJsMessage(callbackMethod, result, webView)
                }
            }
        }
        return null
    }

    private fun sendWindowJsMessage(
        method: String,
        result: Map<String, Any?>?,
        webView: WebView
    ) {
        PELogUtils.i(TAG, "sendWindowJsMessage method=" + method + ",result=" + result)
        // A null result sends nothing.
        if (result != null) {
            val content = gson.toJson(
                gson.toJsonTree(result)
                    .asJsonObject
            )
            PELogUtils.i(TAG, "sendJsMessage content=$content")
            sendWindowJs(method, content, webView)
        }
    }

    private fun sendWindowJs(callJsMethod: String, content: String, webView: WebView) {
        PELogUtils.i(TAG, "sendWindowJs callJsMethod=$callJsMethod,content=$content")
        // content is already JSON text, so toJson wraps it again and the page function receives a
        // string, not an object.
        val js = "javascript:$callJsMethod(${gson.toJson(content)})"
        PELogUtils.i(TAG, "sendWindowJs js=$js")
        doWebViewExecJs(js, webView)
    }

    private fun doWebViewExecJs(js: String, webView: WebView) {
        // Posting to the main looper lets callbacks fire from any thread while the WebView is
        // still touched on the UI thread.
        mainHandler.post {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                webView.evaluateJavascript(js, null)
            } else {
                webView.loadUrl(js)
            }
        }
    }

    val mainHandler: Handler = Handler(Looper.getMainLooper())
    val gson: Gson = Gson()
}
