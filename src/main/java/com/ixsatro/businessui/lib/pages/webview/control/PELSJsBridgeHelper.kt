/*
 * Bridges calls from H5 pages in a WebView to native login, notification, header, safe-area and
 * bean-deduction features, and sends results back through PELSJsBridge.callJsMethod. openLogin
 * keeps its callback, bridge and a weak WebView reference in object-level fields until the
 * passport callback fires. On success it sends onLoginSuccessUserInfo to JS and clears the
 * WebView's pending flag 3 s later. deductAiDou checks login, any running session and the hint
 * dialog, then fills liveMatchId and pushId and may show a hint before startDeduct. startDeduct
 * stores a PELSDeductSession keyed by a new UUID and posts the order request. Every result comes
 * back on the main thread and reaches H5 at most once through notifyH5; insufficient balance opens
 * the mall, which later calls retryDeductAfterGoldPurchased or onMallExited with the same
 * sessionId.
 */
package com.ixsatro.businessui.lib.pages.webview.control

import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.webkit.WebView
import com.google.gson.JsonObject
import com.ixsatro.base.lib.utils.PECommonUtils
import com.ixsatro.base.lib.utils.PESecurityUtils
import com.ixsatro.base.lib.utils.PEStatusBarUtils
import com.ixsatro.base.lib.utils.PETypeConversionUtils
import com.ixsatro.business.lib.api.PEBusinessLib
import com.ixsatro.business.lib.api.net.PEHttpCallback
import com.ixsatro.business.lib.api.net.PEHttpError
import com.ixsatro.business.lib.api.passport.Callback
import com.ixsatro.business.lib.constant.PEUrlConstants
import com.ixsatro.businessui.lib.PEBusinessUILib
import com.ixsatro.businessui.lib.pages.webview.widgets.PEExtendedWebView
import com.ixsatro.ui.util.PEToastUtil
import java.lang.ref.WeakReference
import org.json.JSONObject

/**
 * LS WebView JS 桥 helper（getBasicUserInfo / openLogin / getNotificationPermission / openNotificationSettings
 * / setNativeHeader / getNativeSafeArea / deductAiDou）
 */
object PELSJsBridgeHelper {

    /**
     * mapApiResponse compares entity.code against these two values; any other code, including a
     * null code mapped to "", becomes FAIL.
     */
    private const val API_CODE_SUCCESS = "200"
    private const val API_CODE_INSUFFICIENT = "011"
    /**
     * Name of the JS function called after openLogin succeeds, with the getBasicUserInfo payload
     * as its argument.
     */
    private const val JS_ON_LOGIN_SUCCESS_USER_INFO = "onLoginSuccessUserInfo"

    /** 当前待回调的 openLogin callback（持有强引用） */
    private var openLoginCallback: Callback<String>? = null

    /** 用于 JS 回调的 WebView 引用（弱引用，防泄漏） */
    private var openLoginWebViewRef: WeakReference<WebView>? = null

    /** openLogin 时的 JS 桥实例（登录回调时复用） */
    private var openLoginBridge: PELSJsBridge? = null

    /** openLogin 成功后延迟 3s 清除 pending 标志 */
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Delay before the pending flag is cleared: a login success at time t posts the runnable to
     * run at about t+3000 ms on the main looper.
     */
    private const val LS_OPEN_LOGIN_PENDING_CLEAR_DELAY_MS = 3000L
    /**
     * One shared Runnable instance, so openLogin can cancel a queued run with removeCallbacks.
     * When it runs, it clears the pending flag on whatever WebView the weak reference still holds,
     * then drops that reference.
     */
    private val clearOpenLoginPendingRunnable = Runnable {
        PELSLog.i("openLogin delayed clear pending")
        clearLsOpenLoginPending(openLoginWebViewRef?.get())
        openLoginWebViewRef = null
    }

