/*
 * Publishes payment outcomes on the default greenrobot EventBus, and routes those events back to
 * WebView pages. Most events use the tag event_pay_right_changed with a PEPayRights value as the
 * object. Success and failure events, and cancels that have a session id, attach a PEPayResult
 * carrying the paySessionId; position-only and finished events attach none. handlePaymentEvent
 * takes such an event, looks the session up in PEWebPayModel, builds a JSON result and calls the
 * session's jsBridge, then removes the session.
 */
package com.ixsatro.businessui.lib.components.pay

import com.ixsatro.base.lib.utils.PELogUtils
import com.ixsatro.base.lib.utils.bean.PEMessageEvent
import com.ixsatro.businessui.lib.components.pay.entity.PEPayResult
import com.ixsatro.businessui.lib.components.pay.model.PEWebPayModel
import com.ixsatro.ui.rights.PERightConfig
import org.greenrobot.eventbus.EventBus

/**
 * 支付事件总线
 *
 */
object PEPaymentEventBus {

    /**
     * JvmOverloads gives Java callers a four-argument version that leaves paySessionId null, so
     * handlePaymentEvent later skips that success event.
     */
    @JvmOverloads
    fun sendOnPaymentSuccessEvent(orderId: String?, msg: String, apiMsg: String, status: Int, paySessionId: String? = null) {
        val result = PEPayResult(orderId, msg, apiMsg, status, paySessionId)
        EventBus.getDefault().post(PEMessageEvent("event_pay_right_changed", 0, PERightConfig.PEPayRights.PAY_SUCCESS, result))
        PELogUtils.i("pe_2n1_pay", "PEPaymentEventBus sendOnPaymentSuccessEvent $result")
    }

    /**
     * Delegates to the position overload with 0, so it posts no PEPayResult and logs twice.
     */
    fun sendOnPaymentSuccessEvent() {
        sendOnPaymentSuccessEvent(0)
        PELogUtils.i("pe_2n1_pay", "PEPaymentEventBus sendOnPaymentSuccessEvent")
    }

    fun sendOnPaymentSuccessEvent(position: Int) {
        EventBus.getDefault().post(PEMessageEvent("event_pay_right_changed", position, PERightConfig.PEPayRights.PAY_SUCCESS))
        PELogUtils.i("pe_2n1_pay", "PEPaymentEventBus sendOnPaymentSuccessEvent $position")
    }

    /**
     * 支付取消（无 paySessionId 时使用）
     */
    fun sendOnPaymentCanceledEvent() {
        sendOnPaymentCanceledEvent(null)
    }

    fun sendOnPaymentCanceledEvent(paySessionId: String?) {
        // Only a non-empty paySessionId gets a PEPayResult; for null or empty the event carries no
        // extra and handlePaymentEvent ignores it.
        val result = if (!paySessionId.isNullOrEmpty()) PEPayResult(null, "", "已取消", 0, paySessionId) else null
        EventBus.getDefault().post(PEMessageEvent("event_pay_right_changed", 0, PERightConfig.PEPayRights.PAY_CANCELED, result))
        PELogUtils.i("pe_2n1_pay", "PEPaymentEventBus sendOnPaymentCanceledEvent paySessionId=$paySessionId")
    }

    fun sendOnPaymentFinishedEvent() {
        EventBus.getDefault().post(PEMessageEvent("event_pay_right_changed", 0, PERightConfig.PEPayRights.PAY_FINISHED))
        PELogUtils.i("pe_2n1_pay", "PEPaymentEventBus sendOnPaymentFinishedEvent")
    }

    @JvmOverloads
    fun sendOnPaymentFailedEvent(orderId: String?, msg: String, apiMsg: String, status: Int, paySessionId: String? = null) {
        val result = PEPayResult(orderId, msg, apiMsg, status, paySessionId)
        EventBus.getDefault().post(PEMessageEvent("event_pay_right_changed", 0, PERightConfig.PEPayRights.PAY_FAILED, result))
        PELogUtils.i("pe_2n1_pay", "PEPaymentEventBus sendOnPaymentFailedEvent $result")
    }

    // ================================================================================
    // WebView 支付事件路由（按 paySessionId 回调给 H5）
    // ================================================================================

