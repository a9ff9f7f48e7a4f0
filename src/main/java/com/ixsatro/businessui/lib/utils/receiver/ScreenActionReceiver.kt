package com.ixsatro.businessui.lib.utils.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

/**
 * 屏幕亮灭与解锁广播：注册一次，重复注册无效
 */
class ScreenActionReceiver(private val onAction: ((String) -> Unit)? = null) : BroadcastReceiver() {

    /**
     * Unregistering a receiver that is not registered throws IllegalArgumentException; this flag
     * prevents that and also stops a second registration.
     */
    private var registered = false

    override fun onReceive(context: Context?, intent: Intent?) {
        // A null intent or action is ignored.
        intent?.action?.let { onAction?.invoke(it) }
    }

    fun registerScreenActionReceiver(context: Context) {
        if (registered) return
        val filter = IntentFilter().apply {
            addAction(Intent.ACTION_SCREEN_ON)
            addAction(Intent.ACTION_SCREEN_OFF)
            addAction(Intent.ACTION_USER_PRESENT)
        }
        // Unregister with the same context that was passed here.
        context.registerReceiver(this, filter)
        registered = true
    }

    fun unRegisterScreenActionReceiver(context: Context) {
        if (!registered) return
        context.unregisterReceiver(this)
        registered = false
    }
}
