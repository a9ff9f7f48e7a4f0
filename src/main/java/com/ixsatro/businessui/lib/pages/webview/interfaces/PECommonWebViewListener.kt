/*
 * Declares the callback types through which an embedded web view reports events to its host: JS
 * bridge actions, JS jump actions, chrome client and web view client events, and scroll changes.
 * Each of the five nested types is an abstract class whose methods do nothing by default or return
 * null, false or true, so an implementer overrides only the events it handles. The methods receive
 * the page's JSON params, which may be null for most of them.
 */
package com.ixsatro.businessui.lib.pages.webview.interfaces

import android.net.Uri
import android.webkit.JsResult
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import com.google.gson.JsonObject
import com.ixsatro.businessui.lib.pages.webview.control.PEExtendedWebViewJsBridge
import com.ixsatro.businessui.lib.pages.webview.viewmodel.PEFuncUriResult

interface PECommonWebViewListener {

    /**
     * Bridge events for page state, closing and purchases; bookMatch and unBookMatch also carry
     * whether the operation succeeded.
     */
    abstract class IPEJsCallBack {
        open fun onLoad(params: JsonObject?) {
        }

        open fun setStatusBarModel(params: JsonObject?) {
        }

        //关闭公共浏览器
        open fun closePage() {
        }

        open fun setUserReauth(params: JsonObject?) {
        }

        open fun pay(jsBridgeBean: PEExtendedWebViewJsBridge.JsBridgeBean?) {
        }

        open fun buy(jsBridgeBean: PEExtendedWebViewJsBridge.JsBridgeBean?) {
        }

        open fun bookMatch(jsBridgeBean: PEExtendedWebViewJsBridge.JsBridgeBean?, success: Boolean) {
        }

        open fun unBookMatch(jsBridgeBean: PEExtendedWebViewJsBridge.JsBridgeBean?, success: Boolean) {
        }

        open fun setShareInfo(params: JsonObject?) {
        }
    }

    /**
     * Each method is named after an action the page can request and receives that action's JSON
     * params.
     */
    abstract class IPEJsJumpActionCallBack {

        open fun changeScreen(params: JsonObject?) {}
        open fun refresh(params: JsonObject?) {}
        open fun jumpTab(params: JsonObject?) {}
        open fun openH5(params: JsonObject?) {}
        open fun createOrder(params: JsonObject?) { }
        open fun setShowAnchor(params: JsonObject?) {}
        open fun halfPay(params: JsonObject?) {}
        open fun purePay(params: JsonObject?) {}
        open fun subscribeQuery(params: JsonObject?) { }
        open fun request(params: JsonObject?) {}
        open fun notRefresh(params: JsonObject?) {}
        open fun setLuckyBagTimeLeft(params: JsonObject?) {}
        open fun netState(params: JsonObject?) {}
        open fun sendIMMsg(params: JsonObject?) {}
        open fun userInfo(params: JsonObject?) {}
        open fun request_auth(params: JsonObject?) {}
        open fun token_expired(params: JsonObject?) {}
        open fun toast(params: JsonObject?) {}
        open fun closePage(params: JsonObject?) {}
        open fun reAuth(params: JsonObject?) {}
        open fun bookMatch(params: JsonObject?) {}
        open fun unBookMatch(params: JsonObject?) {}
        open fun aiDouShop(params: JsonObject?) {}
        open fun webbuy(params: JsonObject?) {}
        open fun buy(params: JsonObject?) {}
        open fun share(params: JsonObject?) {}
        open fun showGift(params: JsonObject?) {}
        open fun sendEmoji(params: JsonObject?) {}
        open fun sendGift(params: JsonObject?) {}
        open fun sendMessage(params: JsonObject?) {}
        open fun noticeSetting(params: JsonObject?) {}
        /**
         * PEWebUriRouterUtils.uriProcess calls this for a uri containing func_name=, passing the
         * parsed scheme, authority and query parameters along with the original params object.
         */
        open fun funcCallBack(funcUriResult: PEFuncUriResult?, params: JsonObject?) {}
        /**
         * The base supplies no page info.
         */
        open fun getPageInfo(): JsonObject? {
            return null
        }

        open fun getQpid(): String? {
            return null
        }

        /**
         * Unlike the other actions, login and toLogin require non-null params and return a
         * Boolean; the base returns false.
         */
        open fun login(params: JsonObject): Boolean {
            return false
        }

        open fun toLogin(params: JsonObject): Boolean {
            return false
        }
    }

    abstract class IWebChromeClient {
        open fun onProgressChanged(view: WebView?, newProgress: Int) {}
        open fun onReceivedTitle(title: String?) {}
        open fun onJsAlert(view: WebView?, url: String?, message: String?, result: JsResult?): Boolean {
            return false
        }
        open fun loadEnd() {}
        /**
         * The base returns true without ever invoking filePathCallback.
         */
        open fun onShowFileChooser(webView: WebView, filePathCallback: ValueCallback<Array<Uri>>, fileChooserParams: WebChromeClient.FileChooserParams): Boolean {
            return true
        }
    }

    abstract class IWebViewClient {
        open fun onPageFinished(url: String?) {}
        open fun errorState() {}
        open fun onPageStarted() {}

        /**
         * The base returns false; overriding it is the only way to change that result.
         */
        open fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            return false
        }
    }

    /**
     * Reports only the vertical scroll offset.
     */
    abstract class IScrollListener { open fun onScrollChanged(scrollY: Int) {} }
}