    /**
     * 获取基础用户信息
     * 返回：{isLogin, uid, nickName, avatar}
     */
    fun getBasicUserInfo(): JsonObject {
        // All values are strings. When logged out, uid, nickName and avatar are still present as
        // "", so JS always sees the same four keys.
        val json = JsonObject()
        val passportApi = PEBusinessLib.passportApi
        val isLogin = passportApi.isLogin()

        json.addProperty("isLogin", if (isLogin) "1" else "0")
        if (isLogin) {
            // A null uid becomes "", matching the logged-out shape.
            json.addProperty("uid", passportApi.getUid() ?: "")
            json.addProperty("nickName", passportApi.getNickName())
            json.addProperty("avatar", passportApi.getAvatarUrl())
        } else {
            json.addProperty("uid", "")
            json.addProperty("nickName", "")
            json.addProperty("avatar", "")
        }
        // The log line calls getUid again instead of reusing the value added above.
        PELSLog.i("getBasicUserInfo isLogin=${if (isLogin) "1" else "0"} uid=${if (isLogin) passportApi.getUid() else ""}")
        return json
    }

    /**
     * 主动拉起登录
     */
    internal fun openLogin(bridge: PELSJsBridge, webView: WebView?) {
        // With no WebView, or when already logged in, this returns without starting login and
        // without any JS callback.
        if (webView == null) {
            PELSLog.w("openLogin webView is null")
            return
        }
        val passportApi = PEBusinessLib.passportApi
        if (passportApi.isLogin()) {
            PELSLog.i("openLogin already login, skip")
            return
        }
        PELSLog.i("openLogin start")

        // 二次登录场景：取消上一轮未执行的清除回调，避免老 runnable 错清 pending
        mainHandler.removeCallbacks(clearOpenLoginPendingRunnable)
        // 标记 LS openLogin 进行中
        markLsOpenLoginPending(webView)

        // A weak reference, so a closed page can be collected while login is still open. Both
        // callback paths read it back and may find null.
        openLoginWebViewRef = WeakReference(webView)
        // 记录当前 JS 桥，登录回调时使用
        openLoginBridge = bridge

        // Both paths reset the shared fields. Success notifies JS only if the bridge and WebView
        // are still usable, then delays the flag clear. Failure clears the flag at once and sends
        // nothing to JS.
        val callback = object : Callback<String>() {
            override fun onSuccess(result: String) {
                val targetWebView = openLoginWebViewRef?.get()
                val targetBridge = openLoginBridge
                PELSLog.i(
                    "openLogin success, notify JS valid=${isWebViewValid(targetWebView)} " +
                        "bridgeNull=${targetBridge == null} callbackHeld=${openLoginCallback != null}"
                )
                // 显式释放 callback 引用
                openLoginCallback = null
                // The bridge was already copied into targetBridge, so the JS call below still
                // works after the field is cleared.
                openLoginBridge = null
                // isWebViewValid rejects a WebView that is detached, or whose Activity is
                // finishing or destroyed. In that case the login result is only logged.
                if (targetBridge != null && isWebViewValid(targetWebView)) {
                    val userInfo = getBasicUserInfo()
                    PELSLog.i("openLogin call onLoginSuccessUserInfo res=$userInfo")
                    targetBridge.callJsMethod(JS_ON_LOGIN_SUCCESS_USER_INFO, userInfo)
                } else {
                    PELSLog.w("openLogin skip JS, webView or bridge invalid")
                }
                // 延后清 pending
                mainHandler.postDelayed(
                    clearOpenLoginPendingRunnable,
                    LS_OPEN_LOGIN_PENDING_CLEAR_DELAY_MS,
                )
            }

            // The failure path clears the pending flag immediately, not after the delay, and does
            // not notify H5.
            override fun onFail(result: String?) {
                PELSLog.w("openLogin fail result=$result")
                openLoginCallback = null
                openLoginBridge = null
                clearLsOpenLoginPending(openLoginWebViewRef?.get())
                openLoginWebViewRef = null
            }
        }
        // A strong reference held until onSuccess or onFail sets it back to null.
        openLoginCallback = callback
        passportApi.loginWithSuccessCallback(callback)
    }

    /** 标记 LS WebView 处于 openLogin 进行中 */
    private fun markLsOpenLoginPending(webView: WebView) {
        // Only PEExtendedWebView carries the pending flag; for any other WebView, marking is
        // skipped with a warning.
        val extended = webView as? PEExtendedWebView
        if (extended == null) {
            PELSLog.w("markLsOpenLoginPending skip, not PEExtendedWebView")
            return
        }
        extended.markLsOpenLoginPending()
    }