    fun handlePaymentEvent(event: PEMessageEvent?) {
        // Events with other tags, such as the dialog-dismiss event, are ignored.
        if (event == null || event.getmTag() != "event_pay_right_changed") {
            return
        }

        // extra may be a PEPayResult posted by this object or a JsonObject; anything else yields
        // null and stops routing.
        val paySessionId = extractPaySessionId(event.extra)
        if (paySessionId.isNullOrEmpty()) {
            // 无 paySessionId：可能来自原生支付，不处理
            PELogUtils.i("pe_2n1_pay", "PEPaymentEventBus handlePaymentEvent no paySessionId, skip (may be native pay)")
            return
        }

        val paySession = PEWebPayModel.getPaySession(paySessionId)
        if (paySession == null) {
            PELogUtils.i("pe_2n1_pay", "PEPaymentEventBus handlePaymentEvent paySessionId not found: $paySessionId")
            return
        }

        // jsBridge can come back null even for a known session; the stale session is removed so it
        // is not looked up again.
        val jsBridge = paySession.jsBridge
        if (jsBridge == null) {
            PELogUtils.i("pe_2n1_pay", "PEPaymentEventBus handlePaymentEvent jsBridge was recycled: $paySessionId")
            PEWebPayModel.removePaySession(paySessionId)
            return
        }

        // Success maps to a default status of 1, and failure and cancel map to 0. The default
        // applies only where the extra has no status of its own; see buildH5Params.
        val h5Params = when (event.getObj()) {
            PERightConfig.PEPayRights.PAY_SUCCESS -> buildH5Params(event.extra, 1)
            PERightConfig.PEPayRights.PAY_FAILED -> buildH5Params(event.extra, 0)
            PERightConfig.PEPayRights.PAY_CANCELED -> buildH5Params(event.extra, 0)
            else -> {
                PELogUtils.i("pe_2n1_pay", "PEPaymentEventBus handlePaymentEvent unknown event type: ${event.getObj()}")
                null
            }
        }

        if (h5Params != null) {
            jsBridge.sendPayJsMessage(paySession.callbackName, h5Params)
            PELogUtils.i("pe_2n1_pay", "PEPaymentEventBus handlePaymentEvent sent to H5: paySessionId=$paySessionId, callback=${paySession.callbackName}")
        } else if (event.getObj() == PERightConfig.PEPayRights.PAY_CANCELED) {
            // 取消时没有业务数据，发送 null
            jsBridge.sendPayJsMessage(paySession.callbackName, null)
            PELogUtils.i("pe_2n1_pay", "PEPaymentEventBus handlePaymentEvent sent cancel to H5: paySessionId=$paySessionId")
        }

        // 清理 session
        PEWebPayModel.removePaySession(paySessionId)
    }

    private fun extractPaySessionId(extra: Any?): String? {
        return when (extra) {
            is PEPayResult -> extra.paySessionId
            is com.google.gson.JsonObject -> com.ixsatro.base.lib.utils.PETypeConversionUtils.getString(extra, "paySessionId")
            else -> null
        }
    }

    /**
     * Builds the object sent to H5 with ext, message and status keys, plus orderId only when it is
     * present. A PEPayResult keeps its own status and ignores defaultStatus.
     */
    private fun buildH5Params(extra: Any?, defaultStatus: Int): com.google.gson.JsonObject {
        val jsonObject = com.google.gson.JsonObject()

        when (extra) {
            is PEPayResult -> {
                // orderId 为 null 时不添加该字段
                if (extra.orderId != null) {
                    jsonObject.addProperty("orderId", extra.orderId)
                }
                jsonObject.addProperty("ext", extra.ext)
                jsonObject.addProperty("message", extra.message)
                jsonObject.addProperty("status", extra.status)
            }
            is com.google.gson.JsonObject -> {
                val orderId = com.ixsatro.base.lib.utils.PETypeConversionUtils.getString(extra, "orderId")
                val ext = com.ixsatro.base.lib.utils.PETypeConversionUtils.getString(extra, "ext")
                val message = com.ixsatro.base.lib.utils.PETypeConversionUtils.getString(extra, "message")
                val status = com.ixsatro.base.lib.utils.PETypeConversionUtils.getInt(extra, "status")
                // An empty orderId is left out, matching the null check in the PEPayResult branch.
                if (orderId.isNotEmpty()) jsonObject.addProperty("orderId", orderId)
                jsonObject.addProperty("ext", ext)
                jsonObject.addProperty("message", message)
                // A status of 0 falls back to defaultStatus: a PAY_SUCCESS JsonObject with status
                // 0 yields 1, while status 2 stays 2.
                jsonObject.addProperty("status", if (status != 0) status else defaultStatus)
            }
            else -> {
                // With no usable extra, only the default status is reported, with empty ext and
                // message.
                jsonObject.addProperty("status", defaultStatus)
                jsonObject.addProperty("ext", "")
                jsonObject.addProperty("message", "")
            }
        }

        return jsonObject
    }

    /**
     * Exit-shop and GPad events carry a position but no PEPayResult, so handlePaymentEvent never
     * forwards them to H5.
     */
    fun sendOnPaymentExitShopEvent(position: Int) {
        EventBus.getDefault().post(PEMessageEvent("event_pay_right_changed", position, PERightConfig.PEPayRights.EXIT_SHOP))
        PELogUtils.i("pe_2n1_pay", "PEPaymentEventBus sendOnPaymentExitShopEvent $position")
    }

    fun sendOnPaymentGPadShowPaymentEvent(position: Int) {
        EventBus.getDefault().post(PEMessageEvent("event_pay_right_changed", position, PERightConfig.PEPayRights.GPAD_SHOW_PAYMENT))
        PELogUtils.i("pe_2n1_pay", "PEPaymentEventBus sendOnPaymentGPadShowPaymentEvent $position")
    }

    fun sendOnPaySuccessDialogDismiss() {
        // Uses its own tag, so handlePaymentEvent returns early on this event.
        EventBus.getDefault().post(PEMessageEvent("event_pay_success_dialog_dismiss", 0, null))
    }

}
