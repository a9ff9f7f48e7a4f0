/*
 * Two-way message bridge between a WebView page and native code. Page messages arrive as JSON
 * through postMessage on the JavaScript interface thread. They are parsed into JsBridgeBean and
 * dispatched on the main thread, either to the registered PEExtendedWebViewJsCallBack or to
 * PEExtendedWebViewJsBridgeHelper. Native-to-page messages are serialized with the shared Gson
 * instance, wrapped as a JSON string literal in a javascript: call to nativeCallJsMethod or a
 * page-supplied callback name, and run through doWebViewExecJs. Every dispatch and script
 * execution first passes isWebViewValid on the main thread, and setJsCallBackListener should run
 * before the page posts, since listener-routed methods are skipped while jsCallBack is null.
 */
package com.ixsatro.businessui.lib.pages.webview.control

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface
import android.webkit.WebView
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.ixsatro.base.lib.utils.PEDataUtils
import com.ixsatro.base.lib.utils.PELogUtils
import com.ixsatro.base.lib.utils.PEStringUtils
import com.ixsatro.business.lib.api.PEBusinessLib
import com.ixsatro.business.lib.api.net.IPEEntity

class PEExtendedWebViewJsBridge {
    var jsCallBack: PEExtendedWebViewJsCallBack? = null
    val TAG = "PEWebView PEJsBridge"
    val peJsBridge = "PEMSGHandler"
    val window_JsBridge = "IXSATRO_INFO"

    var webView: WebView
    var context: Context

    /**
     * Handles the data-returning and booking methods; it is given the same listener in
     * setJsCallBackListener.
     */
    var jsBridgeHelper = PEExtendedWebViewJsBridgeHelper()
    var peDataUtils: PEDataUtils? = null

    // 复用 Gson 实例
    private val gson = Gson()

    // 复用主线程 Handler 实例
    val mainHandler = Handler(Looper.getMainLooper())

    constructor(webView: WebView, context: Context) {
        this.webView = webView
        this.context = context
        PELogUtils.i(TAG, "init jsBean=$webView")
        peDataUtils = PEDataUtils(context, "pe_webview_config")
    }

    /**
     * Gives the listener to both this class and the helper, so that both dispatch paths in
     * postMessage reach the same object; a later call replaces the earlier listener in both
     * places.
     */
    fun setJsCallBackListener(jsCallBack: PEExtendedWebViewJsCallBack) {
        this.jsCallBack = jsCallBack
        jsBridgeHelper.setJsCallBackListener(jsCallBack)
    }

    /**
     * The reified T is captured by an anonymous TypeToken subclass, so generic targets such as
     * lists keep their type arguments when Gson deserializes.
     */
    inline fun <reified T> fromJson(jsonString: String): T {
        val typeToken = object : com.google.gson.reflect.TypeToken<T>() {}
        return getGson().fromJson(jsonString, typeToken.type)
    }

    /**
     * A public inline function like fromJson cannot reference the private gson field, so it reads
     * the instance through this accessor.
     */
    fun getGson(): Gson {
        return gson
    }