    /**
     * A null or non-extended WebView, such as one whose weak reference was collected, makes this a
     * silent no-op.
     */
    private fun clearLsOpenLoginPending(webView: WebView?) {
        val extended = webView as? PEExtendedWebView
        if (extended == null) {
            return
        }
        extended.clearLsOpenLoginPending()
    }

    /**
     * 查询通知权限状态
     * 返回：{enabled: "1"/"0", status: "authorized"/"denied"/"unknown"}
     */
    internal fun getNotificationPermission(bridge: PELSJsBridge, webView: WebView?) {
        // In this branch H5 receives no onGetNotificationPermission callback at all.
        if (PEBusinessLib.isAiqiyi()) {
            // 插件暂不实现
            PELSLog.i("getNotificationPermission skip, plugin")
            return
        }
        val json = JsonObject()
        // Any exception from the host notification API falls into the catch block, which reports
        // enabled "0" with status "unknown".
        try {
            val context = webView?.context
            if (context == null) {
                PELSLog.w("getNotificationPermission context is null")
                json.addProperty("enabled", "0")
                json.addProperty("status", "unknown")
            } else {
                val enabled = PEBusinessUILib.getHostApi().getPENotificationApi()
                    .isNotificationEnabled(context)
                json.addProperty("enabled", if (enabled) "1" else "0")
                // Status comes only from enabled; "unknown" appears only for a null context or an
                // exception.
                json.addProperty("status", if (enabled) "authorized" else "denied")
                PELSLog.i("getNotificationPermission enabled=${if (enabled) "1" else "0"}")
            }
        } catch (e: Exception) {
            PELSLog.e("getNotificationPermission error ${e.message}")
            json.addProperty("enabled", "0")
            json.addProperty("status", "unknown")
        }
        // Outside the early-return branch, JS is called exactly once with whichever JSON was
        // built.
        bridge.callJsMethod("onGetNotificationPermission", json)
    }

    /**
     * 拉起系统通知设置页
     */
    fun openNotificationSettings(webView: WebView?) {
        if (PEBusinessLib.isAiqiyi()) {
            // 插件暂不实现
            PELSLog.i("openNotificationSettings skip, plugin")
            return
        }
        // Opening settings needs an Activity found from the WebView's context; a null WebView or a
        // non-Activity context ends the call here.
        val activity = PECommonUtils.scanForActivity(webView?.context)
        if (activity == null) {
            PELSLog.w("openNotificationSettings activity is null")
            return
        }
        // The opened result is only logged and is not reported back to H5.
        val opened = PEBusinessUILib.getHostApi().getPENotificationApi()
            .openNotification(activity)
        PELSLog.i("openNotificationSettings opened=$opened")
    }

    /**
     * 关闭当前 LS 页
     */
    fun closePage(webView: WebView?) {
        // Closing is delegated to the extended WebView; plain WebViews are ignored.
        val extended = webView as? PEExtendedWebView
        if (extended == null) {
            PELSLog.w("closePage skip, not PEExtendedWebView")
            return
        }
        PELSLog.i("closePage screenType=${extended.screenType}")
        extended.dispatchLsClosePage()
    }

    /**
     * 设置 / 重置 LS 外层导航（仅 LS URL 内部 WebView 可用）
     */
    fun setNativeHeader(webView: WebView?, params: JsonObject?) {
        val extended = webView as? PEExtendedWebView
        if (extended == null) {
            PELSLog.w("setNativeHeader skip, not PEExtendedWebView")
            return
        }
        // The header is applied to the parent WebView, not this one, so this only works for a
        // WebView that has a parent.
        val parent = extended.getParentWebView()
        if (parent == null) {
            PELSLog.w("setNativeHeader skip, parent null")
            return
        }
        PELSLog.i("setNativeHeader screenType=${extended.screenType} params=$params")
        // params goes through unchanged and may be null.
        parent.applyLsNativeHeader(params)
    }

