/*
 * Passes deduct messages between the mall screen and the bridge helper over the default EventBus.
 * Each send method wraps an action and a session id in a tagged PEMessageEvent. Once
 * ensureRegistered has run, onEvent receives these events on the main thread and hands purchase
 * and exit actions to PELSJsBridgeHelper. Events posted before registration never reach this
 * object.
 */
package com.ixsatro.businessui.lib.pages.webview.control

import com.ixsatro.base.lib.utils.bean.PEMessageEvent
import kotlin.jvm.JvmStatic
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 与金币商城页通信
 */
object PELSDeductEventBus {

    @Volatile
    private var registered = false

    /**
     * The volatile flag makes repeat calls cheap. The lock and the isRegistered check stop
     * register from being called twice, which EventBus rejects with an exception.
     */
    fun ensureRegistered() {
        if (registered) {
            return
        }
        synchronized(this) {
            if (!registered && !EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this)
                registered = true
                PELSLog.i("PELSDeductEventBus registered")
            }
        }
    }

    @JvmStatic
    fun sendGoldPurchased(sessionId: String?) {
        PELSLog.i("sendGoldPurchased sessionId=$sessionId")
        post(PELSDeductConfig.ACTION_GOLD_PURCHASED, sessionId)
    }

    @JvmStatic
    fun sendMallExited(sessionId: String?) {
        PELSLog.i("sendMallExited sessionId=$sessionId")
        post(PELSDeductConfig.ACTION_MALL_EXITED, sessionId)
    }

    @JvmStatic
    fun sendCloseMall(sessionId: String?) {
        PELSLog.i("sendCloseMall sessionId=$sessionId")
        post(PELSDeductConfig.ACTION_CLOSE_MALL, sessionId)
    }

    private fun post(action: String, sessionId: String?) {
        // The action travels as obj and the session id as extra, which is where onEvent reads them
        // back.
        val event = PEMessageEvent(PELSDeductConfig.EVENT_LS_DEDUCT, 0, action)
        event.extra = sessionId
        EventBus.getDefault().post(event)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: PEMessageEvent?) {
        if (event == null || event.getmTag() != PELSDeductConfig.EVENT_LS_DEDUCT) {
            return
        }
        // An event with the deduct tag but a non-string object is dropped.
        val action = event.obj as? String ?: return
        // 会话 id 优先取 extra，缺省时回退到 tagType
        val sessionId = (event.extra as? String) ?: event.getmTagType()
        PELSLog.i("onEvent action=$action sessionId=$sessionId")
        // CLOSE_MALL and any unknown action fall through to Unit, so this object does nothing with
        // them.
        when (action) {
            PELSDeductConfig.ACTION_GOLD_PURCHASED ->
                PELSJsBridgeHelper.retryDeductAfterGoldPurchased(sessionId)
            PELSDeductConfig.ACTION_MALL_EXITED ->
                PELSJsBridgeHelper.onMallExited(sessionId)
            else -> Unit
        }
    }
}