    /**
     * 检查 WebView 是否处于有效状态
     *
     * - 检查 WebView 是否已从父容器移除
     * - 检查 WebView 所属 Activity 是否已销毁
     * - 检查 WebView 是否已被标记为已销毁
     *
     * @return true 表示 WebView 有效，可以安全操作；false 表示无效，应跳过操作
     */
    private fun isWebViewValid(): Boolean {
        // Runs on the main thread right before each dispatch and script execution; any unexpected
        // exception during the checks is logged and counts as invalid.
        return try {
            // 检查 WebView 是否为 null
            if (webView == null) {
                PELogUtils.w(TAG, "WebView 为 null，跳过 JS 交互")
                return false
            }
            // 检查 WebView 是否已从父容器移除
            if (webView.parent == null) {
                PELogUtils.w(TAG, "WebView 已从父容器移除，跳过 JS 交互")
                return false
            }
            // The Activity checks apply only when the WebView's context is itself an Activity; any
            // other context goes straight on to the destroyed-WebView check.
            val activity = webView.context as? Activity
            // 检查 Activity 是否已销毁
            if (activity != null) {
                if (activity.isFinishing) {
                    PELogUtils.w(TAG, "Activity 已销毁，跳过 JS 交互")
                    return false
                }
                // Activity.isDestroyed exists only from API 17, so older devices rely on
                // isFinishing alone.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    if (activity.isDestroyed) {
                        PELogUtils.w(TAG, "Activity 已销毁，跳过 JS 交互")
                        return false
                    }
                }
            }
            // Android 8.0 以上检查 WebView 是否已被标记为已销毁
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                try {
                    // Looked up by reflection; if no public isDestroyed method exists or the call
                    // throws, the exception is swallowed and the view counts as valid.
                    val method = webView.javaClass.getMethod("isDestroyed")
                    val isDestroyed = method.invoke(webView) as? Boolean
                    if (isDestroyed == true) {
                        PELogUtils.w(TAG, "WebView 已销毁，跳过 JS 交互")
                        return false
                    }
                } catch (e: Exception) {
                    // 反射失败可以忽略，继续执行
                }
            }
            true
        } catch (e: Exception) {
            PELogUtils.e(TAG, "检查 WebView 状态时发生异常: ${e.message}")
            false
        }
    }

    data class JsBridgeBean(
        val method: String? = null,
        var params: JsonObject? = null,
        var callback: String? = null
    ) : IPEEntity {
        @Transient
        var urlStr: String? = null

        @Transient
        var context: Context? = null

        @Transient
        var webView: WebView? = null

        @Transient
        var sendJs: SendJs? = null

        @Transient
        var uri: Uri? = null
    }


    /**
     * Called by page script on the WebView's JavaScript thread, not the main thread. The argument
     * is the whole JSON message, for example {"method":"getAppInfo","callback":"appInfoCallback"}.
     * Parsing and bean setup happen here, and the dispatch is posted to the main thread. Malformed
     * JSON throws inside the try and is only printed, and then nothing is dispatched.
     */
    @JavascriptInterface
    fun postMessage(callbackName: String) {
        try {
            PELogUtils.i(TAG, "postMessage callbackName=$callbackName")
            val type = object : com.google.gson.reflect.TypeToken<JsBridgeBean>() {}.type
            val bean = gson.fromJson<JsBridgeBean>(callbackName, type)
            PELogUtils.i(TAG, "postMessage method=${bean?.method}")
            PELogUtils.i(TAG, "postMessage callback=${bean?.callback}")
            PELogUtils.i(TAG, "postMessage params=${bean?.params.toString()}")
            // A reply channel exists only when the callback name is non-empty and contains
            // "callback"; otherwise sendJs stays null and the data-returning cases below send
            // nothing back.
            bean.sendJs = getCallback(bean?.callback)
            bean.context = context
            bean.webView = webView
            // 所有操作统一在主线程中完成
            mainHandler.post {
                // 在主线程中再次检查 WebView 状态，防止在 post 过程中 WebView 被销毁
                if (!isWebViewValid()) {
                    PELogUtils.w(TAG, "WebView 状态无效，主线程跳过 postMessage: $callbackName")
                    return@post
                }

                // Unknown method names match no branch and are ignored. Listener-routed cases do
                // nothing while jsCallBack is null. Helper cases such as bookMatch and subscribe
                // get the full bean, so they can use its sendJs, context and webView.
                when (bean?.method) {
                    "onLoad" -> {
                        jsCallBack?.onLoad(bean?.params)
                    }

                    "setShareInfo" -> {
                        jsCallBack?.setShareInfo(bean?.params)
                    }

                    "share" -> {
                        jsCallBack?.share(bean?.params)
                    }

                    "jumpAction" -> {
                        jsCallBack?.jumpAction(bean?.params)
                    }

                    "getUserInfo" -> {
                        //获取用户信息
                        val sendMessage = jsBridgeHelper.getUserInfo()
                        // The reply goes through the SendJs from getCallback to
                        // sendWindowJsMessage, which calls the page's named callback function with
                        // the serialized map.
                        bean?.sendJs?.sendJsMessage(sendMessage)
                    }

                    "bookMatch" -> {
                        jsBridgeHelper.bookMatch(bean)
                    }

                    "unBookMatch" -> {
                        jsBridgeHelper.unBookMatch(bean)
                    }

                    "toast" -> {
                        jsCallBack?.toast(bean?.params)
                    }

                    "getAppInfo" -> {
                        //获取APPInfo
                        val map = jsBridgeHelper.getAppInfo()
                        bean?.sendJs?.sendJsMessage(map)
                    }

                    "closePage" -> {
                        //关闭页面
                        jsCallBack?.closePage()
                    }

                    "buy" -> {
                        jsCallBack?.buy(bean)
                    }

                    "pay" -> {
                        jsCallBack?.pay(bean)
                    }

                    "getUserNativeRenews" -> {
                        //获取用户原生续费信息
                        val userNativeRenews = jsBridgeHelper.getUserNativeRenews()
                        bean?.sendJs?.sendJsMessage(userNativeRenews)
                    }

                    "upReport" -> {
                        jsCallBack?.upReport(bean?.params)
                    }

                    "subscribe" -> {
                        jsBridgeHelper.subscribe(bean)
                    }

                    "tokenExpired" -> {
                        jsCallBack?.tokenExpired()
                    }

                    "setUserReauth" -> {
                        jsCallBack?.setUserReauth(bean?.params)
                    }

                    "setStatusBarModel" -> {
                        jsCallBack?.setStatusBarModel(bean?.params)
                    }

                    "setIxsatroDeBug" -> {
                        jsBridgeHelper?.setIxsatroDeBug(bean?.params)
                    }

                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Wraps the page-supplied function name in a SendJs whose replies call that window function
     * directly, not the shared nativeCallJsMethod entry point. Example: "userCallback" qualifies,
     * while "done" or an empty name yields null.
     */
    private fun getCallback(callbackMethod: String?): SendJs? {
        return if (callbackMethod.isNullOrEmpty() || !callbackMethod.contains("callback")) {
            null
        } else object : SendJs() {
            override fun sendJsMessage(result: Map<String, Any?>?) {
                sendWindowJsMessage(callbackMethod, result)
            }
        }
    }

    /**
     * Checked here on the calling thread and checked again inside doWebViewExecJs on the main
     * thread. A null result sends nothing, and an empty map still calls the function with an empty
     * string. Example: method "cbcallback" and result {"a":1} produce
     * javascript:cbcallback("{\"a\":1}").
     */
    fun sendWindowJsMessage(method: String?, result: Map<String, Any?>?) {
        // 在方法入口添加防护，防止 WebView 状态异常时崩溃
        if (!isWebViewValid()) {
            PELogUtils.w(TAG, "WebView 状态无效，跳过 sendWindowJsMessage: method=$method")
            return
        }
        PELogUtils.i(TAG, "sendWindowJsMessage method=$method,result=$result")
        if (result == null) return
        var jsonContent = ""
        if (result.size > 0) {
            val jsonObject: JsonObject = gson.toJsonTree(result).asJsonObject
            jsonContent = gson.toJson(jsonObject)
        }
        PELogUtils.i(TAG, "sendJsMessage content=$jsonContent")
        sendWindowJs(method, jsonContent)
    }

    private fun sendWindowJs(callJsMethod: String?, content: String) {
        PELogUtils.i(TAG, "sendWindowJs callJsMethod=$callJsMethod,content=$content")
        // Encoding content with gson.toJson turns it into a quoted, escaped JavaScript string
        // literal, so quotes and newlines inside content stay inside the argument and the page
        // receives JSON text that it must parse itself.
        val js = "javascript:$callJsMethod(${gson.toJson(content)})"
        PELogUtils.i(TAG, "sendWindowJs js=$js")
        doWebViewExecJs(js)
    }

    /**
     * 在主线程中安全执行 WebView 的 JavaScript 代码
     *
     * 1. 使用 mainHandler 确保在主线程中执行（Android 要求 WebView 操作必须在 UI 线程）
     * 2. 在主线程中再次检查 WebView 状态，防止在 post 过程中 WebView 被销毁
     * 3. 避免在子线程中直接操作 WebView
     *
     * @param js 要执行的 JavaScript 代码字符串
     */
    private fun doWebViewExecJs(js: String) {
        // 在主线程中执行 WebView 操作
        mainHandler.post {
            // 在主线程中再次检查 WebView 状态，防止在 post 过程中 WebView 被销毁
            if (!isWebViewValid()) {
                PELogUtils.w(TAG, "WebView 状态无效，跳过执行 JS: $js")
                return@post
            }
            // evaluateJavascript exists from API 19, and older versions run the same javascript:
            // URL through loadUrl. No result callback is registered, so script return values are
            // discarded.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                webView.evaluateJavascript(js, null)
            } else {
                webView.loadUrl(js)
            }
        }
    }


    /**
     * 发送支付结果给js调用
     */
    fun sendPayJsMessage(params: JsonObject?) {
        // The pay callback name comes from the listener's current pay model; with no listener or
        // no model nothing is sent and only a warning is logged.
        val webPayModel = jsCallBack?.mWebPayModel
        val payJsCallBackMethodName = if (jsCallBack != null && webPayModel != null) {
            webPayModel.getPayJsCallBackMethodName()
        } else {
            null
        }
        if (!PEStringUtils.isEmpty(payJsCallBackMethodName)) {
            sendJsMessage(payJsCallBackMethodName!!, params)
        } else {
            PELogUtils.w(TAG, "sendPayJsMessage callbackName is empty, skip")
        }
    }

    /**
     * 发送支付结果给js调用（统一回调入口）
     */
    fun sendPayJsMessage(callbackName: String, params: JsonObject?) {
        if (!PEStringUtils.isEmpty(callbackName)) {
            sendJsMessage(callbackName, params)
        } else {
            PELogUtils.w(TAG, "sendPayJsMessage callbackName is empty, skip")
        }
    }

    /**
     * Builds an envelope with callback left null, which Gson omits by default along with the
     * transient fields. Example: setSubscribe("123", true) yields
     * {"method":"setSubscribe","params":{"matchId":"123","status":"1"}}, passed as a string to
     * nativeCallJsMethod.
     */
    private fun sendJsMessage(method: String, params: JsonObject?) {
        PELogUtils.i(TAG, "sendJsMessage method=$method jsonParams=$params")
        val jsBean = JsBridgeBean(method)
        jsBean.params = params
        val jsonContent = gson.toJson(jsBean)
        PELogUtils.i(TAG, "sendJsMessage jsBean=$jsonContent")
        doSendJsMessage(jsonContent)
    }

    private fun doSendJsMessage(content: String) {
        PELogUtils.i(TAG, "doSendJsMessage content=$content")
        // Every outgoing envelope goes through the single page function nativeCallJsMethod, which
        // receives the serialized bean as a string and must route on its method field.
        val js = "javascript:nativeCallJsMethod(${gson.toJson(content)})"
        PELogUtils.i(TAG, "doSendJsMessage js ==${js}")
        doWebViewExecJs(js)
    }

    fun sendJsMessage(callJsMethod: String?, content: String) {
        PELogUtils.i(TAG, "sendJsMessage callJsMethod=$callJsMethod,content=$content")
        // content is sent verbatim as the string argument, so the caller must already have
        // serialized a full envelope.
        val js = "javascript:nativeCallJsMethod(${gson.toJson(content)})"
        PELogUtils.i(TAG, "sendJsMessage js=$js")
        doWebViewExecJs(js)
    }

    fun sendJsMessage(method: String, params: String, callback: String) {
        PELogUtils.i(
            TAG,
            "sendJsMessage method=$method ,params=$params ,callback=${callback}"
        )
        val jsBean = JsBridgeBean(method)
        // params must be JSON object text. Anything else makes the parser or asJsonObject throw,
        // and that exception reaches the caller because nothing here catches it.
        jsBean.params = JsonParser().parse(params).asJsonObject
        jsBean.callback = callback
        val jsonContent = gson.toJson(jsBean)
        PELogUtils.i(TAG, "sendJsMessage jsBean=$jsonContent")
        val js = "javascript:nativeCallJsMethod(${gson.toJson(jsonContent)})"
        PELogUtils.i(TAG, "sendJsMessage  js ==${js} =")
        doWebViewExecJs(js)
    }

    fun sendJsMessage(method: String, params: JsonObject, callback: String) {
        PELogUtils.i(TAG, "sendJsMessage method=$method ,params=$params ,callback=${callback}")
        val jsBean = JsBridgeBean(method)
        jsBean.params = params
        // Unlike the private two-argument form, this envelope carries callback, which tells the
        // page which name to answer with.
        jsBean.callback = callback
        val jsonContent = gson.toJson(jsBean)
        PELogUtils.i(TAG, "sendJsMessage jsBean=$jsonContent")
        val js = "javascript:nativeCallJsMethod(${gson.toJson(jsonContent)})"
        PELogUtils.i(TAG, "sendJsMessage  js ==${js} =")
        doWebViewExecJs(js)
    }

    fun onBack() {

    }

    fun pageIn() {

    }

    fun pageOut() {

    }


    fun getBagTime(time: String?) {
        val jsonObject = JsonObject()
        jsonObject.addProperty("time", time)
        sendJsMessage("getBagTime", jsonObject)
    }

    fun showRetention() {
        // Sends empty params, and the callback is also set to showRetention.
        sendJsMessage("showRetention", JsonObject(), "showRetention")
    }

    /**
     * Sends a fixed onTest envelope through nativeCallJsMethod; each of its three params holds its
     * own key as its value.
     */
    fun test() {
        val jsonObject = JsonObject()
        jsonObject.addProperty("header", "header")
        jsonObject.addProperty("title", "title")
        jsonObject.addProperty("showRefHeader", "showRefHeader")
        PELogUtils.i(TAG, "onLoad jsonParams=$jsonObject")
        val jsBean = JsBridgeBean("onTest")
        jsBean.params = jsonObject
        val jsBeanContent = gson.toJson(jsBean)
        PELogUtils.i(TAG, "onLoad jsBean=$jsBeanContent")
        doSendJsMessage(jsBeanContent)
    }

    /**
     * Returns JSON text built by string concatenation rather than Gson. debug, ver, plateforme,
     * uuid and screen are always present, and each other field is appended only when its string is
     * non-empty. Every value, including the integer screenType, is written between quotes exactly
     * as given.
     */
    fun ixsatroInfo(
        title: String,
        screenType: Int,
        s2: String,
        s3: String,
        page: String,
        matchId: String,
        articleId: String,
        leagueId: String,
        qipuId: String,
        isLive: String
    ): String {
        val ixsatroInfo = StringBuilder()
        val isDebug =
            PEBusinessLib.isDebug
        val debug = PEBusinessLib.isWebViewDebug
        val ver = PEBusinessLib.getHostApi().appVersion()
        // plateforme comes from two host checks: the first check picks the pair "3"/"4" or
        // "9"/"10", and the pad check picks the second value of that pair. Example: first check
        // false on a pad device gives "10".
        val plateforme = if (PEBusinessLib.getHostApi().isAiqiyi()) {
            if (PEBusinessLib.getHostApi().isIqyPadDevice()) {
                "4"
            } else {
                "3"
            }
        } else {
            if (PEBusinessLib.getHostApi().isIqyPadDevice()) {
                "10"
            } else {
                "9"
            }
        }
        val uuid = PEBusinessLib.getHostApi().getDeviceId()
        PELogUtils.d(
            TAG,
            "getIxsatroInfoJS isAiqiyi=${PEBusinessLib.getHostApi().isAiqiyi()}  isIqyPadDevice=${PEBusinessLib.getHostApi().isIqyPadDevice()} ver=$ver plateforme=$plateforme uuid=$uuid debug=$debug"
        )
        // Opens the object with the five fields that are always present. Each later append starts
        // with a comma, which relies on this opening already holding at least one field.
        ixsatroInfo.append("{")
            .append("\"debug\":\"$debug\"")
            .append(",\"ver\":\"$ver\"")
            .append(",\"plateforme\":\"$plateforme\"")
            .append(",\"uuid\":\"$uuid\"")
            .append(",\"screen\":\"$screenType\"")
        if (title.isNotEmpty()) {
            ixsatroInfo.append(",\"title\":\"$title\"")
        }
        if (s2.isNotEmpty()) {
            ixsatroInfo.append(",\"s2\":\"$s2\"")
        }
        if (s3.isNotEmpty()) {
            ixsatroInfo.append(",\"s3\":\"$s3\"")
        }
        if (page.isNotEmpty()) {
            ixsatroInfo.append(",\"page\":\"$page\"")
        }
        if (matchId.isNotEmpty()) {
            ixsatroInfo.append(",\"matchId\":\"$matchId\"")
        }
        if (articleId.isNotEmpty()) {
            ixsatroInfo.append(",\"articleId\":\"$articleId\"")
        }
        if (leagueId.isNotEmpty()) {
            ixsatroInfo.append(",\"leagueId\":\"$leagueId\"")
        }
        if (qipuId.isNotEmpty()) {
            ixsatroInfo.append(",\"qipuId\":\"$qipuId\"")
        }
        if (isLive.isNotEmpty()) {
            ixsatroInfo.append(",\"isLive\":\"$isLive\"")
        }
        ixsatroInfo.append("}")
        return ixsatroInfo.toString()
    }


    fun setSubscribe(matchId: String?, isBooked: Boolean) {
        val params = JsonObject()
        params.addProperty("matchId", matchId)
        params.addProperty("status", if (isBooked) "1" else "0")
        sendJsMessage("setSubscribe", params)
    }

    fun tokenExpired() {
        sendJsMessage("tokenExpired", JsonObject())
    }

    fun appStatus(
        userStatus: String? = null,
        model: String? = null,
        network: String? = null,
        autoPlay: String? = null,
        notice: String? = null,
        statusBarHeight: String? = null
    ) {
        // Only non-empty fields are added, and if all six are null or empty no message is sent at
        // all. Example: appStatus(network = "wifi") sends params {"network":"wifi"}.
        val params = JsonObject()
        if (!userStatus.isNullOrEmpty()) {
            params.addProperty("userStatus", userStatus)
        }
        if (!model.isNullOrEmpty()) {
            params.addProperty("model", model)
        }
        if (!network.isNullOrEmpty()) {
            params.addProperty("network", network)
        }
        if (!autoPlay.isNullOrEmpty()) {
            params.addProperty("autoPlay", autoPlay)
        }
        if (!notice.isNullOrEmpty()) {
            params.addProperty("notice", notice)
        }
        if (!statusBarHeight.isNullOrEmpty()) {
            params.addProperty("statusBarHeight", statusBarHeight)
        }
        if (params.size() > 0) {
            sendJsMessage("appStatus", params)
        }
    }

    fun appStatus(type: Int, value: String = "") {
        val params = JsonObject()
        // Maps a numeric type to one field: 1 userStatus, 2 model, 3 network, 4 autoPlay, 5
        // notice, 6 statusBarHeight. Unlike the named overload, an unmatched type still sends
        // appStatus with empty params, and value defaults to an empty string.
        when (type) {
            1 -> params.addProperty("userStatus", value)
            2 -> params.addProperty("model", value)
            3 -> params.addProperty("network", value)
            4 -> params.addProperty("autoPlay", value)
            5 -> params.addProperty("notice", value)
            6 -> params.addProperty("statusBarHeight", value)
        }
        sendJsMessage("appStatus", params)
    }


    /**
     * Reply channel attached to an incoming bean. Its only implementation here, from getCallback,
     * forwards the map to sendWindowJsMessage under the page's callback name.
     */
    abstract class SendJs {
        abstract fun sendJsMessage(result: Map<String, Any?>?)
    }
}