    /**
     * 获取 Native 安全区域
     * 返回：{statusBarHeight: "44"}
     */
    fun getNativeSafeArea(webView: WebView?): JsonObject {
        // Without a WebView, the host application context is used, so a status bar height can
        // still be returned.
        val context = webView?.context ?: PEBusinessUILib.getHostApi().getAppContext()
        var statusBarHeight = 0
        try {
            // On an exception the height stays 0, so JS receives "0".
            statusBarHeight = PEStatusBarUtils.getStatusBarHeightInDp(context)
        } catch (e: Exception) {
            PELSLog.e("getNativeSafeArea error ${e.message}")
        }
        val json = JsonObject()
        // Sent as a string, for example a height of 24 becomes "24".
        json.addProperty("statusBarHeight", statusBarHeight.toString())
        PELSLog.i("getNativeSafeArea statusBarHeight=$statusBarHeight")
        return json
    }

    /**
     * H5 发起艾豆扣减
     *
     * @param bridge 调用方 JS 桥，用于最终回调 onDeductAiDou
     * @param webView 用于补 liveMatchId / 登录 / 拉起商城 UI
     * @param params H5 入参 JsonObject；会 addProperty("liveMatchId", ...)，不要求入参必含 liveMatchId
     */
    internal fun deductAiDou(bridge: PELSJsBridge, webView: WebView?, params: JsonObject?) {
        // 1) 未登录 → 拉起登录，不发扣减请求
        if (!PEBusinessLib.passportApi.isLogin()) {
            // Deduction is not started here. A later login success only calls
            // onLoginSuccessUserInfo, so H5 must call deductAiDou again.
            PELSLog.i("deductAiDou not login, openLogin")
            openLogin(bridge, webView)
            return
        }
        // 2) 已有进行中的 session → 忽略
        if (PELSDeductSession.hasActiveSession()) {
            // Only one deduction flow runs at a time. A second call while a session exists is
            // dropped and H5 gets no onDeductAiDou for it.
            PELSLog.w("deductAiDou ignored, session in progress")
            return
        }
        if (PELSDeductHintDialog.isShowing()) {
            PELSLog.w("deductAiDou ignored, hint dialog showing")
            return
        }
        // A non-null params object is filled in place, so the caller's JsonObject receives the
        // added ids.
        val deductParams = params ?: JsonObject()
        attachLiveMatchId(webView, deductParams)
        attachPushId(webView, deductParams)

        // This is null when webView is null, and it is passed to the hint store as is.
        val appContext = webView?.context?.applicationContext
        // 3) 不展示提示 → 直接发起扣减
        if (PELSDeductHintStore.shouldSkipHint(appContext)) {
            PELSLog.i("deductAiDou skip hint, start deduct")
            startDeduct(bridge, webView, deductParams)
            return
        }
        // 4) 展示提示弹框
        val activity = PECommonUtils.scanForActivity(webView?.context)
        // If the hint cannot be shown, deduction goes ahead without it rather than being dropped.
        if (activity == null || !PELSDeductHintDialog.isActivityValid(activity)) {
            PELSLog.w("deductAiDou hint cannot show, start deduct")
            startDeduct(bridge, webView, deductParams)
            return
        }
        PELSLog.i("deductAiDou show hint dialog")
        // startDeduct runs only from this confirm lambda, after the remember choice is saved
        // through onConfirm.
        PELSDeductHintDialog.show(activity) { remember ->
            PELSDeductHintStore.onConfirm(appContext, remember)
            startDeduct(bridge, webView, deductParams)
        }
    }

    /** 补 liveMatchId：H5 已传时保留，未传时取 LS WebView 记录的 liveMatchId */
    private fun attachLiveMatchId(webView: WebView?, deductParams: JsonObject) {
        // An empty value counts as missing: an H5 value of "" is replaced by the WebView's id.
        val existing = PETypeConversionUtils.getString(deductParams, "liveMatchId")
        if (existing.isNotEmpty()) {
            PELSLog.i("attachLiveMatchId keep existing liveMatchId=$existing")
            return
        }
        val liveMatchId = resolveLsLiveMatchId(webView)
        // The stored value may be "" when the WebView is not a PEExtendedWebView or has no id.
        deductParams.addProperty("liveMatchId", liveMatchId)
        PELSLog.i("attachLiveMatchId from webView liveMatchId=$liveMatchId")
    }

    /** 补 pushId：H5 已传时保留，未传时取 LS WebView 记录的 pushId */
    private fun attachPushId(webView: WebView?, deductParams: JsonObject) {
        val existing = PETypeConversionUtils.getString(deductParams, "pushId")
        if (existing.isNotEmpty()) {
            PELSLog.i("attachPushId keep existing pushId=$existing")
            return
        }
        val pushId = resolveLsPushId(webView)
        deductParams.addProperty("pushId", pushId)
        PELSLog.i("attachPushId from webView pushId=$pushId")
    }

    /** 从当前 LS WebView 取 pushId，无时传空串 */
    private fun resolveLsPushId(webView: WebView?): String {
        // A non-extended or null WebView yields "".
        val pushId = (webView as? PEExtendedWebView)?.lsPushId.orEmpty()
        PELSLog.i("resolveLsPushId webView=${webView?.javaClass?.simpleName} pushId=$pushId")
        return pushId
    }

    /** 从当前 LS WebView 取 liveMatchId，无时传空串 */
    private fun resolveLsLiveMatchId(webView: WebView?): String {
        val liveMatchId = (webView as? PEExtendedWebView)?.lsLiveMatchId.orEmpty()
        PELSLog.i("resolveLsLiveMatchId webView=${webView?.javaClass?.simpleName} liveMatchId=$liveMatchId")
        return liveMatchId
    }

    private fun startDeduct(bridge: PELSJsBridge, webView: WebView?, deductParams: JsonObject) {
        // Each deduction gets a new UUID. The session map, the mall, the retry and onMallExited
        // all use this same id.
        val sessionId = PESecurityUtils.generateUUID()
        PELSLog.i("startDeduct sessionId=$sessionId params=$deductParams")
        // Registration happens before the mall can open, so events sent back by the mall are
        // received.
        PELSDeductEventBus.ensureRegistered()
        // The session must be stored before the request: handleFirstDeductResult looks it up by id
        // and drops the result if it is missing. The bridge is held weakly.
        PELSDeductSession.put(
            PELSDeductSession.Session(
                sessionId = sessionId,
                params = deductParams,
                bridgeRef = WeakReference(bridge),
            )
        )
        // deliverResult makes sure this lambda runs on the main thread.
        requestDeduct(deductParams) { result ->
            handleFirstDeductResult(bridge, webView, sessionId, result)
        }
    }

    /** 充值后自动重试扣减，失败时留在商城 */
    fun retryDeductAfterGoldPurchased(sessionId: String) {
        // No session means this id has already been notified and removed, or never existed.
        val session = PELSDeductSession.get(sessionId) ?: run {
            PELSLog.w("retryDeduct session not found id=$sessionId")
            return
        }
        if (session.hasNotifiedH5) {
            PELSLog.w("retryDeduct already notified, skip id=$sessionId")
            return
        }
        // If the bridge has been collected, the session is closed with a failure that reaches no
        // JS, because the bridge passed is null.
        val bridge = session.bridgeRef.get() ?: run {
            PELSLog.w("retryDeduct bridge recycled id=$sessionId")
            notifyFailAndClear(null, session, "页面已关闭")
            return
        }
        PELSLog.i("retryDeduct start id=$sessionId")
        // The retry reuses the stored params, so count, ids and userId resolution are the same as
        // in the first attempt.
        requestDeduct(session.params) { result ->
            handleRetryDeductResult(bridge, session, result)
        }
    }

    /** 用户从商城退出且仍未通知 H5 → 通知 H5 F */
    fun onMallExited(sessionId: String) {
        val session = PELSDeductSession.get(sessionId) ?: return
        if (session.hasNotifiedH5) {
            PELSLog.i("onMallExited already notified, skip id=$sessionId")
            return
        }
        PELSLog.i("onMallExited notify F id=$sessionId")
        // The bridge may already be collected; the session is then removed without any JS call.
        notifyFailAndClear(session.bridgeRef.get(), session, "已取消")
    }

    private fun handleFirstDeductResult(
        bridge: PELSJsBridge?,
        webView: WebView?,
        sessionId: String,
        result: DeductApiResult,
    ) {
        // If the session is gone, the result is dropped without notifying anyone.
        val session = PELSDeductSession.get(sessionId) ?: return
        when (result.outcome) {
            DeductOutcome.SUCCESS -> {
                PELSLog.i("first deduct SUCCESS id=$sessionId")
                notifyH5(bridge, session, buildH5Result(session.params, "S", result.msg.ifEmpty { "购买成功" }, result.orderId))
            }
            DeductOutcome.INSUFFICIENT -> {
                PELSLog.i("first deduct INSUFFICIENT, open mall id=$sessionId")
                // When the mall opens, the session stays active, with no H5 notification yet,
                // until a retry succeeds or onMallExited fires.
                if (!openMall(webView?.context, sessionId)) {
                    PELSLog.i("open mall failed (host empty), notify F")
                    notifyFailAndClear(bridge, session, result.msg.ifEmpty { "扣减失败" })
                }
            }
            DeductOutcome.FAIL -> {
                PELSLog.i("first deduct FAIL id=$sessionId msg=${result.msg}")
                // An empty server message falls back to the default failure text.
                notifyFailAndClear(bridge, session, result.msg.ifEmpty { "扣减失败" })
            }
        }
    }

    private fun handleRetryDeductResult(
        bridge: PELSJsBridge,
        session: PELSDeductSession.Session,
        result: DeductApiResult,
    ) {
        // A failed retry neither notifies H5 nor removes the session. The user stays in the mall
        // with a toast, and onMallExited later reports "F".
        when (result.outcome) {
            DeductOutcome.SUCCESS -> {
                PELSLog.i("retry deduct SUCCESS id=${session.sessionId}")
                notifyH5(bridge, session, buildH5Result(session.params, "S", result.msg.ifEmpty { "购买成功" }, result.orderId))
                // The session was already removed by notifyH5; only its id string is needed to
                // close the mall.
                PELSDeductEventBus.sendCloseMall(session.sessionId)
            }
            DeductOutcome.INSUFFICIENT,
            DeductOutcome.FAIL,
            -> {
                val msg = result.msg.ifEmpty { "扣减失败" }
                PELSLog.w("retry deduct FAIL stay mall id=${session.sessionId} outcome=${result.outcome} msg=$msg")
                // The toast uses the application context, because no Activity is available here.
                PEToastUtil.showShortToast(PEBusinessLib.getHostApi().getAppContext(), msg)
            }
        }
    }

    /**
     * Returns the host's result. A null context or any exception returns false, which the caller
     * treats as a failure to open the mall.
     */
    private fun openMall(context: Context?, sessionId: String): Boolean {
        if (context == null) {
            PELSLog.w("openMall context is null")
            return false
        }
        return try {
            val deductCount = resolveDeductCount(sessionId)
            val opened = PEBusinessUILib.getHostApi().getPELsAidouApi()
                .openAiDouShopForLsDeduct(context, sessionId, deductCount)
            PELSLog.i("openMall opened=$opened sessionId=$sessionId deductCount=$deductCount")
            opened
        } catch (e: Exception) {
            PELSLog.e("openMall error ${e.message}")
            false
        }
    }

    private fun resolveDeductCount(sessionId: String): Int {
        val session = PELSDeductSession.get(sessionId)
        // For example, count "5" gives 5, while a missing or non-numeric count gives 0, and "-3"
        // is clamped to 0 below.
        val deductCount = PETypeConversionUtils.getString(session?.params, "count").toIntOrNull() ?: 0
        PELSLog.i("resolveDeductCount sessionId=$sessionId count=$deductCount")
        return if (deductCount > 0) deductCount else 0
    }

    private fun requestDeduct(params: JsonObject, onResult: (DeductApiResult) -> Unit) {
        // For example, count "0" or "x" produces a FAIL result without any network request.
        val deductCount = PETypeConversionUtils.getString(params, "count").toIntOrNull() ?: 0
        if (deductCount <= 0) {
            PELSLog.w("requestDeduct invalid count params=$params")
            deliverResult(onResult, DeductApiResult(DeductOutcome.FAIL, "扣减失败"))
            return
        }
        // A body that fails to build also becomes FAIL, delivered through the same main-thread
        // path.
        val body = buildDeductBody(params, deductCount) ?: run {
            deliverResult(onResult, DeductApiResult(DeductOutcome.FAIL, "扣减失败"))
            return
        }
        val header = HashMap<String, String>().apply {
            put("Content-Type", "application/json")
        }
        val url = PEUrlConstants.URL_GUESS_LOTTERY_ORDER
        PELSLog.i(
            "requestDeduct url=$url userId=${body.optString("userId")} liveMatchId=${body.optString("liveMatchId")} " +
                "pushId=${body.optString("pushId")} body=$body"
        )
        // Callbacks may arrive on a worker thread, so both paths go through deliverResult.
        PEBusinessLib.getHttpApi().postNew(
            url,
            header,
            body,
            PELSGuessLotteryOrderEntity::class.java,
            object : PEHttpCallback<PELSGuessLotteryOrderEntity> {
                override fun onSuccess(entity: PELSGuessLotteryOrderEntity) {
                    deliverResult(onResult, mapApiResponse(entity))
                }

                override fun onError(error: PEHttpError?) {
                    PELSLog.e("requestDeduct error code=${error?.errCode} msg=${error?.errMsg}")
                    // A null error or an empty errMsg uses the default failure message.
                    val msg = error?.errMsg?.takeIf { it.isNotEmpty() } ?: "扣减失败"
                    deliverResult(onResult, DeductApiResult(DeductOutcome.FAIL, msg))
                }
            },
        )
    }

    /**
     * 组装扣减请求体
     *
     * - matchId / streamerId / articleId / lsArticleType：取 H5 入参
     * - liveMatchId / pushId：H5 入参有则以入参为准；无则从当前 LS WebView 补齐
     */
    private fun buildDeductBody(params: JsonObject, deductAmount: Int): JSONObject? {
        // Any exception thrown while putting fields returns null, which requestDeduct turns into
        // FAIL.
        return try {
            val body = JSONObject().apply {
                put("matchId", parseMatchId(params))
                put("streamerId", PETypeConversionUtils.getString(params, "streamerId"))
                // userId always comes from the native login state, never from H5 params.
                put("userId", resolveNativeUserId())
                // The H5 key lsArticleId is sent to the server as articleId.
                put("articleId", PETypeConversionUtils.getString(params, "lsArticleId"))
                put("lsArticleType", PETypeConversionUtils.getString(params, "lsArticleType"))
                // liveMatchId / pushId 由 attachLiveMatchId / attachPushId 已从 LS webView 补齐
                put("liveMatchId", PETypeConversionUtils.getString(params, "liveMatchId"))
                put("pushId", PETypeConversionUtils.getString(params, "pushId"))
                // deductAmount is the count already checked by requestDeduct to be greater than 0.
                put("deductAmount", deductAmount)
            }
            body
        } catch (e: Exception) {
            PELSLog.e("buildDeductBody error ${e.message}")
            null
        }
    }

    /** userId 仅从 native 侧登录态取 */
    private fun resolveNativeUserId(): String {
        val uid = PEBusinessLib.passportApi.getUid() ?: ""
        PELSLog.i("resolveNativeUserId uid=$uid")
        return uid
    }

    private fun parseMatchId(params: JsonObject): String {
        // Any exception from the lookup is logged, and matchId falls back to "".
        return try {  PETypeConversionUtils.getString(params, "matchId") } catch (e: Exception) {
            PELSLog.w("parseMatchId error ${e.message}, use empty")
            ""
        }
    }

    private fun mapApiResponse(entity: PELSGuessLotteryOrderEntity): DeductApiResult {
        // A null code becomes "", which falls to the FAIL branch.
        val code = entity.code ?: ""
        // 优先 message，缺省 msg
        val msg = entity.message?.takeIf { it.isNotEmpty() }
            ?: entity.msg?.takeIf { it.isNotEmpty() }
            ?: ""
        // orderId is only carried into the SUCCESS result.
        val orderId = entity.data?.orderId ?: ""
        PELSLog.i("requestDeduct response code=$code msg=$msg success=${entity.success} orderId=$orderId")
        // For example, code "200" with both messages empty gives SUCCESS with the default success
        // text, "011" gives INSUFFICIENT, and "500" gives FAIL.
        return when (code) {
            API_CODE_SUCCESS -> DeductApiResult(DeductOutcome.SUCCESS, msg.ifEmpty { "购买成功" }, orderId)
            API_CODE_INSUFFICIENT -> DeductApiResult(DeductOutcome.INSUFFICIENT, msg.ifEmpty { "余额不足" })
            else -> DeductApiResult(DeductOutcome.FAIL, msg.ifEmpty { "扣减失败" })
        }
    }

    private fun deliverResult(onResult: (DeductApiResult) -> Unit, result: DeductApiResult) {
        // Runs inline when already on the main thread and posts otherwise, so result handlers, JS
        // calls and toasts always run on the main thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            onResult(result)
        } else {
            mainHandler.post { onResult(result) }
        }
    }

    /**
     * A failure result always has status "F" and an empty orderId.
     */
    private fun notifyFailAndClear(bridge: PELSJsBridge?, session: PELSDeductSession.Session, msg: String) {
        notifyH5(bridge, session, buildH5Result(session.params, "F", msg, orderId = ""))
    }

    /** 回调 H5 并清理 session（单次流程内只调用一次） */
    private fun notifyH5(
        bridge: PELSJsBridge?,
        session: PELSDeductSession.Session,
        res: JsonObject,
    ) {
        // Guards against a second notification for the same session object, for example from a
        // callback that still holds the session after it was removed.
        if (session.hasNotifiedH5) {
            PELSLog.w("notifyH5 skip duplicate id=${session.sessionId}")
            return
        }
        // The flag is set before the JS call and the removal, so a later call for this session
        // returns at the check above.
        session.hasNotifiedH5 = true
        PELSLog.i("notifyH5 onDeductAiDou $res")
        bridge?.callJsMethod("onDeductAiDou", res)
        // The session is removed whether or not a bridge was available to receive the result.
        PELSDeductSession.remove(session.sessionId)
    }

    private fun buildH5Result(
        params: JsonObject,
        status: String,
        msg: String,
        orderId: String,
    ): JsonObject {
        // The H5 request fields are echoed back, while uid is read again from native login state.
        // count is returned as the original string.
        return JsonObject().apply {
            addProperty("status", status)
            addProperty("msg", msg)
            addProperty("orderId", orderId)
            addProperty("uid", resolveNativeUserId())
            addProperty("matchId", PETypeConversionUtils.getString(params, "matchId"))
            addProperty("liveMatchId", PETypeConversionUtils.getString(params, "liveMatchId"))
            addProperty("streamerId", PETypeConversionUtils.getString(params, "streamerId"))
            addProperty("lsArticleId", PETypeConversionUtils.getString(params, "lsArticleId"))
            addProperty("lsArticleType", PETypeConversionUtils.getString(params, "lsArticleType"))
            addProperty("count", PETypeConversionUtils.getString(params, "count"))
        }
    }

    /** 判断 WebView 是否仍挂载且所在 Activity 未结束 */
    fun isWebViewValid(webView: WebView?): Boolean {
        // A WebView counts as valid only when it is non-null and still attached to a parent, and
        // its Activity context, if any, is neither finishing nor destroyed.
        if (webView == null) return false
        return try {
            // This return exits isWebViewValid directly from inside the try block.
            if (webView.parent == null) return false
            val ctx = webView.context
            if (ctx is android.app.Activity) {
                if (ctx.isFinishing) return false
                // isDestroyed is only checked on API 17 and above.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && ctx.isDestroyed) return false
            }
            true
        } catch (e: Exception) {
            PELSLog.e("isWebViewValid error ${e.message}")
            false
        }
    }

    /** 扣减接口返回三态 */
    private enum class DeductOutcome {
        /**
         * SUCCESS and INSUFFICIENT come only from the two API codes; every other outcome,
         * including local validation errors and HTTP errors, is FAIL.
         */
        SUCCESS, INSUFFICIENT, FAIL
    }

    /**
     * orderId defaults to "". Only the SUCCESS result built in mapApiResponse sets it.
     */
    private data class DeductApiResult(
        val outcome: DeductOutcome,
        val msg: String,
        val orderId: String = "",
    )
}
